/*
 * Acts as the CDP dialog for a row's PDF resolution. defineCuerpoWinModal builds a form with one
 * num_cdp item. eventoAceptar needs that form already built: it validates the form, closes the
 * modal, stores the CDP in the row record and requests a PDF through the screen reached via
 * owner.parent.owner.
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

class ResolucionVacacionesFuncionarioCdpAcciones implements WinModalAcciones {
	private DynamicForm form;
	private CcTextItem destino;
	final Record record;
	final ResolucionVacacionesFuncionarioPdfClickHandler owner;
	
	ResolucionVacacionesFuncionarioCdpAcciones(final ResolucionVacacionesFuncionarioPdfClickHandler owner, final Record record) {
		this.owner = owner;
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
	public void eventoAceptar(final WinModal winModal) {
		// Invalid input leaves the dialog open.
		if (this.form.validate()) {
			winModal.winModalDestroy();
			this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
			
			// The command is always the screen's selected resolution type, which must have a
			// value; the row's own certification is not consulted here.
			ReResolucionVacacionesTR.generarJasper(this.owner.parent.owner, ConsultaGenerica.FormatJasper.PDF,
					ReResolucionVacacionesTR.getTipoCertif(this.owner.parent.owner).getValue().toString(), this.record);
		}
	}
	
	@Override
	public String defineTituloWinModal() {
		return "Resolución";
	}
	
	@Override
	public Canvas defineCuerpoWinModal() {
		(this.form = new DynamicForm()).setFields(new FormItem[] { this.destino = new CcTextItem("num_cdp", "No. CDP") });
		return this.form;
	}
}
