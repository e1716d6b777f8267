/*
 * Lists appointment records from NombramientoDS, filtered by an employee picker, and opens
 * CeDetallePensionFuncionariosTR to register a pension for the selected row. cambiaSelectedRecord
 * stores the row and enables the register button only while a row is selected. eventoBoton1 passes
 * that row with the INICIALIZAR action to the child. A hidden nombre_reporte item carries the
 * screen title as its default value.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraPensionFuncionariosTR extends FiltroGeneralTR {
	
	/**
	 * Used as both the screen title and the default of the hidden nombre_reporte item.
	 */
	private static final String titulo="Pensión de Funcionarios";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Registered in the constructor through addTransaction so that invocarHijo can open it.
	 */
	private CeDetallePensionFuncionariosTR ceDetallePensionFuncionarios = new CeDetallePensionFuncionariosTR();
	
	public CabeceraPensionFuncionariosTR() {
		super(NombramientoDS.getInstance());
		addTransaction(ceDetallePensionFuncionarios);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	private void init() {
		setTitulo(titulo);
		showVolverButton();
		getButton1().setTitle("Registrar Pensión");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		
		// Both funcionario and nombre_reporte are created in generarFilterItems, which must have
		// run before init dereferences them.
		funcionario.setOnClickClear(true);
		
		nombre_reporte.setVisible(false);
	}
	
	@Override
	protected void eventoBoton1() {
		
		// The child reads the record item and, only when the action is INICIALIZAR, loads the
		// selected employee's data, so both are set before invocarHijo.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetallePensionFuncionarios);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The stored row is what eventoBoton1 passes on; a null row disables the button.
		this.record = listGridRecord;
		if(listGridRecord==null){
			getButton1().disable();
		}else {
			getButton1().enable();
		}
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		funcionario = new CcFuncionarios();
		
		FormItem[] array = {nombre_reporte, funcionario};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
