/*
 * Reads the progress record fetched by a ProgresoCalculoRetefuenteTimer and advances its progress
 * bar. Once the value reaches 100 it cancels the timer stored in the screen's t field, shows a
 * completion message and reruns the screen's filter. It reaches the screen through
 * timer.handler.tr, so the timer must be built with a handler bound to that screen.
 */
package net.oblabex.nomina.client.mod.transaction.retefuente;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;

class FetchCallback implements DSCallback {

    final InformeBaseCalculoRetefuenteTR.ProgresoCalculoRetefuenteTimer timer;

    FetchCallback ( InformeBaseCalculoRetefuenteTR.ProgresoCalculoRetefuenteTimer timer ) {
        this.timer = timer;
    }

    @Override
    public void execute ( DSResponse response , Object rawData , DSRequest request ) {
        if(response.getStatus() == DSResponse.STATUS_SUCCESS){
            ListGridRecord[] arr = timer.fantasma.getRecords();
            // A failed fetch, an empty grid or a missing "resultado" attribute just skips this
            // tick, and the next timer run tries again.
            if(arr != null && arr.length > 0){
                Record temp = arr[0];
                if(temp.getAttribute("resultado") != null){
                    // Integer.parseInt throws NumberFormatException on a non-integer string such
                    // as "45.5". A value such as "45" sets the bar to 45, and "100" or more ends
                    // the poll.
                    timer.handler.tr.valor = temp.getAttributeAsString("resultado");
                    timer.progreso.progressBarIncremento("calcular_retefuente: " + timer.handler.tr.valor
                            , Integer.parseInt(timer.handler.tr.valor));
                    if(Integer.parseInt(timer.handler.tr.valor) >= 100){
                        timer.handler.tr.t.cancel();
                        AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
                        timer.handler.tr.eventoFiltrarTransaction();
                    }
                }
            }
        }
    }

}
