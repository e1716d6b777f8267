package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

/**
 * Grid whose row buttons are wired by CertificadosLaboralesFuncionarioGridCertificadoClickHandler.
 */
class CertificadosLaboralesFuncionarioGrid extends ListGridSH {

	/**
	 * Screen that owns the selectors the click handler reads through the static accessors.
	 */
	final ReCertificadosLaboralesFuncionarioTR outer;

	CertificadosLaboralesFuncionarioGrid(ReCertificadosLaboralesFuncionarioTR outer) {
		this.outer = outer;
	}
}
