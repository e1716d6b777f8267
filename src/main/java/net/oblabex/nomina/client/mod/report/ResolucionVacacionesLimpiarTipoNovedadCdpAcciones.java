/*
 * Reads the certificate value through two parent links, this.parent.parent.owner, to pick which
 * report to generate.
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

/**
 * Same CDP prompt as ResolucionVacacionesTipoNovedadCdpAcciones. It builds the PDF report from the
 * record of the row that was clicked.
 */
class ResolucionVacacionesLimpiarTipoNovedadCdpAcciones implements WinModalAcciones {
			
	/**
	 * form and destino are created only in defineCuerpoWinModal, so eventoAceptar relies on the
	 * body having been built first.
	 */
	private DynamicForm form;
	private CcTextItem destino;
	final Record record;
	final ResolucionVacacionesLimpiarTipoNovedadPdfClickHandler parent;

	ResolucionVacacionesLimpiarTipoNovedadCdpAcciones(final ResolucionVacacionesLimpiarTipoNovedadPdfClickHandler parent, final Record record) {
		this.parent = parent;
		this.record = record;
	}

	@Override
	public void postDraw() {
	}

	@Override
	public boolean permiteCancelar() {
		// Cancel is allowed, and eventoCancelar adds no work of its own.
		return true;
	}

	@Override
	public void eventoCancelar() {
	}

	@Override
	public void eventoAceptar(final WinModal win) {
		// If validation fails, nothing else runs and the window is not destroyed.
		if (this.form.validate()) {
			win.winModalDestroy();
			// The number goes under the item's name, num_cdp; for example, entering 123 sets
			// num_cdp to "123" on the record.
			this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
			// The report id is the certificate field's value at accept time, read again instead of
			// taken from nombre_reporte, which holds the display text.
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
		this.destino = new CcTextItem("num_cdp", "No. CDP");
		this.form.setFields(new FormItem[] {this.destino});
		return this.form;
	}
}
