package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

/**
 * Click handler for one grid row: copies the row's data and the current filter-form state into a
 * new record, then opens the destination modal.
 */
class ReCertificadosLaboralesTRClosure12x1 implements ClickHandler {
    final Record finalRecord;
    final ReCertificadosLaboralesTRClosure12 lista;

    ReCertificadosLaboralesTRClosure12x1(ReCertificadosLaboralesTRClosure12 lista, final Record finalRecord) {
        this.lista = lista;
        this.finalRecord = finalRecord;
    }

    public void onClick(ClickEvent event) {
        // A fresh record per click keeps the grid row unchanged and stops values from one click
        // reaching the next.
        Record record = new Record();
        // Row fields are renamed to the report's parameter names, e.g. id_periodo goes in as
        // "periodo" and asignacion_basica as "valor".
        record.setAttribute("periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
        record.setAttribute("nombre_periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
        record.setAttribute("valor", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
        record.setAttribute("valor_prim", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
        record.setAttribute("valor_sum_total", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
        // Form values are read at click time, not when the row was rendered, so later form changes
        // still apply.
        record.setAttribute("fechaManual", this.lista.reporte.fechaCorte.getValueAsDate());
        record.setAttribute("estado_sal", this.lista.reporte.estado_sal.getValue());
        record.setAttribute("estado_prim", this.lista.reporte.estado_prim.getValue());
        record.setAttribute("estado_rec", this.lista.reporte.estado_rec.getValue());
        record.setAttribute("estado_fun", this.lista.reporte.estado_fun.getValue());
        record.setAttribute("estado_hist", this.lista.reporte.estado_hist.getValue());
        record.setAttribute("estado_mancoor", this.lista.reporte.estado_mancoor.getValue());
        record.setAttribute("estado_sinvin", this.lista.reporte.estado_sinvin.getValue());
        record.setAttribute("estado_licnorem", this.lista.reporte.estado_licnorem.getValue());
        record.setAttribute("estado_horlab", this.lista.reporte.estado_horlab.getValue());
        record.setAttribute("estado_pervac", this.lista.reporte.estado_pervac.getValue());
        record.setAttribute("estado_tipcont", this.lista.reporte.estado_tipcont.getValue());
        record.setAttribute("estado_hortra", this.lista.reporte.estado_hortra.getValue());
        record.setAttribute("tag", this.lista.reporte.id_certificacion.getValue());
        // With no certificate type chosen the click does nothing: no modal opens.
        // getSelectedRecord() is assumed non-null whenever a value is set.
        if (this.lista.reporte.tipo_certif.getValue() != null) {
            record.setAttribute("nombre_reporte", this.lista.reporte.tipo_certif.getDisplayValue());
            record.setAttribute("id_certificacion", this.lista.reporte.tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
            WinModal winModal = new WinModal();
            // The modal actions keep a reference to this handler so they can reach finalRecord and
            // the report form after accept.
            winModal.setWinModalAcciones(new ReCertificadosLaboralesTRClosure12x1x1(this, record));
            winModal.setAlign(Alignment.CENTER);
            winModal.setWidth(500);
            winModal.setHeight(200);
            winModal.iniciarWinModal();
        }
    }
}
