/*
 * Holds the parameter record built by the grid click handler and builds a single-field form when
 * the modal draws its body. On a valid accept it closes the modal, adds the recipient and hands
 * the record to the static report generator. defineCuerpoWinModal must run before eventoAceptar,
 * since form and destino are created only there.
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
 * Modal actions for the certificate issued from the grid CertificadosLaboralesFuncionarioGrid. It
 * asks for the recipient ("destino") before sending the record to the report call.
 */
class CertificadosLaboralesFuncionarioGridDestinoAcciones implements WinModalAcciones {

	final CertificadosLaboralesFuncionarioGridCertificadoClickHandler outer;
	/**
	 * This record is shared with the click handler, and eventoAceptar adds the destino key to it.
	 */
	final Record record;

	CertificadosLaboralesFuncionarioGridDestinoAcciones(CertificadosLaboralesFuncionarioGridCertificadoClickHandler outer, Record record) {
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

	@Override
	public void eventoAceptar(final WinModal winModal) {

		// An invalid form leaves the modal open and sends nothing.
		if (form.validate()) {
			winModal.winModalDestroy();
			this.record.setAttribute(destino.getName(), destino
					.getValueAsString());
			// outer.outer.outer is the same object the click handler passes to the static
			// accessors; the report name is re-read from its selector at accept time, using the
			// value rather than the display text.
			ReCertificadosLaboralesFuncionarioTR.generarJasper(outer.outer.outer,
					ConsultaGenerica.FormatJasper.PDF,
					ReCertificadosLaboralesFuncionarioTR.getNombreReporte(outer.outer.outer).getValue().toString(),
					this.record);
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
