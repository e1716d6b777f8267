package net.oblabex.client.util.detail;

import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;

/**
 * A window that shows a query's result (a {@link DetailHolder}); closing it destroys it.
 */
public class DetailWindowVisualizer extends Window {

	/** Height used when the caller gives none (0). */
	private static final int ALTO_POR_DEFECTO = 450;

	private final DetailHolder holder;

	/**
	 * @param titulo the window's title
	 * @param alto height in pixels, or 0 for the default
	 * @param holder the result to show
	 * @param ancho width in pixels
	 */
	public DetailWindowVisualizer(String titulo, int alto, DetailHolder holder, int ancho) {
		this.holder = holder;
		setTitle(titulo);
		// ancho has no default: 0 is passed on as given.
		setWidth(ancho);
		// A zero or negative alto gives 450 pixels.
		setHeight(alto > 0 ? alto : ALTO_POR_DEFECTO);
		setShowMinimizeButton(true);
		setShowMaximizeButton(true);
		setCanDragResize(true);
		setCanDragReposition(true);
		setAutoCenter(true);
		addItem(holder);
		addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClickEvent event) {
				// The window is destroyed rather than hidden, so each one is shown once, and the
				// holder inside it goes with it.
				destroy();
			}
		});
	}

	public DetailHolder getHolder() {
		return holder;
	}
}
