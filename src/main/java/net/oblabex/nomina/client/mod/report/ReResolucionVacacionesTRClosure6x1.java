package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Holds the shared record and the clicked grid row for the email prompt.
 */
class ReResolucionVacacionesTRClosure6x1 implements ClickHandler {
			
	final Record finalRecord;
	final ListGridRecord gridRecord;
	final ReResolucionVacacionesTRClosure6 parent;

	ReResolucionVacacionesTRClosure6x1(final ReResolucionVacacionesTRClosure6 parent, final Record finalRecord, final ListGridRecord gridRecord) {
		this.parent = parent;
		this.finalRecord = finalRecord;
		this.gridRecord = gridRecord;
	}

	@Override
	public void onClick(final ClickEvent event) {
		final WinModal win = new WinModal();
		// The window goes to the actions so that they can destroy it on cancel and after sending.
		final WinModalAcciones acc = new ReResolucionVacacionesTRClosure6x1x1(this, win);
		win.setWinModalAcciones(acc);
		win.setWidth(400);
		win.setHeight(200);
		// Places the window near the top of the screen rather than centered.
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
}
