/*
 * Final check of the ceEncargo path. When the NovedadPersonalDS fetch started by
 * NombramientoActivoEncargoCallback returns nothing, it loads the header record, sets INICIALIZAR
 * and opens ceEncargo. Otherwise it shows the commission message.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.transactions.ConstanteItem;

class NombramientoActivoEncargoSinComisionCallback implements DSCallback {

    /**
     * The first step; its owner holds the cabecera used below.
     */
    final NombramientoActivoEncargoCallback parent;

    NombramientoActivoEncargoSinComisionCallback(NombramientoActivoEncargoCallback parent) {
        this.parent = parent;
    }

    public void execute(DSResponse response, Object o, DSRequest dsr) {

        // Only an empty result opens the child; a single record is enough to block it.
        if (response.getData().length == 0) {
            this.parent.owner.cabecera.setRecordItem(this.parent.owner.cabecera.record);
            this.parent.owner.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
            // Record and action are set first, so the child starts from the header's current
            // record.
            this.parent.owner.cabecera.invocarHijo(this.parent.owner.cabecera.ceEncargo);
        } else {
            SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
        }
    }
}
