/*
 * Click handler that sends one selected row to the owner's PDF report call, like the sibling
 * handler but reading a different set of owner items. It copies the num_doc, id_tipo_doc and
 * id_anhos keys from the captured row. It then reads the report name, the three dates and both
 * format flags from the owner when clicked, so the values sent are those shown at that moment.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

class CertificadoIngresosRetencionesTRClosure11x1 implements ClickHandler {
	final Record finalRecord;
	final CertificadoIngresosRetencionesTR tr;

	CertificadoIngresosRetencionesTRClosure11x1(CertificadoIngresosRetencionesTR tr,
			Record finalRecord) {
		this.tr = tr;
		this.finalRecord = finalRecord;
	}

	public void onClick(ClickEvent event) {
		Record record = new Record();
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(),
				finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
		record.setAttribute("nombre_reporte", CertificadoIngresosRetencionesTR
				.access$2100(tr));
		record.setAttribute("fecha_ini",
				CertificadoIngresosRetencionesTR.access$600(tr).getValueAsStringOblaBex());
		record.setAttribute("fecha_fin",
				CertificadoIngresosRetencionesTR.access$700(tr).getValueAsStringOblaBex());
		record.setAttribute("fecha_expe", CertificadoIngresosRetencionesTR.access$2200(tr)
				.getValueAsStringOblaBex());
		record.setAttribute("formato_dian",
				CertificadoIngresosRetencionesTR.access$2000(tr).getValueAsBoolean());
		// formato_dian_2018 is the one key this request adds over the sibling handler; both flags
		// are read with getValueAsBoolean and sent side by side.
		record.setAttribute("formato_dian_2018",
				CertificadoIngresosRetencionesTR.access$1900(tr).getValueAsBoolean());

		CertificadoIngresosRetencionesTR.access$2300(tr, ConsultaGenerica.FormatJasper.PDF,
				CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, record);
	}
}
