/*
 * Supplies the body and buttons of a modal window titled "Certificado" that asks for a "Con
 * destino a" text before a certificate is produced. On a valid accept, the window closes, the
 * entered text is stored on the record under the field's name, and the record goes to
 * ReCertificadosLaboralesFuncionarioTR._access$600 with PDF format and the selected certificate
 * type.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

class CertificadoWinModalAcciones implements WinModalAcciones {

    private DynamicForm form;
    private CcTextItem destino;
    final Record record;
    final ReCertificadosLaboralesFuncionarioTRClosure3x1 clickHandler;

    CertificadoWinModalAcciones(
            ReCertificadosLaboralesFuncionarioTRClosure3x1 clickHandler, Record record) {
        this.clickHandler = clickHandler;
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
    public void eventoAceptar(WinModal winModal) {
        // form and destino are set only in defineCuerpoWinModal, so the body must be built before
        // accept runs; an invalid form keeps the window open.
        if (form.validate()) {
            winModal.winModalDestroy();
            this.record.setAttribute(destino.getName(),
                    destino.getValueAsString());
            // tipo_certif is read with toString here; the click handler opens this window only
            // when that value is non-null.
            ReCertificadosLaboralesFuncionarioTR._access$600(clickHandler.grid.reporte,
                    ConsultaGenerica.FormatJasper.PDF,
                    clickHandler.grid.reporte.tipo_certif.getValue().toString(),
                    this.record);
        }
    }

    @Override
    public String defineTituloWinModal() {
        return "Certificado";
    }

    @Override
    public Canvas defineCuerpoWinModal() {
        form = new DynamicForm();
        destino = new CcTextItem("destino", "Con destino a");
        form.setFields(destino);
        return form;
    }

}
