/*
 * Sets up a fixed-query report of the latest novelty values. generarFilterItems builds the
 * filters: the current period (hidden), employee, concept type and concept. inicializar, run from
 * the constructor, then adjusts the items that method created. Choosing an employee copies its
 * document type into a hidden item, and the concept picker is filtered by the chosen concept type.
 * Results appear in a grid bound to InformeUltimosValoresDS with a summary row, while the Jasper
 * service name comes from InformeNovedadUltimoValorDS.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.report.InformeNovedadUltimoValorDS;
import net.oblabex.nomina.client.ds.report.InformeUltimosValoresDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ReInformeNovedadUltimoValor extends ConsultaFijaTR {

    private static final String titulo = "Informe Novedad Ultimos Valores";
    private CcTextItem nombre_reporte;    
    private ListGrid grillalist;
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcTipoConcepto tipcon;
    private CcConceptoNomina concep;

    public ReInformeNovedadUltimoValor() {

        // inicializar dereferences items assigned only in generarFilterItems, so the superclass
        // constructor must already have called that method.
        inicializar();
    }

    private void inicializar() {


        setTitulo(titulo);
        setDrag(true);
        // The four generic toolbar buttons are hidden because this report does not use them.
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        nombre_reporte.setVisible(false);

        // The period filter is fixed to the current application period: it is required, defaulted
        // in generarFilterItems and hidden from the user.
        periodo.setRequired(true);
        periodo.setVisible(false);
        funcionario.setColSpan(4);

        funcionario_tipdoc.setVisible(false);
        
        tipcon.setOnClickClear(true);
        concep.setOnClickClear(true);

    }

    @Override
    protected FormItem[] generarFilterItems() {

        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Copies the selected employee's document type into the hidden item, or clears it when no
        // employee is selected.
        funcionario.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                if (rec != null) {
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }

            }
        });

        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        
        tipcon = new CcTipoConcepto();
        concep = new CcConceptoNomina();
        // Clicking the concept type clears the concept, so no concept chosen under another type is
        // kept.
        tipcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                 concep.clearValue();
            }
        });
        // Restricts the concept choices to the selected concept type.
        concep.addItemFiltro(tipcon);
        
        FormItem[] array = {nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipcon, concep};
        return array;

    }

    @Override
    protected FormItem[] filterFechas() {
        // No date filters apply to this report.
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeNovedadUltimoValorDS.getInstance().JASPER_NAME;
    }
    
     @Override
    public ListGrid defineListGrid() {
        // Autofetch is off, so rows load only when a fetch is requested. The summary row takes its
        // data from the data source itself, while the rows come from getConsultaDS.
        grillalist = new ListGrid();
        grillalist.setFields(InformeUltimosValoresDS.getInstance().getFieldsLabel());
        grillalist.setDataSource(InformeUltimosValoresDS.getInstance().getConsultaDS());
        grillalist.setHeight("300");
        grillalist.setWidth("800");
        grillalist.setAutoFetchData(false);
        grillalist.setShowRecordComponents(true);
        grillalist.setShowRecordComponentsByCell(true);
        grillalist.setShowAllRecords(false);
        grillalist.setShowRowNumbers(true);
        grillalist.setShowGridSummary(true);
        grillalist.setSummaryRowDataSource(InformeUltimosValoresDS.getInstance());
        grillalist.setCanHover(true);
        grillalist.setShowHover(true);
        grillalist.setShowHoverComponents(true);
        return grillalist;
    }
}
