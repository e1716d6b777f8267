package net.oblabex.client.util.module;

import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.plantillas.PlantillaTab;

/**
 * Holds the application's command-to-screen mapping and the template the screens open in.
 */
public class ModuleHolder {

	private static ModuleHolder instance;

	private InterfazModuleHolder mHolder;
	private PlantillaTab plantilla;

	public static ModuleHolder getInstance() {
		if (instance == null) {
			instance = new ModuleHolder();
		}
		return instance;
	}

	private ModuleHolder() {
	}

	public InterfazModuleHolder getmHolder() {
		return mHolder;
	}

	public void setmHolder(InterfazModuleHolder mHolder) {
		this.mHolder = mHolder;
	}

	/**
	 * @param plantilla the template whose tabs show the screens opened from now on
	 */
	public void setPlantilla(PlantillaTab plantilla) {
		// Each PlantillaTab registers itself here when built, so screens open in the template
		// built last.
		this.plantilla = plantilla;
	}

	/**
	 * Builds the screen of a command and opens it in a new tab of the template. A command without
	 * screen opens nothing.
	 *
	 * @param comando the command of the menu entry
	 * @param titulo the title of the new tab
	 */
	public void abrirTransaccion(String comando, String titulo) {
		// mHolder must be set before the first call. The screen is built even when no template is
		// set, and then it is dropped.
		Canvas transaccion = mHolder.getTransactionByCommand(comando);
		if (transaccion != null && plantilla != null) {
			plantilla.agregarTab(titulo, transaccion);
		}
	}
}
