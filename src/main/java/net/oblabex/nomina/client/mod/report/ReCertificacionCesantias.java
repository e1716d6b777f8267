/*
 * Builds a severance certificate screen on a fixed-query base, with no data source passed to the
 * superclass. The form returns a required period, a hidden title and a hidden consolidado item
 * defaulting to 0. The PDF and Excel buttons use the template "no_certif_cesantias". Rows come
 * from the query data source of InfLiquidacionCesantiasDS, while the grid's summary row is
 * computed through InfLiquidacionCesantiasDS itself. The grid does not fetch data on its own.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.InfLiquidacionCesantiasDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReCertificacionCesantias extends ConsultaFijaTR {

    private static final String titulo = "Certificación de Cesantías";
    private CcTextItem nombre_reporte;
    private ListGrid grillalist;
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcTextItem consolidado;

    public ReCertificacionCesantias() {
        inicializar();
    }

    /**
     * Dereferences the items built by generarFilterItems, so these must already exist when the
     * constructor calls it.
     */
    private void inicializar() {
        // visibilidad de los botones
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        // The four extra buttons are hidden, while PDF and Excel are explicitly shown and enabled.
        getPdfButton().show();
        getExcelButton().show();
        getPdfButton().setDisabled(false);
        getExcelButton().setDisabled(false);
        // Titulo del modulo
        setTitulo(titulo);
        // formulario
        nombre_reporte.setVisible(false);
        periodo.setRequired(true);
        funcionario.setOnClickClear(true);
        funcionario_tipdoc.setVisible(false);
        consolidado.setVisible(false);
        // The results stay hidden when the screen first appears.
        hideResultadosLayout(null);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        periodo = new CcPeriodo();
        periodo.setColSpan(4);
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        // The period spans four columns, defaults to the id_periodo app property, and only lists
        // periods whose periodica is 1.
        periodo.addAttributeFilter("periodica", "1");

        funcionario = new CcFuncionarios();
        funcionario.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                // A null selection empties the document type instead of leaving the previous
                // employee's value.
                if (rec != null) {
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        consolidado = new CcTextItem("consolidado","consolidado");
        // Hidden with a default of 0 so the report receives consolidado without user input.
        consolidado.setDefaultValue(0);
        FormItem [] array = {nombre_reporte, periodo,consolidado};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return "no_certif_cesantias";
    }

    @Override
    public ListGrid defineListGrid() {
        grillalist = new ListGrid();
        grillalist.setFields(InfLiquidacionCesantiasDS.getInstance().getFieldsLabel());
        // Rows are read from the query data source, while the summary row below comes from the
        // main data source.
        grillalist.setDataSource(InfLiquidacionCesantiasDS.getInstance().getConsultaDS());
        grillalist.setHeight("300");
        grillalist.setWidth("800");
        // With auto fetch off, drawing the grid loads nothing; data must be requested explicitly.
        grillalist.setAutoFetchData(false);
        grillalist.setShowRecordComponents(true);
        grillalist.setShowRecordComponentsByCell(true);
        // Only the visible rows are rendered, which matters because every row may carry record
        // components.
        grillalist.setShowAllRecords(false);
        grillalist.setShowRowNumbers(true);
        grillalist.setShowGridSummary(true);
        grillalist.setSummaryRowDataSource(InfLiquidacionCesantiasDS.getInstance());
        grillalist.setCanHover(true);
        grillalist.setShowHover(true);
        grillalist.setShowHoverComponents(true);
        return grillalist;
    }
}
