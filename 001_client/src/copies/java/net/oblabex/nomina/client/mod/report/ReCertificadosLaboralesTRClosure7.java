/*
 * Resets the owning screen's certificate options: clears estadoCompleto and sets nine estado_*
 * fields to 0, from estado_sal through estado_horlab. estado_pervac, estado_tipcont and
 * estado_hortra keep their current values.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class ReCertificadosLaboralesTRClosure7 implements ClickHandler {

	final ReCertificadosLaboralesTR tr;

	ReCertificadosLaboralesTRClosure7(ReCertificadosLaboralesTR tr) {
		this.tr = tr;
	}

	public void onClick(ClickEvent clickevent) {
		this.tr.estadoCompleto.clearValue();
		this.tr.estado_sal.setValue(0);
		this.tr.estado_prim.setValue(0);
		this.tr.estado_rec.setValue(0);
		this.tr.estado_fun.setValue(0);
		this.tr.estado_hist.setValue(0);
		this.tr.estado_mancoor.setValue(0);
		this.tr.estado_sinvin.setValue(0);
		this.tr.estado_licnorem.setValue(0);
		this.tr.estado_horlab.setValue(0);
	}
}
