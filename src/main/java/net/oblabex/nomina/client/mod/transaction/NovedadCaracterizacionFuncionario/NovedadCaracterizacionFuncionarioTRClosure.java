package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.mod.cc.CcNovedadCaracFuncionario;

/**
 * Modal single-field action tied to a novelty item; the reason entered is ignored and only the
 * item's current value is shown.
 */
class NovedadCaracterizacionFuncionarioTRClosure extends AccionesWinModalCampoUnico {
	final NovedadCaracterizacionFuncionarioTR tr;
	final CcNovedadCaracFuncionario nov;

	NovedadCaracterizacionFuncionarioTRClosure(final NovedadCaracterizacionFuncionarioTR tr, final String titulo, final FormItem formItem, final CcNovedadCaracFuncionario nov) {
		super(titulo, formItem);
		this.tr = tr;
		this.nov = nov;
	}

	@Override
	public void postDraw() {
	}

	@Override
	protected void razon(final String razon) {
		// Reads the value from nov, not from the formItem given to the superclass.
		String valor = nov.getValueAsString();
		SC.say("VALOR: " + valor);
	}

}
