/*
 * Registers a comisión novedad for one employee through a form backed by NovedadPersonalDS. When
 * the parent opens it with INICIALIZAR, actualizarEstadoItem shows the employee's name and post.
 * It then copies the document type, document number and current post from the parent's record into
 * hidden fields and sets a fixed novedad id. defineReplaceFieldItem supplies the editable items:
 * dates, the supporting document and a required, editable selector for the new post. The filter
 * button is relabeled Guardar, and the form's data come from these items together with the hidden
 * ones.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;

/** Transaccion para registrar una novedad de comision */
public class CeComisionTR extends FormularioDataSourceTR {

    public CeComisionTR() {
        super(NovedadPersonalDS.getInstance());
        inicializar();
    }

    /**
     * Hides buttons 3 and 4; the filter button stays visible, titled Guardar with an ok icon.
     */
    private void inicializar() {
        setVisibleVolverButton(true);

        getButton3().setVisible(false);
        getButton4().setVisible(false);

        getFilterForm().setVisible(true);

        getFiltrarButton().setVisible(true);
        getFiltrarButton().setTitle("Guardar");
        getFiltrarButton().setIcon("./icon/ok.png");

        setTitulo("Registrar Comisión");
    }

    public void actualizarEstadoItem() {
        // Nothing is filled without a parent, because the values come from its record.
        if (getPadre() == null)
            return;

        if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (getRecordItem() != null) {
                LinkedHashMap<String, String> campos = new LinkedHashMap<String, String>();
                campos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                campos.put("Cargo", EstadoActualDS.Fields.componente.toString());
                createHtmlHead(campos, 1);

                // The document type is copied from the parent's record and hidden, so it is fixed
                // for this entry.
                getFilterForm().getField("id_tipo_doc")
                        .setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);

                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);

                // Fixed novedad id "7" for this transaction.
                getFilterForm().getField("id_novedad").setValue("7");
                getFilterForm().getField("id_novedad").setVisible(false);

                // The current post goes into the hidden id_dp_ini; unlike the comisión a otra
                // entidad form, id_dp_fin is left for the user to choose.
                getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_ini").setVisible(false);

                // The adjustment field is not used by this form and stays hidden.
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
        // The end date is required; the start date is not marked required.
        fecha_terminacion.setRequired(true);
        CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
        doc_soporte.setWidth(80);
        CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);
        CcCargoFiltro cargo = new CcCargoFiltro();
        // Named id_dp_fin so its value pairs with id_dp_ini, which is filled from the current
        // post.
        cargo.setName("id_dp_fin");
        cargo.setTitle("Nuevo Cargo");
        cargo.setColSpan(4);
        cargo.setWidth(400);
        cargo.setRequired(true);
        cargo.addAttributeFilter("titular", Estado.TODOS.getEstado());
        cargo.addAttributeFilter("encargado", Estado.NULO.getEstado());
        cargo.addAttributeFilter("estado","1");

        CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
        // Preset to 2; the estado item starts true.
        tiponov.setValue(2);

        BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
        estado.setValue(true);
        // Runs after both date items exist, linking the pair through
        // DateToolSH.validarRangoFechas.
        DateToolSH.validarRangoFechas(fecha_inicial, fecha_terminacion);

        return new FormItem[] { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov, estado };
    }
}
