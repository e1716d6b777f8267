/*
 * Filters appointments by employee and, for the selected row, opens one of two child transactions:
 * the form behind "Registrar Datos para Pago" or the view behind "Ver Datos para pago". The
 * constructor registers both children. Each button passes the selected record and the INICIALIZAR
 * action before calling invocarHijo. actualizarEstadoItem shows a notice when the action is
 * ACTUALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Mediante este formulario se podrán registrar y consultar
 * los datos para pago de un funcionario.
 */
public class RegistroDatosPagoTR extends
		FiltroGeneralTR {
	/**
	 * Assigned in generarFilterItems; init calls setOnClickClear on it, so that method must have
	 * run before init.
	 */
	private CcFuncionarios funcionario;
	
	/**
	 * Field initializers run right after the superclass constructor returns, so both children
	 * exist when the constructor body adds them.
	 */
	GenericTransaction registerForm = new FormularioDatosPagoTR();
	GenericTransaction pagosForm = new DatosPagoTR();
	private ListGridRecord record;

	public RegistroDatosPagoTR() {
		super(NombramientoDS.getInstance());
		addTransaction(pagosForm);
		addTransaction(registerForm);

		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro de Datos para Pago");
		getButton1().setTitle("Registrar Datos para Pago");
		getButton1().setWidth(180);
		// Both action buttons start disabled and are enabled only while a row is selected.
		getButton1().setDisabled(true);
		
		getButton2().setTitle("Ver Datos para pago");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setVisible(true);
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
		getButton1().setIcon("./icon/add.png");
		getButton2().setIcon("./icon/search.png");
		
		funcionario.setOnClickClear(true);
	}
	
	@Override
	protected void eventoBoton1() {
		// record is non-null here, because the buttons are disabled whenever the selection is
		// cleared.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(registerForm);
	}
	
	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(pagosForm);
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//campo de funcionario
		this.funcionario = new CcFuncionarios();
		
		FormItem[] array = { this.funcionario };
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
	
	public void actualizarEstadoItem(){
		// The buttons set INICIALIZAR, so this notice appears only once the action has been
		// changed to ACTUALIZAR.
		if(getAccionItem().compareTo(ConstanteItem.ACTUALIZAR)==0){
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado el Dato del Pago");
		}
	}

}
