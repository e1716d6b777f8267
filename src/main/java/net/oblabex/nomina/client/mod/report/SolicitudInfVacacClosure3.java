package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class SolicitudInfVacacClosure3 implements ClickHandler {
	final SolicitudInfVacac outer;

	SolicitudInfVacacClosure3(SolicitudInfVacac outer) {
		this.outer = outer;
	}

	public void onClick(ClickEvent event) {
		// A click on the item clears the value of the item behind _access$000.
		SolicitudInfVacac._access$000(this.outer).clearValue();
	}
}
