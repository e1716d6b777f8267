/*
 * Declares the client data source for per-person characteristic records covering disability,
 * community, pre-pension, head of family, and two general flags, in three views keyed by the
 * shared Fields enum: data source fields, list grid columns, and form items. One shared instance
 * is created lazily by getInstance. In the form, the disability, community, pre-pension and
 * head-of-family toggles redraw the form on change. On each redraw, showIf conditions show or hide
 * each section's type combo and attachment item, set whether it is required, and clear most values
 * when hidden. Each attachment item opens its own single-file PDF upload window from an icon.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.mod.cc.CCTipoDiscapacidad;
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcTipoComunidad;
import net.oblabex.nomina.client.mod.cc.CcTipoPrepension;

/**
 * Subclasses BaseDataSource and supplies the three definition methods it overrides; the
 * constructor passes its arguments straight to the base class.
 */
public class NovedadFuncionarioDS extends BaseDataSource {

    /**
     * Holds the one object that getInstance returns; it stays null until the first call.
     */
    private static NovedadFuncionarioDS instance;

    /**
     * The type combos and separators below are assigned only inside defineReplaceFieldItem, so
     * they stay null until that method has run.
     */
    private CcTipoComunidad id_tipo_comunidad;

    private CCTipoDiscapacidad id_tipo_discapacidad;

    private CcTipoPrepension id_tipo_prepension;

    private CanvasItem line_dis;

    private CanvasItem line_com;

    private CanvasItem line_pre;

    private CanvasItem line_cabeza_familia;

    private CanvasItem line_fuero_sindical;

    /**
     * Combo for the head-of-family support type; it is shown and required only while the
     * head-of-family checkbox is ticked.
     */
    private CCTsTd id_tipo_cab_fam;

    private CcTextItem observacion;

    private CcTextItem discapacidad_obs;

    private CcTextItem doc_soporte;

    /**
     * Date items for the process date and the document date; both are also listed twice in the
     * returned form array.
     */
    private CcDateItem fecha_proceso;

    private CcDateItem fecha_doc;

    /**
     * Hidden item that fills the required Periodo field from the "id_periodo" application
     * property, so the user never types it.
     */
    private CcTextItem id_periodo;

    /**
     * The four section toggles below are read by the showIf conditions; three are CheckboxItems,
     * and disability uses a BooleanItem.
     */
    private BooleanItem discapacidad;

    private CheckboxItem comunidad;

    private CheckboxItem prepension;

    private CheckboxItem cabecera_familia;

    /**
     * These two general flags start at false and no showIf condition reads them, so they have no
     * redraw-on-change.
     */
    private CheckboxItem comunidad_lgbt;

    private CheckboxItem fuero_sindical;

    /**
     * Attachment-name text items, one per section; each one is filled through its own upload
     * window rather than by typing.
     */
    private CcTextItem nombre_archivo;

    private CcTextItem nombre_archivo_dis;

    private CcTextItem nombre_archivo_com;

    private CcTextItem nombre_archivo_pre;

    /**
     * Each constant's toString is its own name, which becomes the key for data source fields, grid
     * columns and form items, so renaming a constant renames the stored field. periodo and the
     * descripcion_d, descripcion_c and descripcion_p entries appear only as grid columns, not as
     * data source fields.
     */
    public enum Fields {
        id_nov_carac_func, id_tipo_doc, num_doc, periodo, id_periodo, fecha, numero_doc, fecha_doc, observaciones, discapacidad, id_tipo_discapacidad, adjunto_dis, discapacidad_obs, prepension, id_tipo_prepension, adjunto_prepension,

        cabeza_familia, id_tipo_cab_fam, adjunto_cab_fam,

        comunidad, id_tipo_comunidad, adjunto_comunidad,

        fuero_sindical, comunidad_lgbt,

        descripcion_d, descripcion_c, descripcion_p,

        line_dis, line_com, line_pre, line_cabeza_familia, line_fuero_sindical,

        observacion_dis
    }

    /**
     * Creates the data source on the first call and returns that same object afterwards. The CRUD
     * type and both name arguments, each set to "no_nov_tip_func", are passed to the base class.
     */
    public static NovedadFuncionarioDS getInstance() {
        if (instance == null) {
            instance = new NovedadFuncionarioDS(TypeDS.CRUD, "no_nov_tip_func", "no_nov_tip_func");
        }
        return instance;
    }

    public NovedadFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        DataSourceField f;

