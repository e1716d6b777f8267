package net.oblabex.nomina.client.mod.transaction.proyeccion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;

/**
 * Request callback for report generation: shows any server message, and on success reports it and
 * refreshes the owner's grid.
 */
class ConsolidadoLiquidacionProyeccionTRClosure5x2 implements DSCallback {

	/**
	 * Pantalla cuyo grid se refresca al terminar la generación
	 */
	private final ConsolidadoLiquidacionProyeccionTR owner;
	private final WinModalProgressBar progreso;

	ConsolidadoLiquidacionProyeccionTRClosure5x2(
			final ConsolidadoLiquidacionProyeccionTR owner, final WinModalProgressBar progreso) {

		this.owner = owner;
		this.progreso = progreso;
	}

	/**
		 * @see com.smartgwt.client.data.DSCallback#execute(com.smartgwt.client.data.DSResponse, java.lang.Object, com.smartgwt.client.data.DSRequest)
		 */

	@Override
	public void execute(final DSResponse response, final Object rawData, final DSRequest request) {

		// Runs before the status check so failures reach the user too.
		WinModalError.mostrarMensaje(response, rawData, request);
		if(response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
			owner.t.cancel();
			progreso.progressBarIncremento("generar_consol_proy: 100", 100);
		}
		if(response.getStatus() != DSResponse.STATUS_SUCCESS) return;

		AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
		owner.eventoFiltrarTransaction();
	}
}
