/*
 * Builds the filter screen for a payroll adjustments report on top of FiltroGeneralTR, backed by
 * the InformeAjusteNominaDS singleton. generarFilterItems creates the form items and stores them
 * in fields, and inicializar then sets their visibility and required flags. Two hidden items carry
 * extra values with the filter: the report title, and the selected employee's document type, which
 * a changed handler copies from the employee's record. defineAdminGrid sets up the results grid,
 * grouped by employee name, and the Jasper report name comes from the same data source.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeAjusteNominaDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

@SuppressWarnings("DuplicatedCode")
public class ReInformeAjusteNomina extends FiltroGeneralTR{

    private static final String titulo = "Informe Ajustes de Nómina";


    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcTipoConcepto tipcon;
    private CcConceptoNomina concepto;
    private ListGridSH adminGrid;

    public ReInformeAjusteNomina() {
        super(InformeAjusteNominaDS.getInstance());
        inicializar();
    }

    /**
     * Dereferences the items built by generarFilterItems, so it must run only after those fields
     * are assigned; otherwise each call throws NullPointerException. It hides all four generic
     * buttons and makes the period the only required filter.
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
        funcionario_tipdoc.setVisible(false);
        tipcon.setOnClickClear(true);
        concepto.setOnClickClear(true);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Hidden item (see inicializar) whose default value is the title, so the report name sits
        // among the form values without the user seeing it.
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

        concepto = new CcConceptoNomina();

        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Keeps the hidden document-type item in step with the employee: picking an employee
        // copies its id_tipo_doc, and a null record after clearing empties it, so no stale type is
        // left behind.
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

        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

        tipcon = new CcTipoConcepto();

        concepto = new CcConceptoNomina();
        // Clicking the concept-type item empties the concept, so a concept picked under an earlier
        // type is not kept after the type changes.
        tipcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                //llamo al metodo limpiar del componente
                concepto.clearValue();
            }
        });
        concepto.addItemFiltro(tipcon);
        FormItem[] array = {nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipcon, concepto};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeAjusteNominaDS.getInstance().JASPER_NAME;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

    }


    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH();
        adminGrid.setTituloGrilla("Funcionarios y conceptos");
        adminGrid.getListGrid().setDataSource(InformeAjusteNominaDS.getInstance());
        adminGrid.getListGrid().setFields(InformeAjusteNominaDS.getInstance().getFieldsLabel());
        // Rows are grouped by employee full name, grouping is allowed for up to 4000 records, and
        // the grid summary row totals the whole result.
        adminGrid.getListGrid().setGroupByField(InformeAjusteNominaDS.Fields.nombre_completo.toString());
        adminGrid.getListGrid().setGroupByMaxRecords(4000);
        adminGrid.getListGrid().setShowGridSummary(true);
        adminGrid.getListGrid().setShowRowNumbers(false);
        return adminGrid;
    }
}
