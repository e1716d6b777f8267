/*
 * Builds report parameters from a clicked row and opens a prompt for them. It copies four
 * identifiers from the row into a new record, names the report after the certificate field's
 * display text and opens a centered 500 by 200 prompt through
 * ResolucionVacacionesLimpiarTipoNovedadCdpAcciones. If the certificate field has no value, no
 * window opens.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;

class ResolucionVacacionesLimpiarTipoNovedadPdfClickHandler implements ClickHandler {

	final Record finalRecord;
	/**
	 * parent only supplies the owner screen; its own clearing behaviour plays no part here.
	 */
	final ResolucionVacacionesLimpiarTipoNovedadHandler parent;

	ResolucionVacacionesLimpiarTipoNovedadPdfClickHandler(final ResolucionVacacionesLimpiarTipoNovedadHandler parent, final Record finalRecord) {
		this.parent = parent;
		this.finalRecord = finalRecord;
	}

	@Override
	public void onClick(final ClickEvent event) {
		final Record record = new Record();
		// id_periodo from the row is stored as id_periodo_filtro, while the other three keys keep
		// their names.
		record.setAttribute("id_periodo_filtro", this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_periodo.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.num_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString()));
		record.setAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString(),
				this.finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString()));
		record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
		// With no certificate selected, the local record is simply left unused.
		if (ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getValue() != null) {
			record.setAttribute("nombre_reporte", ReResolucionVacacionesTR.getTipoCertif(this.parent.owner).getDisplayValue());
			final WinModal win = new WinModal();
			// The prompt receives this handler and the record, and it reaches the screen again
			// through this.parent.owner.
			win.setWinModalAcciones(new ResolucionVacacionesLimpiarTipoNovedadCdpAcciones(this, record));
			win.setAlign(Alignment.CENTER);
			win.setWidth(500);
			win.setHeight(200);
			win.iniciarWinModal();
		}
	}
}
