/*
 * Builds report parameters from a clicked row and opens a prompt for them. It copies the period,
 * document and vacation-novelty identifiers into a fresh record and names the report after the
 * display text of the certificate field, which it reaches through getTipoCertif on parent's owner.
 * It then opens a centered 500 by 200 modal whose ResolucionVacacionesFuncionarioCdpAcciones
 * receives that record.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;

class ResolucionVacacionesFuncionarioPdfClickHandler implements ClickHandler {
	
	final Record finalRecord;
	/**
	 * The screen is reached as parent.owner; parent is the handler that clears the employee
	 * fields.
	 */
	final ResolucionVacacionesLimpiarFuncionarioHandler parent;

	ResolucionVacacionesFuncionarioPdfClickHandler(final ResolucionVacacionesLimpiarFuncionarioHandler parent, final Record finalRecord) {
		this.parent = parent;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(final ClickEvent event) {
		// A new Record is filled here, so the clicked row's record is only read, never written.
		final Record record = new Record();
		// The row's id_periodo is stored under id_periodo_filtro, a different key from the one it
		// is read from.
		record.setAttribute("id_periodo_filtro", this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_periodo.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.num_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString()));
		record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
		// Nothing happens unless a report is selected in the field reached through getTipoCertif.
		if (ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getValue() != null) {
			record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
			final WinModal win = new WinModal();
			// The prompt receives this record, and this handler keeps no reference to it after the
			// call.
			win.setWinModalAcciones(new ResolucionVacacionesFuncionarioCdpAcciones(this, record));
			win.setAlign(Alignment.CENTER);
			win.setWidth(500);
			win.setHeight(200);
			win.iniciarWinModal();
		}
	}
}
