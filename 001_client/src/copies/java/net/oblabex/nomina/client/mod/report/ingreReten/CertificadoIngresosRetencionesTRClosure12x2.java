/*
 * Callback for a data-source request that passes every response to WinModalError first. Only when
 * the status is 0, which means success, does it show a success notice and re-run the owner's
 * filter.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

class CertificadoIngresosRetencionesTRClosure12x2 implements DSCallback {
	final CertificadoIngresosRetencionesTR tr;

	CertificadoIngresosRetencionesTRClosure12x2(CertificadoIngresosRetencionesTR tr) {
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
