/*
 * Configures each row's PDF image button by registering a click handler bound to that row's
 * record. The format argument is unused, because the click path later requests PDF itself.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

class CertificadosLaboralesFuncionarioPdfHandler implements
		JasperRecordComponent {

	/**
	 * This is the report screen whose tag_firma and tipo_certif fields the click handler reads.
	 */
	final ReCertificadosLaboralesFuncionarioTR outer;

	CertificadosLaboralesFuncionarioPdfHandler(ReCertificadosLaboralesFuncionarioTR outer) {
		this.outer = outer;
	}

	@Override
	public void jasperRecordConfiguration(ImgButton img,
			ConsultaGenerica.FormatJasper formato, Record record) {
		final Record finalRecord = record;

		img.addClickHandler(new CertificadosLaboralesFuncionarioPdfClickHandler(this, finalRecord));

	}
}
