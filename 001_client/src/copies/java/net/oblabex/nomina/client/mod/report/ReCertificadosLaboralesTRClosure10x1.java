/*
 * Builds the parameter record for a certificate report from one grid row and the owning screen's
 * estado_* selections, then opens a centred 500 by 200 modal whose actions come from
 * ReCertificadosLaboralesTRClosure10x1x1. Row values are renamed on the way: id_periodo becomes
 * periodo, periodo_completo becomes nombre_periodo, and asignacion_basica becomes valor. Nothing
 * happens unless the selector reached through _access$1400 has a value.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

class ReCertificadosLaboralesTRClosure10x1 implements ClickHandler {

	/**
	 * Row this handler was built for; its attributes are read only at click time.
	 */
	final Record finalRecord;
	final ReCertificadosLaboralesTRClosure10 parent;

	ReCertificadosLaboralesTRClosure10x1(ReCertificadosLaboralesTRClosure10 o, Record record) {
		parent = o;
		finalRecord = record;
	}

	public void onClick(ClickEvent e) {
		Record rec = new Record();
		rec.setAttribute("periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
		rec.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
		rec.setAttribute("nombre_periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
		rec.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
		rec.setAttribute("valor", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
		// The estado_* values are read from the screen on each click, so they reflect the options
		// current at that moment.
		rec.setAttribute("estado_sal", parent.tr.estado_sal.getValue());
		rec.setAttribute("estado_prim", parent.tr.estado_prim.getValue());
		rec.setAttribute("estado_rec", parent.tr.estado_rec.getValue());
		rec.setAttribute("estado_fun", parent.tr.estado_fun.getValue());
		rec.setAttribute("estado_hist", parent.tr.estado_hist.getValue());
		rec.setAttribute("estado_pervac", parent.tr.estado_licnorem.getValue());
		rec.setAttribute("estado_tipcont", parent.tr.estado_horlab.getValue());
		rec.setAttribute("estado_hortra", parent.tr.estado_nombre.getValue());
		// With no report chosen the click does nothing: no modal appears. The selector's display
		// value, not its stored value, becomes nombre_reporte.
		if(ReCertificadosLaboralesTR._access$1400(parent.tr).getValue()!= null){
			rec.setAttribute("nombre_reporte", ReCertificadosLaboralesTR._access$1400(parent.tr).getDisplayValue());
			WinModal modal = new WinModal();
			// The modal actions receive both this handler and rec, so they work on the record
			// assembled here.
			modal.setWinModalAcciones(new ReCertificadosLaboralesTRClosure10x1x1(this, rec));
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();

		}

	}
}
