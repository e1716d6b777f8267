package net.oblabex.client.util.winModal.acciones;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Actions of a WinModal that asks for one value (a reason, a choice ...): the body is a form with
 * the given item, which must be filled; OK closes the window and hands the value to razon.
 */
public abstract class AccionesWinModalCampoUnico implements WinModalAcciones {

	private final String titulo;

	private final FormItem campo;

	private DynamicForm form;

	/**
	 * @param titulo title of the window
	 * @param campo the item that asks for the value
	 */
	public AccionesWinModalCampoUnico(String titulo, FormItem campo) {
		this.titulo = titulo;
		this.campo = campo;
	}

	/**
	 * What to do with the value once the user accepts it.
	 * 
	 * @param valor the item's value as text
	 */
	protected abstract void razon(String valor);

	@Override
	public String defineTituloWinModal() {
		return titulo;
	}

	@Override
	public Canvas defineCuerpoWinModal() {
		// Set on every open, so validate() refuses an empty value.
		campo.setRequired(true);
		// A new form is built on every open. The field keeps the last one, which is the form
		// eventoAceptar validates.
		form = new DynamicForm();
		form.setWidth100();
		form.setFields(campo);
		return form;
	}

	/**
	 * Closes the window and calls razon with the item's value, once the form validates.
	 */
	@Override
	public void eventoAceptar(WinModal winModal) {
		if (!form.validate()) {
			return;
		}
		// A null value is passed on as null, not as "null".
		String valor = campo.getValue() == null ? null : String.valueOf(campo.getValue());
		// The window is gone before razon runs, so razon can open another window.
		winModal.winModalDestroy();
		razon(valor);
	}

	@Override
	public void eventoCancelar() {
	}

	@Override
	public boolean permiteCancelar() {
		return true;
	}
}
