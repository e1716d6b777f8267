/*
 * Responds to a row's certificate button in CertificadosLaboralesFuncionarioGrid by copying chosen
 * row fields into a new parameter record, renaming some of them. When a report is selected, it
 * opens a modal that asks for the recipient. The signature tag and the report selection are read
 * through static accessors on ReCertificadosLaboralesFuncionarioTR, using the grid's outer
 * reference.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

class CertificadosLaboralesFuncionarioGridCertificadoClickHandler implements ClickHandler {

	final CertificadosLaboralesFuncionarioGrid outer;
	final Record finalRecord;

	CertificadosLaboralesFuncionarioGridCertificadoClickHandler(CertificadosLaboralesFuncionarioGrid outer, Record finalRecord) {
		this.outer = outer;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(ClickEvent event) {

		// A new record is built so that the destino value added by the modal never changes the row
		// itself.
		Record record = new Record();
		// id_periodo is renamed periodo, periodo_completo becomes nombre_periodo and
		// asignacion_basica becomes valor, while num_doc and id_tipo_doc keep their names.
		record.setAttribute("periodo", finalRecord
				.getAttribute(CertificadosLaboralesDS.Fields.id_periodo
						.toString()));
		record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(),
				finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc
						.toString()));
		record.setAttribute("nombre_periodo", finalRecord
				.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo
						.toString()));
		record.setAttribute(
				CertificadosLaboralesDS.Fields.id_tipo_doc.toString(),
				finalRecord
						.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc
								.toString()));
		record.setAttribute("valor", finalRecord
				.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica
						.toString()));
		record.setAttribute("sexo", finalRecord
				.getAttribute(CertificadosLaboralesDS.Fields.sexo.toString()));
		record.setAttribute(
				"tag",
				ReCertificadosLaboralesFuncionarioTR.getTagFirma(outer.outer)
						.getValue());
		// Without a selected report nothing happens: no modal opens and the click is dropped
		// silently.
		if (ReCertificadosLaboralesFuncionarioTR.getNombreReporte(outer.outer).getValue() != null) {
			record
					.setAttribute(
							"nombre_reporte",
							ReCertificadosLaboralesFuncionarioTR
									.getNombreReporte(outer.outer)
									.getDisplayValue());
			WinModal modal = new WinModal();
			// Unlike the PDF click path, no id_certificacion is added; the modal's accept action
			// reads the report value again at that moment.
			modal.setWinModalAcciones(new CertificadosLaboralesFuncionarioGridDestinoAcciones(this, record));
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();
		}
	}
}
