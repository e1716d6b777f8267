/*
 * Builds a report screen for employer contributions, filtered by period, staff class, fund class
 * and fund. The user picks one of two report templates with a radio group. The constructor hands
 * the superclass the contributions data source, then inicializar adjusts the toolbar and form
 * items that generarFilterItems has already created. Clicking the fund class clears the chosen
 * fund, and the staff class's display text is copied into a hidden item. defineServicioJasper
 * reads the radio group when the report is requested to pick the template, and defineAdminGrid
 * builds the result grid grouped by fund class.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.AportesPatronalesDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReAportesPatronales extends FiltroGeneralTR {

    /**
     * These two labels are both the radio options and the values compared in defineServicioJasper,
     * so editing either text also changes which template gets picked.
     */
    private static final String APORTES = "Aportes Patronales";
    private static final String PRESUPUESTAL = "Autoliquidación Presupuestal";

    private RadioGroupItem combo;
    
    
    /**
     * Used as the screen title and as the default value of the hidden nombre_reporte item.
     */
    private String titulo = APORTES;
    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcClaseFondo claFondo;
    private CcMaestroFondos maefondos;
    private CcClasePlanta clase_planta;
    private CcTextItem desc_clase;

    public ReAportesPatronales() {
        super(AportesPatronalesDS.getInstance());
        inicializar();
    }

    /**
     * Expects nombre_reporte, periodo, claFondo, clase_planta and maefondos to exist already; they
     * are only assigned in generarFilterItems.
     */
    private void inicializar() {
        setTitulo(titulo);
        setDrag(true);
        // Botones en la bara
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        // Formulario
        nombre_reporte.setVisible(false);
        periodo.setRequired(true);
        claFondo.setOnClickClear(true);
        clase_planta.setOnClickClear(true);
        maefondos.setOnClickClear(true);
    }

    /**
     * Left empty, so selecting a grid row triggers nothing on this screen.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }

    @Override
    protected FormItem[] generarFilterItems() {
        
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        // Defaults to the period stored under the app property id_periodo, and only offers periods
        // whose id_tipo_periodo_a is 1.
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo.addAttributeFilter("id_tipo_periodo_a", "1");
        claFondo = new CcClaseFondo();
        maefondos = new CcMaestroFondos();
        // Clearing the fund when the class is clicked keeps a fund from the previous class from
        // staying selected; the class item is then registered as a filter item of the fund
        // selector.
        claFondo.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                maefondos.clearValue();
            }
        });
        maefondos.addItemFiltro(claFondo);

        combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
        combo.setValueMap(APORTES, PRESUPUESTAL);
        // Defaults to APORTES, so the contributions template is used unless the user switches.
        combo.setDefaultValue(APORTES);
        
        clase_planta = new CcClasePlanta();
        desc_clase = new CcTextItem("desc_clase", "Desc Clase");
        desc_clase.setVisible(false);
        // The hidden desc_clase receives the class's display text on change and is emptied on
        // click, so it only holds text after a value has actually been chosen.
        clase_planta.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                desc_clase.setValue(clase_planta.getDisplayValue());
            }
        });
        clase_planta.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                desc_clase.clearValue();
            }
        });
        
        FormItem[] array = {nombre_reporte, periodo, clase_planta, desc_clase, claFondo, maefondos, combo};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        // The comparison ignores case: "Autoliquidación Presupuestal" yields
        // "resumen_auto_presup", while "Aportes Patronales", null or any other value falls back to
        // JASPER_NAME.
        if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(APORTES)) {
            return AportesPatronalesDS.getInstance().JASPER_NAME;
        } else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(PRESUPUESTAL)) {
            return "resumen_auto_presup";
        }
        return AportesPatronalesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        // Rows are grouped by completo_clafon with every group open and a summary per group;
        // grouping applies up to 4000 records, and row numbers are off.
        ListGridSH aux = new ListGridSH();
        aux.setTituloGrilla("Clases y Fondos");
        aux.getListGrid().setDataSource(AportesPatronalesDS.getInstance());
        aux.getListGrid().setFields(AportesPatronalesDS.getInstance().getFieldsLabel());
        aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
        aux.getListGrid().setGroupByField(AportesPatronalesDS.Fields.completo_clafon.toString());
        aux.getListGrid().setGroupByMaxRecords(4000);
        aux.getListGrid().setShowGroupSummary(true);
        aux.getListGrid().setShowRowNumbers(false);
        return aux;
    }
}
