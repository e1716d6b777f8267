package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

/**
 * Grid whose row handlers reach the owning report form through reporte.
 */
class ReCertificadosLaboralesTRClosure12 extends ListGridSH {
    final ReCertificadosLaboralesTR reporte;

    ReCertificadosLaboralesTRClosure12(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
        this.reporte = reCertificadosLaboralesTR;
    }
}
