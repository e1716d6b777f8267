package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

/**
 * Grid subclass that only keeps a reference to its owning report view.
 */
class ReResolucionVacacionesTRClosure6 extends ListGridSH {
			
	final ReResolucionVacacionesTR owner;

	ReResolucionVacacionesTRClosure6(final ReResolucionVacacionesTR owner) {
		super();
		this.owner = owner;
	}
}
