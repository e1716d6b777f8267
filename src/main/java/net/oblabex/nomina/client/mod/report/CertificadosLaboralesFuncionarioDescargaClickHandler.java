/*
 * Handles a click on a certification row's download button. When the row's estado flag is true, it
 * builds a GET URL for the file listing service and opens it in a new browser window; otherwise it
 * shows a refusal message. The date filter values come from the report screen, which is reached
 * through a chain of outer references.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.nomina.client.ds.transaction.CertificacionFuncionarioDS;

class CertificadosLaboralesFuncionarioDescargaClickHandler implements
		ClickHandler {

	final CertificadosLaboralesFuncionarioDescargaHandler outer;
	final Record finalRecord;

	CertificadosLaboralesFuncionarioDescargaClickHandler(CertificadosLaboralesFuncionarioDescargaHandler outer,
			Record finalRecord) {
		this.outer = outer;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(ClickEvent event) {
		if (finalRecord.getAttributeAsBoolean(CertificacionFuncionarioDS.Fields.estado
				.toString())) {
			// Download the stored attachment, passing the filter form's dates as parameters
			String url = AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("service_url").getValue()
					+ "file/list.json"
					+ ServicesPropertiesHandler.getInstance()
							.getAdicionalesSF();

			// The five outer hops go from the download handler through the modal actions, the PDF
			// click handler and the PDF handler to ReCertificadosLaboralesFuncionarioTR, whose
			// filter form supplies the dates.
			final Criteria cri = ServicesPropertiesHandler
					.getInstance()
					.mapDateToCriteria(
							outer.outer.outer.outer.outer
									.getFilterForm(),
							outer.outer.outer.outer.outer
									.filterFechas());

			// Each criterion attribute becomes one extra name=value pair after the base URL.
			for (String s : cri.getAttributes()) {
				url += "&" + s + "=" + cri.getAttribute(s);
			}

			url += "&funcionalidad=certificados";
			// The stored attachment name decides which file the service returns.
			url += "&file_name="
					+ finalRecord.getAttributeAsString(CertificacionFuncionarioDS.Fields.adjunto
							.toString());

			Window.open(url, "", "");
		} else {
			SC.say("No se permite decargar.");
		}
	}
}
