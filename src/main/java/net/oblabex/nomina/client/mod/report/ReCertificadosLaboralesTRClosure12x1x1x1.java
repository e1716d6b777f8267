package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.transactions.ConsultaGenerica;

class ReCertificadosLaboralesTRClosure12x1x1x1 implements DSCallback {

    public void execute(DSResponse response, Object rawData, DSRequest request) {

        // Guarda el valor editado en el registro y lo exporta en PDF
        owner.record.setAttribute(owner.destino.getName(), owner.destino.getValueAsString());

        // Exports the edited record as PDF, passing the current value of the certificate type
        // (tipo_certif) as the second argument.
        owner.clickHandler.lista.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF,
                owner.clickHandler.lista.reporte.tipo_certif.getValue().toString(), owner.record);
    }

    ReCertificadosLaboralesTRClosure12x1x1x1(ReCertificadosLaboralesTRClosure12x1x1 owner) {
        this.owner = owner;
    }

    final ReCertificadosLaboralesTRClosure12x1x1 owner;
}
