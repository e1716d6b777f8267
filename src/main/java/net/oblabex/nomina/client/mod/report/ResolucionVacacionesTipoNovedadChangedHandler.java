/*
 * Reacts to a change of novelty type. It first clears and enables the certificate field. If the
 * selected novelty record carries a comando, that value goes into the certificate field, the field
 * is locked, and the screen's filter runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class ResolucionVacacionesTipoNovedadChangedHandler implements ChangedHandler {
			
	final ReResolucionVacacionesTR owner;

	ResolucionVacacionesTipoNovedadChangedHandler(final ReResolucionVacacionesTR owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(final ChangedEvent event) {
		// Resetting first means a novelty without a comando leaves the certificate empty and
		// editable.
		this.owner.tipo_certif.clearValue();
		this.owner.tipo_certif.setDisabled(false);
		if (this.owner.tipo_nov_vac.getSelectedRecord() != null && this.owner.tipo_nov_vac.getSelectedRecord().getAttribute("comando") != null) {
			this.owner.tipo_certif.setDisabled(true);
			this.owner.tipo_certif.setValue(this.owner.tipo_nov_vac.getSelectedRecord().getAttribute("comando"));
			// The filter runs only on the comando branch, after the certificate has its value.
			this.owner.eventoFiltrarTransaction();
		}
	}
}
