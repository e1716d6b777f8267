/*
 * Prepares the ceTerminaOE child from a record that already exists. When the response holds
 * records, it copies the first one's fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte
 * and id_novedad_personal into the header's record and opens the child in INICIALIZAR mode. An
 * empty response opens nothing and shows a message.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class NombramientoActivoTerminacionComisionOECallback implements DSCallback {

    final NombramientoActivoCallback owner;

    NombramientoActivoTerminacionComisionOECallback(NombramientoActivoCallback owner) {
        this.owner = owner;
    }

    public void execute(DSResponse response, Object o, DSRequest dsr) {
         // Here a non-empty result is the success case; only the first record is used, so the
         // fetch's order decides which one is copied.
         if (response.getData().length != 0) {
                // Each date is read as Date and stored as text from DateToolSH.formatDate.
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
                // doc_soporte is copied as a string with no formatting.
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
                // id_novedad_personal is copied as a string, the fifth attribute taken from the
                // record.
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.id_novedad_personal.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
                // The header record is filled before setRecordItem, so the child receives the
                // copied values.
                owner.cabecera.setRecordItem(owner.cabecera.record);
                owner.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
                // Opens only after record and action are set.
                owner.cabecera.invocarHijo(owner.cabecera.ceTerminaOE);
               
            } else {
                // No fallback lookup: an empty response ends the path here.
                SC.say("Este Funcionario no se encuentra en Comisión Otra Entidad. Favor Verificar");
            }
    }
}
