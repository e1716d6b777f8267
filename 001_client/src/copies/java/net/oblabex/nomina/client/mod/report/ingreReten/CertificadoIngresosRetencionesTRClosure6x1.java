/*
 * Confirmation callback that ignores the Boolean it receives, copies the date from one owner item
 * into another and then puts focus on the updated item.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.util.BooleanCallback;

class CertificadoIngresosRetencionesTRClosure6x1 implements BooleanCallback {
	final CertificadoIngresosRetencionesTR tr;

	CertificadoIngresosRetencionesTRClosure6x1(CertificadoIngresosRetencionesTR tr) {
		this.tr = tr;
	}

	public void execute(Boolean value) {
		CertificadoIngresosRetencionesTR.access$600(tr).setValue(
				CertificadoIngresosRetencionesTR.access$700(tr).getValueAsDate());
		CertificadoIngresosRetencionesTR.access$600(tr).focusInItem();
	}
}
