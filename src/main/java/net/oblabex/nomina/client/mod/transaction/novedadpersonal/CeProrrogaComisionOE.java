/*
 * Records an extension of a commission at another entity as a new NovedadPersonalDS record linked
 * to the commission it extends. In INICIALIZAR mode with a parent, actualizarEstadoItem shows the
 * current commission's support document and dates in the header and copies the person's document.
 * It also fixes id_novedad to "15", sets both id_dp_ini and id_dp_fin to the current id_dp, and
 * points id_novedad_ajuste at the current record's id_novedad_personal. The hidden start date and
 * the editable end date both default to the current end date.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeProrrogaComisionOE extends FormularioDataSourceTR {

    /**
     * Created in defineReplaceFieldItem and given defaults in actualizarEstadoItem, which relies
     * on them already existing; id_novedad holds the item named id_novedad_ajuste.
     */
    CcDateItem fecha_inicial;
    CcDateItem fecha_terminacion;
    CcTextItem id_novedad;
    

    public CeProrrogaComisionOE() {
        super(NovedadPersonalDS.getInstance());
        inicializar();
    }

    private void inicializar() {

        setVisibleVolverButton(true);
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);

        this.getFilterForm().setVisible(true);
        this.getFiltrarButton().setVisible(true);
        this.getFiltrarButton().setTitle("Guardar");
        this.getFiltrarButton().setIcon("./icon/ok.png");

        setTitulo("Registrar Prorroga de Comisión Otra Entidad");
    }

    public void actualizarEstadoItem() {

        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

            if (getRecordItem() != null) {
                LinkedHashMap< String, String> fields = new LinkedHashMap< String, String>();
                fields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                fields.put("Cargo", EstadoActualDS.Fields.componente.toString());
                // Besides name and cargo, the header shows the current novelty's support document
                // and dates, so the user sees what is being extended.
                fields.put("Documento Soporte", NovedadPersonalDS.Fields.doc_soporte.toString());
                fields.put("Fecha Soporte", NovedadPersonalDS.Fields.fecha_soporte.toString());
                fields.put("Fecha Inicial", NovedadPersonalDS.Fields.fecha_inicial.toString());
                fields.put("Fecha Terminación", NovedadPersonalDS.Fields.fecha_terminacion.toString());

                createHtmlHead(fields, 2);

                getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);

                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);

                // Novelty kind fixed to "15" for this screen.
                getFilterForm().getField("id_novedad").setValue("15");
                getFilterForm().getField("id_novedad").setVisible(false);

                getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_ini").setVisible(false);


                // Start and end position are both the current id_dp, so the extension keeps the
                // person in the same position.
                getFilterForm().getField("id_dp_fin").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_fin").setVisible(false);

                // La prórroga parte de la fecha de terminación de la comisión actual
                fecha_inicial.setDefaultValue(DateToolSH.invertFormat(getRecordItem().getAttributeAsString("fecha_terminacion")));
                // Same source as the start date, so the end date opens at the current end and the
                // user edits it from there; validarRangoFechas checks the pair.
                fecha_terminacion.setDefaultValue(DateToolSH.invertFormat(getRecordItem().getAttributeAsString("fecha_terminacion")));

                // Links the new record to the novelty it extends through the id_novedad_ajuste
                // item.
                id_novedad.setDefaultValue(getRecordItem().getAttributeAsString("id_novedad_personal"));

                
                
                // The link value is set above, so only the item is hidden.
                getFilterForm().getField("id_novedad_ajuste").setVisible(false);
            }

        }
    }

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

    @Override
    protected FormItem[] defineReplaceFieldItem() {

        fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Inicial", false);
        fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Terminación", false);
        // The end date is required and is the only date the user sees.
        fecha_terminacion.setRequired(true);

        // The start date is hidden; its value comes only from the default set in
        // actualizarEstadoItem.
        fecha_inicial.setVisible(false);
        fecha_terminacion.setColSpan(4);

        DateToolSH.validarRangoFechas(fecha_inicial, fecha_terminacion);

        CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
        doc_soporte.setWidth(80);
        CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);


        CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
        // tipo_novedad is 5 here, unlike 2 in the promotion and acting forms.
        tiponov.setValue(5);

        // Name and title are both id_novedad_ajuste; it is part of the form so it carries the
        // default set in actualizarEstadoItem.
        id_novedad = new CcTextItem("id_novedad_ajuste", "id_novedad_ajuste");
        BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
        estado.setValue(true);

        FormItem[] formItems = {fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, tiponov, estado, id_novedad};

        return formItems;

    }
}
