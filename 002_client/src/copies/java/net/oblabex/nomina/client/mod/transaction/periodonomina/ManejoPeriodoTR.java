/*
 * Manages payroll periods from a grid on the period data source, with buttons to create, close and
 * activate or inactivate the selected period. The constructor registers CrearPeriodoTR as a child
 * transaction and then runs init. init sets up the buttons and asks the server whether any period
 * is active, enabling "Nuevo Periodo" only when none is. Each grid selection re-enables buttons
 * from the record's estado, activo and periodica flags. The update buttons write the changed
 * record, then refresh the grid, re-run init and reload the current period on success.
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

/**
 * Transaccion para el manejo y operaciones principales sobre los periodos de
 * Nomina.
 */
public class ManejoPeriodoTR extends CompoundEditorTR {

	/**
	 * Built once with this screen and registered as a child, so each "Nuevo Periodo" click reopens
	 * the same form instance.
	 */
	CrearPeriodoTR crearPeriodo = new CrearPeriodoTR();

	private ListGridRecord record;

	/** Constructor general */
	public ManejoPeriodoTR() {
		super(PeriodoDS.getInstance());

		addTransaction(crearPeriodo);

		init();

	}

	/** Configura botones de la pantalla */
	private void init() {

		// All three visible buttons start disabled; selection handling and the active-period query
		// below enable them later.
		getButton4().setVisible(true);
		getButton4().setTitle("Activar / Inactivar");
		getButton4().setWidth(170);
		getButton4().setIcon("./buttons/cancel.png");
		getButton4().setDisabled(true);

		getButton3().setVisible(true);
		getButton3().setTitle("Nuevo Periodo");
		getButton3().setWidth(170);
		getButton3().setIcon("./icon/add.png");
		getButton3().setDisabled(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Cerrar");
		getButton1().setWidth(170);
		getButton1().setIcon("./buttons/cancel.png");
		getButton1().setDisabled(true);

		// Button 2 is hidden here, although selection handling still disables it along with the
		// others.
		getButton2().setVisible(false);

		// Solo se permite crear un periodo si no hay ninguno activo
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");
		PeriodoDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {

				// Asynchronous check: with activo = "1", zero returned rows means no period is
				// active and creation is allowed; one or more rows keeps it blocked.
				if (response.getData().length == 0) {

					getButton3().setDisabled(false);
				} else {
					getButton3().setDisabled(true);

				}
			}
		});

		setTitulo("Periodos de Nomina");

	}

	@Override
	protected FormItem[] generarFilterItems() {
		return null;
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
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		// Any open edit layout is hidden on each selection change, so it never shows data for a
		// record that is no longer selected.
		hideEditLayout(null);

		// With no selection, all five buttons are disabled, including "Nuevo Periodo", until init
		// runs its active-period check again.
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
		} else {

			// "Activar / Inactivar" is only available while the period's estado is true; a closed
			// period (estado false) cannot be toggled.
			if (getSelectedRecord().getAttributeAsBoolean(
					PeriodoDS.Fields.estado.toString())) {
				getButton4().enable();
			} else {
				getButton4().disable();
			}

			// "Cerrar" needs an active, non-periodic period: activo true and periodica false
			// enables it, while activo true and periodica true disables it.
			if (getSelectedRecord().getAttributeAsBoolean(
					PeriodoDS.Fields.activo.toString())) {
				if (getSelectedRecord().getAttributeAsBoolean(
						PeriodoDS.Fields.periodica.toString())) {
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
	protected void eventoBoton3() {

		// The record and INICIALIZAR action are set before invocarHijo so the child form opens in
		// its initial state.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);

		invocarHijo(crearPeriodo);

	}

	@Override
	protected void eventoBoton4() {

		final Record record = getSelectedRecord();

		// Flips activo on the selected record itself, so the grid row already shows the new value
		// before the server answers.
		if (record.getAttributeAsBoolean(PeriodoDS.Fields.activo.toString())) {
			record.setAttribute("activo", false);
		} else {
			record.setAttribute("activo", true);
		}

		PeriodoDS.getInstance().updateData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				// After a successful update, the grid is refreshed and init re-runs the
				// active-period check that governs "Nuevo Periodo".
				eventoFiltrarTransaction();
				init();
				PlantillaNomina.getInstance().periodoActual();
				// Reactivating reloads the whole page once the update has succeeded.
				if (record.getAttributeAsBoolean(PeriodoDS.Fields.activo.toString())) {
					Window.Location.reload();
				}
			}
		});

	}

	@Override
	protected void eventoBoton1() {

		Record record = getSelectedRecord();

		// Closing clears both flags, so on a later selection neither "Cerrar" nor "Activar /
		// Inactivar" is enabled for this period.
		record.setAttribute("activo", false);
		record.setAttribute("estado", false);

		PeriodoDS.getInstance().updateData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				// On success, the same refresh sequence as the toggle runs, so the now closed
				// period no longer blocks "Nuevo Periodo".
				eventoFiltrarTransaction();
				init();
				PlantillaNomina.getInstance().periodoActual();
			}

		});
	}
}
