/*
 * Prepares an extension of a contract termination from NombramientoDS rows rather than novelty
 * rows, mapping appointment fields onto the novelty fields of the header record. From the first
 * row, fecha_ingreso becomes fecha_inicial, fecha_termina becomes fecha_terminacion, contrato
 * becomes doc_soporte and fecha_nombra becomes fecha_soporte. The header is then refreshed with
 * action INICIALIZAR and ceProrrogaTC opens. With no row, a message reports that there is no
 * active appointment.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import java.util.Date;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

class ProrrogaTerminacionContratoCallback implements DSCallback {
	final CabeceraNovedadPersonalTR cabecera;
	ProrrogaTerminacionContratoCallback(CabeceraNovedadPersonalTR cabecera) {
		this.cabecera = cabecera;
	}

	@Override
	public void execute(DSResponse response, Object rawData, DSRequest request) {
		if (response.getData().length != 0) {
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_inicial.toString(),DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_ingreso.toString())));
			// Only fecha_termina is null-checked; the other dates are formatted as returned. For
			// example, a row with fecha_ingreso set and fecha_termina null yields fecha_inicial
			// from the row and fecha_terminacion from the client clock.
			if (response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_termina.toString()) != null) {
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(),DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_termina.toString())));
			} else {
				// Sin fecha de terminación registrada se toma la fecha actual
				Date fecha = new Date();				
				cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_terminacion.toString(),	DateToolSH.formatDate(fecha));
			}
			// The contract number is stored in doc_soporte, a different source field from the one
			// the novelty-based callbacks use.
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.doc_soporte.toString(),response.getData()[0].getAttributeAsString(NombramientoDS.Fields.contrato.toString()));
			cabecera.record.setAttribute(NovedadPersonalDS.Fields.fecha_soporte.toString(),DateToolSH.formatDate(response.getData()[0].getAttributeAsDate(NombramientoDS.Fields.fecha_nombra.toString())));
			cabecera.setRecordItem(cabecera.record);
			cabecera.setAccionItem(ConstanteItem.INICIALIZAR);
			cabecera.invocarHijo(cabecera.ceProrrogaTC);
		}
		else {
			SC.say("Este Funcionario no se encuentra con un nombramiento activo. Favor Verificar");										
		}
	}
}
