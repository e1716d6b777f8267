/*
 * A grid variant that reports a row's PDF as available only when the row carries a non-null
 * adjunto attribute.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;

class CertificadosLaboralesFuncionarioFirmadosGrid extends
		ListGridSH {

	final CertificadosLaboralesFuncionarioDestinoAcciones outer;

	CertificadosLaboralesFuncionarioFirmadosGrid(CertificadosLaboralesFuncionarioDestinoAcciones outer) {
		this.outer = outer;
	}

	@Override
	public boolean validarEstadoPDF(ListGridRecord record) {
		// An empty string still counts as present; only null gives false.
		if (record.getAttribute("adjunto") != null) {
			return true;
		} else {
			return false;
		}
	}
}
