/*
 * Lists appointment records from NombramientoDS, filtered by an employee picker, and opens the
 * CeDetalleAfiliaFondoTR child screen for the selected row. cambiaSelectedRecord stores the chosen
 * row in record and enables the register button only while a row is selected. eventoBoton1 hands
 * that row and the INICIALIZAR action to the child, which reads both to load its own form.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraAfiliaFondoTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Created with this screen and registered through addTransaction in the constructor, so
	 * invocarHijo can open it later.
	 */
	private CeDetalleAfiliaFondoTR ceDetalleAfiliaFondoTR = new CeDetalleAfiliaFondoTR();
	
	public CabeceraAfiliaFondoTR() {
		super(NombramientoDS.getInstance());
		addTransaction(ceDetalleAfiliaFondoTR);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	
	private void init() {
		setTitulo("Registro de Afiliación a Fondos");
		showVolverButton();
		getButton1().setTitle("Registrar Afiliaciones");
		getButton1().setWidth(180);
		// Starts disabled; cambiaSelectedRecord enables it once a row is selected.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		
		// funcionario is assigned in generarFilterItems, so this line relies on that method having
		// run before init.
		funcionario.setOnClickClear(true);
	
				
	}
	
	@Override
	protected void eventoBoton1() {
		
		// Record and action are set before invocarHijo because the child's actualizarEstadoItem
		// acts only on INICIALIZAR and reads the record item.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleAfiliaFondoTR);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// A null row, meaning nothing is selected, disables the button, so eventoBoton1 is not
		// reached without a record.
		this.record = listGridRecord;
		if(listGridRecord==null){
			getButton1().disable();
		}else {
			getButton1().enable();
		}
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		
		FormItem[] array = {funcionario};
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
