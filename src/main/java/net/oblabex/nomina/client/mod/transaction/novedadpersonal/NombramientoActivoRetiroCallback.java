/*
 * Opens the ceRetiro child once its fetch returns, without looking at the response. The header
 * record is loaded and INICIALIZAR is set first.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.transactions.ConstanteItem;

class NombramientoActivoRetiroCallback implements DSCallback {

    final NombramientoActivoCallback owner;

    NombramientoActivoRetiroCallback(NombramientoActivoCallback owner) {
        this.owner = owner;
    }

    public void execute(DSResponse response, Object o, DSRequest dsr) {

        // No emptiness check, so the child opens whether the fetch returned records or not.
        owner.cabecera.setRecordItem(owner.cabecera.record);
        owner.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
        owner.cabecera.invocarHijo(owner.cabecera.ceRetiro);
    }
}
