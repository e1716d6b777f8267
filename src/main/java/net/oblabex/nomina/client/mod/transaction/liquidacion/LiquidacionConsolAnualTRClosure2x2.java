package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;

/**
 * Completion callback for the annual liquidation request; it reports errors and, on success,
 * refreshes the results.
 */
class LiquidacionConsolAnualTRClosure2x2 implements DSCallback {
	final LiquidacionConsolAnualTR owner;
	final WinModalProgressBar progreso;

	LiquidacionConsolAnualTRClosure2x2(LiquidacionConsolAnualTR owner, WinModalProgressBar progreso) {
		this.owner = owner;
		this.progreso = progreso;
	}

	public void execute(DSResponse response, Object rawData, DSRequest request) {
		WinModalError.mostrarMensaje(response, rawData, request);
		if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
			LiquidacionConsolAnualTR._access$200(owner).cancel();
			progreso.progressBarIncremento("liquidar_consol_anual: 100", 100);
		}
		// A nonzero status was already reported above, so it stops without a success message.
		if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
		AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
		owner.eventoFiltrarTransaction();
	}
}
