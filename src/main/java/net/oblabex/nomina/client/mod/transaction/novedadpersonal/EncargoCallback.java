/*
 * Runs after a fetch for the employee selected on cabecera and opens the encargo child screen only
 * when that fetch and a follow-up fetch for an active commission novelty (id_novedad 7, estado 1)
 * both come back empty. A match at either step shows a message instead.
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

class EncargoCallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	EncargoCallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData,
			DSRequest request) {
		if (response.getData().length==0){
			
			// Sin encargo activo: se verifica que no tenga comisión activa antes del encargo
			Criteria c = new Criteria();
			c.addCriteria("id_novedad", "7");
			c.addCriteria("estado", "1");
			// cabecera must have a selected record; its document type and number narrow the
			// follow-up fetch to that employee.
			c.addCriteria("id_tipo_doc",cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
			c.addCriteria("num_doc",cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			// The second fetch starts only after the first answer arrives, so the two checks
			// always happen in order.
			NovedadPersonalDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData,DSRequest request) {
					if (response.getData().length==0){
						
						cabecera.setRecordItem(cabecera.record);
						cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
						// The record item and the INICIALIZAR action are set before the child is
						// invoked.
						cabecera.invocarHijo(cabecera.ceEncargo);
						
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
