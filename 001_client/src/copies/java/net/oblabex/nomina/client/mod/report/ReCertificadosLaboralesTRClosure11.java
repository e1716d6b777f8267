/*
 * Grid wrapper that holds its owning screen so handlers built on it can reach its fields.
 */
package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

class ReCertificadosLaboralesTRClosure11 extends ListGridSH {

	final ReCertificadosLaboralesTR tr;

	ReCertificadosLaboralesTRClosure11(ReCertificadosLaboralesTR tr1) {
		super();
		tr = tr1;
	}
}
