package net.oblabex.nomina.client.mod.transaction.liquidacion;

import net.oblabex.client.util.PostSecuencia;

/**
 * Callback run after a sequence completes: refreshes the parent list and then returns to the
 * parent view.
 */
class CeDetalleNovedadAnticipoCesTRClosure implements PostSecuencia{
	
	final CeDetalleNovedadAnticipoCesTR detalle;
	
	CeDetalleNovedadAnticipoCesTRClosure(CeDetalleNovedadAnticipoCesTR detalle){
		this.detalle = detalle;
	}

	@Override
	public void accionesPostSecuencia() {
		// The parent is refreshed before control goes back to it, so it shows the new data on
		// return.
		detalle.getPadre().eventoFiltrarTransaction();
        detalle.invocarPadre();
	}
}