        // Integer primary key of the record; it is hidden, so forms and grids built from this data
        // source do not show it.
        f = new DataSourceField(Fields.id_nov_carac_func.toString(), FieldType.INTEGER, "Id novedad funcionario");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion de filtro de personas //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
        f.setRequired(true);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion de las novedades por cada persona //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha ");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "Documento soporte");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha documento");
        fieldsDS.add(f);

        // The fourth argument caps observations at 1000 characters; the same limit applies to the
        // discapacidad_obs and adjunto fields below.
        f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 1000);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion discapacidad //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.line_dis.toString(), FieldType.TEXT, "Discapacidad");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.discapacidad.toString(), FieldType.BOOLEAN, "Aplica discapacidad");
        fieldsDS.add(f);

        // No required flag is set here; the form's showIf condition makes this type id required
        // only while discapacidad is true.
        f = new DataSourceField(Fields.id_tipo_discapacidad.toString(), FieldType.INTEGER, "id_tipo_discapacidad");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.discapacidad_obs.toString(), FieldType.TEXT, "Observación discapacidad", 1000);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.adjunto_dis.toString(), FieldType.TEXT, "Adjunto", 1000);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion comunidad //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.line_com.toString(), FieldType.TEXT, "Comunidad");
        fieldsDS.add(f);

        // Community follows the same pattern as disability (flag, type id, attachment) but has no
        // observation field.
        f = new DataSourceField(Fields.comunidad.toString(), FieldType.BOOLEAN, "Aplica comunidad");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_comunidad.toString(), FieldType.INTEGER, "id_tipo_comunidad");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.adjunto_comunidad.toString(), FieldType.TEXT, "Adjunto", 1000);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion prepension //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.line_pre.toString(), FieldType.TEXT, "Prepension");
        fieldsDS.add(f);

        // Pre-pension follows the community pattern: a boolean flag, an integer type id, and an
        // attachment name.
        f = new DataSourceField(Fields.prepension.toString(), FieldType.BOOLEAN, "Aplica prepension");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_prepension.toString(), FieldType.INTEGER, "id_tipo_prepension");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.adjunto_prepension.toString(), FieldType.TEXT, "Adjunto", 1000);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion cabeza de familia //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.line_cabeza_familia.toString(), FieldType.TEXT, "Cabeza Familia");
        fieldsDS.add(f);

        // Head-of-family uses the same flag, type id and attachment layout as the sections above.
        f = new DataSourceField(Fields.cabeza_familia.toString(), FieldType.BOOLEAN, "cabeza_familia");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_cab_fam.toString(), FieldType.INTEGER, "id_tipo_cab_fam");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.adjunto_cab_fam.toString(), FieldType.TEXT, "Adjunto", 1000);
        fieldsDS.add(f);

        // -------------------------------------------------------------------//
        // Informacion generales //
        // -------------------------------------------------------------------//

        f = new DataSourceField(Fields.line_fuero_sindical.toString(), FieldType.TEXT, "Generales");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.comunidad_lgbt.toString(), FieldType.BOOLEAN, "comunidad_lgbt");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fuero_sindical.toString(), FieldType.BOOLEAN, "fuero_sindical");
        fieldsDS.add(f);

        // An array of size 0 lets toArray allocate a DataSourceField array of the right length.
        return fieldsDS.toArray(new DataSourceField[0]);

    }

    @Override
    public ListGridField[] defineListGridFields() {
        new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        // Right-aligned so document numbers of different lengths line up by their last digit.
        f = new ListGridField(Fields.num_doc.toString(), "Documento", 120);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // periodo is a display column only; the data source declares id_periodo, not periodo.
        f = new ListGridField(Fields.periodo.toString(), "Periodo", 100);
        fields.add(f);

        f = new ListGridField(Fields.fecha.toString(), "Fecha ", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_doc.toString(), "Fecha dos", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // The formatter ignores the raw cell value and reads the flag from the record itself. For
        // example, a record with discapacidad true shows "Activo", and one with false shows
        // "Inactivo".
        f = new ListGridField(Fields.discapacidad.toString(), "Aplica discapacidad", 200);
        f.setCellFormatter(new CellFormatter() {

            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

                if (record.getAttributeAsBoolean(Fields.discapacidad.toString())) {
                    return "Activo";
                } else {
                    return "Inactivo";
                }

            }
        });
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // Shows the record's descripcion_d attribute, which is not a declared data source field,
        // next to the disability flag.
        f = new ListGridField(Fields.descripcion_d.toString(), "Discapacidad", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // Same Activo/Inactivo formatting as the disability column, driven by the record's
        // comunidad attribute.
        f = new ListGridField(Fields.comunidad.toString(), "Aplica comunidad", 200);
        f.setCellFormatter(new CellFormatter() {

            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

                if (record.getAttributeAsBoolean(Fields.comunidad.toString())) {
                    return "Activo";
                } else {
                    return "Inactivo";
                }

            }
        });
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.descripcion_c.toString(), "Comunidad", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // Same Activo/Inactivo formatting, driven by the record's prepension attribute.
        f = new ListGridField(Fields.prepension.toString(), "Aplica prepension", 200);
        f.setCellFormatter(new CellFormatter() {

            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

                if (record.getAttributeAsBoolean(Fields.prepension.toString())) {
                    return "Activo";
                } else {
                    return "Inactivo";
                }

            }
        });
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // No width is passed for this last column, unlike the others, so the grid decides its
        // width.
        f = new ListGridField(Fields.descripcion_p.toString(), "Prepension");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        // -------------------------------------------------------------------//
        // Informacion discapacidad //
        // -------------------------------------------------------------------//

        line_dis = new LineItem(Fields.line_dis.toString(), "Discapacidad").getLine();
        line_dis.setColSpan(4);
        line_dis.setVisible(true);

        // -------------------------------------------------------------------//
        // Informacion comunidad //
        // -------------------------------------------------------------------//

        line_com = new LineItem(Fields.line_com.toString(), "Comunidad").getLine();
        line_com.setColSpan(4);
        line_com.setVisible(true);

        // -------------------------------------------------------------------//
        // Informacion pre pension //
        // -------------------------------------------------------------------//

        line_pre = new LineItem(Fields.line_pre.toString(), "Prepension").getLine();
        line_pre.setColSpan(4);
        line_pre.setVisible(true);

        // -------------------------------------------------------------------//
        // Informacion cabeza familia //
        // ------------------------------------------------------------------//

        line_cabeza_familia = new LineItem(Fields.line_cabeza_familia.toString(), "Cabeza de familia").getLine();
        line_cabeza_familia.setColSpan(4);
        line_cabeza_familia.setVisible(true);

        // -------------------------------------------------------------------//
        // Informacion generales //
        // -------------------------------------------------------------------//

        line_fuero_sindical = new LineItem(Fields.line_fuero_sindical.toString(), "Generales").getLine();
        line_fuero_sindical.setColSpan(4);
        line_fuero_sindical.setVisible(true);

        // The time-log code is taken once per call from the current date. All four upload names
        // share it as a prefix, and each adds its own suffix, for example prefix + "
        // Adjunto_discapacidad".
        String codigoTimeLog = DateToolSH.getcodigoTimeLog(new Date());
        final String nombre_adj = codigoTimeLog;
        // "pdf" is the only extension passed to each upload window.
        String[] extention = {"pdf"};

        id_tipo_cab_fam = new CCTsTd();
        id_tipo_cab_fam.setName(Fields.id_tipo_cab_fam.toString());
        id_tipo_cab_fam.setTitle("Tipos de soportes");

        id_periodo = new CcTextItem(Fields.id_periodo.toString(), "Periodo");
        id_periodo.setVisible(false);
        // Reads the application property each time the items are built, so the period reflects the
        // property's value at that moment.
        id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

        id_tipo_discapacidad = new CCTipoDiscapacidad();
        id_tipo_comunidad = new CcTipoComunidad();
        id_tipo_prepension = new CcTipoPrepension();

        // The boolean third argument is passed the same way to both date items.
        fecha_proceso = new CcDateItem(Fields.fecha.toString(), "Fecha proceso", true);

        fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha documento", true);

        doc_soporte = new CcTextItem(Fields.numero_doc.toString(), "Nro. documento soporte");

        observacion = new CcTextItem(Fields.observaciones.toString(), "Observaciones");

        // -------------------------------------------------------------------//
        // Informacion discapacidad //
        // -------------------------------------------------------------------//

        discapacidad_obs = new CcTextItem(Fields.discapacidad_obs.toString(), "Observacion de discapacidad");
        // Spans six columns, wider than the four-column separators.
        discapacidad_obs.setColSpan(6);

        // -------------------------------------------------------------------//
        // Check box // 
        // -------------------------------------------------------------------//

        discapacidad = new BooleanItem(Fields.discapacidad.toString(), "Discapacidad");
        discapacidad.setDefaultValue(false);
        discapacidad.setRedrawOnChange(true);

        prepension = new CheckboxItem(Fields.prepension.toString(), "Prepension");
        prepension.setDefaultValue(false);
        prepension.setRedrawOnChange(true);

        comunidad = new CheckboxItem(Fields.comunidad.toString(), "Comunidad");
        comunidad.setDefaultValue(false);
        comunidad.setRedrawOnChange(true);

        cabecera_familia = new CheckboxItem(Fields.cabeza_familia.toString(), "Cabeza de Familia");
        cabecera_familia.setDefaultValue(false);
        cabecera_familia.setRedrawOnChange(true);

        comunidad_lgbt = new CheckboxItem(Fields.comunidad_lgbt.toString(), "Comunidad LGBT");
        comunidad_lgbt.setValue(false);

        fuero_sindical = new CheckboxItem(Fields.fuero_sindical.toString(), "Fuero sindical");
        fuero_sindical.setValue(false);

        // -------------------------------------------------------------------//
        // Mostrar combos de discapacidad, comunidad, prepension y cab. familia //
        // -------------------------------------------------------------------//

        id_tipo_discapacidad.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {
                if (discapacidad.getValueAsBoolean()) {
                    id_tipo_discapacidad.setRequired(true);
                    return true;
                } else {
                    id_tipo_discapacidad.clearValue();
                    id_tipo_discapacidad.setRequired(false);
                    return false;
                }
            }
        });

        // Only shows or hides the observation. It is never required or cleared, so text typed
        // before unticking disability stays in the form values.
        discapacidad_obs.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (discapacidad.getValueAsBoolean()) {

                    return true;
                } else {

                    return false;
                }
            }
        });

        // Same rule as the disability combo, driven by the comunidad checkbox; dropping the
        // requirement before clearing has the same effect as the reverse order.
        id_tipo_comunidad.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (comunidad.getValueAsBoolean()) {

                    id_tipo_comunidad.setRequired(true);
                    return true;
                } else {
                    id_tipo_comunidad.setRequired(false);
                    id_tipo_comunidad.clearValue();
                    return false;
                }
            }
        });

        // Same show, require and clear rule, driven by the prepension checkbox.
        id_tipo_prepension.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {
                if (prepension.getValueAsBoolean()) {
                    id_tipo_prepension.setRequired(true);
                    return true;
                } else {
                    id_tipo_prepension.setRequired(false);
                    id_tipo_prepension.clearValue();
                    return false;
                }
            }
        });

        // Same rule, driven by cabecera_familia, whose name matches the cabeza_familia field.
        id_tipo_cab_fam.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (cabecera_familia.getValueAsBoolean()) {
                    id_tipo_cab_fam.setRequired(true);
                    return true;
                } else {
                    id_tipo_cab_fam.clearValue();
                    id_tipo_cab_fam.setRequired(false);
                    return false;
                }
            }
        });

        // -------------------------------------------------------------------//
        // Archivo cabecera familiar //
        // -------------------------------------------------------------------//

        nombre_archivo = new CcTextItem(Fields.adjunto_cab_fam.toString(), "Adjunto para Cabeza de familia");

        nombre_archivo.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (cabecera_familia.getValueAsBoolean()) {
                    nombre_archivo.setRequired(true);
                    return true;
                } else {
                    nombre_archivo.clearValue();
                    nombre_archivo.setRequired(false);
                    return false;
                }
            }
        });

        // Each section builds its own uploader and modal pair, so the four attachments never share
        // a window. The uploader receives the text item it serves and a file name made from the
        // shared prefix plus a section suffix.
        final WinModalFileUpload archivo_cab = new WinModalFileUpload("general", nombre_archivo, nombre_adj + " Adjunto_cabeza_familiar");
        final WinModal winModal_cab = new WinModal();
        winModal_cab.setHeight(250);
        archivo_cab.setMultiCarga(false);
        nombre_archivo.setOnClickClear(true);
        archivo_cab.habilitarNuevaCarga();
        winModal_cab.setWinModalAcciones(archivo_cab);
        archivo_cab.setValidExtensions(extention);
        archivo_cab.setBloquedar_text(false);

        // A single default icon is added, and clicking it opens this section's modal.
        nombre_archivo.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombre_archivo.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal_cab.iniciarWinModal();
            }
        });

        // An empty character class matches no character, so every typed key is filtered out and
        // the name can only come from the upload window.
        nombre_archivo.setKeyPressFilter("[]");
        archivo_cab.setValidExtensions(extention);
        // Starts as optional; the showIf condition above sets the requirement again once the
        // checkbox is ticked and the form redraws.
        nombre_archivo.setRequired(false);

        // -------------------------------------------------------------------//
        // Archivo discapacidad //
        // -------------------------------------------------------------------//

        nombre_archivo_dis = new CcTextItem(Fields.adjunto_dis.toString(), "Adjunto");
        nombre_archivo_dis.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (discapacidad.getValueAsBoolean()) {
                    nombre_archivo_dis.setRequired(true);
                    return true;
                } else {
                    nombre_archivo_dis.clearValue();
                    nombre_archivo_dis.setRequired(false);
                    return false;
                }
            }
        });

        final WinModalFileUpload archivo = new WinModalFileUpload("general", nombre_archivo_dis, nombre_adj + " Adjunto_discapacidad");
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(false);
        nombre_archivo_dis.setOnClickClear(true);
        archivo.habilitarNuevaCarga();
        winModal.setWinModalAcciones(archivo);
        archivo.setValidExtensions(extention);
        archivo.setBloquedar_text(false);

        nombre_archivo_dis.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombre_archivo_dis.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });

        nombre_archivo_dis.setKeyPressFilter("[]");
        archivo.setValidExtensions(extention);
        nombre_archivo_dis.setRequired(false);

        // -------------------------------------------------------------------//
        // Archivo prepension //
        // -------------------------------------------------------------------//

        nombre_archivo_pre = new CcTextItem(Fields.adjunto_prepension.toString(), "Adjunto");
        nombre_archivo_pre.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                if (prepension.getValueAsBoolean()) {
                    nombre_archivo_pre.setRequired(true);
                    return true;
                } else {
                    nombre_archivo_pre.clearValue();
                    nombre_archivo_pre.setRequired(false);
                    return false;
                }
            }
        });

        final WinModalFileUpload archivo_pre = new WinModalFileUpload("general", nombre_archivo_pre, nombre_adj + " Adjunto_prepension");
        final WinModal winModal_pre = new WinModal();
        winModal_pre.setHeight(250);
        archivo_pre.setMultiCarga(false);
        nombre_archivo_pre.setOnClickClear(true);
        archivo_pre.habilitarNuevaCarga();
        winModal_pre.setWinModalAcciones(archivo_pre);
        archivo_pre.setValidExtensions(extention);
        archivo_pre.setBloquedar_text(false);

        nombre_archivo_pre.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombre_archivo_pre.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal_pre.iniciarWinModal();
            }
        });

        nombre_archivo_pre.setKeyPressFilter("[]");
        archivo_pre.setValidExtensions(extention);
        nombre_archivo_pre.setRequired(false);

        // -------------------------------------------------------------------//
        // Archivo comunidad //
        // -------------------------------------------------------------------//

        nombre_archivo_com = new CcTextItem(Fields.adjunto_comunidad.toString(), "Adjunto");
        nombre_archivo_com.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {
                if (comunidad.getValueAsBoolean()) {
                    nombre_archivo_com.setRequired(true);
                    return true;
                } else {
                    nombre_archivo_com.clearValue();
                    nombre_archivo_com.setRequired(false);
                    return false;
                }

            }
        });

        final WinModalFileUpload archivo_com = new WinModalFileUpload("general", nombre_archivo_com, nombre_adj + " Adjunto_comunidad");
        final WinModal winModal_com = new WinModal();
        winModal_com.setHeight(250);
        archivo_com.setMultiCarga(false);
        nombre_archivo_com.setOnClickClear(true);
        archivo_com.habilitarNuevaCarga();
        winModal_com.setWinModalAcciones(archivo_com);
        archivo_com.setValidExtensions(extention);
        archivo_com.setBloquedar_text(false);

        nombre_archivo_com.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombre_archivo_com.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal_com.iniciarWinModal();
            }
        });

        nombre_archivo_com.setKeyPressFilter("[]");
        archivo_com.setValidExtensions(extention);
        nombre_archivo_com.setRequired(false);

        // Collects every built item; each is named after a Fields entry, the same key used by the
        // data source fields.
        FormItem[] array = {line_dis, line_com, line_pre, line_cabeza_familia, line_fuero_sindical,
                id_periodo, fecha_proceso, fecha_doc, id_tipo_discapacidad, discapacidad_obs, id_tipo_comunidad,
                id_tipo_prepension, id_tipo_cab_fam, fecha_doc, fecha_proceso, observacion,
                doc_soporte, prepension, discapacidad, comunidad, cabecera_familia, comunidad_lgbt,
                fuero_sindical,
                nombre_archivo, nombre_archivo_dis, nombre_archivo_com, nombre_archivo_pre};

        return array;
    }

}
