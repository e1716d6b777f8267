/*
 * Modal window that emails a certificate: it supplies the window title and a body with one
 * required message field. On accept it fills the captured row with report options, mail settings
 * and the typed message, then hands the row to the owner's PDF call. Unlike the click handlers, it
 * writes into the enclosing handler's finalRecord, so the row object is changed in place.
 * defineCuerpoWinModal must run before eventoAceptar, because mensaje is only created there, and
 * both accept and cancel destroy the window.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

class CertificadoIngresosRetencionesTRClosure11x1x1 implements WinModalAcciones {
	DynamicForm dyn;
	/**
	 * Set only in defineCuerpoWinModal; null until the body is built.
	 */
	FormItem mensaje;
	final WinModal win;
	final CertificadoIngresosRetencionesTRClosure11x1 enclosing;

	CertificadoIngresosRetencionesTRClosure11x1x1(CertificadoIngresosRetencionesTRClosure11x1 enclosing,
			WinModal win) {
		this.enclosing = enclosing;
		this.win = win;
	}

	public void postDraw() {
	}

	public boolean permiteCancelar() {
		return true;
	}

	/**
	 * Cancel only tears down the window; nothing is written to the row.
	 */
	public void eventoCancelar() {
		win.getWindow().destroy();
	}

	public void eventoAceptar(WinModal winModal) {
		enclosing.finalRecord.setAttribute("id_anhos",
				CertificadoIngresosRetencionesTR.access$500(enclosing.tr).getValueAsString());
		enclosing.finalRecord.setAttribute("fecha_ini",
				CertificadoIngresosRetencionesTR.access$600(enclosing.tr).getValueAsStringOblaBex());
		enclosing.finalRecord.setAttribute("fecha_fin",
				CertificadoIngresosRetencionesTR.access$700(enclosing.tr).getValueAsStringOblaBex());
		enclosing.finalRecord.setAttribute("fecha_expe",
				CertificadoIngresosRetencionesTR.access$2200(enclosing.tr).getValueAsStringOblaBex());
		enclosing.finalRecord.setAttribute("formato_dian",
				CertificadoIngresosRetencionesTR.access$2000(enclosing.tr).getValueAsBoolean());
		enclosing.finalRecord.setAttribute("formato_dian_2018",
				CertificadoIngresosRetencionesTR.access$1900(enclosing.tr).getValueAsBoolean());
		enclosing.finalRecord.setAttribute("nombre_reporte", CertificadoIngresosRetencionesTR
				.access$2100(enclosing.tr));
		// "" + 1 yields the string "1", so the flag is sent as text rather than as a number.
		enclosing.finalRecord.setAttribute("envio_correo", "" + 1);
		// The mail server address and sender are looked up from application properties on every
		// accept, so a changed property is used on the next send.
		enclosing.finalRecord.setAttribute("ipServidorCorreo",
				AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
		enclosing.finalRecord.setAttribute("email_envio",
				AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
		enclosing.finalRecord.setAttribute("mensaje", mensaje.getValue());
		enclosing.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
				enclosing.finalRecord
						.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
		enclosing.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
				enclosing.finalRecord
						.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
		enclosing.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString(),
				enclosing.finalRecord
						.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()));
		enclosing.finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString(),
				enclosing.finalRecord
						.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString()));

		// Joins four row values with semicolons: num_doc 10, id_tipo_doc 2, email x@y and
		// nombre_completo Z give "10;2;x@y;Z". A missing attribute becomes the text null in its
		// slot.
		String datosUsuario = enclosing.finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())
				+ ";"
				+ enclosing.finalRecord
						.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())
				+ ";"
				+ enclosing.finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())
				+ ";"
				+ enclosing.finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo
						.toString());

		enclosing.finalRecord.setAttribute("datos_usuario", datosUsuario);

		// The window is destroyed only after this call returns, so the record is complete before
		// it is handed over.
		CertificadoIngresosRetencionesTR.access$1800(enclosing.tr, ConsultaGenerica.FormatJasper.PDF,
				CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, enclosing.finalRecord);

		win.getWindow().destroy();
	}

	public String defineTituloWinModal() {
		return "Mensaje Correo";
	}

	public Canvas defineCuerpoWinModal() {
		// Marked required and given a height of 100 pixels for the mail body text.
		mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
		mensaje.setRequired(true);
		mensaje.setHeight(100);

		dyn = new DynamicForm();
		dyn.setNumCols(4);
		dyn.setFields(new FormItem[] { mensaje });

		return dyn;
	}
}
