package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;

class ReCertificadosLaboralesFuncionarioTRClosure5x1x1x1 extends
		ListGridSH {

	final ReCertificadosLaboralesFuncionarioTRClosure5x1x1 outer;

	ReCertificadosLaboralesFuncionarioTRClosure5x1x1x1(ReCertificadosLaboralesFuncionarioTRClosure5x1x1 outer) {
		this.outer = outer;
	}

	/**
	 * The PDF button is enabled only for rows that carry a non-null "adjunto" attribute. An empty
	 * string still counts as present.
	 */
	@Override
	public boolean validarEstadoPDF(ListGridRecord record) {
		if (record.getAttribute("adjunto") != null) {
			return true;
		} else {
			return false;
		}
	}
}
