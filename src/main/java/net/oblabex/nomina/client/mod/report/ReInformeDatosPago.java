/*
 * Shows the payment data report screen on FiltroGeneralTR, backed by InformeDatosPagoDS. The
 * filters are employee, account type, bank and a required multi-select of states. A changed
 * handler attached in inicializar translates the visible multi-select into two hidden items:
 * estado for the query and estado_nombre for the report label. generarFilterItems creates every
 * item, so it must run before inicializar. Hidden title and document type items go out with the
 * other filter values, and defineServicioJasper names the Jasper report.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeDatosPagoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

public class ReInformeDatosPago extends FiltroGeneralTR {

    private static final String titulo="Informe Datos para Pago";
    private CcTextItem nombre_reporte;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcTipoCuenta tipcue;
    private CcBanco banco;
    private CcTextItem estado;
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;

    /**
     * Pairs each state with the label shown in the picker, and ANULADO is labelled Inactivo. The
     * changed handler matches on these labels, so renaming one changes which filter value gets
     * chosen.
     */
    protected enum Estados {

        ACTIVO("Activo"), ANULADO("Inactivo");
        private String nombre;

        private Estados(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }
    }

    public ReInformeDatosPago() {
        super(InformeDatosPagoDS.getInstance());
        inicializar();
    }

    public void inicializar() {
        setTitulo(titulo);
        setDrag(true);
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        nombre_reporte.setVisible(false);
        funcionario_tipdoc.setVisible(false);
        estado_nombre.setVisible(false);
        estadoCompleto.setRedrawOnChange(true);

        CustomValidator val = new CustomValidator() {
            protected boolean condition(Object value) {
                // Fails when nothing is selected, for example right after a click has cleared the
                // picker.
                return estadoCompleto.getValues().length != 0;
            }
        };
        estadoCompleto.setValidators(new Validator[]{val});
        // Maps the selected states to the hidden estado filter and its display name
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // A null value, meaning no selection, is treated as an empty string so the
                // contains checks below still run.
                String s = estadoCompleto.getValueAsString();
                if (s == null) {
                    s = "";
                }
                // Matching is by case-sensitive substring on the joined labels, so Activo is not
                // found inside Inactivo; for example, selecting only Inactivo skips this branch
                // and the next one, and yields estado FALSE with the label Anulados.
                if (s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.ANULADO.getNombre())) {
                    estado.setValue(Estado.TODOS.getEstado());
                    estado_nombre.setValue("Todos");

                } else if (s.contains(Estados.ACTIVO.getNombre())) {
                    estado.setValue(Estado.TRUE.getEstado());
                    estado_nombre.setValue("Activos");
                } else if (s.contains(Estados.ANULADO.getNombre())) {
                    estado.setValue(Estado.FALSE.getEstado());
                    estado_nombre.setValue("Anulados");
                } else {
                    // With nothing selected, estado becomes empty while estado_nombre keeps
                    // whatever it last held; the validator above reports this empty selection as
                    // invalid.
                    estado.setValue("");
                }
            }
        });
        estadoCompleto.setValues(new String[]{Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre()});

    }

    @Override
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        funcionario.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // Clearing the employee clears the hidden document type, so an old type is not
                // sent with a blank employee.
                Record rec = funcionario.getSelectedRecord();
                if (rec != null) {
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
        tipcue = new CcTipoCuenta();
        tipcue.setName("tipo_cuenta");
        banco = new CcBanco();
        estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
        estado_nombre.setDefaultValue("Todos");

        final String[] estados = new String[]{Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre()};
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
        // Every click empties the selection, so the user picks the states again from scratch each
        // time.
        estadoCompleto.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                estadoCompleto.clearValue();
            }
        });
        estadoCompleto.setRequired(true);

        estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(), "Estado");
        estado.setDefaultValue(Estado.TODOS.getEstado());
        estado.setVisible(false);
        return new FormItem[]{nombre_reporte, funcionario, funcionario_tipdoc, estado, estadoCompleto, estado_nombre,
                    tipcue, banco};
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return InformeDatosPagoDS.getInstance().JASPER_NAME;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }
}
