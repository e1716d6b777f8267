/*
 * Resets the certificate option flags when the form item is clicked: estadoCompleto is cleared and
 * six estado flags are set to 0.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class ReCertificadosLaboralesTRClosure7 implements ClickHandler {
	final ReCertificadosLaboralesTR tr;
	ReCertificadosLaboralesTRClosure7(final ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
		this.tr = reCertificadosLaboralesTR;
	}
	@Override
	public void onClick(final ClickEvent event) {
		tr.estadoCompleto.clearValue();
		tr.estado_sal.setValue(0);
		tr.estado_prim.setValue(0);
		tr.estado_rec.setValue(0);
		tr.estado_fun.setValue(0);
		// With estado_hist at 0, the certificate dialogs skip the NorhdpmfDS fetch and report
		// directly.
		tr.estado_hist.setValue(0);
		tr.estado_sinvin.setValue(0);
	}

}
