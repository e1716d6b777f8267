package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaRetroactivoDS;

/**
 * Callback for the main settlement request; on success it takes the same completion steps as the
 * poll.
 */
class RetroactivoLiquidacionTRClosure6x2 implements DSCallback {
	
	private final RetroactivoLiquidacionTR owner;
	private final ImgButton confirmar;
	private final Criteria cri;
	private final WinModalProgressBar progreso;
	
	RetroactivoLiquidacionTRClosure6x2(RetroactivoLiquidacionTR owner, ImgButton confirmar, Criteria cri, WinModalProgressBar progreso) {
		this.owner = owner;
		this.confirmar = confirmar;
		this.cri = cri;
		this.progreso = progreso;
	}
	
	@Override
	public void execute(DSResponse response, Object rawData, DSRequest request) {
		// Status -100 does not show the error window; any status other than 0 still ends here with
		// no success message.
		if(response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT){
			WinModalError.mostrarMensaje(response, rawData, request);
		}
		if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
			owner.t.cancel();
			progreso.progressBarIncremento("liquidar: 100", 100);
		}
		if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
		AlertMessagePanel.getInstance().successfulMessage("Liquidación Retroactivo exitosa.");
		confirmar.setDisabled(true);
		// The poll may already have sent the definitive request; the flag keeps it from being sent
		// again.
		if(owner.liqDef){
			LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
			owner.liqDef=false;
		}
		
	}
}
