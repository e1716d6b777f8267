/*
 * Lists the NovedadPersonalDS records of the employee handed over by the parent screen and lets
 * the user cancel an active one. When the editor is opened with INICIALIZAR, actualizarEstadoItem
 * builds a header, copies the employee's document type and number into hidden filter items, and
 * refilters. Selecting a row enables Anular only when that row's estado is true. eventoBoton2 asks
 * for confirmation, sends the update with estado false, and refilters only on success.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeAnulaNovedadTR extends CompoundEditorTR {

	/**
	 * Hidden filter items created in generarFilterItems; actualizarEstadoItem fills the first two
	 * from the parent's record before filtering.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	CcTextItem estado;

	private ListGridRecord record;

	public CeAnulaNovedadTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton1().setVisible(false);
		getButton2().setTitle("Anular");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		this.setTitulo("Anular Novedad de Personal");

	}
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		hideEditLayout(null);

		if (listGridRecord == null) {
			getButton2().disable();
		} else {
			getButton2().enable();

			if (getSelectedRecord().getAttributeAsBoolean(
					NovedadPersonalDS.Fields.estado.toString())) {
				getButton2().enable();
			} else {
				getButton2().disable();
			}
		}
	}

	/**
	 * Does nothing unless a parent exists and the action is INICIALIZAR; when no record was handed
	 * over, it still refilters, just without setting the document filters.
	 */
	public void actualizarEstadoItem() {

		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {

				// Keys are header labels and values are EstadoActualDS field names; LinkedHashMap
				// keeps Funcionario before Cargo in the header.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Funcionario", EstadoActualDS.Fields.nombre_completo
						.toString());
				map.put("Cargo", EstadoActualDS.Fields.componente.toString());

				this.createHtmlHead(map, 1);

				this.id_tipo_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.id_tipo_doc.toString()));

				this.num_doc.setValue(getRecordItem().getAttribute(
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

		// Hidden filter with default value 1, sent alongside the document type and number.
		estado = new CcTextItem("estado",
				"Estado");
		estado.setDefaultValue(1);
		estado.setVisible(false);

		FormItem[] array = { id_tipo_doc, num_doc, estado };
		return array;
	}

	@Override
	protected void eventoBoton2() {

		final Record record = getSelectedRecord();
		record.setAttribute("estado", Boolean.FALSE);

		SC.confirm("AVISO: Esta seguro de anular esta novedad",
				new BooleanCallback() {

					@Override
					public void execute(final Boolean value) {
						if (value) {

							NovedadPersonalDS.getInstance().updateData(record,
									new DSCallback() {

										@Override
										public void execute(
												DSResponse response,
												Object rawData,
												DSRequest request) {

											WinModalError.mostrarMensaje(
													response, rawData, request);

											if (response.getStatus() != 0)
												return;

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
