/*
 * Responds to a row's PDF button by copying the row's fields into a new parameter record. When a
 * certificate type is chosen in tipo_certif, it opens a recipient modal handled by
 * CertificadosLaboralesFuncionarioDestinoAcciones. The tag and the certificate selection are read
 * straight from the report screen's fields through outer.outer.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

class CertificadosLaboralesFuncionarioPdfClickHandler implements ClickHandler {

	final CertificadosLaboralesFuncionarioPdfHandler outer;
	final Record finalRecord;

	CertificadosLaboralesFuncionarioPdfClickHandler(
			CertificadosLaboralesFuncionarioPdfHandler outer, Record finalRecord) {
		this.outer = outer;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(ClickEvent event) {

		// A separate record keeps the grid row unchanged when the modal later adds destino.
		final Record record = new Record();
		// Row keys are renamed to the report's parameter names; num_doc and id_tipo_doc pass
		// through unchanged.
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

		// The tag is read at click time, so a change to tag_firma before the modal is accepted
		// does not reach this record.
		record.setAttribute("tag", outer.outer.tag_firma.getValue());

		// With no certificate type chosen, the click does nothing.
		if (outer.outer.tipo_certif.getValue() != null) {
			record
					.setAttribute("nombre_reporte",
							outer.outer.tipo_certif.getDisplayValue());

			// getSelectedRecord runs only after the null check, and it supplies the
			// id_certificacion of the chosen type.
			record
					.setAttribute(
							"id_certificacion",
							outer.outer.tipo_certif.getSelectedRecord()
									.getAttribute("id_certificacion"));

			WinModal modal = new WinModal();
			// Passing this lets the modal reach the report screen through outer.outer.outer.
			modal.setWinModalAcciones(new CertificadosLaboralesFuncionarioDestinoAcciones(this, record));
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();
		}
	}
}
