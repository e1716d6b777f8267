package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

/**
 * Periodo change handler. It enables button2, then disables it only when the selected period's
 * "estado" is false. Unlike the inline handler, it does not check fecha_pago.
 */
class ReGenArchivosSIIFPagoBFClosure8 implements ChangedHandler {

    final ReGenArchivosSIIFPagoBF outer;

    ReGenArchivosSIIFPagoBFClosure8(final ReGenArchivosSIIFPagoBF outer) {
      this.outer = outer;
    }

    public void onChanged(final ChangedEvent event) {
      ReGenArchivosSIIFPagoBF._access$1000(outer).enable();
      if (outer.periodo.getSelectedRecord() != null
          && !outer.periodo.getSelectedRecord().getAttributeAsBoolean("estado")) {
        ReGenArchivosSIIFPagoBF._access$1100(outer).disable();
      }
    }
  }
