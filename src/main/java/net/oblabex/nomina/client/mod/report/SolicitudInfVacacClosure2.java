/*
 * Changed handler that turns the state picker's text into a code and a label on two items of the
 * owning form, depending on whether the ACTIVO and ANULADO names appear in it.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class SolicitudInfVacacClosure2 implements ChangedHandler {
	final SolicitudInfVacac outer;

	SolicitudInfVacacClosure2(SolicitudInfVacac outer) {
		this.outer = outer;
	}

	public void onChanged(ChangedEvent event) {
		String s = SolicitudInfVacac.getSelection(this.outer)
				.getValueAsString();
		if ((s.contains(SolicitudInfVacac.Estados.ACTIVO.getNombre()))
				&& (s.contains(SolicitudInfVacac.Estados.ANULADO.getNombre()))) {
			SolicitudInfVacac._access$100(this.outer).setValue("1,0");
			SolicitudInfVacac._access$200(this.outer).setValue("Todos");
		} else if (s.contains(SolicitudInfVacac.Estados.ACTIVO.getNombre())) {
			SolicitudInfVacac._access$100(this.outer).setValue("1");
			SolicitudInfVacac._access$200(this.outer).setValue("Activos");
		} else if (s.contains(SolicitudInfVacac.Estados.ANULADO.getNombre())) {
			SolicitudInfVacac._access$100(this.outer).setValue("0");
			SolicitudInfVacac._access$200(this.outer).setValue("Anulados");
		} else {
			// With neither name present the code is emptied and the label is left as it was.
			SolicitudInfVacac._access$100(this.outer).setValue("");
		}
	}
}
