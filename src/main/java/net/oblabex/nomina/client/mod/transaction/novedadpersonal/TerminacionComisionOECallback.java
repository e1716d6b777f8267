/*
 * Prepares the termination of a comisión in another entity from the reply to the id_novedad "8"
 * fetch. With at least one row, five values from the first row are copied into the header record:
 * fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte and id_novedad_personal. The record
 * goes back to the header with action INICIALIZAR, and ceTerminaOE is opened. If there is no row,
 * a message is shown. The flow matches ProrrogaComisionOECallback except for the child opened.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class TerminacionComisionOECallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	TerminacionComisionOECallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		if (response.getData().length!=0){
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(),
					DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(),
					DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(),
					response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(),
					DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
			// id_novedad_personal carries the matched row's key into the header record along with
			// the dates.
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.id_novedad_personal.toString(),
					response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
			
			// Placed after the copies so setRecordItem hands the header the filled record.
			cabecera.setRecordItem(cabecera.record);
			cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
			cabecera.invocarHijo(cabecera.ceTerminaOE);
			
			} 
		else {
			SC.say("Este Funcionario no se encuentra en Comisión Otra Entidad. Favor Verificar");										
		}
	}
}
