/*
 * Lists the vacation novelties of one employee from NovedadVacacionesDS and lets the user cancel a
 * selected one. On INICIALIZAR it copies the document type and number of the parent's row into two
 * hidden filter items and runs the search. Cancelling asks for confirmation, removes the record,
 * and runs the search again on success so the grid shows the removal.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;

public class VerNovedadVacacionesTR extends FiltroGeneralTR {

	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	/**
	 * Holds the latest grid selection. eventoBoton1 reads getSelectedRecord instead.
	 */
	private ListGridRecord record;

	public VerNovedadVacacionesTR() {
		super(NovedadVacacionesDS.getInstance());
		init();
	}

	private void init() {

		setTitulo("Ver Novedades de Vacaciones");
		setVisibleVolverButton(true);
		// The filter form is hidden because its values come only from the parent's row in
		// actualizarEstadoItem.
		getFilterForm().setVisible(false);
		getButton1().setTitle("Anular Novedad de Vacaciones");
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/trash.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The results area starts hidden; the search triggered in actualizarEstadoItem fills it.
		hideResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Hides any open edit layout on each selection change, then enables the cancel button only
		// for a non-null row.
		this.record = listGridRecord;
		this.hideEditLayout(null);
		if (listGridRecord == null) {
			this.getButton1().disable();
			return;
		}
		this.getButton1().enable();
	}

	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			// Without a parent row the header and filter values are skipped, but the search below
			// still runs.
			if (getRecordItem() != null) {

				LinkedHashMap<String, String> headerTemp = new LinkedHashMap<String, String>();
				headerTemp.put("Funcionario",
						NovedadVacacionesDS.Fields.nombre_completo.toString());
				createHtmlHead(headerTemp, 1);
				// The document type and number become the hidden filter values that
				// eventoFiltrarTransaction uses next.
				id_tipo_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.id_tipo_doc.toString()));

				num_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.num_doc.toString()));
			}
			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc
				.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),
				"Numero Doc");

		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);

		FormItem[] array = { id_tipo_doc, num_doc };
		return array;
	}

	@Override
	protected void eventoBoton1() {
		// The selection is captured at click time as a final local, so the confirm callback
		// removes the row chosen when the button was pressed.
		final Record record = getSelectedRecord();
		SC.confirm("AVISO: Esta seguro de anular esta novedad",
				new BooleanCallback() {
					public void execute(Boolean value) {
						// Only a true answer sends the removal; any other answer closes the dialog
						// with no request.
						if (value) {
							NovedadVacacionesDS.getInstance().removeData(
									record, new DSCallback() {
										public void execute(
												DSResponse response,
												Object rawData,
												DSRequest request) {
											WinModalError.mostrarMensaje(
													response, rawData, request);
											// The server message is shown first; on failure the
											// grid is left as it was.
											if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
												return;
											}

											// A new search after a successful removal reloads the
											// list, so the cancelled novelty disappears from it.
											eventoFiltrarTransaction();
										}
									});
						}
					}
				});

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
