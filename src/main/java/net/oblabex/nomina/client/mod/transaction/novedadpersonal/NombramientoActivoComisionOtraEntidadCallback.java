/*
 * Opens the ceComisionOtraEntidad child only when the checked fetch comes back empty. It first
 * loads the header's own record and sets the INICIALIZAR action. Any returned record instead stops
 * with a message.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.transactions.ConstanteItem;

class NombramientoActivoComisionOtraEntidadCallback implements DSCallback {

    NombramientoActivoComisionOtraEntidadCallback(NombramientoActivoCallback closure) {
        padre = closure;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // One match is enough to keep the child closed.
        if (response.getData().length == 0) {
            padre.cabecera.setRecordItem(padre.cabecera.record);
            padre.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
            // Record, then action, then invocarHijo: the same order every opening branch in these
            // callbacks follows.
            padre.cabecera.invocarHijo(padre.cabecera.ceComisionOtraEntidad);
        } else {
            SC.say("Este Funcionario se encuentra en comisión de otra entidad. Favor Generar Terminación.");
        }
    }
    final NombramientoActivoCallback padre;
}
