package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Passes a click on a row's confirm icon, together with that row, to liquidarRetroactivo.
 */
class RetroactivoLiquidacionTRClosure4x1 implements ClickHandler {
	
	private final RetroactivoLiquidacionTR owner;
	private final ListGridRecord finalRecord;
	private final ImgButton confirmar;
	
	RetroactivoLiquidacionTRClosure4x1(RetroactivoLiquidacionTR owner, ListGridRecord finalRecord, ImgButton confirmar) {
		this.owner = owner;
		this.finalRecord = finalRecord;
		this.confirmar = confirmar;
	}
	
	public void onClick(ClickEvent event) {
		owner.liquidarRetroactivo(finalRecord, confirmar);
	}
}
