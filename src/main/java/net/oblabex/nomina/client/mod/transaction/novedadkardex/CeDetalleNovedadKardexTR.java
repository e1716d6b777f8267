/*
 * Edits NovedadKardexDS rows for one employee and is opened by CabeceraNovedadKardexTR with that
 * employee's row and the INICIALIZAR action. actualizarEstadoItem copies the row's id_tipo_doc and
 * num_doc into hidden filter items and form defaults, shows a header and wires the extension
 * checkbox. It then runs the filter, so the grid shows only that employee's novelties. Button1
 * creates a novelty with all key fields editable, button2 edits one with those fields locked, and
 * button3 annuls one by writing estado false. Buttons 2 and 3 stay enabled only for rows whose
 * estado is true.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKaNumDiasAntDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class CeDetalleNovedadKardexTR extends CompoundEditorTR {
	public HTMLTable table;

	CcTextItem num_dias;
	/**
	 * Resolved from editForm in actualizarEstadoItem; the prorroga handler reads num_dias_ant and
	 * tipNovKardex when it runs.
	 */
	CcTextItem num_dias_ant;
	BooleanItem prorroga;
	CcTipoNovedadKardex tipNovKardex;

	private ListGridRecord record;

	/**
	 * Hidden filter items created in generarFilterItems and filled from the parent's row. They
	 * also supply the criteria for the previous-days query.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;

	public CeDetalleNovedadKardexTR() {
		super(NovedadKardexDS.getInstance());
		inicializar();

	}

	private void inicializar() {

		setVisibleVolverButton(true);

		getButton2().setVisible(true);

		getButton3().setTitle("Anular");
		getButton3().setIcon("./buttons/cancel.png");
		getButton3().setVisible(true);

		getButton4().setVisible(false);

		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");

		setTitulo("Registrar Novedad");

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		record = listGridRecord;
		// Any change of selection closes an open edit form, so the form never shows a row other
		// than the selected one.
		hideEditLayout(null);
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			return;
		}
		// The buttons are enabled here and then narrowed below: an annulled row (estado false)
		// leaves both disabled, so it can be neither edited nor annulled again.
		getButton2().enable();
		getButton3().enable();

		if (getSelectedRecord().getAttributeAsBoolean(
				NovedadKardexDS.Fields.estado.toString())) {
			getButton2().enable();
			getButton3().enable();
		} else {

			getButton2().disable();
			getButton3().disable();
		}
	}

	@Override
	protected void eventoBoton1() {

		// After the base setup of a new record, the key fields are reopened because eventoBoton2
		// may have left them disabled.
		super.eventoBoton1();

		editForm.getItem(NovedadKardexDS.Fields.id_tip_nov_ka.toString())
				.setDisabled(false);
		editForm.getItem(NovedadKardexDS.Fields.fecha_ini.toString())
				.setDisabled(false);
		editForm.getItem(NovedadKardexDS.Fields.fecha_fin.toString())
				.setDisabled(false);
		editForm.getItem(NovedadKardexDS.Fields.prorroga.toString())
				.setDisabled(false);
		editForm.getItem(NovedadKardexDS.Fields.num_dias_ant.toString())
				.setDisabled(false);
		editForm.getItem(NovedadKardexDS.Fields.estado.toString()).setDisabled(
				false);
		editForm.getItem(NovedadKardexDS.Fields.id_periodo_base.toString())
				.setDisabled(false);
	}

	@Override
	protected void eventoBoton2() {
		// When an existing novelty is edited, its type, dates, extension, previous days, estado
		// and base period are locked, so only the other fields can change.
		super.eventoBoton2();

		editForm.getField(NovedadKardexDS.Fields.id_tip_nov_ka.toString())
				.setDisabled(true);
		editForm.getItem(NovedadKardexDS.Fields.fecha_ini.toString())
				.setDisabled(true);
		editForm.getItem(NovedadKardexDS.Fields.fecha_fin.toString())
				.setDisabled(true);
		editForm.getItem(NovedadKardexDS.Fields.prorroga.toString())
				.setDisabled(true);
		editForm.getItem(NovedadKardexDS.Fields.num_dias_ant.toString())
				.setDisabled(true);
		editForm.getItem(NovedadKardexDS.Fields.estado.toString()).setDisabled(
				true);
		editForm.getItem(NovedadKardexDS.Fields.id_periodo_base.toString())
				.setDisabled(true);

	}

	@Override
	protected void eventoBoton3() {

		// The record is taken before the dialog opens, so the record annulled is the one selected
		// when the button was pressed, even if the selection changes while the dialog is open.
		final Record record = getSelectedRecord();

		// estado is set only after confirmation, and restored if the update fails.

		SC.confirm("AVISO: Esta seguro de anular esta novedad",
				new BooleanCallback() {
					@Override
					public void execute(Boolean value) {
						if (value) {

							record.setAttribute("estado", Boolean.FALSE);

							NovedadKardexDS.getInstance().updateData(record,
									new DSCallback() {

										@Override
										public void execute(
												DSResponse response,
												Object rawData,
												DSRequest request) {

											WinModalError.mostrarMensaje(
													response, rawData, request);

											if (response.getStatus() != DSResponse.STATUS_SUCCESS) {

												record.setAttribute("estado", Boolean.TRUE);
												return;
											}

											// Reloads the grid so it reflects the annulled row.
											eventoFiltrarTransaction();
										}
									});
						}
					}

				});
	}

	@Override
	public void actualizarEstadoItem() {

		// Does nothing unless a parent opened this editor with INICIALIZAR.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Funcionario", EstadoActualDS.Fields.nombre_completo
						.toString());
				map.put("Cargo",
						EstadoActualDS.Fields.componente.toString());

				// The header labels map to field names of the parent's row and show the employee's
				// full name and component.
				this.createHtmlHead(map, 1);

				// These defaults make every new novelty carry the parent's document type and
				// number while the fields stay hidden.
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										EstadoActualDS.Fields.id_tipo_doc
												.toString()));
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString())
						.setVisible(false);

				editForm.getField(EstadoActualDS.Fields.num_doc.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										EstadoActualDS.Fields.num_doc
												.toString()));
				editForm.getField(EstadoActualDS.Fields.num_doc.toString())
						.setVisible(false);

				// These filter values limit eventoFiltrarTransaction to this employee's novelties.
				id_tipo_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.num_doc.toString()));

				// The casts require the data source to build these fields as these item types; any
				// other type throws a ClassCastException here.
				prorroga = (BooleanItem) editForm
						.getField(NovedadKardexDS.Fields.prorroga.toString());
				num_dias_ant = (CcTextItem) editForm
						.getField(NovedadKardexDS.Fields.num_dias_ant
								.toString());
				tipNovKardex = (CcTipoNovedadKardex) editForm
						.getField(NovedadKardexDS.Fields.id_tip_nov_ka
								.toString());

				// On extension, preload the accumulated previous days for this employee and novelty type
				prorroga.addChangedHandler(new ChangedHandler() {

					@Override
					public void onChanged(ChangedEvent event) {

						if (prorroga.getValueAsBoolean()) {
							num_dias_ant.setRequired(true);

							Criteria cri = new Criteria();
							cri.addCriteria("id_tipo_doc",
									id_tipo_doc.getValueAsString());
							cri.addCriteria("num_doc",
									num_doc.getValueAsString());
							// The sum is fetched per novelty type, so the criteria use whatever
							// type is selected when the box is checked.
							cri.addCriteria("id_tip_nov_ka",
									tipNovKardex.getValueAsString());

							NovedadKaNumDiasAntDS.getInstance().fetchData(cri,
									new DSCallback() {

										@Override
										public void execute(
												DSResponse response,
												Object rawData,
												DSRequest request) {

											WinModalError.mostrarMensaje(
													response, rawData, request);

											if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
												num_dias_ant.clearValue();
												return;
											}
											Record[] datos = response.getData();

											// Only the first returned record is read, and its
											// num_dias_ant_sum becomes the field value: a sum of
											// 12 shows 12 in num_dias_ant.
											String dias = datos[0]
													.getAttributeAsString("num_dias_ant_sum");

											num_dias_ant.setValue(dias);

										}
									});

						} else {
							// Without an extension the previous-day count is optional and is
							// emptied, so no earlier sum is saved with the novelty.
							num_dias_ant.setRequired(false);
							num_dias_ant.clearValue();
						}

					}
				});
			}
			// This runs even when no parent row was given, and the hidden filters are then empty.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		id_tipo_doc = new CcTextItem(
				EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),
				"Numero Doc");

		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		FormItem[] array = { id_tipo_doc, num_doc };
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
