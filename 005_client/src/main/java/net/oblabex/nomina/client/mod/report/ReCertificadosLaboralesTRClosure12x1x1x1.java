package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.transactions.ConsultaGenerica;

class ReCertificadosLaboralesTRClosure12x1x1x1 implements DSCallback {

    public void execute(DSResponse response, Object rawData, DSRequest request) {

        // Guarda el valor editado en el registro y lo exporta en PDF
        owner.record.setAttribute(owner.destino.getName(), owner.destino.getValueAsString());

        // Exports the edited record as PDF, passing the current value of the field returned by
        // _access$1900 as the second argument.
        ReCertificadosLaboralesTR._access$2700(owner.owner.owner.owner, ConsultaGenerica.FormatJasper.PDF,
                ReCertificadosLaboralesTR._access$1900(owner.owner.owner.owner).getValue().toString(), owner.record);
    }

    ReCertificadosLaboralesTRClosure12x1x1x1(ReCertificadosLaboralesTRClosure12x1x1 owner) {
        this.owner = owner;
    }

    final ReCertificadosLaboralesTRClosure12x1x1 owner;
}
