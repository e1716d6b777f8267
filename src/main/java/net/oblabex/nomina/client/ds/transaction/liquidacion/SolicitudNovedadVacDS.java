/*
 * Describes a CRUD data source for vacation requests: typed data source fields with required
 * flags, list grid columns, and an edit form whose date items drive two server lookups. Changing
 * the start date calls cargarFechaFinal, which fetches a date from FechaMasDiasHabilesDS, writes
 * it into the end date item and then calls cargarNumeroDias. That method fetches from
 * DiasHabilesDS the day and business-day counts shown in two read-only items. Both lookups and the
 * handlers use items that defineReplaceFieldItem stores in instance fields, so that method must
 * run before either lookup.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.ds.parametricas.FechaMasDiasHabilesDS;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

/**
 * A single shared instance comes from getInstance; the constructor stays public, so other callers
 * can build separate instances with their own type and names.
 */
public class SolicitudNovedadVacDS extends BaseDataSource {

    private static SolicitudNovedadVacDS instance;
    /**
     * These form items are kept as instance fields because the change handlers and fetch callbacks
     * reach them after defineReplaceFieldItem returns. They are null before that method runs, and
     * each later call replaces them, so handlers and callbacks act on the most recently built
     * items.
     */
    CcTextItem num_dias_vac;
    CcTextItem num_dias_hab;
    CcDateItem fecha_ini;
    CcDateItem fecha_fin;
    CcMaeTer id_mae_ter;

    /**
     * Constant identifiers double as field names, since toString() of an enum constant yields its
     * identifier. Some names, such as nombre_apellido, jefe, periodo and desc_estado_general, are
     * used only as grid columns and have no data source field below.
     */
    public enum Fields {

        id_novedad_vac_solit, id_tipo_doc, num_doc, id_causa_vacac, fecha_per_cau, fecha_ini, fecha_fin, num_dias_vac,
        num_dias_hab, observaciones, id_jefe, id_periodo, fecha_registro, id_novedad_vac, estado,
        fecha_estado, usuario_estado, obser_estado, aprobado, fecha_aprobado, obser_aprobado, estado_general, desc_estado_general, usuario_estado_general,
        obs_estado_general, fecha_estado_general, solicitud_anul, fecha_solicitud_anul, solicitud_anul_obs,
        cancelado, anulado, fecha_anulado, anulado_obs, aplazada, fecha_aplazada, interrumpida,
        fecha_interrumpida, fecha_desde_interrupcion, dias_habiles_disfru, dias_habiles_pend,
        nueva_fecha_disfrute, justificacion, id_nov_vac_solit_origen, id_novedad_vac_reint,
        aplica_filtro_nov, nombre_apellido, nombre_completo, periodo, completo_tipvac, fecha_doc, jefe;


    }

    /**
     * Built lazily on the first call as a CRUD source for the "novedad_vac_solit" module with the
     * "list_novedad_vac_solit" report name, then reused on each later call.
     */
    public static SolicitudNovedadVacDS getInstance() {
        if (instance == null) {
            instance = new SolicitudNovedadVacDS(TypeDS.CRUD, "novedad_vac_solit", "list_novedad_vac_solit");
        }
        return instance;
    }

