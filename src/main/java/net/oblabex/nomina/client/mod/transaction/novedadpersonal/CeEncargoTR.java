/*
 * Records an acting assignment as a new NovedadPersonalDS record, with the same
 * filter-form-as-entry-form setup and Guardar button as the promotion screen. Unlike that screen,
 * the end date is visible and required, and start and end are linked by
 * DateToolSH.validarRangoFechas. id_novedad is fixed to "3". The cargo picker is built locally
 * with different filters, so it is not refetched on initialisation.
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

public class CeEncargoTR extends FormularioDataSourceTR {

    public CeEncargoTR() {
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

        setTitulo("Registrar Encargo");
    }

    public void actualizarEstadoItem() {

        // Acts only with a parent and in INICIALIZAR mode; with no record item nothing is filled
        // in.
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

            if (getRecordItem() != null) {
                LinkedHashMap< String, String> fields = new LinkedHashMap< String, String>();
                fields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                fields.put("Cargo", EstadoActualDS.Fields.componente.toString());

                createHtmlHead(fields, 1);

                // Document type and number come from the selected person's record and are hidden.
                getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);

                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);

                // Novelty kind fixed to "3" for this screen.
                getFilterForm().getField("id_novedad").setValue("3");
                getFilterForm().getField("id_novedad").setVisible(false);

                // The current position id_dp becomes id_dp_ini; the new one is picked in
                // id_dp_fin.
                getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_ini").setVisible(false);

                // id_novedad_ajuste is hidden and left unset here.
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

        CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Inicial", false);
        CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Final", false);
        // The end date must be entered here; it is not derived from the start date.
        fecha_terminacion.setRequired(true);

        CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
        doc_soporte.setWidth(80);
        CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);

        CcCargoFiltro cargo = new CcCargoFiltro();
        cargo.setName("id_dp_fin");
        cargo.setTitle("Nuevo Cargo");
        cargo.setColSpan(4);
        cargo.setWidth(400);
        cargo.setRequired(true);
        cargo.addAttributeFilter("titular", Estado.TODOS.getEstado());
        cargo.addAttributeFilter("encargado", Estado.NULO.getEstado());
        cargo.addAttributeFilter("estado", "1");
        cargo.addAttributeFilter("estado_cargo", "1");

        CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
        // tipo_novedad is set to 2, as in the promotion form.
        tiponov.setValue(2);

        // Saved active; annulling later sets estado to false.
        BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
        estado.setValue(true);

        // Links the two date items so DateToolSH can check their range, set up before the items
        // are returned.
        DateToolSH.validarRangoFechas(fecha_inicial, fecha_terminacion);

        FormItem[] formItems = {fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov, estado};

        return formItems;

    }
}
