/*
 * Starts the ceEncargo path. On an empty response, it fetches NovedadPersonalDS records matching
 * fixed id_novedad and estado values and the selected employee's document.
 * NombramientoActivoEncargoSinComisionCallback then opens the child if that fetch is empty too. A
 * non-empty first response ends with the encargado message.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class NombramientoActivoEncargoCallback implements DSCallback {

    /**
     * The entry callback; the next step reads the header through it as parent.owner.cabecera.
     */
    final NombramientoActivoCallback owner;

    NombramientoActivoEncargoCallback(NombramientoActivoCallback owner) {
        this.owner = owner;
    }

    public void execute(DSResponse response, Object o, DSRequest dsr) {

        if (response.getData().length == 0) {
            // Document type and number come from the header's selected record, so a selection must
            // exist when this runs.
            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "7");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.owner.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.owner.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // Asynchronous: the child, if any, opens later in the follow-up callback, not here.
            NovedadPersonalDS.getInstance().fetchData(c, new NombramientoActivoEncargoSinComisionCallback(this));
        } else {
            SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
        }
    }
}
