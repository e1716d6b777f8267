/*
 * Lists appointment records from NombramientoDS, filtered by an employee picker, and opens
 * CeDetalleUPCAdicionalTR to register additional UPC for the selected row. The selected row is
 * kept in record, and the register button is enabled only while one exists. eventoBoton1 forwards
 * that row with the INICIALIZAR action to the child. A hidden nombre_reporte item holds the title
 * as its default value.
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

public class CabeceraUPCAdicionalTR extends FiltroGeneralTR {
	
	/**
	 * Instance field, unlike the static title in the sibling screens; it feeds both setTitulo and
	 * the default of nombre_reporte.
	 */
	private String titulo="Registro de UPC Adicional";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Added as a transaction in the constructor so that invocarHijo can open it from eventoBoton1.
	 */
	private CeDetalleUPCAdicionalTR ceDetalleUPCAdicional = new CeDetalleUPCAdicionalTR();
	
	public CabeceraUPCAdicionalTR() {
		super(NombramientoDS.getInstance());
		addTransaction(ceDetalleUPCAdicional);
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
		getButton1().setTitle("Registrar UPC");
		getButton1().setWidth(180);
		// Disabled until a row is selected; see cambiaSelectedRecord.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		
		// Requires generarFilterItems to have created funcionario and nombre_reporte before this
		// point.
		funcionario.setOnClickClear(true);
		
		nombre_reporte.setVisible(false);
		
	}
	
	@Override
	protected void eventoBoton1() {
		
		// The child acts on INICIALIZAR and reads the record item, so both are set before
		// invocarHijo.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleUPCAdicional);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Kept for eventoBoton1; a null row means no selection and disables the register button.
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
