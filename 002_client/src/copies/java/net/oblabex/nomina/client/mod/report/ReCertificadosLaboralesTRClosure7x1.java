/*
 * Builds a certificate report request from one row plus five estado flags of the screen, asks for
 * a "Con destino a" text in a modal window, and then produces a PDF. The report chosen in the item
 * returned by _access$900 supplies both the display name and the template value; without a choice
 * no window opens. On a valid accept the window is closed. When estado_hist is "1", a NorhdpmfDS
 * fetch runs first and its callback calls _access$1100; otherwise _access$1200 is called straight
 * away. Both paths add the destino text to the record under the item's name.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;

class ReCertificadosLaboralesTRClosure7x1 implements ClickHandler {
	/**
	 * Row whose values feed every report this handler starts.
	 */
	final Record finalRecord;
	final ReCertificadosLaboralesTRClosure7 outer;
	ReCertificadosLaboralesTRClosure7x1(final ReCertificadosLaboralesTRClosure7 reCertificadosLaboralesTRClosure7,
Record finalRecord) {
		this.outer = reCertificadosLaboralesTRClosure7;
		this.finalRecord = finalRecord;
	}
	@Override
	public void onClick(final ClickEvent event) {
		// Built anew each click; id_periodo goes out as periodo, periodo_completo as
		// nombre_periodo and asignacion_basica as valor, while num_doc and id_tipo_doc keep their
		// keys.
		final Record record = new Record();
		// Generar Reporte
		record.setAttribute("periodo",
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
		record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(),
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
		record.setAttribute("nombre_periodo",
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
		record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(),
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute("valor",
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
		record.setAttribute("estado_sal", outer.tr.estado_sal.getValue());
		record.setAttribute("estado_prim", outer.tr.estado_prim.getValue());
		record.setAttribute("estado_rec", outer.tr.estado_rec.getValue());
		record.setAttribute("estado_fun", outer.tr.estado_fun.getValue());
		// Only these five flags are sent; none of the other estado keys is set on this record.
		record.setAttribute("estado_hist", outer.tr.estado_hist.getValue());
		if (ReCertificadosLaboralesTR._access$900(outer.tr).getValue() != null) {
			record.setAttribute("nombre_reporte",
					ReCertificadosLaboralesTR._access$900(outer.tr).getDisplayValue());
			final WinModal winModal = new WinModal();
			winModal.setWinModalAcciones(new WinModalAcciones() {
				private DynamicForm form;
				CcTextItem destino;

				@Override
				public void postDraw() {
				}

				@Override
				public boolean permiteCancelar() {
					return true;
				}

				@Override
				public void eventoCancelar() {
				}

				@Override
				public void eventoAceptar(final WinModal winModal) {
					// An invalid form keeps the window open; on success it is destroyed before any
					// report work starts.
					if (form.validate()) {
						winModal.winModalDestroy();
						// Value 1 becomes "1" and takes the fetch path; 0, the value
						// ReCertificadosLaboralesTRClosure7 resets it to, becomes "0" and goes
						// straight to the report.
						if (outer.tr.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
							final Criteria criteria = new Criteria();
							criteria.addCriteria("estado_hist", outer.tr.estado_hist.getValue().toString());
							criteria.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
							NorhdpmfDS.getInstance().fetchData(criteria, new DSCallback() {
								@Override
								public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
									record.setAttribute(destino.getName(), destino.getValueAsString());
									ReCertificadosLaboralesTR._access$1100(outer.tr, ConsultaGenerica.FormatJasper.PDF,
											ReCertificadosLaboralesTR._access$900(outer.tr).getValue().toString(), record);
								}
							});
						} else {
							record.setAttribute(destino.getName(), destino.getValueAsString());
							ReCertificadosLaboralesTR._access$1200(outer.tr, ConsultaGenerica.FormatJasper.PDF,
									ReCertificadosLaboralesTR._access$900(outer.tr).getValue().toString(), record);
						}
					}
				}

				@Override
				public String defineTituloWinModal() {
					return "Certificado";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// form and destino are assigned only here, so eventoAceptar depends on this
					// running first.
					form = new DynamicForm();
					destino = new CcTextItem("destino", "Con destino a");
					form.setFields(destino);
					return form;
				}

			});
			winModal.setAlign(Alignment.CENTER);
			winModal.setWidth(500);
			winModal.setHeight(200);
			winModal.iniciarWinModal();
		}
	}

}
