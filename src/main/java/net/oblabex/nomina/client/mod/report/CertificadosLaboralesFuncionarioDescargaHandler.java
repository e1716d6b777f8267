/*
 * Attaches download behaviour to each row's image button by registering a click handler bound to
 * that row's record; the format argument is ignored.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

class CertificadosLaboralesFuncionarioDescargaHandler implements
		JasperRecordComponent {

	/**
	 * The click handler climbs the outer chain from here back to the report screen's filter form.
	 */
	final CertificadosLaboralesFuncionarioDestinoAcciones outer;

	CertificadosLaboralesFuncionarioDescargaHandler(CertificadosLaboralesFuncionarioDestinoAcciones outer) {
		this.outer = outer;
	}

	@Override
	public void jasperRecordConfiguration(ImgButton img,
			ConsultaGenerica.FormatJasper formato, Record record) {
		final Record finalRecord = record;
		img.addClickHandler(new CertificadosLaboralesFuncionarioDescargaClickHandler(this, finalRecord));
	}
}
