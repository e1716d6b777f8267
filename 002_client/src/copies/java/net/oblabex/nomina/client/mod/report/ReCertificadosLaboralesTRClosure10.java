/*
 * Subclass of ListGridSH that only keeps the ReCertificadosLaboralesTR screen it was created for
 * in tr.
 */
package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

class ReCertificadosLaboralesTRClosure10 extends ListGridSH {
	final ReCertificadosLaboralesTR tr;
	ReCertificadosLaboralesTRClosure10(final ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
		this.tr = reCertificadosLaboralesTR;
	}
}
