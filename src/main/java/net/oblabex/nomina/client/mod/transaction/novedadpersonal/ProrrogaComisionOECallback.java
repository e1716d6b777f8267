/*
 * Prepares an extension of a comisión in another entity from the reply to the id_novedad "8" fetch
 * made by SeleccionTipoNovedadAcciones. With at least one row, the first row's dates, support
 * document and id_novedad_personal are copied into the shared header record. The record is then
 * handed to the header with action INICIALIZAR, and ceProrrogaOE is opened. If there is no row,
 * only a message is shown.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class ProrrogaComisionOECallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	ProrrogaComisionOECallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		// Only row 0 is used when several active rows match.
		if (response.getData().length!=0){
			
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial.toString())));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion.toString())));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(),
				response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte.toString()));
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(),
				DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte.toString())));
		// Also copies id_novedad_personal, carrying the key of the matched row into the header
		// record along with the dates.
		cabecera.record.setAttribute(NovedadPersonalDS.Fields.id_novedad_personal.toString(),
				response.getData()[0].getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal.toString()));
		
		cabecera.setRecordItem(cabecera.record);
		cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
		cabecera.invocarHijo(cabecera.ceProrrogaOE);
		
			} 
		else {
			SC.say("Este Funcionario no se encuentra en Comisión Otra Entidad. Favor Verificar");										
		}
	}
}
