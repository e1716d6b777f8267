package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;

/**
 * Modal actions for one certificate request: asks for the "Con destino a" text, then sends the
 * prepared record to jasperService as a PDF.
 */
class ReCertificadosLaboralesTRClosure12x1x1 implements WinModalAcciones {
    CcTextItem destino;
    final Record record;
    private DynamicForm form;
    final ReCertificadosLaboralesTRClosure12x1 clickHandler;

    ReCertificadosLaboralesTRClosure12x1x1(ReCertificadosLaboralesTRClosure12x1 clickHandler, final Record record) {
        this.clickHandler = clickHandler;
        this.record = record;
    }

    /**
     * Builds a new form each time, so form and destino are only set after the modal calls this;
     * eventoAceptar depends on that.
     */
    public Canvas defineCuerpoWinModal() {
        this.form = new DynamicForm();
        this.destino = new CcTextItem("destino", "Con destino a");
        this.form.setFields(new FormItem[]{this.destino});
        return this.form;
    }

    public boolean permiteCancelar() {
        return true;
    }

    public void eventoCancelar() {
    }

    public String defineTituloWinModal() {
        return "Certificado";
    }

    public void postDraw() {
    }

    public void eventoAceptar(WinModal winModal) {
        // Nothing happens while validation fails; the modal stays open.
        if (this.form.validate()) {
            winModal.winModalDestroy();
            // When estado_hist is "1", a NorhdpmfDS fetch by estado_hist and num_doc runs first
            // and the callback sends the report; otherwise the report is sent straight away.
            // getValue() must not be null here.
            if (this.clickHandler.lista.reporte.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
                Criteria criteria1 = new Criteria();
                criteria1.addCriteria("estado_hist", this.clickHandler.lista.reporte.estado_hist.getValue().toString());
                criteria1.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), this.clickHandler.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
                NorhdpmfDS.getInstance().fetchData(criteria1, new ReCertificadosLaboralesTRClosure12x1x1x1(this));
                return;
            }
            // The destination text goes into the record only at accept time, after the modal is
            // already destroyed; the field object is still readable.
            this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
            this.clickHandler.lista.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.clickHandler.lista.reporte.tipo_certif.getValue().toString(), this.record);
        }
    }
}
