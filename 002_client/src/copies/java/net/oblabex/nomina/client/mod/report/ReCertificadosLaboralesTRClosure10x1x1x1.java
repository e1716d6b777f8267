/*
 * Callback run after a data fetch finishes; it writes the destination text into the report record
 * and requests the PDF report from its owner screen.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;

class ReCertificadosLaboralesTRClosure10x1x1x1 implements DSCallback {
	
	/**
	 * The owner supplies the template picker, whose value is used as the service name.
	 */
	final ReCertificadosLaboralesTR owner;

	final Record record;

	final CcTextItem destino;

	ReCertificadosLaboralesTRClosure10x1x1x1(ReCertificadosLaboralesTR owner, Record record, CcTextItem destino) {
		this.owner = owner;
		this.record = record;
		this.destino = destino;
	}

	/**
	 * The response is not read, and the destination is stored under the item's own name.
	 */
	public void execute(DSResponse response, Object rawData, DSRequest request) {
		record.setAttribute(destino.getName(), destino.getValueAsString());
		ReCertificadosLaboralesTR._access$1600(owner, ConsultaGenerica.FormatJasper.PDF,
				ReCertificadosLaboralesTR._access$1400(owner).getValue().toString(), record);
	}
}
