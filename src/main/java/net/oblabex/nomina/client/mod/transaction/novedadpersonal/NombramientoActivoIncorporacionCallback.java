/*
 * First of two checks before ceIncorporacion opens. An empty response leads to a NovedadPersonalDS
 * fetch for the selected employee with id_novedad "7" and estado "1".
 * NombramientoActivoIncorporacionSinComisionCallback receives that result. A non-empty response
 * stops with the encargado message.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class NombramientoActivoIncorporacionCallback implements DSCallback {

    NombramientoActivoIncorporacionCallback(NombramientoActivoCallback closure) {
        padre = closure;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // Only an empty first response continues; any record ends here with the message.
        if (response.getData().length == 0) {
            // The criteria match those built by the commission and encargo entry steps; only the
            // follow-up callback differs.
            Criteria criTerminacionEncargoEntrante = new Criteria();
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
            // Returns immediately; passing this gives the next step the path padre.padre.cabecera
            // to the header.
            NovedadPersonalDS.getInstance().fetchData(criTerminacionEncargoEntrante,
                    new NombramientoActivoIncorporacionSinComisionCallback(this));
        } else {
            SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
        }
    }
    /**
     * The entry callback holding the shared header.
     */
    final NombramientoActivoCallback padre;
}
