/*
 * Prepares the ceTermina child with a two-step lookup. For a non-empty response, the first
 * record's fecha_inicial, fecha_terminacion, doc_soporte and fecha_soporte are formatted into the
 * header record, and ceTermina opens in INICIALIZAR mode. An empty response triggers a
 * NovedadPersonalDS fetch with fixed id_novedad and estado values and the selected employee's
 * document type and number. NombramientoActivoTerminacionEncargoComisionCallback receives that
 * result.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class NombramientoActivoTerminacionEncargoCallback implements DSCallback {

    NombramientoActivoTerminacionEncargoCallback(NombramientoActivoCallback closure) {
        padre = closure;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // A non-empty result is the success case; only its first record is read.
        if (response.getData().length != 0) {
            // Dates are formatted with DateToolSH before storing; id_novedad_personal is not among
            // the four attributes copied here.
            padre.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.
                    toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(
                    NovedadPersonalDS.Fields.fecha_inicial.toString())));
            padre.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.
                    toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(
                    NovedadPersonalDS.Fields.fecha_terminacion.toString())));
            padre.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.
                    toString(), response.getData()[0].getAttributeAsString(
                    NovedadPersonalDS.Fields.doc_soporte.toString()));
            padre.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.
                    toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(
                    NovedadPersonalDS.Fields.fecha_soporte.toString())));
            // Record, then action, then invocarHijo, the order every opening branch uses.
            padre.cabecera.setRecordItem(padre.cabecera.record);
            padre.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
            padre.cabecera.invocarHijo(padre.cabecera.ceTermina);
        } else {
            // No message on this branch; feedback comes only from the follow-up callback after the
            // second fetch.
            Criteria criTerminacionComisionEntrante = new Criteria();
            criTerminacionComisionEntrante.addCriteria("id_novedad", "7");
            criTerminacionComisionEntrante.addCriteria("estado", "1");
            // The document type and number come from the header's selected record, so a selection
            // must still exist when this runs.
            criTerminacionComisionEntrante.addCriteria(
                    "id_tipo_doc",
                    padre.cabecera.getSelectedRecord().getAttribute(
                    EstadoActualDS.Fields.id_tipo_doc.toString()));
            criTerminacionComisionEntrante.addCriteria(
                    "num_doc",
                    padre.cabecera.getSelectedRecord().getAttribute(
                    EstadoActualDS.Fields.num_doc.toString()));
            // The result is handled in NombramientoActivoTerminacionEncargoComisionCallback, which reaches the
            // header through this object's padre.
            NovedadPersonalDS.getInstance().fetchData(criTerminacionComisionEntrante,
                    new NombramientoActivoTerminacionEncargoComisionCallback(this));
        }
    }
    /**
     * The entry callback holding the shared header.
     */
    final NombramientoActivoCallback padre;
}
