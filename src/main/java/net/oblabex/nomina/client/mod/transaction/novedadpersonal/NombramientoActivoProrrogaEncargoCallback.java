/*
 * Prepares the ceProrroga child with a fallback lookup. If the first response holds records, the
 * first one's three dates, doc_soporte and id_novedad_personal go into the header's record and
 * ceProrroga opens at once. If it is empty, a second NovedadPersonalDS fetch with fixed id_novedad
 * and estado values and the selected employee's document is sent.
 * NombramientoActivoProrrogaEncargoComisionCallback then copies the same fields and opens the same
 * child if that fetch finds anything. Either way the same five header attributes are written.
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

class NombramientoActivoProrrogaEncargoCallback implements DSCallback {

    NombramientoActivoProrrogaEncargoCallback(NombramientoActivoCallback closure) {
        padre = closure;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // A non-empty result is the success case; only its first record is used.
        if (response.getData().length != 0) {
            // DateToolSH.formatDate turns each Date into text before storing it, the same
            // formatting the follow-up callback applies.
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
            // id_novedad_personal is copied as a string, the fifth attribute taken from the
            // record.
            padre.cabecera.record.setAttribute(
                    NovedadPersonalDS.Fields.id_novedad_personal.toString(),
                    response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
            // Record, then action, then invocarHijo, the order every opening branch uses.
            padre.cabecera.setRecordItem(padre.cabecera.record);
            padre.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
            padre.cabecera.invocarHijo(padre.cabecera.ceProrroga);
        } else {
            // No message on this branch; the user only gets feedback once the second fetch
            // returns, from the follow-up callback.
            Criteria criTerminacionEncargoEntrante = new Criteria();
            // id_novedad "7" and estado "1" are the same fixed values the other second-stage
            // lookups use.
            criTerminacionEncargoEntrante.addCriteria("id_novedad", "7");
            criTerminacionEncargoEntrante.addCriteria("estado", "1");
            criTerminacionEncargoEntrante.addCriteria(
                    "id_tipo_doc",
                    padre.cabecera.getSelectedRecord().getAttribute(
                    EstadoActualDS.Fields.id_tipo_doc.toString()));
            criTerminacionEncargoEntrante.addCriteria(
                    "num_doc",
                    padre.cabecera.getSelectedRecord().getAttribute(
                    EstadoActualDS.Fields.num_doc.toString()));
            // The result is handled in NombramientoActivoProrrogaEncargoComisionCallback.
            NovedadPersonalDS.getInstance().fetchData(criTerminacionEncargoEntrante,
                    new NombramientoActivoProrrogaEncargoComisionCallback(this));
        }
    }
    /**
     * The entry callback, reached by the follow-up as padre.padre.cabecera.
     */
    final NombramientoActivoCallback padre;
}
