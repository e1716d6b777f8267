package net.oblabex.nomina.client.mod.transaction.bonificaservicios;

import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import net.oblabex.client.util.cc.CcDateItem;

/**
 * Change handler that keeps the bonus date from falling before the entry date.
 */
class CeDetalleBonificaTRClosure implements ChangedHandler {
    final CcDateItem fechaBonifica;
    final CcDateItem fechaIngresa;
    final CeDetalleBonificaTR detalle;
    CeDetalleBonificaTRClosure(CeDetalleBonificaTR detalle,
                                        CcDateItem fechaBonifica,
                                        CcDateItem fechaIngresa)
    {
        this.detalle = detalle;
        this.fechaBonifica = fechaBonifica;
        this.fechaIngresa = fechaIngresa;
    }

    @Override
    public void onChanged(ChangedEvent event) {
        // Dates are compared with compareTo. Only a bonus date strictly earlier than the entry
        // date triggers the reset; an equal date is accepted.
        if(this.fechaBonifica.getValueAsDate() != null && this.fechaIngresa.getValueAsDate() != null
                && this.fechaBonifica.getValueAsDate().compareTo(this.fechaIngresa.getValueAsDate()) < 0)
        {
            // Restaura la fecha de ingreso tras avisar al usuario
            SC.confirm(this.fechaBonifica.getTitle(), "Fecha no puede ser menor a " + this.fechaIngresa.getValueAsStringOblaBex(),
                new BooleanCallback() {
                    @Override
                    public void execute(Boolean value) {
                        fechaBonifica.setValue(fechaIngresa.getValueAsDate());
                        fechaBonifica.focusInItem();
                    }
                });
        }
    }
}
