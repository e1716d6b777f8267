/*
 * First stage of ending an encargo. It checks the reply to the id_novedad "3" fetch from
 * SeleccionTipoNovedadAcciones, and a row found fills the header and opens ceTermina. An empty
 * reply triggers a second fetch for active id_novedad "7" rows of the same employee, matched by
 * id_tipo_doc and num_doc from the header's selected record. That reply goes to
 * TerminacionEncargoComisionCallback. This stage never shows a message itself.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class TerminacionEncargoCallback
	implements DSCallback
{	
	/**
	 * The header is reached as parent.parent.cabecera, through the selection actions and their
	 * NombramientoActivoCallback.
	 */
	final SeleccionTipoNovedadAcciones parent;

	TerminacionEncargoCallback(SeleccionTipoNovedadAcciones parent)
	{
		this.parent = parent;
	}

	public void execute(DSResponse response, Object rawData, DSRequest request)
	{
		Criteria c;
		if(response.getData().length != 0)
		{
			// Only row 0 is read. Its dates go through DateToolSH.formatDate, while doc_soporte is
			// copied as text.
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(), response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
			this.parent.parent.cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(), DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
			// Follows the four copies so the header and the ceTermina child receive the filled
			// record.
			this.parent.parent.cabecera.setRecordItem(this.parent.parent.cabecera.record);
			this.parent.parent.cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
			this.parent.parent.cabecera.invocarHijo(this.parent.parent.cabecera.ceTermina);
		}
		else
		{
			c = new Criteria();
			c.addCriteria("id_novedad", "7");	//Comisión.
			c.addCriteria("estado", "1");
			c.addCriteria("id_tipo_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
			c.addCriteria("num_doc", this.parent.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));						
			// The follow-up callback is given the header itself, not this instance.
			NovedadPersonalDS.getInstance().fetchData(c, new TerminacionEncargoComisionCallback(this.parent.parent.cabecera));
		}	
	}

}
