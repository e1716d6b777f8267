/*
 * Registers an incorporación for one employee through a form backed by NovedadPerosnalCargoDS.
 * When the parent opens it with INICIALIZAR, actualizarEstadoItem shows the employee's name and
 * post, then fills and hides the document, novedad-id and starting-post fields. The user picks a
 * planta and then a new post. The post list is filtered by the chosen planta, and changing the
 * planta clears the post. The end date is hidden and follows the start date, so the user enters
 * one date.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPerosnalCargoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/** Transaccion para registrar una novedad de incorporacion */
public class CeIncorporacionTR extends FormularioDataSourceTR {

    /**
     * Kept as a field so the planta change handler can clear it.
     */
    private CcCargoFiltro cargo;

    public CeIncorporacionTR() {
        // Uses NovedadPerosnalCargoDS, unlike the other novedad forms, which use
        // NovedadPersonalDS.
        super(NovedadPerosnalCargoDS.getInstance());
        inicializar();
    }

    private void inicializar() {
        setVisibleVolverButton(true);

        // Hides buttons 3 and 4 and relabels the filter button Guardar with an ok icon.
        getButton3().setVisible(false);
        getButton4().setVisible(false);

        getFilterForm().setVisible(true);

        getFiltrarButton().setVisible(true);
        getFiltrarButton().setTitle("Guardar");
        getFiltrarButton().setIcon("./icon/ok.png");

        setTitulo("Registrar Incorporación");
    }

    public void actualizarEstadoItem() {
        // Without a parent there is no record to fill from, so the method returns.
        if (getPadre() == null)
            return;

        if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (getRecordItem() != null) {
                LinkedHashMap<String, String> campos = new LinkedHashMap<String, String>();
                campos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                campos.put("Cargo", EstadoActualDS.Fields.componente.toString());
                createHtmlHead(campos, 1);

                // Each identifying value is copied from the parent's record and then hidden, so it
                // can't be edited.
                getFilterForm().getField("id_tipo_doc")
                        .setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);

                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);

                // Fixed novedad id "6" for this transaction.
                getFilterForm().getField("id_novedad").setValue("6");
                getFilterForm().getField("id_novedad").setVisible(false);

                // The employee's current post becomes id_dp_ini; the new post comes from the
                // id_dp_fin selector.
                getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_ini").setVisible(false);

                // Lo oculto siempre que es incorporacion
                getFilterForm().getField("id_novedad_ajuste").setVisible(false);
            }
        }
    }

    /**
     * No filter items, no date filters and no report service.
     */
    @Override
    protected FormItem[] generarFilterItems() {
        return null;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    protected FormItem[] defineReplaceFieldItem() {

        // ITEMS
        final CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Inicial", false);
        final CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Final", false);
        // The end date is hidden and filled only by the handler below, so no range check is set up
        // between the two dates.
        fecha_terminacion.setVisible(false);
        fecha_inicial.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // Each change copies the start date into the hidden end date, so both hold the
                // same day; if the start date is never changed, the end date stays empty.
                fecha_terminacion.setValue(fecha_inicial.getValueAsDate());
            }
        });
        // Spans four columns, as the post selector does.
        fecha_inicial.setColSpan(4);

        CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
        doc_soporte.setWidth(80);
        CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);

        // Required planta selector, limited to entries with estado "1".
        CcPlanta planta = new CcPlanta();
        planta.setRequired(true);
        planta.addAttributeFilter("estado","1");

        cargo = new CcCargoFiltro();
        cargo.setName("id_dp_fin");
        cargo.setTitle("Nuevo Cargo");
        cargo.setColSpan(4);
        cargo.setWidth(400);
        cargo.setRequired(true);
        cargo.addAttributeFilter("titular", Estado.NULO.getEstado());
        cargo.addAttributeFilter("encargado", Estado.TODOS.getEstado());
        // Ties the post list to the selected planta, so only posts matching that planta are
        // offered.
        cargo.addItemFiltro(planta);

        planta.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // Clearing on a planta change keeps a post from the previous planta from staying
                // selected.
                cargo.clearValue();
            }
        });
        
        CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
        // Preset to 2.
        tiponov.setValue(2);

        BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
        estado.setValue(true);

        // The hidden end date is included so the value mirrored from the start date stays in the
        // form.
        return new FormItem[] { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, planta, cargo, tiponov };
    }
}
