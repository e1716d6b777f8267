/*
 * Gathers a custom email message in a modal window and, on accept, asks for the income and
 * withholding certificate PDF with email delivery turned on. The body built by
 * defineCuerpoWinModal creates the message field, so it must run before eventoAceptar, which reads
 * that field. eventoAceptar writes the report parameters, the mail settings, the message and the
 * employee's data into the handler's shared finalRecord. It then passes that record to
 * funcTR.jasperService and destroys the window. Cancelling only destroys the window.
 */
package net.oblabex.nomina.client.mod.report.consulFunc;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

class CertificadoIngresosRetencionesMensajeCorreoAcciones implements WinModalAcciones {

	final WinModal win;
	final CertificadoIngresosRetencionesEmailClickHandler handler;
	DynamicForm dyn;
	/**
	 * Assigned only in defineCuerpoWinModal, so it is null until the window body has been built.
	 */
	FormItem mensaje;

	CertificadoIngresosRetencionesMensajeCorreoAcciones(CertificadoIngresosRetencionesEmailClickHandler handler, WinModal win) {
		this.handler = handler;
		this.win = win;

	}

	@Override
	public void postDraw() {

	}

	@Override
	public boolean permiteCancelar() {
		return true;
	}

	@Override
	public void eventoCancelar() {
		// Closes the window without writing anything to handler.finalRecord.
		this.win.getWindow().destroy();
	}

	@Override
	public void eventoAceptar(WinModal win) {
		// These writes change handler.finalRecord in place, so each value stays on the handler's
		// record after this window closes; the dates use the getValueAsStringOblaBex string form.
		handler.finalRecord.setAttribute("id_anhos", CertificadoIngresosRetencionesFuncTR.getAnho(handler.funcTR).getValueAsString());
		handler.finalRecord.setAttribute("fecha_ini", CertificadoIngresosRetencionesFuncTR.getFechaIni(handler.funcTR).getValueAsStringOblaBex());
		handler.finalRecord.setAttribute("fecha_fin", CertificadoIngresosRetencionesFuncTR.getFechaFin(handler.funcTR).getValueAsStringOblaBex());
		handler.finalRecord.setAttribute("fecha_expe", CertificadoIngresosRetencionesFuncTR.getFechaExpe(handler.funcTR).getValueAsStringOblaBex());
		handler.finalRecord.setAttribute("formato_dian", handler.funcTR.dian_2024.getValueAsBoolean());
		handler.finalRecord.setAttribute("nombre_reporte", CertificadoIngresosRetencionesFuncTR.getTitulo(handler.funcTR));
		// The "1" flag and the two mail values taken from application properties mark this request
		// as an emailed report rather than a plain download.
		handler.finalRecord.setAttribute("envio_correo", "1");
		handler.finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
		handler.finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
		// The message item is marked required; its current value goes out as the email body.
		handler.finalRecord.setAttribute("mensaje", mensaje.getValue());
		// The document number, document type, email and full name are copied one by one from the
		// selected row in handler.record.
		handler.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
				handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
		handler.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
				handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
		handler.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString(),
				handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()));
		handler.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString(),
				handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString()));

		// Employee data as "num_doc;id_tipo_doc;email;nombre_completo"
		String datosUsuario = handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";" + handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";" + handler.record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";" + handler.record
				.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
		handler.finalRecord.setAttribute("datos_usuario", datosUsuario);

		// The report is requested before the window is destroyed, so finalRecord must already hold
		// every attribute set above.
		handler.funcTR.jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, handler.finalRecord);
		this.win.getWindow().destroy();
	}

	@Override
	public String defineTituloWinModal() {
		return "Mensaje Correo";
	}

	@Override
	public Canvas defineCuerpoWinModal() {

		// A new item is created each time the body is defined, and mensaje then points at it.
		mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
		mensaje.setRequired(true);
		mensaje.setHeight(100);
		dyn = new DynamicForm();
		dyn.setNumCols(4);

		dyn.setFields(new FormItem[]{mensaje});

		return dyn;

	}
}
