package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import net.oblabex.client.util.cc.CcTextItem;

/**
 * Revalidates the salary item every time a changed event fires, so a negative salary is flagged at
 * once.
 */
class ContratoContratistaDSClosure4 implements ChangedHandler{

    final CcTextItem sueldo;
    /**
     * Stored but never read by onChanged.
     */
    final ContratoContratistaDS contratoDS;
    
    ContratoContratistaDSClosure4( ContratoContratistaDS ds, CcTextItem item) {
        contratoDS = ds;
        sueldo = item;
    }

    @Override
    public void onChanged(ChangedEvent event) {

        sueldo.validate();
    }
}
