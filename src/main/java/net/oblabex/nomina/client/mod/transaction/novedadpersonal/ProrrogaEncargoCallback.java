/*
 * Fills the header for an extension of an encargo or comisión, trying two lookups in turn. The
 * reply to the id_novedad "3" fetch from SeleccionTipoNovedadAcciones is checked first; if it has
 * rows, the first one supplies the fields and ceProrroga opens. If it is empty, a second fetch is
 * made for active id_novedad "7" rows of the same employee. Its anonymous callback performs the
 * same copy and opens the same child. The user is told the employee has neither only when both
 * fetches come back empty.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class ProrrogaEncargoCallback
	implements DSCallback
{
	/**
	 * The selection actions that started the fetch; the header is reached in two hops as
	 * parent.parent.cabecera.
	 */
	final SeleccionTipoNovedadAcciones parent;

	ProrrogaEncargoCallback(SeleccionTipoNovedadAcciones parent)
	{
		this.parent = parent;
	}
	
	public void execute(DSResponse response, Object rawData, DSRequest request)
	{
		// Assigned only in the else branch, where the fallback query is built.
		Criteria c;
		if(response.getData().length != 0)
		{
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
			// Five fields are copied, id_novedad_personal included, before the record is handed to
			// the header, so the child sees the updated values.
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.id_novedad_personal.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
			this.parent.parent.cabecera.setRecordItem(this.parent.parent.cabecera.record);
			this.parent.parent.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
			this.parent.parent.cabecera.invocarHijo(this.parent.parent.cabecera.ceProrroga);
		}
		else
		{
			c = new Criteria();
			c.addCriteria("id_novedad", "7");	//Comisión.
			c.addCriteria("estado", "1");
			c.addCriteria("id_tipo_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
			c.addCriteria("num_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));						
			// The anonymous callback reads the outer parent field through the enclosing instance,
			// so it works on the same header as the first stage.
			NovedadPersonalDS.getInstance().fetchData(c, new DSCallback()
			{	
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request)		
				{
					// Same handling as the first branch: row 0 only, the same five fields and the
					// same ceProrroga child, so either lookup leads to one form.
					if(response.getData().length != 0)
					{					
						parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
						parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
						parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
						parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
						parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.id_novedad_personal.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
						parent.parent.cabecera.setRecordItem(parent.parent.cabecera.record);
						parent.parent.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
						parent.parent.cabecera.invocarHijo(parent.parent.cabecera.ceProrroga);
					}
					else
					{
						SC.say("Este Funcionario no se encuentra encargado/comisión. Favor Verificar");
					}							
				}
			});
		}	
	}

}
