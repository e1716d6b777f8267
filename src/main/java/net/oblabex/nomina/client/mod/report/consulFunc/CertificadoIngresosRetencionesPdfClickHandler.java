/*
 * Handles a click by building a fresh Record for the income and withholding certificate and
 * requesting it as a PDF through the owner's funcTR.jasperService. The document number, document
 * type and year are copied from finalRecord. The title, dates and DIAN-format flag are read from
 * funcTR's inputs. finalRecord is only read here. No mail attributes are set, so this path
 * produces a plain PDF request.
 */
package net.oblabex.nomina.client.mod.report.consulFunc;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

class CertificadoIngresosRetencionesPdfClickHandler implements ClickHandler {

	final CertificadoIngresosRetencionesPdfHandler owner;
	final Record finalRecord;

	CertificadoIngresosRetencionesPdfClickHandler(CertificadoIngresosRetencionesPdfHandler owner, Record finalRecord) {
		this.owner = owner;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(ClickEvent event) {

			// A new record keeps the request apart from finalRecord, so the attributes set here
			// never leak into it.
			Record record = new Record();

			record.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
					finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));

			record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
					finalRecord.getAttribute(
							CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));

			// Here the year comes from finalRecord, whereas the email path reads it from funcTR.
			record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(),
					finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));

			record.setAttribute("nombre_reporte", CertificadoIngresosRetencionesFuncTR.getTitulo(owner.funcTR));
			record.setAttribute("fecha_ini", CertificadoIngresosRetencionesFuncTR.getFechaIni(owner.funcTR).getValueAsStringOblaBex());
			record.setAttribute("fecha_fin", CertificadoIngresosRetencionesFuncTR.getFechaFin(owner.funcTR).getValueAsStringOblaBex());
			record.setAttribute("fecha_expe", CertificadoIngresosRetencionesFuncTR.getFechaExpe(owner.funcTR).getValueAsStringOblaBex());
			// The dian_2024 input is sent as a boolean to choose the report layout.
			record.setAttribute("formato_dian", owner.funcTR.dian_2024.getValueAsBoolean());

			owner.funcTR.jasperService(ConsultaGenerica.FormatJasper.PDF,
					CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, record);
		}
	}
