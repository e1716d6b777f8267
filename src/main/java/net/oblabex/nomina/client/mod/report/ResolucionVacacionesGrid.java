/*
 * A ListGridSH that holds, from construction on, the ReResolucionVacacionesTR screen it belongs
 * to.
 */
package net.oblabex.nomina.client.mod.report;

import net.oblabex.client.util.tools.ListGridSH;

class ResolucionVacacionesGrid extends ListGridSH {
			
	final ReResolucionVacacionesTR owner;

	ResolucionVacacionesGrid(final ReResolucionVacacionesTR owner) {
		super();
		this.owner = owner;
	}
}
