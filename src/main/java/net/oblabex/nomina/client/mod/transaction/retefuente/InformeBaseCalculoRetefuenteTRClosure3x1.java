package net.oblabex.nomina.client.mod.transaction.retefuente;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.winModal.WinModalProgressBar;

/**
 * Timer that polls the progress entry, reaching the screen through the handler's tr field.
 */
class InformeBaseCalculoRetefuenteTRClosure3x1 extends Timer {

    final ListGrid fantasma;
    final Criteria cri2;
    final WinModalProgressBar progreso;
    /**
     * Used only as the route to the screen through handler.tr.
     */
    final LimpiarFuncionarioHandler handler;

    InformeBaseCalculoRetefuenteTRClosure3x1 ( LimpiarFuncionarioHandler o , ListGrid fantasma , Criteria cri2 ,
            WinModalProgressBar progreso ) {
        this.handler = o;
        this.fantasma = fantasma;
        this.cri2 = cri2;
        this.progreso = progreso;
    }

    // Consulta el avance del proceso en el servidor
    @Override
    public void run () {
        fantasma.invalidateCache();
        // The cache is invalidated first, so each run asks the server again instead of reusing the
        // last answer.
        fantasma.fetchData(cri2, new FetchCallback(this));
    }

}
