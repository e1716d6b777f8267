package net.oblabex.nomina.client.mod.report.consulFunc;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Configures the PDF button of each certificate row of the screen funcTR: a row with a secuencia
 * gets an enabled button whose click (CertificadoIngresosRetencionesPdfClickHandler) asks for that
 * row's certificate; a row without one gets a disabled button.
 */
class CertificadoIngresosRetencionesPdfHandler implements JasperRecordComponent {

	final CertificadoIngresosRetencionesFuncTR funcTR;

	CertificadoIngresosRetencionesPdfHandler(CertificadoIngresosRetencionesFuncTR funcTR) {
		this.funcTR = funcTR;
	}

	@Override
	public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
		// A null or empty secuencia leaves the button disabled and without a click handler. Any
		// other value, whitespace included, enables it for that row.
		if (record.getAttribute("secuencia") != null && record.getAttribute("secuencia").equalsIgnoreCase("") == false) {
			// The row record is passed as it is. The click handler copies from it only when
			// clicked.
			button.addClickHandler(new CertificadoIngresosRetencionesPdfClickHandler(this, record));
			button.setDisabled(false);
		} else {
			button.setDisabled(true);
		}
	}
}
