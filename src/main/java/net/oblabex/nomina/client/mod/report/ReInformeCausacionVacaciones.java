/*
 * Provides the vacation accrual report filter on FiltroGeneralTR, backed by the
 * InformeCausacionVacacionesDS singleton. generarFilterItems builds year, month, area, operation
 * centre, employee, a "no pending days" flag and a multi-select status picker. It also builds
 * hidden items that carry derived values: the title, the employee's document type, a 0/1 tag
 * mirroring the flag, and a status code and label derived from the picker. inicializar then sets
 * required flags, attaches the status validator and change handler, preselects both statuses and
 * hides the results area until the first filter runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCausacionVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;

@SuppressWarnings("DuplicatedCode")
public class ReInformeCausacionVacaciones extends FiltroGeneralTR {
    private static final String titulo = "Informe de Causación de Vacaciones";

    private CcTextItem nombre_reporte;
    private CcAnho anho;
    private CcMes mes;
    private CcArea area;
    private CcCentroOperacion cenop;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcTextItem estado;
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;
    private ListGridSH adminGrid;
    private BooleanItem dias_saldo;
    private CcTextItem tag_dia;

    public ReInformeCausacionVacaciones() {
        super(InformeCausacionVacacionesDS.getInstance());
        inicializar();
    }

    /**
     * Relies on the item fields assigned by generarFilterItems; calling it before they exist would
     * throw NullPointerException.
     */
    private void inicializar() {
        setTitulo(titulo);

        setDrag(true);

        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        nombre_reporte.setVisible(false);


        anho.setRequired(true);
        mes.setRequired(true);

        area.setOnClickClear(true);
        cenop.setOnClickClear(true);

        funcionario.setOnClickClear(true);

        funcionario_tipdoc.setVisible(false);

        estado_nombre.setVisible(false);

        estadoCompleto.setRedrawOnChange(true);

        // Passes only when at least one status is selected; it ignores the value passed in and
        // reads the picker directly.
        CustomValidator val = new CustomValidator() {
            @Override
            protected boolean condition(Object o) {
                return (estadoCompleto.getValues().length != 0);
            }
        };
        estadoCompleto.setValidators(new Validator[]{val});

        estadoCompleto.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String s = estadoCompleto.getValueAsString();
                // A null value means nothing is selected; using "" instead lets the contains
                // checks run and fall through to the empty code.
                if (s == null) {
                    s = "";
                }
                if (s.contains(Estados.ACTIVO.getNombre())
                        && s.contains(Estados.RETIRADO.getNombre())
                ) {
                    estado.setValue(Estado.TODOS.getEstado());
                    estado_nombre.setValue("Todos");
                } else {
                    if (s.contains(Estados.ACTIVO.getNombre())){
                        estado.setValue(Estado.FALSE.getEstado());
                        estado_nombre.setValue("Activo");
                    }
                    else {
                        if(s.contains(Estados.RETIRADO.getNombre())){
                            estado.setValue(Estado.TRUE.getEstado());
                            estado_nombre.setValue("Retiro");
                        }
                        else {
                            estado.setValue("");
                        }
                    }
                }
            }});

        estadoCompleto.setValues(
                Estados.ACTIVO.getNombre(),
                Estados.RETIRADO.getNombre()
        );
        hideResultadosLayout(null);
    }

    /**
     * These labels are both the picker options and the substrings the change handler searches for,
     * so a label that contained the other would make both checks match.
     */
    protected enum Estados {
        ACTIVO("Activo"),
        RETIRADO("Retirado");

        private String nombre;

        Estados(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }
    }

    /**
     * Runs the superclass filtering first, then reveals the results area that inicializar hid.
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        showResultadosLayout(null);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        anho = new CcAnho();

        mes = new CcMes();

        area = new CcArea();

        cenop = new CcCentroOperacion();

        funcionario = new CcFuncionarios();
        // Copies the selected employee's id_tipo_doc into the hidden item, or clears it when the
        // record is null; funcionario_tipdoc is assigned just below, before any change can fire.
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

        dias_saldo = new BooleanItem("dias_saldo", "Sin Días Pendientes");
        dias_saldo.setTooltip("Periodos de Causación sin Días de Saldo");
        dias_saldo.setDefaultValue(false);

        tag_dia = new CcTextItem("tag_dia", "tag_dia");
        // Hidden numeric mirror of dias_saldo, 1 when the box is checked and 0 otherwise; its
        // default of 0 matches the unchecked default.
        tag_dia.setDefaultValue(0);
        tag_dia.setVisible(false);

        dias_saldo.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                if(dias_saldo.getValueAsBoolean()){
                    tag_dia.setValue(1);
                } else {
                    tag_dia.setValue(0);
                }
            }
        });

        estado_nombre = new CcTextItem("retiro_nombre", "estado_nombre");
        estado_nombre.setDefaultValue("Todos");

        final String[] estados = {Estados.ACTIVO.getNombre(), Estados.RETIRADO.getNombre()};
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("retiro_comp", "Estado de la Persona", estados, null);
        // Every click on the picker clears its current selection, so statuses are picked again
        // from nothing, and the validator fails until at least one is chosen.
        estadoCompleto.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                estadoCompleto.clearValue();
            }
        });
        estadoCompleto.setRequired(true);

        estado = new CcTextItem("retiro", "Estado");
        estado.setDefaultValue(Estado.TODOS.getEstado());
        estado.setVisible(false);

        FormItem[] array = {nombre_reporte, anho, mes, area, cenop, funcionario, funcionario_tipdoc, dias_saldo, tag_dia, estado, estadoCompleto, estado_nombre};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeCausacionVacacionesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH();
        adminGrid.setTituloGrilla("Áreas y Funcionarios");
        adminGrid.getListGrid().setDataSource(InformeCausacionVacacionesDS.getInstance());
        adminGrid.getListGrid().setFields(InformeCausacionVacacionesDS.getInstance().getFieldsLabel());
        // Groups rows by area with row numbers shown and no summary row.
        adminGrid.getListGrid().setGroupByField(InformeCausacionVacacionesDS.Fields.area.toString());
        adminGrid.getListGrid().setGroupByMaxRecords(4000);
        adminGrid.getListGrid().setShowRowNumbers(true);

        return adminGrid;
    }
}
