/*
 * Keeps the owning screen's id_certificacion field in step with the tipo_certif selection: each
 * change copies the selected record's id_certificacion into it, or clears it when nothing is
 * selected.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class ReCertificadosLaboralesTRClosure10 implements ChangedHandler {

	final ReCertificadosLaboralesTR tr;

	ReCertificadosLaboralesTRClosure10(ReCertificadosLaboralesTR tr) {
		this.tr = tr;
	}

	public void onChanged(ChangedEvent event) {
		if (this.tr.tipo_certif.getSelectedRecord() != null) {
			this.tr.id_certificacion.setValue(this.tr.tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
		}
		else {
			this.tr.id_certificacion.clearValue();
		}
	}
}
