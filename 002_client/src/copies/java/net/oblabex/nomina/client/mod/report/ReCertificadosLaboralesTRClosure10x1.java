/*
 * Builds the parameter record for a certificate report from one row and the screen's estado flags,
 * then asks for a "Con destino a" text in a modal window before producing a PDF. onClick copies
 * period, document and salary fields from finalRecord and the flag values from outer.tr; if no
 * report is chosen nothing more happens. On accept, a valid form closes the window. When
 * estado_hist is "1", the request goes through a NorhdpmfDS fetch whose callback is
 * ReCertificadosLaboralesTRClosure10x1x1x1; otherwise the destino text is added and jasperService
 * is called at once.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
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

class ReCertificadosLaboralesTRClosure10x1 implements ClickHandler {
	/**
	 * The row the click belongs to; it is final, so every click on this handler reports on the
	 * same row.
	 */
	final Record finalRecord;
	final ReCertificadosLaboralesTRClosure10 outer;
	ReCertificadosLaboralesTRClosure10x1(final ReCertificadosLaboralesTRClosure10 reCertificadosLaboralesTRClosure10,
			final Record finalRecord) {
		this.outer = reCertificadosLaboralesTRClosure10;
		this.finalRecord = finalRecord;
	}
	@Override
	public void onClick(final ClickEvent event) {
		// A fresh record per click, so values from an earlier click do not carry over; some keys
		// are renamed, e.g. id_periodo is sent as periodo and asignacion_basica as valor.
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
		record.setAttribute("estado_hist", outer.tr.estado_hist.getValue());
		// Each key reads the form value of the same name; estado_hortra is read through its
		// accessor.
		record.setAttribute("estado_pervac", outer.tr.estado_pervac.getValue());
		record.setAttribute("estado_tipcont", outer.tr.estado_tipcont.getValue());
		record.setAttribute("estado_hortra", ReCertificadosLaboralesTR._access$800(outer.tr).getValue());

		// With no report chosen in the item returned by _access$1400, the record is dropped and no
		// window opens.
		if (ReCertificadosLaboralesTR._access$1400(outer.tr).getValue() != null) {
			record.setAttribute("nombre_reporte", ReCertificadosLaboralesTR._access$1400(outer.tr).getDisplayValue());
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
					// If validation fails the window stays open for correction.
					if (form.validate()) {
						winModal.winModalDestroy();
						// A flag value of 1 gives "1" and takes the fetch path; 0, as set by
						// ReCertificadosLaboralesTRClosure7, gives "0" and reports directly.
						if (outer.tr.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
							final Criteria criteria = new Criteria();
							criteria.addCriteria("estado_hist", outer.tr.estado_hist.getValue().toString());
							criteria.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
							// On this path destino has not been copied into record; record and the
							// destino item are handed to the callback instead.
							NorhdpmfDS.getInstance().fetchData(criteria, new ReCertificadosLaboralesTRClosure10x1x1x1(outer.tr, record, destino));
						} else {
							record.setAttribute(destino.getName(), destino.getValueAsString());
							outer.tr.jasperService(ConsultaGenerica.FormatJasper.PDF, ReCertificadosLaboralesTR._access$1400(outer.tr).getValue().toString(), record);
						}
					}
				}

				@Override
				public String defineTituloWinModal() {
					return "Certificado";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// form and destino are only assigned here, so eventoAceptar relies on this
					// having run first.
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
