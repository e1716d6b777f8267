/*
 * Handles the reply to a fetch of an official's novedad records before a termination of encargo or
 * comisión. When at least one row comes back, it copies that row's start date, end date,
 * supporting document and support date into the header's shared record, with the dates passed
 * through DateToolSH.formatDate. It then hands the record and the INICIALIZAR action to the header
 * and opens its ceTermina child. When no rows come back, it only shows a message and the child is
 * not opened.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class TerminacionEncargoComisionCallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	TerminacionEncargoComisionCallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		// Only the first returned row is read, so if several match, the others are ignored.
		if (response.getData().length!=0){
			
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(),
				response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
		
		
		// The record and the action are set before invocarHijo, so the child already finds them
		// when it is opened.
		cabecera.setRecordItem(cabecera.record);
		cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
		cabecera.invocarHijo(cabecera.ceTermina);
		
			} 
		else {
			SC.say("Este Funcionario no se encuentra encargado/comisión. Favor Verificar");										
		}
	}
}
