/*
 * Form child that records a change of the service bonus date in BonificaServiciosDS for the
 * employee chosen in the header. On INICIALIZAR it shows a header with the employee's name and
 * position. It also copies the employee's document type and number into hidden filter fields. The
 * filter button is relabelled "Guardar" with an ok icon. The replacement fields are a hidden entry
 * date, an editable bonus date whose change handler rejects dates earlier than the entry date, and
 * a hidden status flag.
 */
package net.oblabex.nomina.client.mod.transaction.bonificaservicios;

import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.BonificaServiciosDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;

public class CeDetalleBonificaTR extends FormularioDataSourceTR {

    public CeDetalleBonificaTR() {
        super(BonificaServiciosDS.getInstance());
        inicializar();
    }

    private void inicializar()
    {
        this.setVisibleVolverButton(true);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        this.getFilterForm().setVisible(true);
        this.getFiltrarButton().setVisible(true);
        // The filter button is reused as the save action, so its title and icon are replaced.
        this.getFiltrarButton().setTitle("Guardar");
        this.getFiltrarButton().setIcon("./icon/ok.png");
        this.setTitulo("Registrar Modificación");
    }


    @Override
    public void actualizarEstadoItem() {
        // Unlike the authorization editor, no filter runs here; only the header and the hidden
        // keys are set.
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))
        {
            if (getRecordItem() != null)
            {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                map.put("Cargo", EstadoActualDS.Fields.componente.toString());
                createHtmlHead(map, 1);

                // The record comes from the header's EstadoActualDS grid but is read with
                // BonificaServiciosDS field names, so both sources must share the id_tipo_doc and
                // num_doc attribute names.
                getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(BonificaServiciosDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);
                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(BonificaServiciosDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);
            }
        }
    }

    @Override
    protected FormItem[] defineReplaceFieldItem() {
        CcDateItem fecha_ingresa = new CcDateItem(BonificaServiciosDS.Fields.fecha_ingresa.toString(), "Fecha Ingreso",true);
        CcDateItem fecha_bonifica = new CcDateItem(BonificaServiciosDS.Fields.fecha_bonifica.toString(), "Fecha Bonificacion", true);
        // Hidden but kept in the form so the bonus date check can read its value.
        fecha_ingresa.setVisible(false);
        // The handler receives both date items and this editor through its constructor, because it
        // is a static nested class.
        fecha_bonifica.addChangedHandler(new ValidarFechaBonificaChangedHandler(this, fecha_bonifica, fecha_ingresa));
        BooleanItem estado = new BooleanItem(BonificaServiciosDS.Fields.estado.toString(),"Estado");
        // Hidden with a default of true, so new records start with estado true unless something
        // else sets it.
        estado.setDefaultValue(Boolean.TRUE);
        estado.setVisible(false);

        FormItem fi[] = {fecha_ingresa, fecha_bonifica, estado};
        return fi;
    }

    /**
     * Change handler that keeps the bonus date from falling before the entry date.
     */
    static class ValidarFechaBonificaChangedHandler implements ChangedHandler {
        final CcDateItem fechaBonifica;
        final CcDateItem fechaIngresa;
        final CeDetalleBonificaTR detalle;
        ValidarFechaBonificaChangedHandler(CeDetalleBonificaTR detalle,
                                            CcDateItem fechaBonifica,
                                            CcDateItem fechaIngresa)
        {
            this.detalle = detalle;
            this.fechaBonifica = fechaBonifica;
            this.fechaIngresa = fechaIngresa;
        }

        @Override
        public void onChanged(ChangedEvent event) {
            // The dates are compared only when both exist. A bonus date one day before the entry
            // date gives compareTo below 0 and opens the dialog. Equal dates pass.
            if(this.fechaBonifica.getValueAsDate() != null && this.fechaIngresa.getValueAsDate() != null
                    && this.fechaBonifica.getValueAsDate().compareTo(this.fechaIngresa.getValueAsDate()) < 0)
            {
                // Restaura la fecha de ingreso tras avisar al usuario
                SC.confirm(this.fechaBonifica.getTitle(), "Fecha no puede ser menor a " + this.fechaIngresa.getValueAsStringOblaBex(),
                    new BooleanCallback() {
                        @Override
                        public void execute(Boolean value) {
                            // The callback ignores the Boolean answer: on either choice the bonus
                            // date is reset to the entry date.
                            fechaBonifica.setValue(fechaIngresa.getValueAsDate());
                            // Focus returns to the bonus date so the user can pick a valid value.
                            fechaBonifica.focusInItem();
                        }
                    });
            }
        }
    }
}
