package net.oblabex.nomina.client.mod.transaction.provision;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Callback for the settlement request: shows any error, and on status 0 reports success and
 * refreshes the owning screen.
 */
class LiquidaProvisionTRClosure2x2x1 implements DSCallback {

	final LiquidaProvisionTR provision;

	LiquidaProvisionTRClosure2x2x1(LiquidaProvisionTR provision){
		this.provision = provision;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		WinModalError.mostrarMensaje(response, rawData, request);
                // Unlike the inline callback, the error dialog is shown for every status,
                // including -100.
                if (response.getStatus() != DSResponse.STATUS_SUCCESS ) 	return;
		 AlertMessagePanel.getInstance().successfulMessage("Liquidación de Provisiones exitosa.");
		 provision.eventoFiltrarTransaction();
	}

}
