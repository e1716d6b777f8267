package net.oblabex.client.util.winModal;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Progressbar;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * A modal window with a progress bar, for long server processes polled by the caller: open it
 * with progressBarInit and report each reading with progressBarIncremento. Once the value
 * reaches the maximum the window closes by itself (when so opened); cerrar closes it earlier.
 */
public class WinModalProgressBar {

	private Window window;

	private Label mensajeLabel;

	private Label avanceLabel;

	private Progressbar barra;

	private int maximo = 100;

	private boolean cerrarAlTerminar = true;

	public WinModalProgressBar() {
	}

	/**
	 * Opens the window.
	 * 
	 * @param titulo title of the window
	 * @param mensaje text shown above the bar, such as "Espere un momento por favor"
	 * @param maximo the value that means done (100 for a percentage)
	 * @param cerrarAlTerminar whether the window closes by itself when the value reaches maximo
	 * @param permiteCerrar whether the window has a close button, so the user can hide it before
	 *            the end
	 */
	public void progressBarInit(String titulo, String mensaje, int maximo, boolean cerrarAlTerminar,
			boolean permiteCerrar) {
		// Any earlier window is closed first, so repeated opens do not stack windows.
		cerrar();
		// A maximum of zero or less becomes 100. This also keeps the division in
		// progressBarIncremento from dividing by zero.
		this.maximo = maximo <= 0 ? 100 : maximo;
		this.cerrarAlTerminar = cerrarAlTerminar;

		window = new Window();
		window.setTitle(titulo);
		window.setWidth(360);
		window.setHeight(150);
		window.setIsModal(true);
		window.setShowModalMask(true);
		window.setAutoCenter(true);
		window.setShowMinimizeButton(false);
		window.setShowCloseButton(permiteCerrar);
		window.setCanDragResize(false);
		window.addCloseClickHandler(new CloseClickHandler() {

			@Override
			public void onCloseClick(CloseClickEvent event) {
				// After this, later readings are ignored by the check in progressBarIncremento.
				cerrar();
			}
		});

		VLayout contenido = new VLayout(8);
		contenido.setWidth100();
		contenido.setHeight100();
		contenido.setPadding(10);
		contenido.setDefaultLayoutAlign(Alignment.CENTER);

		mensajeLabel = new Label(mensaje);
		mensajeLabel.setWidth100();
		mensajeLabel.setHeight(20);
		mensajeLabel.setAlign(Alignment.CENTER);

		barra = new Progressbar();
		barra.setVertical(false);
		barra.setHeight(22);
		barra.setWidth(300);
		barra.setPercentDone(0);

		avanceLabel = new Label("0%");
		avanceLabel.setWidth100();
		avanceLabel.setHeight(20);
		avanceLabel.setAlign(Alignment.CENTER);

		contenido.addMember(mensajeLabel);
		contenido.addMember(barra);
		contenido.addMember(avanceLabel);
		window.addItem(contenido);
		window.show();
	}

	/**
	 * Shows a new reading: the text under the bar and the value (out of maximo). At maximo or
	 * more the window closes, if it was opened to do so.
	 * 
	 * @param texto text shown under the bar, such as "Liquidando: 40"
	 * @param valor the progress, from 0 to maximo
	 */
	public void progressBarIncremento(String texto, int valor) {
		// Readings that arrive before opening or after closing are ignored.
		if (window == null || !window.isCreated()) {
			return;
		}
		// The value is clamped to 0..maximo, then turned into a percentage. With maximo 250, valor
		// 100 gives 40, valor 300 gives 100, and valor -5 gives 0.
		int porcentaje = (int) Math.round(100.0 * Math.max(0, Math.min(valor, maximo)) / maximo);
		barra.setPercentDone(porcentaje);
		// A null text shows the percentage, for example "40%".
		avanceLabel.setContents(texto == null ? porcentaje + "%" : texto);
		// The unclamped value is compared, so a reading past the maximum also closes the window.
		if (valor >= maximo && cerrarAlTerminar) {
			cerrar();
		}
	}

	/**
	 * Closes the window before the end, as when the process it follows has failed.
	 */
	public void cerrar() {
		if (window != null && window.isCreated()) {
			window.destroy();
		}
	}
}
