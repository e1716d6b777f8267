package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalProgressBar;

// Polls the progress cache and updates the progress bar until the liquidation reaches 100
class LiquidacionConsolAnualTRClosure2x1 extends Timer {
	final ListGrid fantasma;
	final Criteria cri2;
	final WinModalProgressBar progreso;
	final LiquidacionConsolAnualTR owner;

	LiquidacionConsolAnualTRClosure2x1(LiquidacionConsolAnualTR owner, ListGrid fantasma, Criteria cri2,
			WinModalProgressBar progreso) {
		this.owner = owner;
		this.fantasma = fantasma;
		this.cri2 = cri2;
		this.progreso = progreso;
	}

	/**
	 * Each tick drops the cache and refetches, so the progress value always comes from the server.
	 */
	public void run() {
		fantasma.invalidateCache();
		fantasma.fetchData(cri2, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus()==DSResponse.STATUS_SUCCESS){
					ListGridRecord[] arr = fantasma.getRecords();
					// No progress record yet, so wait for the next tick.
					if(arr == null || arr.length <=0 ) {return;}
					Record temp = arr[0];
					if(temp.getAttribute("resultado")!=null){
						LiquidacionConsolAnualTR._access$302(owner, temp.getAttributeAsString("resultado"));
						// resultado must be an integer string; otherwise parseInt throws and the
						// timer keeps running.
						progreso.progressBarIncremento("liquidar_consol_anual: "+LiquidacionConsolAnualTR._access$300(owner),Integer.parseInt(LiquidacionConsolAnualTR._access$300(owner)));
						if(Integer.parseInt(LiquidacionConsolAnualTR._access$300(owner))>=100){
							// Cancels the owner's timer, which is this instance, so polling stops
							// once progress reaches 100.
							LiquidacionConsolAnualTR._access$200(owner).cancel();
							AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
							owner.eventoFiltrarTransaction();
						}
					}
				}
			}
		});
	}
}
