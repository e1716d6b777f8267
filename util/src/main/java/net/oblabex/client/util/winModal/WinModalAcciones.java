package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Canvas;

/**
 * What a WinModal shows and does: its title and body, and the actions of its OK and Cancel
 * buttons. The WinModal asks for the title and body each time it opens.
 */
public interface WinModalAcciones {

	/**
	 * Title of the window.
	 */
	String defineTituloWinModal();

	/**
	 * Body of the window; built anew each time the window opens.
	 */
	Canvas defineCuerpoWinModal();

	/**
	 * Action of the OK button. The window stays open until the action closes it (for example
	 * with win.winModalDestroy()).
	 * 
	 * @param winModal the window whose button was pressed
	 */
	void eventoAceptar(WinModal winModal);

	/**
	 * Action of the Cancel button, run before the window closes.
	 */
	void eventoCancelar();

	/**
	 * Whether the window has a Cancel button.
	 */
	boolean permiteCancelar();

	/**
	 * Runs once the window is shown.
	 */
	void postDraw();
}
