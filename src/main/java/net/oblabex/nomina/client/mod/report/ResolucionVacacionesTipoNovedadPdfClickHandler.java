/*
 * Report parameters copy four identifiers from the row. nombre_reporte holds the certificate
 * field's display text, while the prompt reads the certificate value itself again at accept time.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;

/**
 * Builds report parameters from the clicked row and opens the CDP prompt, like
 * ResolucionVacacionesFuncionarioPdfClickHandler.
 */
class ResolucionVacacionesTipoNovedadPdfClickHandler implements ClickHandler {

	final Record finalRecord;
	/**
	 * The changed-handler parent only supplies its owner screen here.
	 */
	final ResolucionVacacionesTipoNovedadChangedHandler parent;

	ResolucionVacacionesTipoNovedadPdfClickHandler(final ResolucionVacacionesTipoNovedadChangedHandler parent, final Record finalRecord) {
		this.parent = parent;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(final ClickEvent event) {
		final Record record = new Record();
		// The row's id_periodo is stored under id_periodo_filtro, the key the report parameters
		// use.
		record.setAttribute("id_periodo_filtro", this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_periodo.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.num_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString()));
		// Display text, not the stored value, becomes nombre_reporte; for example, a selected item
		// shows its label here.
		record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
		// With no report selected in the field reached through getTipoCertif, no window opens.
		if (ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getValue() != null) {
			record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
			final WinModal win = new WinModal();
			// The prompt gets this handler so it can reach the screen through this.parent.owner.
			win.setWinModalAcciones(new ResolucionVacacionesTipoNovedadCdpAcciones(this, record));
			win.setAlign(Alignment.CENTER);
			win.setWidth(500);
			win.setHeight(200);
			win.iniciarWinModal();
		}
	}
}
