/*
 * Runs after a fetch for the selected employee and opens the promotion child screen only when that
 * fetch and a second one for an active commission novelty (id_novedad 7, estado 1) both return no
 * records. Otherwise it shows a message and stops.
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

class AscensoCallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	AscensoCallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		// Any record in the first response means an active encargo, as the message below says, and
		// blocks the promotion.
		if (response.getData().length==0){
			
			// Sin encargo activo: se verifica que no tenga comisión activa antes del ascenso
			Criteria c = new Criteria();
			c.addCriteria("id_novedad", "7");
			c.addCriteria("estado", "1");
			// Requires a selected record on cabecera; its document type and number tie the second
			// fetch to that employee.
			c.addCriteria("id_tipo_doc",cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
			c.addCriteria("num_doc",cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			NovedadPersonalDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData,
						DSRequest request) {
					
					// The child screen is opened only after the record item and the INICIALIZAR
					// action are set on cabecera.
					if (response.getData().length==0){
						cabecera.setRecordItem(cabecera.record);
						cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
						cabecera.invocarHijo(cabecera.ceAscenso);
						
						} 
					else {
						SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");										
					}
				}
			});
			
			} 
		else {
			SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");										
		}
	}
}
