/*
 * Form-item click handler that empties the employee, document type, novelty type and certificate
 * fields on the owning screen.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class ResolucionVacacionesLimpiarFuncionarioHandler implements ClickHandler {
	
	final ReResolucionVacacionesTR owner;

	ResolucionVacacionesLimpiarFuncionarioHandler(final ReResolucionVacacionesTR owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final ClickEvent event) {
		this.owner.funcionario.clearValue();
		this.owner.funcionario_tipdoc.clearValue();
		this.owner.tipo_nov_vac.clearValue();
		// The certificate is cleared as well, so a value copied from a novelty's comando does not
		// remain once the novelty is gone.
		this.owner.tipo_certif.clearValue();
		// Re-enables the certificate field, which ResolucionVacacionesTipoNovedadChangedHandler may
		// have locked.
		this.owner.tipo_certif.setDisabled(false);
	}
}
