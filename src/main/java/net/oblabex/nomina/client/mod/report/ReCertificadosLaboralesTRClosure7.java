package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

/**
 * When the certificate type changes, shows only the extra inputs that type uses and clears their
 * old values.
 */
class ReCertificadosLaboralesTRClosure7 implements ChangedHandler {
    final ReCertificadosLaboralesTR reporte;

    ReCertificadosLaboralesTRClosure7(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
        this.reporte = reCertificadosLaboralesTR;
    }

    public void onChanged(ChangedEvent event) {
        // fechaManual is hidden first and shown again only for certif_funciones_sgc.
        this.reporte.fechaManual.hide();
        // A null selection falls through every check to the final branch, which hides both state
        // groups. Commands are compared ignoring case.
        if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_anm")) {
            if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_ret_anm")) {
                if (this.reporte.tipo_certif.getSelectedRecord() == null || !(this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_con_presta") || this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_sin_presta"))) {
                    if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_funciones_sgc")) {
                        this.reporte.estadoCompleto.hide();
                        this.reporte.estadoCompleto_presta.hide();
                    } else {
                        this.reporte.fechaManual.show();
                    }
                } else {
                    // certif_con_presta and certif_sin_presta use the prestaciones state group,
                    // not the general one.
                    this.reporte.estadoCompleto.hide();
                    this.reporte.estadoCompleto_presta.show();
                }
            } else {
                this.reporte.estadoCompleto.show();
                this.reporte.estadoCompleto_presta.hide();
            }
        } else {
            this.reporte.estadoCompleto.show();
            this.reporte.estadoCompleto_presta.hide();
        }
        // Both groups are always cleared, so a choice made under the old type is never sent with
        // the new one.
        this.reporte.estadoCompleto.clearValue();
        this.reporte.estadoCompleto_presta.clearValue();
    }
}
