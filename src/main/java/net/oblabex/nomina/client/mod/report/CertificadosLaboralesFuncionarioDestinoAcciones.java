/*
 * Gathers a recipient in a one-field form and, on accept, writes it into the parameter record
 * before requesting the PDF. defineCuerpoWinModal must run before eventoAceptar, because form and
 * destino are only created there.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Modal actions for the certificate issued from the CertificadosLaboralesFuncionarioPdfHandler
 * buttons. It asks for the recipient and then calls jasperService.
 */
class CertificadosLaboralesFuncionarioDestinoAcciones implements WinModalAcciones {

	/**
	 * outer.outer.outer leads from this click handler through the PDF handler to the report screen
	 * that owns tipo_certif and jasperService.
	 */
	final CertificadosLaboralesFuncionarioPdfClickHandler outer;

	CertificadosLaboralesFuncionarioDestinoAcciones(CertificadosLaboralesFuncionarioPdfClickHandler outer, Record record) {
		this.outer = outer;
		this.record = record;
	}

	@Override
	public void postDraw() {

	}

	@Override
	public boolean permiteCancelar() {
		return true;
	}

	@Override
	public void eventoCancelar() {

	}

	private DynamicForm form;

	private CcTextItem destino;

	/**
	 * This is the record built by the click handler; eventoAceptar adds a key to it.
	 */
	final Record record;

	@Override
	public void eventoAceptar(final WinModal winModal) {
		// If validation fails, the modal stays open and no report is requested.
		if (form.validate()) {
			winModal.winModalDestroy();
			// The value is stored under the item's name, destino, so the record passed on carries
			// it next to the copied row fields.
			record.setAttribute(destino.getName(), destino
					.getValueAsString());
			// The report is chosen by the tipo_certif value, not by the display text already
			// stored as nombre_reporte.
			outer.outer.outer.jasperService(
					ConsultaGenerica.FormatJasper.PDF,
					outer.outer.outer.tipo_certif
							.getValue().toString(), record);
		}

	}

	@Override
	public String defineTituloWinModal() {
		return "Certificado";
	}

	@Override
	public Canvas defineCuerpoWinModal() {
		form = new DynamicForm();

		destino = new CcTextItem("destino", "Con destino a");

		form.setFields(destino);

		return form;

	}
}
