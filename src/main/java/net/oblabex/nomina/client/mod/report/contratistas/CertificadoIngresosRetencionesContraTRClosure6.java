package net.oblabex.nomina.client.mod.report.contratistas;

import net.oblabex.client.util.tools.ListGridSH;

/**
 * Grid of the contractors' certificates; it only keeps a reference to its owning screen.
 */
class CertificadoIngresosRetencionesContraTRClosure6 extends ListGridSH {

	final CertificadoIngresosRetencionesContraTR owner;

	CertificadoIngresosRetencionesContraTRClosure6(final CertificadoIngresosRetencionesContraTR owner) {
		super();
		this.owner = owner;
	}
}
