/*
 * Starts batch or single PDF generation of income and withholding certificates, and tracks its
 * progress. The answer to the yes/no question sets the individual flag on the shared report. A
 * one-second timer then polls a cache data source for this user's progress record and drives a
 * modal progress bar. It stops at 100, shows success and refreshes the report. The report's filter
 * values and the grid's rows are turned into a URL query and a row list, both passed to the
 * report's window generator.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;

/**
 * Holds the regeneration callback, and through it reads and writes the shared report's fields:
 * flags, timer, filters and grid.
 */
class CertificadoIngresosRetencionesGenerarPdfCallback implements BooleanCallback {

	final CertificadoIngresosRetencionesRegenerarCallback regeneracion;

	CertificadoIngresosRetencionesGenerarPdfCallback(CertificadoIngresosRetencionesRegenerarCallback regeneracion) {
		this.regeneracion = regeneracion;
	}

	/**
	 * A true answer sets tag_individual to 0; false or any other answer leaves it at 1.
	 */
	public void execute(Boolean value) {

		regeneracion.reporte.tag_individual = 1;

		if (value)
			regeneracion.reporte.tag_individual = 0;

		// A hidden grid that is never shown, used only to fetch progress records from the cache
		// data source.
		final ListGrid fantasma = new ListGrid();
		fantasma.setDataSource(MemCacheHandlerDS.getInstance());

		final Criteria cri2 = new Criteria();
		// This key must equal the PARAM_progress_key sent in the report URL, so the poll reads the
		// progress this request writes.
		cri2.addCriteria("progress_key", "generar_certif_pdf");
		cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

		final WinModalProgressBar progreso = new WinModalProgressBar();
		progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);

		// The timer is stored on the report so the callback can cancel it once progress reaches
		// 100.
		regeneracion.reporte.t = new Timer() {
			public void run() {

				fantasma.invalidateCache();

				fantasma.fetchData(cri2, new DSCallback() {

					public void execute(final DSResponse response, final Object rawData, final DSRequest request) {

						if (response.getStatus() == DSResponse.STATUS_SUCCESS) {

							ListGridRecord[] arr = fantasma.getRecords();

							if (arr != null && arr.length > 0) {

								Record temp = arr[0];

								// Rows without a result are skipped until the next tick. For
								// example, "45" moves the bar to 45, and "100" ends polling.
								if (temp.getAttribute("resultado") != null) {

									regeneracion.reporte.valor = temp.getAttributeAsString("resultado");

									progreso.progressBarIncremento("Certificado: " + regeneracion.reporte.valor,
											Integer.parseInt(regeneracion.reporte.valor));

									if (Integer.parseInt(regeneracion.reporte.valor) >= 100) {

										regeneracion.reporte.t.cancel();
										AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
										regeneracion.reporte.eventoFiltrarTransaction();
									}
								}
							}
						}
					}
				});

			}
		};

		// Polling starts before the report request is sent, so the whole generation run is
		// covered.
		regeneracion.reporte.t.scheduleRepeating(1000); // 1 segundo

		RecordList record = regeneracion.reporte.getAdminGrid().getListGrid()
				.getRecordList();

		String datosUsuario = "";

		String datos = "";

		// Each parameter begins with "&" because the string is appended directly after the report
		// name in the URL.
		datos += "&PARAM_id_anhos=" + regeneracion.reporte.anho.getValueAsString();
		datos += "&PARAM_fecha_ini=" + regeneracion.reporte.fecha_ini.getValueAsStringOblaBex();
		datos += "&PARAM_fecha_fin=" + regeneracion.reporte.fecha_fin.getValueAsStringOblaBex();
		datos += "&PARAM_fecha_expe=" + regeneracion.reporte.fecha_expe.getValueAsStringOblaBex();

		datos += "&PARAM_formato_dian=" + regeneracion.reporte.dian.getValueAsBoolean();
		datos += "&PARAM_formato_dian_2018=" + regeneracion.reporte.dian_2018.getValueAsBoolean();
		datos += "&PARAM_formato_dian_2020=" + regeneracion.reporte.dian_2020.getValueAsBoolean();
		datos += "&PARAM_formato_dian_2022=" + regeneracion.reporte.dian_2022.getValueAsBoolean();
		datos += "&PARAM_formato_dian_2023=" + regeneracion.reporte.dian_2023.getValueAsBoolean();
		datos += "&PARAM_formato_dian_2024=" + regeneracion.reporte.dian_2024.getValueAsBoolean();

		datos += "&PARAM_nombre_reporte=Certificado_Ingresos_y_Retenciones";
		datos += "&PARAM_tag_regenerar=" + regeneracion.reporte.tag_regenerar;
		datos += "&PARAM_tag_individual=" + regeneracion.reporte.tag_individual;
		// Email sending is always off in this PDF path.
		datos += "&PARAM_envio_correo=" + 0;
		datos += "&PARAM_ipServidorCorreo="
				+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
		datos += "&PARAM_email_envio="
				+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
		datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
		datos += "&format=PDF&PARAM_progress_key=generar_certif_pdf";

		// This flag is false only for the first row, so "/" goes between rows but never before the
		// first one.
		Boolean separador = false;

		for (int i = 0; i < record.getLength(); i++) {

			if (separador)
				datosUsuario += "/";

			// Each row becomes "num_doc;id_tipo_doc;email;nombre_completo". Two rows give
			// "d1;t1;e1;n1/d2;t2;e2;n2". An empty grid gives an empty string.
			datosUsuario += record.get(i)
					.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())
					+ ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())
					+ ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";"
					+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());

			separador = true;
		}

		CertificadoIngresosRetencionesTR.genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url()
				+ CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
	}
}
