package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Completion callback for the annual liquidation request; it reports errors and, on success,
 * refreshes the results.
 */
class LiquidacionConsolAnualTRClosure2x2 implements DSCallback {
	final LiquidacionConsolAnualTR owner;

	LiquidacionConsolAnualTRClosure2x2(LiquidacionConsolAnualTR owner) {
		this.owner = owner;
	}

	public void execute(DSResponse response, Object rawData, DSRequest request) {
		WinModalError.mostrarMensaje(response, rawData, request);
		// A nonzero status was already reported above, so it stops without a success message.
		if (response.getStatus()!=0) return;
		AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
		owner.eventoFiltrarTransaction();
	}
}
