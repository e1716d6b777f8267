/*
 * Builds the self-settlement sheet report screen, filtered by period, employee, fund class and
 * fund, with a result grid grouped by employee full name. Two hidden text items carry display data
 * alongside the ids: nombre_periodo holds the period's display text, and funcionario_tipdoc holds
 * the selected employee's document type. Each export path (PDF, Excel and the repurposed "Excel
 * detallado" button) copies the period's display text into nombre_periodo right before delegating.
 * This is needed because the changed handler does not run for the default period. Filtering also
 * reveals the results layout.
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
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.AutoliquidacionAportesDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReAutoliquidacionAportes extends FiltroGeneralTR {

    private String titulo = "Planilla de Autoliquidacion";
    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcTextItem nombre_periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcClaseFondo claFondo;
    private CcMaestroFondos maefondos;

    public ReAutoliquidacionAportes() {
        super(AutoliquidacionAportesDS.getInstance());
        inicializar();
    }

    /**
     * Public here, unlike the other screens, but it still requires the items from
     * generarFilterItems to exist, since it dereferences them directly.
     */
    public void inicializar() {
        setTitulo(titulo);
        setDrag(true);
        // Botones en la bara
        getButton1().setVisible(true);
        getButton1().setTitle("Excel detallado");
        getButton1().setWidth(150);
        getButton1().setIcon("./buttons/xls.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        // Formulario
        nombre_reporte.setVisible(false);
        periodo.setRequired(true);
        nombre_periodo.setVisible(false);
        funcionario_tipdoc.setVisible(false);
    }

    @Override
    public void eventoFiltrarTransaction() {
        // Runs the inherited filter first, then shows the results layout.
        super.eventoFiltrarTransaction(); 
        showResultadosLayout(null);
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
        // The handler refers to nombre_periodo before that item is created a few statements later;
        // this works because the handler only runs on a later user change.
        periodo.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                nombre_periodo.setValue(periodo.getDisplayValue());
            }
        });
        nombre_periodo = new CcTextItem("nombre_periodo", "nombre_periodo");
        funcionario = new CcFuncionarios();
        funcionario.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // A null selection (for example after clearing the employee) empties the document
                // type, so a stale type is not left behind.
                Record rec = funcionario.getSelectedRecord();
                if (rec != null){
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                }else{
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        // Named id_tipo_doc, the same attribute name it copies from the selected employee record.
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        claFondo = new CcClaseFondo();
        maefondos = new CcMaestroFondos();
        claFondo.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                maefondos.clearValue();
            }
        });
        maefondos.addItemFiltro(claFondo);

        FormItem[] array = {nombre_reporte, nombre_periodo, periodo, funcionario,funcionario_tipdoc, claFondo, maefondos};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        // PDF and Excel use the template name from LiquidaAporteDS, not from this screen's own
        // data source.
        return LiquidaAporteDS.getInstance().JASPER_NAME;
    }

    @Override
    protected void eventoExcel() {
        // Refreshes the period name in case the period was never changed by the user and so still
        // lacks a display text.
        nombre_periodo.setValue(periodo.getDisplayValue());
        super.eventoExcel();
    }

    @Override
    protected void eventoPDF() {
        nombre_periodo.setValue(periodo.getDisplayValue());
        super.eventoPDF();
    }

    
    @Override
    protected void eventoBoton1() {
        nombre_periodo.setValue(periodo.getDisplayValue());
        // The detailed Excel export uses the separate template "planilla_autoliquidacion" in XLS
        // format, after the same period-name refresh.
        buttonFormat(ConsultaGenerica.FormatJasper.XLS,"planilla_autoliquidacion",null);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        // Rows are grouped by nombre_completo, with grouping for up to 4000 records and row
        // numbers shown.
        ListGridSH aux = new ListGridSH();
        aux.setTituloGrilla("Funcionarios y Fondos");
        aux.getListGrid().setDataSource(AutoliquidacionAportesDS.getInstance());
        aux.getListGrid().setFields(AutoliquidacionAportesDS.getInstance().getFieldsLabel());
        aux.getListGrid().setGroupByField(AutoliquidacionAportesDS.Fields.nombre_completo.toString());
        aux.getListGrid().setGroupByMaxRecords(4000);
        aux.getListGrid().setShowRowNumbers(true);
        return aux;
    }
}
