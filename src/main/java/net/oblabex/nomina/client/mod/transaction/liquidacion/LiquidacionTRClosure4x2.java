package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**	Muestra el resultado de la liquidación y recarga la grilla*/
class LiquidacionTRClosure4x2 implements DSCallback {
	final LiquidacionTR parent;

	/**
	 * Holds the screen whose grid is reloaded after a successful settlement.
	 */
	LiquidacionTRClosure4x2(LiquidacionTR owner)
	{
		parent = owner;
	}

	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
				// Status -100 skips the error dialog. Any non-success status still returns before
				// the message and reload.
				if(response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT)
			      WinModalError.mostrarMensaje(response, rawData, request);
				
				if(response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				
				
				AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
				
				//cargar grilla
				parent.eventoFiltrarTransaction();
			}
}
