/*
 * Opens the other-entity commission child screen of the novelty header when the earlier fetch for
 * the employee returns no records. Otherwise it shows a message asking for that commission to be
 * terminated.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.transactions.ConstanteItem;

class ComisionOtraEntidadCallback
	implements DSCallback
{	
	final SeleccionTipoNovedadAcciones parent;

	ComisionOtraEntidadCallback(SeleccionTipoNovedadAcciones parent)
	{
		this.parent = parent;
	}

	public void execute(DSResponse response, Object rawData,DSRequest request)
	{
		// One empty response is enough here; no second fetch is made.
		if(response.getData().length == 0)
		{
			this.parent.parent.cabecera.setRecordItem(this.parent.parent.cabecera.record);
			this.parent.parent.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
			this.parent.parent.cabecera.invocarHijo(this.parent.parent.cabecera.ceComisionOtraEntidad);
		}
		else
		{
			SC.say("Este Funcionario se encuentra en comisión de otra entidad. Favor Generar Terminación.");
		}
	}

}
