package net.oblabex.client.util.tools;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.Page;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

/**
 * The application's notice: a message shown for a few seconds at the top centre of the page,
 * green for a finished operation and orange for a warning. A click hides it at once; a new
 * message replaces the one on show.
 */
public class AlertMessagePanel {

	/** How long a message stays, in milliseconds. */
	private static final int DURACION = 4000;

	private static final int ANCHO = 420;

	private static final String ESTILO_EXITO = "background-color:#dff0d8;border:1px solid #3c763d;color:#3c763d;";

	private static final String ESTILO_ADVERTENCIA = "background-color:#fcf8e3;border:1px solid #8a6d3b;color:#8a6d3b;";

	private static AlertMessagePanel instance;

	private final Label panel;

	private final Timer ocultar;

	public static AlertMessagePanel getInstance() {
		if (instance == null) {
			instance = new AlertMessagePanel();
		}
		return instance;
	}

	private AlertMessagePanel() {
		panel = new Label();
		panel.setWidth(ANCHO);
		panel.setAutoHeight();
		panel.setAlign(Alignment.CENTER);
		panel.setValign(VerticalAlignment.CENTER);
		panel.setTop(10);
		// The panel stays hidden and undrawn until the first message.
		panel.setVisible(false);
		panel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				ocultar.cancel();
				panel.hide();
			}
		});
		ocultar = new Timer() {

			@Override
			public void run() {
				panel.hide();
			}
		};
	}

	/**
	 * Shows a message of an operation that went well.
	 */
	public void successfulMessage(String mensaje) {
		mostrar(mensaje, ESTILO_EXITO);
	}

	/**
	 * Shows a warning.
	 */
	public void warningMessage(String mensaje) {
		mostrar(mensaje, ESTILO_ADVERTENCIA);
	}

	private void mostrar(String mensaje, String estilo) {
		// The pending hide is cancelled, so the new message gets the full DURACION from now.
		ocultar.cancel();
		panel.setContents("<div style=\"" + estilo + "padding:6px;font-weight:bold;\">"
				+ (mensaje == null ? "" : mensaje) + "</div>");
		// The panel is centred on the page width at the moment it is shown. A page 1000 wide gives
		// left = (1000 - 420) / 2 = 290; a page narrower than 420 gives 0.
		panel.setLeft(Math.max(0, (Page.getWidth() - ANCHO) / 2));
		// The panel is drawn once, on the first message, as a top-level canvas; after that it is
		// only shown again.
		if (!panel.isDrawn()) {
			panel.draw();
		}
		panel.show();
		// Bringing it to the front keeps it above windows opened since it was drawn.
		panel.bringToFront();
		ocultar.schedule(DURACION);
	}
}