    public SolicitudNovedadVacDS(TypeDS typeDS, String mod_name,
            String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<>();
        DataSourceField f;

        //id_novedad_vac_solit  
        f = new DataSourceField(Fields.id_novedad_vac_solit.toString(),
                FieldType.INTEGER, "Id Novedad Vac. Solicitud");
        // The request id is the primary key that identifies the record on update and remove, and
        // it is hidden from display.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        //id_tipo_doc
        f = new DataSourceField(Fields.id_tipo_doc.toString(),
                FieldType.INTEGER, "Id Tipo Doc.");
        f.setRequired(true);
        fieldsDS.add(f);

        //num_doc
        f = new DataSourceField(Fields.num_doc.toString(),
                FieldType.TEXT, "Nit/Cc", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        //id_causa_vacac
        f = new DataSourceField(Fields.id_causa_vacac.toString(),
                FieldType.INTEGER, "Causacion de Vacaciones");
        f.setRequired(true);
        fieldsDS.add(f);

        //fecha_per_cau
        f = new DataSourceField(Fields.fecha_per_cau.toString(),
                FieldType.DATE, "Fecha Periodo Causado");
        f.setRequired(true);
        fieldsDS.add(f);

        //fecha_ini
        f = new DataSourceField(Fields.fecha_ini.toString(),
                FieldType.DATE, "Fecha Inicial Solicitud");
        f.setRequired(true);
        fieldsDS.add(f);

        //fecha_fin
        f = new DataSourceField(Fields.fecha_fin.toString(),
                FieldType.DATE, "Fecha Final Solicitud");
        f.setRequired(true);
        fieldsDS.add(f);

        //num_dias_vac
        f = new DataSourceField(Fields.num_dias_vac.toString(),
                FieldType.INTEGER, "Días de Vacaciones");
        f.setRequired(true);
        fieldsDS.add(f);

        //num_dias_hab
        f = new DataSourceField(Fields.num_dias_hab.toString(),
                FieldType.INTEGER, "Días Habiles");
        f.setRequired(true);
        fieldsDS.add(f);

        //observaciones
        f = new DataSourceField(Fields.observaciones.toString(),
                FieldType.TEXT, "Observaciones", 2000);
        fieldsDS.add(f);

        //id_jefe
        f = new DataSourceField(Fields.id_jefe.toString(),
                FieldType.INTEGER, "Jefe");
        // The boss is optional in the data source, even though the form's Jefe item is marked
        // required.
        f.setRequired(false);
        fieldsDS.add(f);

        //id_periodo
        f = new DataSourceField(Fields.id_periodo.toString(),
                FieldType.INTEGER, "Periodo");
        f.setRequired(true);
        fieldsDS.add(f);

        //fecha_registro
        f = new DataSourceField(Fields.fecha_registro.toString(),
                FieldType.DATE, "Fecha Registro");
        f.setRequired(true);
        fieldsDS.add(f);

        //id_novedad_vac 
        f = new DataSourceField(Fields.id_novedad_vac.toString(),
                FieldType.INTEGER, "Id Novedad Vac.");
        // Optional and hidden, so a request record can exist without a linked id_novedad_vac
        // value.
        f.setRequired(false);
        f.setHidden(true);
        fieldsDS.add(f);

        //estado
        f = new DataSourceField(Fields.estado.toString(),
                FieldType.INTEGER, "Estado");
        // Hidden state code; the form gives it a default of 1 for new records.
        f.setHidden(true);
        fieldsDS.add(f);

        //fecha_estado
        f = new DataSourceField(Fields.fecha_estado.toString(),
                FieldType.DATE, "Fecha Estado");
        fieldsDS.add(f);

        //usuario_estado
        f = new DataSourceField(Fields.usuario_estado.toString(),
                FieldType.INTEGER, "Usuario Estado");
        fieldsDS.add(f);

        //obser_estado
        f = new DataSourceField(Fields.obser_estado.toString(),
                FieldType.TEXT, "Observaciones de estado", 2000);
        fieldsDS.add(f);

        //aprobado
        f = new DataSourceField(Fields.aprobado.toString(),
                FieldType.INTEGER, "Aprobado");
        // The approval flag, date and notes are hidden; the form carries them as hidden items with
        // starting values.
        f.setHidden(true);
        fieldsDS.add(f);


        //fecha_aprobado
        f = new DataSourceField(Fields.fecha_aprobado.toString(),
                FieldType.DATE, "Fecha Aprobado");
        f.setHidden(true);
        fieldsDS.add(f);

        //obser_aprobado
        f = new DataSourceField(Fields.obser_aprobado.toString(),
                FieldType.TEXT, "Observaciones Aprobado", 2000);
        f.setHidden(true);
        fieldsDS.add(f);


        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        new CellFormat();
        Collection<ListGridField> fields = new ArrayList<>();
        ListGridField f;


        // id_novedad_vac_solit
        f = new ListGridField(Fields.id_novedad_vac_solit.toString(),
                "No. Solicitud", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // Num Doc
        f = new ListGridField(Fields.num_doc.toString(), "Documento", 70);
        fields.add(f);

        // nombre_apellido
        f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
        fields.add(f);

        //  Nombre del Jefe
        f = new ListGridField(Fields.jefe.toString(), "Jefe ", 180);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // fecha_per_cau
        f = new ListGridField(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado", 140);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // fecha_ini
        f = new ListGridField(Fields.fecha_ini.toString(),
                "Fecha Inicial", 90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // fecha_fin
        f = new ListGridField(Fields.fecha_fin.toString(),
                "Fecha Final", 90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // fecha_registro
        f = new ListGridField(Fields.fecha_registro.toString(),
                "Fecha Registro", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);


        // num_dias_vac
        f = new ListGridField(Fields.num_dias_vac.toString(),
                "Días de Vacaciones", 120);
        fields.add(f);

        // num_dias_hab
        f = new ListGridField(Fields.num_dias_hab.toString(),
                "Días Habiles de Vac.", 120);
        fields.add(f);

        // periodo
        f = new ListGridField(Fields.periodo.toString(),
                "Periodo Nov. Vac.", 130);
        fields.add(f);

        // desc_estado_general
        f = new ListGridField(Fields.desc_estado_general.toString(),
                "Estado", 80);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {


        // The start and end date items are assigned to instance fields so that each handler can
        // read the other date.
        fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", false);
        fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", false);


        fecha_ini.setRequired(true);
        fecha_fin.setRequired(true);

        // Any edit of the start date recomputes the end date through a server lookup instead of
        // keeping the end date the user entered.
        fecha_ini.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                // Both branches make the same call, so a start date after the end date needs
                // no special handling here: the end date is always recomputed as the start date
                // plus 15 business days.
                if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
                    // cargarFechaFinal recomputes the day counts once its response has set the
                    // new end date.
                    cargarFechaFinal(DateToolSH.formatDate(fecha_ini.getValueAsDate()), 15);
                } else {
                    cargarFechaFinal(DateToolSH.formatDate(fecha_ini.getValueAsDate()), 15);
                }
            }
        });

        // A direct edit of the end date keeps that date, checks its order against the start date
        // and refreshes the day counts.
        fecha_fin.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                // If either date is empty, no lookup runs and the counts keep their previous
                // values.
                if (fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null) {
                    return;
                }
                // compareTo returns a negative number only when the end date falls before the
                // start date; equal dates go to the else branch.
                if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
                    SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
                            new BooleanCallback() {

                                @Override
                                public void execute(Boolean value) {
                                    // Whatever the user answers, the end date is reset to the
                                    // start date, the end item takes focus, and the counts are
                                    // fetched for that one-date range.
                                    fecha_fin.setValue(fecha_ini.getValueAsDate());
                                    fecha_fin.focusInItem();
                                    cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                                }
                            });
                } else {
                    cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                }
            }
        });


        // The registration date is part of the form but is hidden and not required, so it does not
        // block submission.
        CcDateItem fecha_registro = new CcDateItem(Fields.fecha_registro.toString(), "Fecha Registro", false);
        CcDateItem fecha_per_cau = new CcDateItem(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado", false);


        fecha_registro.setRequired(false);
        fecha_registro.setVisible(false);

        fecha_per_cau.setRequired(true);
        fecha_per_cau.setColSpan(4);

        // Vacation type selector; its field name comes from CcTipoNovedadVacaciones itself, since
        // none is set here.
        CcTipoNovedadVacaciones tipNovVac = new CcTipoNovedadVacaciones();
        tipNovVac.setRequired(true);

        num_dias_vac = new CcTextItem(Fields.num_dias_vac.toString(), "Días de Vacaciones");
        num_dias_hab = new CcTextItem(Fields.num_dias_hab.toString(), "Días habiles Vac.");
        num_dias_vac.setRequired(true);
        num_dias_hab.setRequired(true);
        num_dias_vac.setTextAlign(Alignment.RIGHT);

        // Both count items are disabled because only cargarNumeroDias fills them, from the
        // DiasHabilesDS response.
        num_dias_vac.setDisabled(true);
        num_dias_vac.setWidth(80);

        num_dias_hab.setTextAlign(Alignment.RIGHT);
        num_dias_hab.setWidth(80);

        num_dias_hab.setDisabled(true);


        // The Documento Soporte item binds to the num_doc field name, so its entry is saved as
        // num_doc.
        CcTextItem numero_doc = new CcTextItem(Fields.num_doc.toString(), "Documento Soporte");
        numero_doc.setWidth(80);
        numero_doc.setRequired(true);

        TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
        // Typing is capped at 500 characters, and unlike the data source field, the form requires
        // observations.
        observ.setLength(500);
        observ.setRequired(true);
        observ.setWidth(600);
        observ.setHeight(50);
        observ.setColSpan(4);

        CcPeriodo id_periodo = new CcPeriodo();
        id_periodo.setName(Fields.id_periodo.toString());
        id_periodo.setTitle("Periodo");
        id_periodo.setOnClickClear(true);
        id_periodo.setRequired(true);
        // The period starts from the application property id_periodo and is disabled, so the user
        // cannot pick another.
        id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        id_periodo.setDisabled(true);

        // Stored in a field so that its own change handler can read its selection and clear it.
        id_mae_ter = new CcMaeTer();
        id_mae_ter.setName(Fields.id_jefe.toString());
        id_mae_ter.setTitle("Jefe");
        id_mae_ter.setOnClickClear(true);
        id_mae_ter.setRequired(true);
        id_mae_ter.setRedrawOnChange(true);
        id_mae_ter.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {

                // el jefe no puede ser el mismo usuario
                String nitocc = AppPropertiesHolder.getInstance().getProperty("nitocc");
                // The selected record's num_doc and the nitocc property are both trimmed before
                // comparing, so surrounding spaces do not hide a match.
                if (id_mae_ter.getAttributeAsString("num_doc").trim().equals(nitocc.trim())) {
                    id_mae_ter.clearValue();
                }

            }
        });
        //campos ocultos...
        CcTextItem id_novedad_vac_solit = new CcTextItem(Fields.id_novedad_vac_solit.toString(), "Novedad Solicitud de Vacaciones");
        // Hidden items like this one are not shown but remain form items, so their values,
        // including the defaults set here, go with the record.
        id_novedad_vac_solit.setVisible(false);

        CcTextItem id_novedad_vac = new CcTextItem(Fields.id_novedad_vac.toString(), "Novedad de Vacaciones");
        id_novedad_vac.setVisible(false);



        // tipo de Documento del Trabajador...
        CcTextItem id_tipo_doc = new CcTextItem(Fields.id_tipo_doc.toString(), "Tipo Documento");
        id_tipo_doc.setVisible(false);


        CcTextItem id_causa_vacac = new CcTextItem(Fields.id_causa_vacac.toString(), "Causa Vacaciones");
        id_causa_vacac.setVisible(false);



        //Estado...
        CcTextItem id_estado = new CcTextItem(Fields.estado.toString(), "Estado");
        // New requests start with state 1; the value is hidden and required.
        id_estado.setDefaultValue(1);
        id_estado.setVisible(false);
        id_estado.setRequired(true);


        CcDateItem fecha_estado = new CcDateItem(Fields.fecha_estado.toString(), "Fecha Estado", false);
        fecha_estado.setVisible(false);


        //Usuario de estado...
        CcTextItem usuario_estado = new CcTextItem(Fields.usuario_estado.toString(), "Usuario Estado");
        usuario_estado.setRequired(false);
        usuario_estado.setVisible(false);
        usuario_estado.setValue(0);


        //Observación de estado...
        CcTextItem obser_estado = new CcTextItem(Fields.obser_estado.toString(), "Observación Estado");
        obser_estado.setRequired(false);
        obser_estado.setVisible(false);
        obser_estado.setValue("");

        //Campo de aprobado...            
        CcTextItem aprobado = new CcTextItem(Fields.aprobado.toString(), "Aprobado");
        // aprobado uses a default value, while usuario_estado above is set directly; both start at
        // 0.
        aprobado.setDefaultValue(0);
        aprobado.setVisible(false);


        //Campo de fecha aprobado...
        CcDateItem fecha_aprobado = new CcDateItem(Fields.fecha_aprobado.toString(), "Fecha Aprobado", false);
        fecha_aprobado.setVisible(false);

        //Campo de observación aprobado...
        CcTextItem obser_aprobado = new CcTextItem(Fields.obser_aprobado.toString(), "Observación Aprobado");
        obser_aprobado.setVisible(false);
        obser_aprobado.setValue("");


        // The array order is the form's display order, and the hidden items are included so the
        // form holds their values.
        FormItem[] array = {
                fecha_ini, fecha_fin, fecha_per_cau, fecha_registro, tipNovVac, observ, num_dias_vac, num_dias_hab,
                numero_doc, id_periodo, id_mae_ter, id_estado, aprobado, id_novedad_vac_solit, id_tipo_doc,
                id_causa_vacac, obser_aprobado, fecha_aprobado, obser_estado, usuario_estado, fecha_estado,
                id_novedad_vac
        };

        return array;

    }

    /**
     * Asks DiasHabilesDS for the counts between two formatted dates and writes them into the two
     * disabled count items. It needs num_dias_vac and num_dias_hab to have been set by
     * defineReplaceFieldItem first.
     */
    protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
        Criteria cri = new Criteria();
        cri.setAttribute("fecha_ini", fecha_ini);
        cri.setAttribute("fecha_fin", fecha_fin);

        // fetchData is asynchronous, so the counts appear only when the callback runs, and a later
        // edit can start another fetch before this one returns.
        DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {

            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // The response goes to WinModalError.mostrarMensaje before the status check, so it
                // sees failures as well as successes.
                WinModalError.mostrarMensaje(response, rawData, request);
                // On a failed fetch, both counts are cleared so that no figures from an earlier
                // range remain.
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    num_dias_vac.clearValue();
                    num_dias_hab.clearValue();
                    return;
                }
                Record[] datos = response.getData();
                // Only the first returned record is read. For example, num_dias "21" with
                // num_dias_habiles "15" would show 21 and 15 in the two items.
                String dias = datos[0].getAttributeAsString("num_dias");
                String dias_habiles = datos[0].getAttributeAsString("num_dias_habiles");
                num_dias_vac.setValue(dias);
                num_dias_hab.setValue(dias_habiles);

            }
        });
    }

    /**
     * Asks FechaMasDiasHabilesDS for the date that lies dias business days after fecha_ini, writes
     * it into the end date item, and then chains cargarNumeroDias over the new range.
     */
    protected void cargarFechaFinal(String fecha_ini, int dias) {
        Criteria cri = new Criteria();
        cri.setAttribute("fecha_ini", fecha_ini);
        cri.setAttribute("dias", dias);
        // Keeps the start date string this request was built from, so the chained count lookup
        // uses it even if the start item changes before the response arrives.
        final String ini = fecha_ini;

        FechaMasDiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {

            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                // On failure, the end date and the counts are left as they were.
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                Record[] datos = response.getData();
                // Only the first record's fecha attribute is read, as a Date.
                Date fecha = datos[0].getAttributeAsDate("fecha");

                // Setting the value programmatically does not count as a user edit, so the
                // fecha_fin changed handler may not run; the day counts are recomputed here.
                fecha_fin.setValue(fecha);
                cargarNumeroDias(ini, DateToolSH.formatDate(fecha));


            }
        });
    }
}
