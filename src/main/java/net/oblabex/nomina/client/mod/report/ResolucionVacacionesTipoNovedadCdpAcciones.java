/*
 * Prompts for a CDP number in a one-field form titled "Resolución" (the title is written with a
 * Unicode escape for the accented letter). On a valid accept it closes the window, puts the number
 * into the record from ResolucionVacacionesTipoNovedadPdfClickHandler and calls generarJasper for
 * a PDF. The report id is the certificate value reached through parent.parent.owner.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

class ResolucionVacacionesTipoNovedadCdpAcciones implements WinModalAcciones {
			
	/**
	 * These are built in defineCuerpoWinModal and then read in eventoAceptar.
	 */
	private DynamicForm form;
	private CcTextItem destino;
	final Record record;
	final ResolucionVacacionesTipoNovedadPdfClickHandler parent;

	ResolucionVacacionesTipoNovedadCdpAcciones(final ResolucionVacacionesTipoNovedadPdfClickHandler parent, final Record record) {
		this.parent = parent;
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

	@Override
	public void eventoAceptar(final WinModal win) {
		// A failed validation leaves the window open and the record unchanged.
		if (this.form.validate()) {
			win.winModalDestroy();
			// The key is the item name num_cdp, so the value sits beside the identifiers the click
			// handler copied.
			this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
			ReResolucionVacacionesTR.generarJasper(this.parent.parent.owner, ConsultaGenerica.FormatJasper.PDF,
					ReResolucionVacacionesTR.getTipoCertif(this.parent.parent.owner).getValue().toString(), this.record);
		}
	}

	@Override
	public String defineTituloWinModal() {
		return "Resoluci\u00f3n";
	}

	@Override
	public Canvas defineCuerpoWinModal() {
		this.form = new DynamicForm();
		// The name num_cdp doubles as the record key when the number is stored.
		this.destino = new CcTextItem("num_cdp", "No. CDP");
		this.form.setFields(new FormItem[] {this.destino});
		return this.form;
	}
}
