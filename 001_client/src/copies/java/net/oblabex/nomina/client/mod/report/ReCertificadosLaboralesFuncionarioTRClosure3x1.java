/*
 * Handles a click for one grid row by copying chosen columns into a new Record, renaming some of
 * them (id_periodo to periodo, periodo_completo to nombre_periodo, asignacion_basica to valor),
 * and adding a tag from the report. If a certificate type is selected, it stores that type's
 * display text and opens a centered 500 by 200 modal run by CertificadoWinModalAcciones, which
 * completes the request. Otherwise the click has no visible effect.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS.Fields;

class ReCertificadosLaboralesFuncionarioTRClosure3x1 implements ClickHandler {

    /**
     * The row this handler was made for; it is read on each click and never changed.
     */
    final Record finalRecord;
    final ReCertificadosLaboralesFuncionarioTRClosure3 grid;

    ReCertificadosLaboralesFuncionarioTRClosure3x1(ReCertificadosLaboralesFuncionarioTRClosure3 grid, Record record) {
        this.grid = grid;
        this.finalRecord = record;
    }

    @Override
    public void onClick(ClickEvent event) {
        // A fresh Record is used, so the destino attribute the modal adds later does not touch the
        // row's own data.
        Record record = new Record();
        record.setAttribute("periodo",
                finalRecord.getAttribute(Fields.id_periodo.toString()));
        record.setAttribute(Fields.num_doc.toString(),
                finalRecord.getAttribute(Fields.num_doc.toString()));
        record.setAttribute("nombre_periodo",
                finalRecord.getAttribute(Fields.periodo_completo.toString()));
        record.setAttribute(Fields.id_tipo_doc.toString(),
                finalRecord.getAttribute(Fields.id_tipo_doc.toString()));
        record.setAttribute("valor",
                finalRecord.getAttribute(Fields.asignacion_basica.toString()));
        record.setAttribute("sexo",
                finalRecord.getAttribute(Fields.sexo.toString()));
        record.setAttribute("tag", ReCertificadosLaboralesFuncionarioTR._access$500(grid.reporte).getValue());

        // Checked here because the modal's accept handler calls toString on this value.
        if (grid.reporte.tipo_certif.getValue() != null) {
            record.setAttribute("nombre_reporte",
                    grid.reporte.tipo_certif.getDisplayValue());
            WinModal certificadoWinModal = new WinModal();
            CertificadoWinModalAcciones acciones = new CertificadoWinModalAcciones(
                    ReCertificadosLaboralesFuncionarioTRClosure3x1.this, record);
            certificadoWinModal.setWinModalAcciones(acciones);
            certificadoWinModal.setAlign(Alignment.CENTER);
            certificadoWinModal.setWidth(500);
            certificadoWinModal.setHeight(200);
            certificadoWinModal.iniciarWinModal();
        }
    }
}
