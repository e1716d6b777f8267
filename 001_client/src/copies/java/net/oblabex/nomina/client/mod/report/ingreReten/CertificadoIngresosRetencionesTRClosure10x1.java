/*
 * Click handler that builds a new request record for one selected row and asks the owning
 * CertificadoIngresosRetencionesTR to produce a PDF from the certificate report. It copies the
 * row's num_doc, id_tipo_doc and id_anhos keys, then adds the report name, the fecha_ini,
 * fecha_fin and fecha_expe dates and the formato_dian flag. These extra values are read from the
 * owner's form items at click time, so they reflect whatever is on screen then.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

class CertificadoIngresosRetencionesTRClosure10x1 implements ClickHandler {
	final Record finalRecord;
	final CertificadoIngresosRetencionesTR tr;

	CertificadoIngresosRetencionesTRClosure10x1(CertificadoIngresosRetencionesTR tr, Record finalRecord) {
		this.tr = tr;
		this.finalRecord = finalRecord;
	}

	public void onClick(ClickEvent event) {
		// A new Record is built instead of sending finalRecord, so only the keys listed here reach
		// the report call and the row itself is left unchanged.
		Record record = new Record();
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
		record.setAttribute("nombre_reporte", CertificadoIngresosRetencionesTR
				.access$1400(tr));
		record.setAttribute("fecha_ini",
				CertificadoIngresosRetencionesTR.access$600(tr).getValueAsStringOblaBex());
		record.setAttribute("fecha_fin",
				CertificadoIngresosRetencionesTR.access$700(tr).getValueAsStringOblaBex());
		record.setAttribute("fecha_expe", CertificadoIngresosRetencionesTR.access$1500(tr)
				.getValueAsStringOblaBex());
		record.setAttribute("formato_dian",
				CertificadoIngresosRetencionesTR.access$1600(tr).getValueAsBoolean());

		CertificadoIngresosRetencionesTR.access$1700(tr, ConsultaGenerica.FormatJasper.PDF,
				CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, record);
	}
}
