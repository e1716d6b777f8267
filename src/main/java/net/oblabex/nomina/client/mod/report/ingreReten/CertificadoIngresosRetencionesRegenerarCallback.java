/*
 * Stores the regenerate answer on the report as tag_regenerar, 1 for true and 0 otherwise, and
 * then asks the report to start PDF document generation.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.util.BooleanCallback;

class CertificadoIngresosRetencionesRegenerarCallback implements BooleanCallback {

	final CertificadoIngresosRetencionesTR reporte;

	CertificadoIngresosRetencionesRegenerarCallback(final CertificadoIngresosRetencionesTR reporte) {
		this.reporte = reporte;
	}

	public void execute(final Boolean value) {

		reporte.tag_regenerar = 0;

		if (value)
			reporte.tag_regenerar = 1;

		reporte.genPDfDocumentos();

	}
}
