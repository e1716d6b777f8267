/*
 * Fills the header record from the first response record and opens ceProrrogaTC. It reads by
 * NombramientoDS field names and writes under NovedadPersonalDS names: fecha_ingreso becomes
 * fecha_inicial, fecha_termina becomes fecha_terminacion, contrato becomes doc_soporte and
 * fecha_nombra becomes fecha_soporte. An empty response shows a message instead.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import java.util.Date;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class NombramientoActivoProrrogaTerminacionContratoCallback implements DSCallback {

    final NombramientoActivoCallback owner;

    NombramientoActivoProrrogaTerminacionContratoCallback(NombramientoActivoCallback owner) {
        this.owner = owner;
    }

    public void execute(DSResponse response, Object o, DSRequest dsr) {
         // Only the first record is read; more than one record changes nothing.
         if (response.getData().length != 0) {
                // The start date is formatted with DateToolSH before it is stored as
                // fecha_inicial.
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_ingreso.toString())));
                // A missing fecha_termina does not leave fecha_terminacion empty; the else branch
                // fills it.
                if(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_termina.toString())!=null){
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_termina.toString())));
                }else{
                // new Date() is the moment this callback runs, so the stored fecha_terminacion
                // becomes that day once formatted.
                Date fecha = new Date();
                 owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(fecha));
                }
                // contrato is copied as a string into doc_soporte, and the next line formats
                // fecha_nombra into fecha_soporte.
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(), response.getData()[0].getAttributeAsString(NombramientoDS.Fields.contrato.toString()));
                owner.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_nombra.toString())));
                // All four attributes are written before the record is handed to setRecordItem.
                owner.cabecera.setRecordItem(owner.cabecera.record);
                owner.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
                // Opened in INICIALIZAR mode, like every other child here.
                owner.cabecera.invocarHijo(owner.cabecera.ceProrrogaTC);
               
            } else {
                SC.say("Este Funcionario no se encuentra con un nombramiento activo. Favor Verificar");
            }
    }
}
