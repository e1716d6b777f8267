/*
 * Opens a 400 by 200 modal window whose actions come from
 * ResolucionVacacionesMensajeCorreoAcciones. That window asks for an email message, then fills
 * finalRecord from gridRecord before it requests the report.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

class ResolucionVacacionesEnvioCorreoClickHandler implements ClickHandler {
			
	/**
	 * The message window writes its report parameters into this same Record object, so the
	 * attributes it sets stay on it after sending.
	 */
	final Record finalRecord;
	/**
	 * The row that supplies the period, document, email and name values.
	 */
	final ListGridRecord gridRecord;
	final ResolucionVacacionesGrid parent;

	ResolucionVacacionesEnvioCorreoClickHandler(final ResolucionVacacionesGrid parent, final Record finalRecord, final ListGridRecord gridRecord) {
		this.parent = parent;
		this.finalRecord = finalRecord;
		this.gridRecord = gridRecord;
	}

	@Override
	public void onClick(final ClickEvent event) {
		final WinModal win = new WinModal();
		// The actions get the window itself so that both accept and cancel can destroy it.
		final WinModalAcciones acc = new ResolucionVacacionesMensajeCorreoAcciones(this, win);
		win.setWinModalAcciones(acc);
		win.setWidth(400);
		win.setHeight(200);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
}
