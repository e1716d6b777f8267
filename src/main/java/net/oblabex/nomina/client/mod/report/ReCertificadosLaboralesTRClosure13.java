package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Hooks into each row's image button so a click starts the certificate flow for that row.
 */
class ReCertificadosLaboralesTRClosure13 implements JasperRecordComponent {
    final ReCertificadosLaboralesTR reporte;

    ReCertificadosLaboralesTRClosure13(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
        this.reporte = reCertificadosLaboralesTR;
    }

    public void jasperRecordConfiguration(ImgButton imgButton, ConsultaGenerica.FormatJasper formatJasper, final Record record) {
        // The row record is captured per button, so each button reports on its own row.
        final Record finalRecord = record;
        imgButton.addClickHandler(new ReCertificadosLaboralesTR$13$1(this, finalRecord));
    }
}
