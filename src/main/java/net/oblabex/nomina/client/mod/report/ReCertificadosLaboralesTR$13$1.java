package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

/**
 * Handles the click on a row's image button: builds the report parameters from the row and the
 * form, then opens the destination modal.
 */
class ReCertificadosLaboralesTR$13$1 implements ClickHandler {
    final Record finalRecord;
    final ReCertificadosLaboralesTRClosure13 componente;

    ReCertificadosLaboralesTR$13$1(ReCertificadosLaboralesTRClosure13 componente, final Record finalRecord) {
        this.componente = componente;
        this.finalRecord = finalRecord;
    }

    public void onClick(ClickEvent event) {
        // A new record per click keeps the row record untouched between requests.
        Record record = new Record();
        // Row columns are mapped to report parameter names, e.g. periodo_completo becomes
        // "nombre_periodo".
        record.setAttribute("periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
        record.setAttribute("nombre_periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
        record.setAttribute("valor", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
        record.setAttribute("valor_prim", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
        record.setAttribute("valor_sum_total", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
        // The date comes from fechaManual, which is shown only for certif_funciones_sgc; for other
        // types the value may be empty.
        record.setAttribute("fechaManual", this.componente.reporte.fechaManual.getValueAsDate());
        record.setAttribute("estado_sal", this.componente.reporte.estado_sal.getValue());
        record.setAttribute("estado_prim", this.componente.reporte.estado_prim.getValue());
        record.setAttribute("estado_rec", this.componente.reporte.estado_rec.getValue());
        record.setAttribute("estado_fun", this.componente.reporte.estado_fun.getValue());
        record.setAttribute("estado_hist", this.componente.reporte.estado_hist.getValue());
        record.setAttribute("estado_mancoor", this.componente.reporte.estado_mancoor.getValue());
        record.setAttribute("estado_sinvin", this.componente.reporte.estado_sinvin.getValue());
        record.setAttribute("estado_licnorem", this.componente.reporte.estado_licnorem.getValue());
        record.setAttribute("estado_horlab", this.componente.reporte.estado_horlab.getValue());
        record.setAttribute("estado_pervac", this.componente.reporte.estado_pervac.getValue());
        record.setAttribute("estado_tipcont", this.componente.reporte.estado_tipcont.getValue());
        record.setAttribute("estado_hortra", this.componente.reporte.estado_hortra.getValue());
        // "tag" is taken from tag_firma at click time.
        record.setAttribute("tag", this.componente.reporte.tag_firma.getValue());
        // Without a selected certificate type the click is ignored. When a value exists, a
        // selected record is expected.
        if (this.componente.reporte.tipo_certif.getValue() != null) {
            record.setAttribute("nombre_reporte", this.componente.reporte.tipo_certif.getDisplayValue());
            record.setAttribute("id_certificacion", this.componente.reporte.tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
            WinModal winModal = new WinModal();
            winModal.setWinModalAcciones(new ReCertificadosLaboralesTR$13$1$1(this, record));
            winModal.setAlign(Alignment.CENTER);
            winModal.setWidth(500);
            winModal.setHeight(200);
            winModal.iniciarWinModal();
        }
    }
}
