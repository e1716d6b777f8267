/*
 * Turns a click on a result row into a signed-report request for that row. It copies the row
 * captured at construction into a fresh Record, renaming fields to the parameter names the report
 * takes, and adds the screen's signature tag. It then asks for a destination text in a modal, and
 * on accept it generates a PDF through the report screen. It reads screen state only through the
 * static package-private accessors of ReCertificadosLaboralesFuncionarioTR, so the values used are
 * those present when the click or the accept happens.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;

class CertificadosLaboralesFuncionarioCertificadoClickHandler implements ClickHandler {
    private final ReCertificadosLaboralesFuncionarioTR reporte;
    /**
     * Row whose data feeds every click. A new Record is built per click, so the attributes added
     * later, such as the destination, never leak into the next request.
     */
    private final Record finalRecord;

    CertificadosLaboralesFuncionarioCertificadoClickHandler(final ReCertificadosLaboralesFuncionarioTR reporte, Record record) {
        this.reporte = reporte;
        finalRecord = record;
    }

    @Override
    public void onClick(ClickEvent event) {
        Record record = new Record();
        // Source field id_periodo travels under the key "periodo", and periodo_completo under
        // "nombre_periodo", so the report parameter names differ from the data source names.
        record.setAttribute("periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
        record.setAttribute("nombre_periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
        record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
        // The base salary field asignacion_basica is sent as "valor", the same key eventoBoton1
        // uses for the signed-certificate request.
        record.setAttribute("valor", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
        record.setAttribute("sexo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.sexo.toString()));

        // tag_firma defaults to 1 and is set to 0 when entidad_cliente is 2, so this carries that
        // choice into the report.
        record.setAttribute("tag", ReCertificadosLaboralesFuncionarioTR.getTagFirma(reporte).getValue());

        // With no report name value the click does nothing at all: no modal and no report.
        if (ReCertificadosLaboralesFuncionarioTR.getNombreReporte(reporte).getValue() != null) {

            // The display value goes into the parameters, while the raw value read again at accept
            // time picks the report to run.
            record.setAttribute("nombre_reporte", ReCertificadosLaboralesFuncionarioTR.getNombreReporte(reporte).getDisplayValue());

            WinModal modal = new WinModal();
            modal.setWinModalAcciones(new WinModalAcciones() {
                // Assigned only in defineCuerpoWinModal, so eventoAceptar depends on the body
                // having been built before it runs.
                private DynamicForm form;
                private CcTextItem destino;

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
                    // On a failed validation the modal stays open and no report is generated.
                    if (form.validate()) {
                        winModal.winModalDestroy();
                        // Stored under the item's name, "destino", after the modal is destroyed
                        // but before generation, so the value is part of the report parameters.
                        record.setAttribute(destino.getName(), destino.getValueAsString());
                        // Always PDF here. The report name is read now, not at click time, so a
                        // later change on the screen would take effect.
                        ReCertificadosLaboralesFuncionarioTR.generarJasper(reporte, ConsultaGenerica.FormatJasper.PDF,
                                ReCertificadosLaboralesFuncionarioTR.getNombreReporte(reporte).getValue().toString(), record);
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
            });
            // Size and alignment are set before iniciarWinModal so the window opens with them.
            modal.setAlign(Alignment.CENTER);
            modal.setWidth(500);
            modal.setHeight(200);
            modal.iniciarWinModal();
        }
    }
}
