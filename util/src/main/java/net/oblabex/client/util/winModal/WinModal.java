package net.oblabex.client.util.winModal;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.LayoutSpacer;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * A modal window whose title, body and button actions come from a WinModalAcciones. Set the
 * size and the actions, then call iniciarWinModal(); each call opens a new window (the previous
 * one, if still open, is destroyed).
 * <p>
 * The window has an OK button and, when the actions allow it, a Cancel button. OK runs
 * eventoAceptar, which closes the window when it is done; Cancel runs eventoCancelar and closes
 * the window. The header's close button is hidden unless verBotonCerrar(true).
 */
public class WinModal {

	private WinModalAcciones winModalAcciones;

	private Window window;

	private HLayout botonesLayout;

	private int width = 400;

	private int height = 200;

	private String espacioTop;

	private String espacioBottom;

	private String tituloBotonOK = "Aceptar";

	private String tituloBotonCancelar = "Cancelar";

	private boolean verBotones = true;

	private boolean verBotonCerrar = false;

	private Alignment align;

	public WinModal() {
	}

	/**
	 * The title, body and actions of the window.
	 */
	public void setWinModalAcciones(WinModalAcciones winModalAcciones) {
		this.winModalAcciones = winModalAcciones;
	}

	public WinModalAcciones getWinModalAcciones() {
		return winModalAcciones;
	}

	public void setWidth(int width) {
		this.width = width;
		// With no window created, the size is only kept for the next iniciarWinModal().
		if (window != null && window.isCreated()) {
			window.setWidth(width);
		}
	}

	public void setHeight(int height) {
		this.height = height;
		if (window != null && window.isCreated()) {
			window.setHeight(height);
		}
	}

	/**
	 * Horizontal alignment of the body in the window.
	 */
	public void setAlign(Alignment align) {
		this.align = align;
	}

	/**
	 * Space above the body, in pixels or percent of the window ("5%").
	 */
	public void setEspacioTop(String espacioTop) {
		this.espacioTop = espacioTop;
	}

	/**
	 * Space below the body, in pixels or percent of the window ("5%").
	 */
	public void setEspacioBottom(String espacioBottom) {
		this.espacioBottom = espacioBottom;
	}

	/**
	 * Title of the OK button ("Aceptar" by default).
	 */
	public void setTituloBotonOK(String tituloBotonOK) {
		this.tituloBotonOK = tituloBotonOK;
	}

	/**
	 * Title of the Cancel button ("Cancelar" by default).
	 */
	public void setTituloBotonCancelar(String tituloBotonCancelar) {
		this.tituloBotonCancelar = tituloBotonCancelar;
	}

	/**
	 * Shows or hides the OK and Cancel buttons; also acts on an open window.
	 */
	public void setVerBotones(boolean verBotones) {
		this.verBotones = verBotones;
		if (botonesLayout != null && window != null && window.isCreated()) {
			botonesLayout.setVisible(verBotones);
		}
	}

	/**
	 * Shows or hides the close button of the window's header; also acts on an open window.
	 * Closing the window that way destroys it without running any action.
	 */
	public void verBotonCerrar(boolean ver) {
		this.verBotonCerrar = ver;
		if (window != null && window.isCreated()) {
			mostrarBotonCerrar(window.getJsObj(), ver);
		}
	}

	/**
	 * Opens the window: asks the actions for the title and body, shows it modal and centred,
	 * then runs postDraw.
	 */
	public void iniciarWinModal() {
		// Destroying first keeps one window per WinModal. The field is replaced just below, so an
		// older window left open could no longer be closed through this object.
		winModalDestroy();

		window = new Window();
		window.setWidth(width);
		window.setHeight(height);
		window.setIsModal(true);
		window.setShowModalMask(true);
		window.setAutoCenter(true);
		window.setShowMinimizeButton(false);
		// The close button is always created so that mostrarBotonCerrar can show or hide it later.
		// Whether it is visible is decided by verBotonCerrar.
		window.setShowCloseButton(true);
		window.setCanDragResize(true);
		// setWinModalAcciones must be called before this; with no actions set, this line throws a
		// NullPointerException.
		window.setTitle(winModalAcciones.defineTituloWinModal());
		// Closing from the header only destroys the window; eventoCancelar is not run.
		window.addCloseClickHandler(new CloseClickHandler() {

			@Override
			public void onCloseClick(CloseClickEvent event) {
				winModalDestroy();
			}
		});

		VLayout contenido = new VLayout();
		contenido.setWidth100();
		contenido.setHeight100();
		contenido.setPadding(5);
		contenido.setMembersMargin(5);
		if (align != null) {
			contenido.setDefaultLayoutAlign(align);
		}

		if (espacioTop != null) {
			LayoutSpacer espacio = new LayoutSpacer();
			espacio.setHeight(espacioTop);
			contenido.addMember(espacio);
		}

		Canvas cuerpo = winModalAcciones.defineCuerpoWinModal();
		if (cuerpo != null) {
			contenido.addMember(cuerpo);
		}

		if (espacioBottom != null) {
			LayoutSpacer espacio = new LayoutSpacer();
			espacio.setHeight(espacioBottom);
			contenido.addMember(espacio);
		}

		// Kept in a field so that setVerBotones can act on the window while it is open.
		botonesLayout = new HLayout(10);
		botonesLayout.setHeight(30);
		botonesLayout.setWidth100();
		botonesLayout.setAlign(Alignment.CENTER);

		IButton aceptar = new IButton(tituloBotonOK);
		aceptar.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The window is not closed here. The action closes it when it is done, so it can
				// keep the window open after a failed check.
				winModalAcciones.eventoAceptar(WinModal.this);
			}
		});
		botonesLayout.addMember(aceptar);

		if (winModalAcciones.permiteCancelar()) {
			IButton cancelar = new IButton(tituloBotonCancelar);
			cancelar.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					// The action runs before the window is destroyed, so it can still read the
					// body's widgets.
					winModalAcciones.eventoCancelar();
					winModalDestroy();
				}
			});
			botonesLayout.addMember(cancelar);
		}
		botonesLayout.setVisible(verBotones);
		contenido.addMember(botonesLayout);

		window.addItem(contenido);
		window.show();
		// Runs after show(). Before that, the header's close button may not exist, and the native
		// call then does nothing.
		mostrarBotonCerrar(window.getJsObj(), verBotonCerrar);

		// Runs after show(), so postDraw finds the body already drawn.
		winModalAcciones.postDraw();
	}

	/**
	 * The window opened by the last iniciarWinModal(), or null before it.
	 */
	public Window getWindow() {
		return window;
	}

	/**
	 * Closes and destroys the window, if it is open.
	 */
	public void winModalDestroy() {
		// Calling this again, or before any window was opened, does nothing. The field still
		// refers to the destroyed window.
		if (window != null && window.isCreated()) {
			window.destroy();
		}
	}

	private static native void mostrarBotonCerrar(JavaScriptObject win, boolean ver) /*-{
		if (win == null || win.closeButton == null) {
			return;
		}
		if (ver) {
			win.closeButton.show();
		} else {
			win.closeButton.hide();
		}
	}-*/;
}
