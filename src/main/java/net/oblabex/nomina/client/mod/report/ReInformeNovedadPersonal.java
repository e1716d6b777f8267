/*
 * Builds the filter form and result grid for the staff-novelty report. generarFilterItems creates
 * every filter item and wires its change handlers. inicializar, called from the constructor, then
 * hides helper items, marks required ones and sets defaults on those items. The user filters
 * either by a novelty start-date range or by a from/to period range, chosen through tipo_filtro,
 * and period changes are copied into hidden year-month keys. A multi-select of Activo/Anulado is
 * reduced to one hidden estado code plus a label, and results show in a grid grouped by novelty.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.InformeNovedadPersonalDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNovedades;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeNovedadPersonal extends FiltroGeneralTR {

    private static final String titulo = "Informe Novedades de Personal";
    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;
    private CcPeriodo periodo_ini;
    private CcPeriodo periodo_fin;
    /**
     * Hidden year-month keys kept in step with the selected from/to periods: the year followed by
     * the two-digit month. They are first seeded from the current application period.
     */
    private CcTextItem anho_mes_ini;
    private CcTextItem anho_mes_fin;
    FormItem tipo_filtro;
    private CcNovedades nov;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private ListGridSH adminGrid;
    /**
     * Hidden single estado code derived from the estadoCompleto selection; estado_nombre holds the
     * matching human-readable label.
     */
    private CcTextItem estado;
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;

    /**
     * Display names serve both as the picklist options and as the substrings matched in the
     * estadoCompleto change handler, so renaming one affects both.
     */
    protected  enum Estados{
        ACTIVO("Activo"),
        ANULADO("Anulado");

        private String nombre;

        Estados(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }
    }

    public ReInformeNovedadPersonal() {
        // inicializar dereferences items that are only assigned in generarFilterItems, so that
        // method must already have run during superclass construction or these calls throw a
        // NullPointerException.
        super(InformeNovedadPersonalDS.getInstance());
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
        
        // Both period pickers start at the current application period and stay hidden until
        // tipo_filtro switches to the period range.
        periodo_ini.setRequired(true);
        periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo_ini.setVisible(false);
        
        periodo_fin.setRequired(true);
        periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo_fin.setVisible(false);
        
        periodo.setVisible(false);
        periodo.setRequired(true);
        periodo.setColSpan(4);
        fecha_ini.setRequired(true);
        fecha_fin.setRequired(true);
        nov.setOnClickClear(true);

        funcionario_tipdoc.setVisible(false);

        anho_mes_ini.setVisible(false);
        anho_mes_fin.setVisible(false);
        // Seeds the year-month keys asynchronously from the current period, so they hold no value
        // until the response arrives.
        Criteria criteria = new Criteria("id_periodo_actual", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        PeriodoDS.getInstance().fetchData(criteria, new DSCallback() {

            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Fallback used only when the fetch succeeds with no records; on a failed status
                // the method returns early and the keys are left untouched.
                String anho = "2014";
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                // If several records come back, the last one wins. A month of 3 is padded to 03,
                // so the key is always the year followed by two month digits.
                for (Record record : response.getData()) {
                    String mes = record.getAttributeAsString(PeriodoDS.Fields.id_meses.toString());
                    if (mes.length() < 2) {
                        mes = "0" + mes;
                    }
                    anho = record.getAttributeAsString(PeriodoDS.Fields.id_anhos.toString()) + mes;
                }
                anho_mes_ini.setValue(anho);
                anho_mes_fin.setValue(anho);
            }
        });
        
        estado_nombre.setVisible(false);
        estadoCompleto.setRedrawOnChange(true);
        
        // Fails validation whenever no state is selected in the multi-select.
        CustomValidator val = new CustomValidator(){
                    
                    @Override
                    protected boolean condition(Object value) { 
                        return ((estadoCompleto.getValues().length == 0)? false: true);
                    }
                };

                estadoCompleto.setValidators(new Validator[]{val});
        
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            
            @Override
            public void onChanged(ChangedEvent event) {
                String s = estadoCompleto.getValueAsString();
                // Guards the contains checks below when the selection has been cleared.
                if (s == null) {
                    s = "";
                }
                if(s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.ANULADO.getNombre())) {
                    estado.setValue(Estado.TODOS.getEstado());
                    estado_nombre.setValue("Todos");
                } else if(s.contains(Estados.ACTIVO.getNombre())) {
                    estado.setValue(Estado.TRUE.getEstado());
                    estado_nombre.setValue("Activos");
                } else if(s.contains(Estados.ANULADO.getNombre())) {
                    estado.setValue(Estado.FALSE.getEstado());
                    estado_nombre.setValue("Anulados");
                } else {
                    // Nothing selected clears estado but leaves estado_nombre at its previous
                    // label; the validator above then blocks the empty selection.
                    estado.setValue("");
                }
            }
        });
        estadoCompleto.setValues(new String[]{Estados.ACTIVO.getNombre(),Estados.ANULADO.getNombre()});
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Hidden item whose value carries the report title alongside the filters.
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        
        estado_nombre = new CcTextItem("estado_nombre","estado_nombre");
        estado_nombre.setDefaultValue("Todos");
        
        String[] estados = {Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre()};        
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
        // Any click empties the selection, so the user picks the states again from scratch.
        estadoCompleto.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                estadoCompleto.clearValue();               
            }
        });
        
        estadoCompleto.setRequired(true);
        
        // Named after the NovedadKardexDS estado field so the derived code travels under that
        // field name.
        estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(), "Estado");
        estado.setDefaultValue(Estado.TODOS.getEstado());
        estado.setVisible(false);
        
        periodo_ini = new CcPeriodo();
        periodo_ini.setTitle("Período Desde");
        periodo_ini.setName("id_periodo_ini");
        periodo_ini.addAttributeFilter("id_tipo_periodo_a", "1");
        
        periodo_fin = new CcPeriodo();
        periodo_fin.setTitle("Período Hasta");
        periodo_fin.setName("id_periodo_fin");
        periodo_fin.addAttributeFilter("id_tipo_periodo_a", "1");
        
       
        anho_mes_ini = new CcTextItem("anho_mes_ini", "anho_mes_ini");
        anho_mes_fin = new CcTextItem("anho_mes_fin", "anho_mes_fin");
        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Novedad", true, true);
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Novedad", false, true);
        // Couples the two date items as a start/end range.
        DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
        nov = new CcNovedades();
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Keeps the hidden document-type item in step with the chosen employee and clears it when
        // the selection is removed.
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

        // Created after the handler above is registered; this works because the handler reads the
        // field only when the employee changes later.
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
        
        // Recomputes anho_mes_ini from the chosen period's year and month, zero-padding
        // single-digit months. A cleared selection keeps the previous key.
        periodo_ini.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                if (periodo_ini.getSelectedRecord() != null) {
                    String mes = periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
                    if (mes.length() < 2) {
                        mes = "0" + mes;
                    }
                    anho_mes_ini.setValue(periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString()) + mes);
                }
            }
        });
        
        // Same derivation for the upper bound, anho_mes_fin.
        periodo_fin.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                if (periodo_fin.getSelectedRecord() != null) {
                    String mes = periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
                    if (mes.length() < 2) {
                        mes = "0" + mes;
                    }
                    anho_mes_fin.setValue(periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString()) + mes);
                }
            }
        });

        // Key 0 filters by novelty start dates and is the default, which matches the period
        // pickers being hidden in inicializar. Any other key switches to the period range.
        LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
        valueMap2.put("0", "Fecha Inicial Novedad");
        valueMap2.put("1", "Rango de Períodos");
        tipo_filtro = BuilSelectItem.buildSelectItemMap("tipo_filtro", "Tipo de Filtro", valueMap2, "0");
        tipo_filtro.setRequired(true);
        tipo_filtro.setColSpan(4);
        tipo_filtro.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                // Shows one pair of range items and hides the other, so only the active filter
                // mode is visible.
                if (tipo_filtro.getValue().toString().equalsIgnoreCase("0")) {
                    fecha_ini.show();
                    fecha_fin.show();
                    periodo_ini.hide();
                    periodo_fin.hide();
                } else {
                    fecha_ini.hide();
                    fecha_fin.hide();
                    periodo_ini.show();
                    periodo_fin.show();
                }
            }
        });
        // Hidden helper items are listed here too, so they stay in the form next to the visible
        // filters.
        FormItem[] array = {nombre_reporte, tipo_filtro, fecha_ini, fecha_fin, periodo_ini , periodo_fin , periodo, nov, funcionario, funcionario_tipdoc, anho_mes_ini, anho_mes_fin, estado, estadoCompleto,estado_nombre};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // Exposes the novelty date pair as this report's date filters.
        FormItem[] array = {fecha_ini, fecha_fin};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeNovedadPersonalDS.getInstance().JASPER_NAME;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH();
        adminGrid.setTituloGrilla("Novedades y Funcionarios");
        adminGrid.getListGrid().setDataSource(InformeNovedadPersonalDS.getInstance());
        adminGrid.getListGrid().setFields(InformeNovedadPersonalDS.getInstance().getFieldsLabel());
        // Rows are grouped by novelty with every group open; grouping is applied up to 4000
        // records.
        adminGrid.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
        adminGrid.getListGrid().setGroupByField(InformeNovedadPersonalDS.Fields.novedad.toString());
        adminGrid.getListGrid().setGroupByMaxRecords(4000);
        adminGrid.getListGrid().setShowRowNumbers(true);
        return adminGrid;
    }
}
