package net.oblabex.nomina.client.mod.transaction.certificadodependientes;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.winModal.WinModalError;

/**
 * Callback for a single certificate void: it shows the server message and refreshes the owning
 * editor's grid only on success.
 */
class CeDetalleCertificadoDependientesClosure1x1 implements DSCallback {
	final CeDetalleCertificadoDependientes detalle;

	CeDetalleCertificadoDependientesClosure1x1(CeDetalleCertificadoDependientes o) {
		detalle = o;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		WinModalError.mostrarMensaje(response, rawData, request);
		if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
			return; 		// cancel everything on error
		}

		detalle.eventoFiltrarTransaction();
	}
}
