/*
 * Handles the reply to a data-source call: WinModalError.mostrarMensaje always sees the response,
 * and a non-zero status stops there. Status 0 shows the success notice and calls the owner's
 * eventoFiltrarTransaction.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

class CertificadoIngresosRetencionesTRClosure13x2 implements DSCallback {
	final CertificadoIngresosRetencionesTR tr;

	CertificadoIngresosRetencionesTRClosure13x2(CertificadoIngresosRetencionesTR tr) {
		this.tr = tr;
	}

	public void execute(DSResponse response, Object rawData, DSRequest request) {
		WinModalError.mostrarMensaje(response, rawData, request);
		if (response.getStatus() != 0) {
			return;
		}
		AlertMessagePanel.getInstance().successfulMessage("Generaci\u00f3n exitosa.");
		tr.eventoFiltrarTransaction();
	}
}
