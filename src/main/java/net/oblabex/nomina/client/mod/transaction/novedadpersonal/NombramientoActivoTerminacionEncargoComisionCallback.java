/*
 * Completes the encargo/comisión check for a termination. When the NovedadPersonalDS fetch returns
 * at least one row, four values from the first row are copied into the header record reached
 * through padre.padre.cabecera: fecha_inicial, fecha_terminacion, doc_soporte and fecha_soporte,
 * with the dates passed through DateToolSH.formatDate. The filled record is then handed back to
 * the header, the action is set to INICIALIZAR and the ceTermina child is opened. An empty reply
 * stops the flow with a message to the user.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

/**
 * Second step of the lookup started by NombramientoActivoTerminacionEncargoCallback, run only after the
 * first fetch came back empty.
 */
class NombramientoActivoTerminacionEncargoComisionCallback
        implements DSCallback {

    /**
     * Keeps the first-stage callback, so the header can be reached as padre.padre.cabecera without
     * a field of its own.
     */
    NombramientoActivoTerminacionEncargoComisionCallback(NombramientoActivoTerminacionEncargoCallback padre) {
        this.padre = padre;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // Only the first row is read; any further rows the fetch returns are ignored.
        if (response.getData().length != 0) {
            this.padre.padre.cabecera.record.setAttribute(
                    NovedadPersonalDS.Fields.fecha_inicial.toString(),
                    DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
            this.padre.padre.cabecera.record.setAttribute(
                    NovedadPersonalDS.Fields.fecha_terminacion.toString(),
                    DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
            this.padre.padre.cabecera.record.setAttribute(
                    NovedadPersonalDS.Fields.doc_soporte.toString(),
                    response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
            this.padre.padre.cabecera.record.setAttribute(
                    NovedadPersonalDS.Fields.fecha_soporte.toString(),
                    DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
            // Comes after all four setAttribute calls so the header receives the record with the
            // copied values already in place.
            this.padre.padre.cabecera.setRecordItem(this.padre.padre.cabecera.record);
            this.padre.padre.cabecera.setAccionItem(
                    ConstanteItem.INICIALIZAR);
            this.padre.padre.cabecera.invocarHijo(this.padre.padre.cabecera.ceTermina);
        } else {
            SC.say("Este Funcionario no se encuentra encargado/comisión. Favor Verificar");
        }
    }
    final NombramientoActivoTerminacionEncargoCallback padre;
}
