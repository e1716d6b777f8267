/*
 * Lists funcionarios from EstadoActualAllDS, filtered by one funcionario item, and opens the
 * kardex novelty detail editor for the chosen row. Selecting a row stores it and enables the only
 * visible action button. Pressing that button hands the stored record to the child
 * CeDetalleNovedadKardexTR with the INICIALIZAR action and then invokes it. The child is built by
 * a field initializer and registered with addTransaction before init runs.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovedadKardexTR extends FiltroGeneralTR{

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Created once and reused for every funcionario; eventoBoton1 resets it through the record
	 * item and the action, not by building a new one.
	 */
	CeDetalleNovedadKardexTR ceDetalleNovedadKardexTR= new CeDetalleNovedadKardexTR();
	
	
	public CabeceraNovedadKardexTR() {
		super(EstadoActualAllDS.getInstance());
		addTransaction(ceDetalleNovedadKardexTR);
		init();
	}

	
	@Override
	protected ListGridSH defineAdminGrid(){		
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");	
		return grid;
	}
	
	private void init(){
		setTitulo("Registro de Novedades de Kardex");	
		showVolverButton();
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord turns it on and
		// off.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		// funcionario is assigned only in generarFilterItems, so that method must have run before
		// init reaches this line.
		funcionario.setOnClickClear(true);
	}
	
	@Override
	protected void eventoBoton1(){
		//Abre la ventana de detalle de novedades del funcionario seleccionado
		setRecordItem(record);
		// INICIALIZAR is required because it is the only action the child's actualizarEstadoItem
		// acts on.
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadKardexTR);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {	
		record=listGridRecord;	
		// A null record means the selection was cleared, so the button is disabled while record
		// holds null.
		if(listGridRecord==null){
			getButton1().disable();
			return;
		}
			getButton1().enable();
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();	
		FormItem[] formItems = { funcionario };
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas(){
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	public void actualizarEstadoItem(){
		// Only the ACTUALIZAR action shows the message; any other action does nothing.
		if(getAccionItem().compareTo(ConstanteItem.ACTUALIZAR)==0){
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
		}
	}
}
