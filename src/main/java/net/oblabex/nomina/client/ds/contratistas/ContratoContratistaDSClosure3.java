package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import net.oblabex.client.util.cc.CcTextItem;

/**
 * Revalidates the contract value item every time a changed event fires, so a negative amount is
 * flagged at once.
 */
class ContratoContratistaDSClosure3 implements ChangedHandler{

    final CcTextItem valorContrato;
    /**
     * Stored but never read by onChanged.
     */
    final ContratoContratistaDS contratoDS;
    
    ContratoContratistaDSClosure3( ContratoContratistaDS ds,CcTextItem item) {
        contratoDS = ds;
        valorContrato = item;
    }

    @Override
    public void onChanged(ChangedEvent event) {

        valorContrato.validate();
    }
}
