package net.oblabex.nomina.client.mod.transaction.retefuente;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Completion callback for the calculation request, reaching the screen through handler.tr.
 */
class InformeBaseCalculoRetefuenteTRClosure3x2 implements DSCallback {

    final LimpiarFuncionarioHandler handler;

    InformeBaseCalculoRetefuenteTRClosure3x2 ( LimpiarFuncionarioHandler handler ) {
        this.handler = handler;
    }

    @Override
    public void execute ( DSResponse response , Object rawData , DSRequest request ) {
        // The error window opens for every status, with no -100 exception.
        WinModalError.mostrarMensaje(response, rawData, request);
        // Only a successful response reports completion and reloads the results.
        if(response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
        AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
        handler.tr.eventoFiltrarTransaction();
    }

}
