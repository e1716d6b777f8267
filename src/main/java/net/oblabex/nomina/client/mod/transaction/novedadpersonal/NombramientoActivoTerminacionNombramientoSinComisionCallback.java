/*
 * Last gate of the termination-of-appointment path. When the second fetch finds no row, the header
 * record is pushed back unchanged, the action is set to INICIALIZAR and
 * ceTerminacionNombramientoTR is opened. If a row is found, a message asks the user to terminate
 * the comisión first.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.transactions.ConstanteItem;

class NombramientoActivoTerminacionNombramientoSinComisionCallback
        implements DSCallback {

    NombramientoActivoTerminacionNombramientoSinComisionCallback(NombramientoActivoTerminacionNombramientoCallback padre) {
        this.padre = padre;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        if (response.getData().length == 0) {
            // Nothing is copied from the response here, so the child form starts from whatever the
            // header record already holds.
            this.padre.padre.cabecera.setRecordItem(this.padre.padre.cabecera.record);
            this.padre.padre.cabecera.setAccionItem(
                    ConstanteItem.INICIALIZAR);
            this.padre.padre.cabecera.invocarHijo(this.padre.padre.cabecera.ceTerminacionNombramientoTR);
        } else {
            SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
        }
    }
    final NombramientoActivoTerminacionNombramientoCallback padre;
}
