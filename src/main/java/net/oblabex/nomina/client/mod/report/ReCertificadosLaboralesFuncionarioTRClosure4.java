package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

/**
 * Grid whose row buttons are wired by ReCertificadosLaboralesFuncionarioTRClosure4x1.
 */
class ReCertificadosLaboralesFuncionarioTRClosure4 extends ListGridSH {

	final ReCertificadosLaboralesFuncionarioTR outer;

	ReCertificadosLaboralesFuncionarioTRClosure4(ReCertificadosLaboralesFuncionarioTR outer) {
		this.outer = outer;
	}
}
