package net.oblabex.nomina.client.mod.transaction;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaRetroactivoDS;

/**
 * Polls the progress of the retroactive settlement and updates the progress bar.
 */
class RetroactivoLiquidacionTRClosure6x1 extends Timer {
	
	private final RetroactivoLiquidacionTR owner;
	private final ImgButton confirmar;
	private final ListGrid fantasma;
	private final Criteria cri2;
	private final WinModalProgressBar progreso;
	private final Criteria cri;
	
	RetroactivoLiquidacionTRClosure6x1(RetroactivoLiquidacionTR owner, ImgButton confirmar, ListGrid fantasma, Criteria cri2,
			WinModalProgressBar progreso, Criteria cri) {
		this.owner = owner;
		this.confirmar = confirmar;
		this.fantasma = fantasma;
		this.cri2 = cri2;
		this.progreso = progreso;
		this.cri = cri;
	}
	
	/**
	 * Only status 0 with a non-null "resultado" is used; any other reply skips this tick and the
	 * next tick tries again.
	 */
	@Override
	public void run() {
		
		fantasma.invalidateCache();
		fantasma.fetchData(cri2, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if(response.getStatus()==DSResponse.STATUS_SUCCESS){
					
					ListGridRecord[] arr = fantasma.getRecords();
					
					if(arr !=null && arr.length > 0) {
						
						Record temp = arr[0];
						
						if(temp.getAttribute("resultado")!=null){
							
							owner.valor = temp.getAttributeAsString("resultado");
							
							// Integer.parseInt throws when "resultado" is not an integer string,
							// so that tick ends without updating the bar.
							progreso.progressBarIncremento("liquidar: "+owner.valor, Integer.parseInt(owner.valor));
				
							// Values of 100 or more, for example 100, stop the polling; values
							// below 100, for example 99, keep it going.
							if(Integer.parseInt(owner.valor)>=100){
								
								owner.t.cancel();
								
								AlertMessagePanel.getInstance().successfulMessage("Liquidación Retroactivo exitosa.");
			    				
								confirmar.setDisabled(true);
								// Shared with the fetch callback, so the definitive settlement is
								// requested only once.
								if(owner.liqDef){
									LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
									owner.liqDef=false;
								}
								
							}											
							
						}
						
					}
				}
			}
		});		
								
	}
}
