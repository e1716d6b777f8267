/*
 * Acts as the modal for sending a payment-receipt PDF by email. Its body is one required message
 * field. Accepting copies the period, recipient and mail-server settings into the parent's
 * finalRecord, then calls jasperService on the owning screen with the no_comprobante_pago report.
 * Row values are read from the parent's gridRecord using LiquidaPeriodoDS field names, and the
 * mail server and sender come from application properties. Both accept and cancel destroy the
 * window held in win.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.LiquidaPeriodoDS;

class ResolucionVacacionesMensajeCorreoAcciones implements WinModalAcciones {
						
	/**
	 * dyn and mensaje exist only after defineCuerpoWinModal has run.
	 */
	DynamicForm dyn;
	FormItem mensaje;
	/**
	 * This is the same window passed to eventoAceptar, kept so that cancel can destroy it too.
	 */
	final WinModal win;
	final ResolucionVacacionesEnvioCorreoClickHandler parent;

	ResolucionVacacionesMensajeCorreoAcciones(final ResolucionVacacionesEnvioCorreoClickHandler parent, final WinModal win) {
		this.parent = parent;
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
		// Cancel destroys the underlying window directly.
		this.win.getWindow().destroy();
	}

	@Override
	public void eventoAceptar(final WinModal win) {
		// The row's id_periodo is stored under the periodo key, and periodo_completo becomes
		// nombre_periodo.
		this.parent.finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(),
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
		this.parent.finalRecord.setAttribute("nombre_periodo",
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
		this.parent.finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
		// The flag is sent as the string "1" along with the report parameters.
		this.parent.finalRecord.setAttribute("envio_correo", "1");
		// Both mail settings are looked up from application properties on every accept, not
		// cached.
		this.parent.finalRecord.setAttribute("ipServidorCorreo",
				AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
		this.parent.finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
		// The typed message text is copied into the record unchanged.
		this.parent.finalRecord.setAttribute("mensaje", this.mensaje.getValue());
		this.parent.finalRecord.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(),
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
		this.parent.finalRecord.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(),
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
		this.parent.finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(),
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
		this.parent.finalRecord.setAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString(),
				this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
		// Joins four row values with semicolons; for example, document D, type T, email E and name
		// N give "D;T;E;N", and an absent value appears as the text null.
		final String datosUsuario = this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()) + ";"
				+ this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()) + ";"
				+ this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.email.toString()) + ";"
				+ this.parent.gridRecord.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString());
		this.parent.finalRecord.setAttribute("datos_usuario", datosUsuario);
		// parent.parent.owner is the ReResolucionVacacionesTR held by the grid that created the
		// click handler.
		this.parent.parent.owner.jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", this.parent.finalRecord);
		// If jasperService throws, this line is not reached and the window is not destroyed.
		this.win.getWindow().destroy();
	}

	@Override
	public String defineTituloWinModal() {
		return "Mensaje Correo";
	}

	@Override
	public Canvas defineCuerpoWinModal() {
		this.mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
		// Marking the message as required flags it as mandatory on the form.
		this.mensaje.setRequired(true);
		this.mensaje.setHeight(100);
		(this.dyn = new DynamicForm()).setNumCols(4);
		this.dyn.setFields(new FormItem[] {this.mensaje});
		return this.dyn;
	}
}
