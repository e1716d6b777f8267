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
 * Modal actions for the image-button path: ask for the destination, then request a PDF of the
 * selected certificate type.
 */
class ReCertificadosLaboralesTR$13$1$1 implements WinModalAcciones {
    CcTextItem destino;
    final Record record;
    private DynamicForm form;
    final ReCertificadosLaboralesTR$13$1 clickHandler;

    ReCertificadosLaboralesTR$13$1$1(ReCertificadosLaboralesTR$13$1 clickHandler, final Record record) {
        this.clickHandler = clickHandler;
        this.record = record;
    }

    /**
     * form and destino exist only after this runs; eventoAceptar assumes the modal built the body
     * first.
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
        // While validation fails the modal stays open and nothing is sent.
        if (this.form.validate()) {
            winModal.winModalDestroy();
            // estado_hist "1" sends the report only after a NorhdpmfDS fetch by estado_hist and
            // num_doc completes. A null estado_hist value throws here.
            if (this.clickHandler.componente.reporte.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
                Criteria criteria1 = new Criteria();
                criteria1.addCriteria("estado_hist", this.clickHandler.componente.reporte.estado_hist.getValue().toString());
                criteria1.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), this.clickHandler.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
                NorhdpmfDS.getInstance().fetchData(criteria1, new ReCertificadosLaboralesTR$13$1$1$1(this));
                return;
            }
            // The report is rendered from tipo_certif's current value, read again at accept time
            // instead of when the click happened.
            this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
            this.clickHandler.componente.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.clickHandler.componente.reporte.tipo_certif.getValue().toString(), this.record);
        }
    }
}
