/*
 * A ListGridSH subclass that only holds its owning report, which row click handlers reach through
 * their grid field.
 */
package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

class ReCertificadosLaboralesFuncionarioTRClosure3 extends ListGridSH {

    final ReCertificadosLaboralesFuncionarioTR reporte;

    ReCertificadosLaboralesFuncionarioTRClosure3(ReCertificadosLaboralesFuncionarioTR tr) {
        reporte = tr;
    }
}
