/*
 * Lists payroll periods from PeriodoDS with year, month and period-type filters and drives three
 * child forms registered through addTransaction: creating a period, editing it (EditarPeriodoTR,
 * given the same bloqueo flag) and editing its payment data. Button2 (new period) is enabled only
 * when a fetch for activo = 1 returns no rows. That fetch is repeated after filtering, in init and
 * in actualizarEstadoItem, so the button follows the server state asynchronously. Selection
 * changes gate the other buttons by the record's estado, activo and periodica flags. With bloqueo
 * true, only the Editar button is visible.
 */
package net.oblabex.nomina.client.mod.transaction.periodonomina;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.PlantillaNomina;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ManejoPeriodoTR extends CompoundEditorTR {

	CrearPeriodoTR crearPeriodo;
	EditarPeriodoTR editarPeriodo;
	EditarDatosPagoTR editarDatosPago;

	private ListGridRecord record;

	private CcAnho anho;
	private CcMes mes;
	private CcTipoPeriodo tipo_periodo;
	/**
	 * When true, buttons 1, 2, 3 and 5 are hidden and the title switches to the lock view.
	 */
	private boolean bloqueo;

	/**
	 * Crear un nuevo objeto ManejoPeriodoTR.
	 * 
	 * @param bloqueo
	 */
	public ManejoPeriodoTR(boolean bloqueo) {
		super(PeriodoDS.getInstance());

		this.bloqueo = bloqueo;
		// Each child form is created and registered once. The eventoBoton methods later open them
		// through invocarHijo.
		crearPeriodo = new CrearPeriodoTR();
		addTransaction(crearPeriodo);

		editarPeriodo = new EditarPeriodoTR(this.bloqueo);
		addTransaction(editarPeriodo);
		
		editarDatosPago = new EditarDatosPagoTR();
		addTransaction(editarDatosPago);
		

		init();
		setUrlAdmin(true);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// "Nuevo Periodo" solo se habilita si no hay un periodo activo
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");
		// The callback runs only when the response arrives, so button2 keeps its previous state
		// until then.
		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getData().length == 0) {
					getButton2().setDisabled(false);
				} else {
					getButton2().setDisabled(true);
				}
			}
		});
	}

	/**
	 * Also called again after each successful close or toggle, to reapply button setup and rerun
	 * the active-period check. It dereferences anho, mes and tipo_periodo, so generarFilterItems
	 * must have created them first.
	 */
	private void init() {

		getFiltrarButton().setWidth(120);
		// Buttons 1 to 3 start disabled. Buttons 1 and 3 are enabled by cambiaSelectedRecord and
		// button2 by the active-period fetch below.
		getButton1().setVisible(!bloqueo);
		getButton1().setTitle("Cerrar");
		getButton1().setWidth(120);
		getButton1().setIcon("./buttons/cancel.png");
		getButton1().setDisabled(true);

		getButton2().setVisible(!bloqueo);
		getButton2().setTitle("Nuevo Periodo");
		getButton2().setWidth(150);
		getButton2().setIcon("./icon/add.png");
		getButton2().setDisabled(true);

		getButton3().setVisible(!bloqueo);
		getButton3().setTitle("Activar / Inactivar");
		getButton3().setWidth(150);
		getButton3().setIcon("./buttons/cancel.png");
		getButton3().setDisabled(true);

		getButton4().setVisible(true);
		getButton4().setTitle("Editar");
		getButton4().setWidth(120);
		getButton4().setIcon("./icon/edit.png");
		getButton4().setDisabled(false);
		
		getButton5().setVisible(!bloqueo);
		getButton5().setTitle("Editar datos del Pago");
		getButton5().setWidth(180);
		getButton5().setIcon("./icon/edit.png");
		getButton5().setDisabled(false);
		
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");
		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getData().length == 0) {
					getButton2().setDisabled(false);
				} else {
					getButton2().setDisabled(true);
				}
			}
		});

		if (bloqueo) {
			setTitulo("Bloqueo de Período Nómina");
		} else {
			setTitulo("Periodos de Nómina");
		}

		anho.setOnClickClear(true);
		mes.setOnClickClear(true);
		tipo_periodo.setOnClickClear(true);
	}

	@Override
	public void actualizarEstadoItem() {
		super.actualizarEstadoItem();
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");

		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				if (response.getData().length == 0) {
					getButton2().setDisabled(false);
				} else {
					getButton2().setDisabled(true);
				}
			}
		});
		
		// Payment-data editing is re-enabled after every state refresh, whatever the selection.
		getButton5().setDisabled(false);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		hideEditLayout(null);

		if (listGridRecord == null) {

			// With no selection, buttons 2 to 5 are disabled and button1 keeps its current state.
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
		} else {
			getButton5().enable();
			// Editar and Activar / Inactivar need estado true. Cerrar needs an active,
			// non-periodica record: activo true with periodica false enables it, and activo true
			// with periodica true keeps it disabled.
			if (getSelectedRecord().getAttributeAsBoolean(PeriodoDS.Fields.estado.toString())) {
				getButton3().enable();
				getButton4().enable();
			} else {
				getButton3().disable();
				getButton4().disable();
			}

			if (getSelectedRecord().getAttributeAsBoolean(PeriodoDS.Fields.activo.toString())) {
				if (getSelectedRecord().getAttributeAsBoolean(PeriodoDS.Fields.periodica.toString())) {
					getButton1().disable();
				} else {
					getButton1().enable();
				}
			} else {

				getButton1().disable();
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		mes = new CcMes();

		tipo_periodo = new CcTipoPeriodo();

		FormItem[] array = { anho, mes, tipo_periodo };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return PeriodoDS.getInstance().JASPER_NAME.toString();
	}

	@Override
	protected void eventoBoton2() {
		// Uses the record field as last set by eventoBoton4 or eventoBoton5 (null before either
		// has run), with the INICIALIZAR action.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(crearPeriodo);
	}

	protected void eventoBoton4() {

		// Stores the selection in the record field before handing it to the child with the
		// ACTUALIZAR action.
		record = getSelectedRecord();

		setRecordItem(record);
		setAccionItem(ConstanteItem.ACTUALIZAR);
		invocarHijo(editarPeriodo);
	}
	
	@Override
	protected void eventoBoton5() {
		record = getSelectedRecord();

		setRecordItem(record);
		setAccionItem(ConstanteItem.ACTUALIZAR);
		invocarHijo(editarDatosPago);
	}

	@Override
	protected void eventoBoton3() {
		// This local shadows the field. The callback reads its flipped activo value after the
		// update succeeds.
		Record record = getSelectedRecord();

		if (record.getAttributeAsBoolean(PeriodoDS.Fields.activo.toString())) {
			record.setAttribute("activo", Boolean.FALSE);
		} else
			record.setAttribute("activo", Boolean.TRUE);

		// es_activo = 1 is sent with this toggle's update. eventoBoton1 does not set it.
		record.setAttribute("es_activo", 1);

		PeriodoDS.getInstance().updateData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				// Every response goes to WinModalError first. Any non-success status then stops
				// the refresh steps.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}

				// A period that has just been activated triggers a full page reload. The refresh
				// calls below still follow in the same callback.
				if (record.getAttributeAsBoolean(PeriodoDS.Fields.activo.toString())) {
					Window.Location.reload();
				}
				eventoFiltrarTransaction();
				init();
				PlantillaNomina.getInstance().periodoActual();
			}
		});
	}

	@Override
	protected void eventoBoton1() {
		// Closing sets activo and estado to false in one update. With estado false, the record no
		// longer enables Editar or Activar / Inactivar when selected.
		Record record = getSelectedRecord();
		record.setAttribute("activo", Boolean.FALSE);
		record.setAttribute("estado", Boolean.FALSE);

		PeriodoDS.getInstance().updateData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}

				// Reloads the list, reruns init for button state, then calls
				// PlantillaNomina.periodoActual(), the same sequence as the toggle.
				eventoFiltrarTransaction();
				init();
				PlantillaNomina.getInstance().periodoActual();
			}
		});

	}

}
