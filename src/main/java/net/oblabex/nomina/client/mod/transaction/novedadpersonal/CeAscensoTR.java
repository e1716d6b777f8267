/*
 * Records a promotion as a new NovedadPersonalDS record, using the filter form as the entry form
 * with its button relabelled Guardar. defineReplaceFieldItem builds the items: start date, a
 * hidden end date that copies it, support document and date, a required picker for the new cargo,
 * tipo_novedad and an active estado flag. When opened with a parent in INICIALIZAR mode,
 * actualizarEstadoItem fills hidden fields from the selected person's record, including the
 * current position as id_dp_ini and id_novedad fixed to "2". It then reloads the cargo options.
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
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;

public class CeAscensoTR extends FormularioDataSourceTR {

    /**
     * Kept as a field so actualizarEstadoItem can reload its options; assigned in
     * defineReplaceFieldItem, which must have run first.
     */
    CcCargoFiltro cargo;

    public CeAscensoTR() {
        super(NovedadPersonalDS.getInstance());
        inicializar();
    }

    private void inicializar() {

        setVisibleVolverButton(true);
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);

        this.getFilterForm().setVisible(true);
        this.getFiltrarButton().setVisible(true);
        // The filter button is relabelled Guardar with an ok icon, turning the filter form into
        // the entry form.
        this.getFiltrarButton().setTitle("Guardar");
        this.getFiltrarButton().setIcon("./icon/ok.png");

        setTitulo("Registrar Ascenso");
        
    }

    public void actualizarEstadoItem() {

        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

            if (getRecordItem() != null) {

                LinkedHashMap< String, String> fields = new LinkedHashMap< String, String>();
                fields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                fields.put("Cargo", EstadoActualDS.Fields.componente.toString());

                createHtmlHead(fields, 1);

                // The person's document type and number are copied from the record item and
                // hidden, tying the new novelty to that person.
                getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
                getFilterForm().getField("id_tipo_doc").setVisible(false);

                getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
                getFilterForm().getField("num_doc").setVisible(false);

                // The novelty kind is fixed to "2" for this screen and not shown.
                getFilterForm().getField("id_novedad").setValue("2");
                getFilterForm().getField("id_novedad").setVisible(false);

                // id_dp of the current record becomes the starting position; the destination comes
                // from the cargo picker named id_dp_fin.
                getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
                getFilterForm().getField("id_dp_ini").setVisible(false);

                getFilterForm().getField("id_novedad_ajuste").setVisible(false);
                // Options are fetched again on each initialisation so the picker reflects current
                // cargos under its filters.
                cargo.fetchData();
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

        final CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Inicial", false);
        final CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Final", false);

        fecha_terminacion.setVisible(false);


        // La fecha final oculta sigue a la fecha inicial
        fecha_inicial.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                // Only a change event copies the value, so until a start date is picked the end
                // date stays empty; once picked, both carry the same date.
                fecha_terminacion.setValue(fecha_inicial.getValueAsDate());
            }
        });

        fecha_inicial.setColSpan(4);

        CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
        doc_soporte.setWidth(80);
        CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);

        cargo = new CcCargoFiltro();
        // Named id_dp_fin so the chosen cargo is stored as the destination position.
        cargo.setName("id_dp_fin");
        cargo.setTitle("Nuevo Cargo");
        cargo.setColSpan(4);
        cargo.setWidth(400);
        cargo.setRequired(true);
        // Only cargos matching all three attribute filters are offered: titular and encargado at
        // Estado.NULO and estado "1".
        cargo.addAttributeFilter("titular", Estado.NULO.getEstado());
        cargo.addAttributeFilter("encargado", Estado.NULO.getEstado());
        cargo.addAttributeFilter("estado", "1");


        CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
        tiponov.setValue(2);

        BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
        // New novelties are saved with estado true; CeAnulaNovedadTR later sets this flag to false
        // to annul one.
        estado.setValue(true);

        FormItem[] formItems = {fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov, estado};
        return formItems;
    }
}
