/*
 * Search screen over EstadoActualAllDS that lists employees, filters them by one CcFuncionarios
 * item, and opens the child detail form for the chosen person. Selecting a grid row stores it and
 * enables the "Registrar Novedades" button. Pressing that button hands the stored record to the
 * child with the INICIALIZAR action. When control comes back with the ACTUALIZAR action, a message
 * reports that the novelty was registered.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

	public class CabeceraNovedadProcedReteTR extends FiltroGeneralTR{
		
	private CcFuncionarios funcionario;
	private ListGridRecord record;

	/**
	 * Created with the instance, so it already exists when the constructor registers it through
	 * addTransaction.
	 */
	CeDetalleNovedadProcedReteTR ceDetalleNovedadPrcedpReteTR = new CeDetalleNovedadProcedReteTR(); 
		
	public CabeceraNovedadProcedReteTR() {
		super(EstadoActualAllDS.getInstance());
		addTransaction(ceDetalleNovedadPrcedpReteTR);
		init();
	}
	
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		
		return grid;
	}
	
	private void init(){
		setTitulo("Registro de Novedades de Retefuente");
		
		this.showVolverButton();
	
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		// Stays disabled until a row is selected; cambiaSelectedRecord switches it on and off.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);	
		getButton1().setIcon("./icon/add.png");
		
		funcionario.setOnClickClear(true);
	}
	
	@Override
	protected void eventoBoton1() {
		// The record and action are set before invocarHijo, so they are in place when the child is
		// invoked.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadPrcedpReteTR);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// A null selection clears the stored record and disables the button, so eventoBoton1 can
		// only be reached with a row chosen.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[]	array = {funcionario};
		return array ;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	public void actualizarEstadoItem() {
		// Only the ACTUALIZAR action triggers the confirmation message; any other action does
		// nothing here.
		if (this.getAccionItem().compareTo(ConstanteItem.ACTUALIZAR)==0){
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");		}
	}

	}
