/*
 * Form for entering one vacation novelty into NovedadVacacionesDS for the accrual row passed in by
 * the header screen. On INICIALIZAR it copies the employee's document and accrual id from that row
 * into hidden filter fields, and it sets the accrued-period date from the row's end date. The
 * start and end date items keep start no later than end. Whenever both dates are set,
 * cargarNumeroDias asks DiasHabilesDS for the calendar-day and working-day counts of the range. It
 * writes them into the two disabled count fields.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class CeDetalleNovedadVacacionesTR extends FormularioDataSourceTR {

	/**
	 * Both count fields are written only by cargarNumeroDias.
	 */
	CcTextItem num_dias_vac;
	CcTextItem num_dias_disfrute;

	public CeDetalleNovedadVacacionesTR() {
		super(NovedadVacacionesDS.getInstance());
		this.inicializar();
	}

	private void inicializar() {

		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Novedad");
	}

	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			// Field names are looked up by string, so the filter form must contain id_tipo_doc,
			// num_doc, id_causa_vacac and fecha_per_cau.
			if (getRecordItem() != null) {

				// Cabecera
				LinkedHashMap<String, String> headerTemp = new LinkedHashMap<String, String>();
				headerTemp.put("Funcionario",
						CausaVacacionesDS.Fields.nombre_completo.toString());
				createHtmlHead(headerTemp, 1);
				// Hidden copies of the accrual row's keys, so the new novelty is bound to that
				// employee and accrual without the user editing them.
				getFilterForm()
						.getField("id_tipo_doc")
						.setValue(
								getRecordItem().getAttribute(
										CausaVacacionesDS.Fields.id_tipo_doc
												.toString()));
				getFilterForm().getField("id_tipo_doc").setVisible(false);

				getFilterForm()
						.getField("num_doc")
						.setValue(
								getRecordItem().getAttribute(
										CausaVacacionesDS.Fields.num_doc
												.toString()));
				getFilterForm().getField("num_doc").setVisible(false);
				getFilterForm()
						.getField("id_causa_vacac")
						.setValue(
								getRecordItem().getAttribute(
										CausaVacacionesDS.Fields.id_causa_vacac
												.toString()));
				getFilterForm().getField("id_causa_vacac").setVisible(false);
				// The accrued-period date defaults to the end date of the selected accrual row
				// and, unlike the keys above, stays visible.
				getFilterForm().getField("fecha_per_cau").setValue(
						getRecordItem().getAttributeAsDate(
								CausaVacacionesDS.Fields.fecha_fin.toString()));

			}

		}
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {

		// Declared final so that both change handlers below can read and reset each other's value.
		final CcDateItem fecha_ini = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_ini.toString(),
				"Fecha Inicial", false);
		final CcDateItem fecha_fin = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_fin.toString(), "Fecha Final",
				false);
		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Counts are loaded only once fecha_fin is also set.
				if (fecha_fin.getValueAsDate() == null) {
					return;
				}
				// If start is after end, for example start 10 and end 5 of the same month, a
				// dialog is shown. Its callback ignores the answer, sets start to 5, and loads
				// counts for 5 to 5.
				if (fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(
							fecha_ini.getTitle(),
							"Fecha no puede ser mayor a "
									+ fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								// Runs after the dialog closes; the count request is sent only
								// after start has been reset.
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin
											.getValueAsDate());
									fecha_ini.focusInItem();

									cargarNumeroDias(DateToolSH.formatDate(
											fecha_ini.getValueAsDate()),
											DateToolSH.formatDate(fecha_fin
													.getValueAsDate()));
								}
							});
				} else {
					cargarNumeroDias(DateToolSH.formatDate(
							fecha_ini.getValueAsDate()), DateToolSH
							.formatDate(fecha_fin.getValueAsDate()));
				}
			}

		});

		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Mirror of the start-date rule: an end before the start is reset to the start
				// date and then counted. Unlike the start handler, this one does not check whether
				// the other date is empty first.
				if (fecha_fin.getValueAsDate().compareTo(
						fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(
							fecha_fin.getTitle(),
							"Fecha no puede ser menor a "
									+ fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {
								// Both dialog answers lead here, because value is not checked.
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini
											.getValueAsDate());
									fecha_fin.focusInItem();

									cargarNumeroDias(DateToolSH.formatDate(
											fecha_ini.getValueAsDate()),
											DateToolSH.formatDate(fecha_fin
													.getValueAsDate()));
								}
							});
				} else {
					cargarNumeroDias(DateToolSH.formatDate(
							fecha_ini.getValueAsDate()), DateToolSH
							.formatDate(fecha_fin.getValueAsDate()));
				}
			}

		});

		CcDateItem fecha_doc = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_doc.toString(),
				"Fecha Documento", false);
		CcDateItem fecha_per_cau = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_per_cau.toString(),
				"Fecha Periodo Causado", false);
		CcTipoNovedadVacaciones tipNovVac = new CcTipoNovedadVacaciones();
		num_dias_vac = new CcTextItem(
				NovedadVacacionesDS.Fields.num_dias_vac.toString(),
				"Días de Vacaciones");
		num_dias_disfrute = new CcTextItem(
				NovedadVacacionesDS.Fields.num_dias_disfrute.toString(),
				"Días de Disfrute Vac.");
		// The count fields are disabled, so the user sees the values from DiasHabilesDS but cannot
		// type into them.
		num_dias_vac.setTextAlign(Alignment.RIGHT);
		num_dias_vac.setDisabled(true);
		num_dias_vac.setWidth(80);
		num_dias_disfrute.setTextAlign(Alignment.RIGHT);
		num_dias_disfrute.setWidth(80);
		num_dias_disfrute.setDisabled(true);
		CcTextItem numero_doc = new CcTextItem(
				NovedadVacacionesDS.Fields.numero_doc.toString(),
				"Documento Soporte");
		numero_doc.setWidth(80);
		TextAreaItem observ = new TextAreaItem(
				NovedadVacacionesDS.Fields.observaciones.toString(),
				"Observaciones");
		// Limits observations to 500 characters; the column span of 4 lets the text area stretch
		// across the form row.
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);

		// Array order is the order the items are offered to the form, so the dates come first and
		// the computed counts sit near the end.
		FormItem[] array = { fecha_ini, fecha_fin, fecha_per_cau, fecha_doc,
				tipNovVac, observ, num_dias_vac, num_dias_disfrute, numero_doc };
		return array;

	}

	/**
	 * Both dates arrive already formatted by DateToolSH.formatDate and are sent as the fecha_ini
	 * and fecha_fin criteria of one fetch. The answer arrives later in the callback, so the fields
	 * change after this method returns.
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				// Shows any server message before the status check, so a failure is reported as
				// well as cleared.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					// Clearing both counts on failure leaves no numbers from an earlier date range
					// in place.
					num_dias_vac.clearValue();
					num_dias_disfrute.clearValue();
					return;
				}
				// Only the first returned record is read: num_dias fills the vacation-days field
				// and num_dias_habiles fills the enjoyment-days field.
				Record[] datos = response.getData();
				String dias = datos[0].getAttributeAsString("num_dias");
				String dias_habiles = datos[0]
						.getAttributeAsString("num_dias_habiles");
				num_dias_vac.setValue(dias);
				num_dias_disfrute.setValue(dias_habiles);
			}
		});
	}
}
