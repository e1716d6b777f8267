package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Update callback that only shows the approval message. It neither checks the response status nor
 * reloads the grid.
 */
class AprobacionSolicitudNovedadVacTRClosure1x1 implements DSCallback {
	final WinModalAcciones outer;

	AprobacionSolicitudNovedadVacTRClosure1x1(final WinModalAcciones acciones) {
		this.outer = acciones;
	}

	@Override
	public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
		SC.say("Solicitud Aprobada");

	}

}
