/*
 * Change handler that clears the scale-component field of the ReInformeCostosCGN it was built
 * with, reaching that private field through the report's static accessor.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class ReInformeCostosCGNClosure implements ChangedHandler {
	final ReInformeCostosCGN reporte;
	
	ReInformeCostosCGNClosure(ReInformeCostosCGN report) {
		reporte = report;
	}
	
	@Override
	public void onChanged(ChangedEvent event) {
		ReInformeCostosCGN.access$000(reporte).clearValue();
	}
}
