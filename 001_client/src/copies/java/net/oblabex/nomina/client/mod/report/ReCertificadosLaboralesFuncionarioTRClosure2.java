/*
 * Reacts to changes of the tipo_certificacion selector on the shared report by clearing
 * tipo_certif and filtering it to type 1 or 3. It also sets estado_ret to match and enables or
 * disables the PDF and Excel buttons.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

class ReCertificadosLaboralesFuncionarioTRClosure2 implements ChangedHandler {

    final ReCertificadosLaboralesFuncionarioTR reporte;

    ReCertificadosLaboralesFuncionarioTRClosure2(ReCertificadosLaboralesFuncionarioTR tr) {
        reporte = tr;
    }

    @Override
    public void onChanged(ChangedEvent event) {
        // The selected-record check comes first, so an emptied selector falls to the else branch
        // rather than failing on getValue; any value other than "1" also goes there.
        if (reporte.tipo_certificacion.getSelectedRecord() != null
                && reporte.tipo_certificacion.getValue().equals("1")) {
            reporte.tipo_certif.clearValue();
            reporte.tipo_certif.addAttributeFilter("tipo_certificacion", "1");
            reporte.estado_ret.setValue(1);
            reporte.getPdfButton().enable();
            reporte.getExcelButton().enable();
        } else {
            reporte.tipo_certif.clearValue();
            reporte.tipo_certif.addAttributeFilter("tipo_certificacion", "3");
            reporte.estado_ret.setValue(0);
            reporte.getPdfButton().disable();
            reporte.getExcelButton().disable();
        }
    }
}
