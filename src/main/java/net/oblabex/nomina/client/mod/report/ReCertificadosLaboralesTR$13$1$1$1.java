package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Runs after the NorhdpmfDS fetch. It ignores the response and only uses the fetch's completion to
 * time the PDF request.
 */
class ReCertificadosLaboralesTR$13$1$1$1 implements DSCallback {
    final ReCertificadosLaboralesTR$13$1$1 acciones;

    ReCertificadosLaboralesTR$13$1$1$1(ReCertificadosLaboralesTR$13$1$1 acciones) {
        this.acciones = acciones;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // Same steps as the direct path in the modal's accept, so the two paths send the same
        // record.
        this.acciones.record.setAttribute(this.acciones.destino.getName(), this.acciones.destino.getValueAsString());
        this.acciones.clickHandler.componente.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.acciones.clickHandler.componente.reporte.tipo_certif.getValue().toString(), this.acciones.record);
    }
}
