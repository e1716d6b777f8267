/*
 * Lists employees with their vacation-accrual rows and launches one of three child transactions
 * for the selected row: register a vacation novelty, view novelties, or view vacation requests.
 * Each of the three buttons copies the stored selection into the shared record item, sets the
 * INICIALIZAR action and invokes its child, so the children read CausaVacacionesDS attributes from
 * that record. Registering is offered only while the row's remaining day balance is not negative.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.transaction.AnuRecSolicitudNovedadesVacTR;

public class CabeceraNovedadVacacionesTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Created at field initialisation, before the constructor body runs, so it exists when it is
	 * registered as the first child.
	 */
	CeDetalleNovedadVacacionesTR ceDetalleNovedadVacacionesTR = new CeDetalleNovedadVacacionesTR();
	VerNovedadVacacionesTR verNovedadVacacionesTR;
	AnuRecSolicitudNovedadesVacTR anuRecSolicitudNovedadesVacTR;
	private CcTextItem id_estado_func;
	

	public CabeceraNovedadVacacionesTR() {
		super(CausaVacacionesDS.getInstance());
		// de detalle
		addTransaction(ceDetalleNovedadVacacionesTR);
		verNovedadVacacionesTR = new VerNovedadVacacionesTR();
		addTransaction(verNovedadVacacionesTR);
		anuRecSolicitudNovedadesVacTR = new AnuRecSolicitudNovedadesVacTR();
		addTransaction(anuRecSolicitudNovedadesVacTR);
		// init touches funcionario, which is only assigned in generarFilterItems, so that method
		// must have run first.
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro de Novedades de Vacaciones");
		// baraBotones
		showVolverButton();
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setTitle("Ver Novedades");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");

		getButton3().setTitle("Ver Solicitudes Vac.");
		getButton3().setWidth(180);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/view.png");
		getButton3().setVisible(true);
		
		getButton4().setVisible(false);
		
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		funcionario.setOnClickClear(true);
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadVacacionesTR);
	}

	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(verNovedadVacacionesTR);
	}
	
	@Override
	protected void eventoBoton3() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(anuRecSolicitudNovedadesVacTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
		} else {
			getButton1().enable();
			getButton2().enable();
			getButton3().enable();			
			// All three buttons are enabled first, then the register button is decided again from
			// saldos_dias. A balance of 0 or 5 keeps it enabled, while a balance of -3 disables it
			// and leaves the two view buttons enabled.
			if(record.getAttributeAsInt(CausaVacacionesDS.Fields.saldos_dias.toString()) >= 0){
				getButton1().enable();
			} else {
				getButton1().disable();
			}			
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden filter defaulting to the NULO state value, so the grid query carries it without
		// the user seeing it.
		id_estado_func = new CcTextItem("id_estado_func","Estado Func");
		id_estado_func.setDefaultValue(Estado.NULO.getEstado());
		id_estado_func.setVisible(false);
		funcionario = new CcFuncionarios();
		FormItem[] array = {funcionario, id_estado_func};
		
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
	
	/**
	 * Shows the confirmation warning only when the current action item is ACTUALIZAR; any other
	 * action leaves the screen silent.
	 */
	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
		}
	}
}
