/*
 * Gate that decides whether the appointment-termination editor may open for the official selected
 * in the header. The response it receives must be empty; otherwise the user is told to terminate
 * the encargo first. On an empty response it starts a second, asynchronous fetch of
 * NovedadPersonalDS rows for the same official with id_novedad "7" and estado "1". Only when that
 * fetch is also empty does it set the header's record and INICIALIZAR action and open
 * ceTerminacionNombramientoTR. All of this state is reached through parent.parent.cabecera.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class TerminacionNombramientoCallback
	implements DSCallback
{
	final SeleccionTipoNovedadAcciones parent;

	TerminacionNombramientoCallback(SeleccionTipoNovedadAcciones parent)
	{
		this.parent = parent;
	}
	
	public void execute(DSResponse response, Object rawData, DSRequest request)
	{
		Criteria c;
		// An empty first response means no blocking encargo row, so the comisión check runs next.
		if(response.getData().length == 0)
		{
			c = new Criteria();
			c.addCriteria("id_novedad", "7");	//Comisión.
			c.addCriteria("estado", "1");
			// The document type and number come from the header grid's selected row, so both
			// fetches check the same official.
			c.addCriteria("id_tipo_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
			c.addCriteria("num_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));						
			// The editor can only be opened inside this nested callback, because the fetch returns
			// before its result arrives.
			NovedadPersonalDS.getInstance().fetchData(c, new DSCallback()
			{	
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request)		
				{
					if(response.getData().length == 0)
					{					
						// The header's own record is passed on, not the selected grid row that
						// supplied the criteria.
						parent.parent.cabecera.setRecordItem(parent.parent.cabecera.record);
						parent.parent.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
						parent.parent.cabecera.invocarHijo(parent.parent.cabecera.ceTerminacionNombramientoTR);
					}
					else
					{
						SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
					}			
				}
			});
		}
		else
		{
			SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
		}
	}

}
