/*
 * Opens the ceRetiro child after any reply to the fetch, with INICIALIZAR as the action.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.transactions.ConstanteItem;

class RetiroCallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;

	RetiroCallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		// The response is not read, so even an empty result proceeds and the header record goes to
		// the child as it stands.
		cabecera.setRecordItem(cabecera.record);
		cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
		cabecera.invocarHijo(cabecera.ceRetiro);
	}
}
