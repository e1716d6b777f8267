/*
 * Form-item click handler that clears the novelty type and certificate fields and re-enables the
 * certificate, leaving the employee fields as they are.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class ResolucionVacacionesLimpiarTipoNovedadHandler implements ClickHandler {
			
	final ReResolucionVacacionesTR owner;

	ResolucionVacacionesLimpiarTipoNovedadHandler(final ReResolucionVacacionesTR owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final ClickEvent event) {
		this.owner.tipo_nov_vac.clearValue();
		this.owner.tipo_certif.clearValue();
		// Undoes the lock that a novelty carrying a comando puts on the certificate.
		this.owner.tipo_certif.setDisabled(false);
	}
}
