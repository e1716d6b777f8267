/*
 * Builds the filter screen for the discount authorizations report on FiltroGeneralTR, backed by
 * the InformeAutorizacionDescuentosDS singleton. generarFilterItems creates the period, fund class
 * and employee items and stores them in fields. inicializar, which runs after them, hides the
 * generic buttons and the hidden items and makes the period required. A changed handler copies the
 * selected employee's document type into a hidden item, and defineAdminGrid groups the results by
 * fund class.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeAutorizacionDescuentosDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

@SuppressWarnings("DuplicatedCode")
public class ReInformeAutorizacionDescuentos extends FiltroGeneralTR {

    private static final String titulo = "Informe Autorizaciones de Descuentos";

    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcClaseFondo claFondo;
    private ListGridSH adminGrid;


    public ReInformeAutorizacionDescuentos() {
        super(InformeAutorizacionDescuentosDS.getInstance());
        inicializar();
    }

    /**
     * Must run after generarFilterItems has assigned the item fields, since every line
     * dereferences one of them.
     */
    private void inicializar() {
        setTitulo(titulo);
        setDrag(true);
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        nombre_reporte.setVisible(false);
        periodo.setRequired(true);
        // Lets the period item span four columns of the filter form.
        periodo.setColSpan(4);
        funcionario_tipdoc.setVisible(false);

    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

    }

    @Override
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        // Adds the attribute filter periodica = "1" to the period item, a restriction the
        // adjustments report does not apply.
        periodo.addAttributeFilter("periodica", "1");

        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // On each change, copies id_tipo_doc from the selected employee's record into the hidden
        // item, or clears it when the selected record is null.
        funcionario.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                if(rec !=null){
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

        claFondo = new CcClaseFondo();



        // nombre_reporte and funcionario_tipdoc are hidden in inicializar, so the user sees only
        // the period, fund class and employee, while the two hidden items still hold values.
        FormItem[] array = {nombre_reporte, periodo, claFondo, funcionario, funcionario_tipdoc};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeAutorizacionDescuentosDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH();
        adminGrid.setTituloGrilla("Clases Fondo y Funcionarios");
        adminGrid.getListGrid().setDataSource(InformeAutorizacionDescuentosDS.getInstance());
        adminGrid.getListGrid().setFields(InformeAutorizacionDescuentosDS.getInstance().getFieldsLabel());
        // Groups rows by completo_clase for up to 4000 records and shows a summary for each group
        // rather than one summary for the whole grid.
        adminGrid.getListGrid().setGroupByField(InformeAutorizacionDescuentosDS.Fields.completo_clase.toString());
        adminGrid.getListGrid().setGroupByMaxRecords(4000);
        adminGrid.getListGrid().setShowGroupSummary(true);
        adminGrid.getListGrid().setShowRowNumbers(false);
        return adminGrid;
    }
}
