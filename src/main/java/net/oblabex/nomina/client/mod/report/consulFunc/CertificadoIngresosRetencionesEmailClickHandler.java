package net.oblabex.nomina.client.mod.report.consulFunc;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;

/**
 * Click on the email button of one certificate row of the screen funcTR: opens the message window
 * (CertificadoIngresosRetencionesMensajeCorreoAcciones), whose accept fills finalRecord with the report
 * parameters and the data of the row record and sends the certificate by email.
 */
class CertificadoIngresosRetencionesEmailClickHandler implements ClickHandler {

	final CertificadoIngresosRetencionesFuncTR funcTR;
	/**
	 * finalRecord is kept across every click on this button, so each accept overwrites what an
	 * earlier one set.
	 */
	final Record finalRecord;
	final Record record;

	CertificadoIngresosRetencionesEmailClickHandler(CertificadoIngresosRetencionesFuncTR funcTR, Record finalRecord,
			Record record) {
		this.funcTR = funcTR;
		this.finalRecord = finalRecord;
		this.record = record;
	}

	@Override
	public void onClick(ClickEvent event) {
		// A new window is built on each click. Only funcTR, finalRecord and record carry over
		// between clicks.
		WinModal win = new WinModal();
		win.setWinModalAcciones(new CertificadoIngresosRetencionesMensajeCorreoAcciones(this, win));
		win.setWidth(400);
		win.setHeight(200);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
}
