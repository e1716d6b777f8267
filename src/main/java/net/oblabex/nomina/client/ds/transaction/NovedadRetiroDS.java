/*
 * Defines how employee retirement records are described, listed and edited on the client: a typed
 * field schema with required flags and lengths, grid columns with a text formatter for the numeric
 * state, and form items. The form includes an attachment field whose icon opens a modal window for
 * uploading PDF files. getInstance lazily builds one shared CRUD instance for the module
 * "ci_novedad_retiro" with no report name. The form-item fields are reassigned on every call to
 * defineReplaceFieldItem, so they always point at the items of the most recently built form.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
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
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcTipoRetiro;

public class NovedadRetiroDS extends BaseDataSource {

  /**
   * Shared instance, created on the first getInstance call and returned unchanged afterwards.
   */
  private static NovedadRetiroDS instance = null;

  /**
   * Assigned anew inside defineReplaceFieldItem; before its first call these are null.
   */
  private CcTipoRetiro id_tipo_retiro;
  private CcDateItem fecha_retiro;
  private CcTextItem id_dp;
  private CcTextItem motivo_retiro;
  private CcTextItem adjunto;
  private CcTextItem anul;
  private CcMaeTer id_jefe;

  /**
   * Keys used by the schema, the grid and the form; nombre_apellido and nombre are shown as grid
   * columns but have no schema field declared here.
   */
  public enum Fields {
    id,
    id_tipo_doc,
    num_doc,
    id_tipo_retiro,
    id_dp,
    id_jefe,
    fecha_retiro,
    motivo_retiro,
    adjunto,
    tipo_documento,
    nombre_apellido,
    nombre,
    anul;

  }

  /**
   * Only the first call constructs the object, so every caller shares the CRUD type, module name
   * and null report name chosen here.
   */
  public static NovedadRetiroDS getInstance() {
    if (instance == null) {
      instance = new NovedadRetiroDS(TypeDS.CRUD, "ci_novedad_retiro", null);
    }
    return instance;
  }

  public NovedadRetiroDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  @Override
  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    DataSourceField f = new DataSourceField(
        Fields.id.toString(),
        FieldType.INTEGER,
        "Nro. Novedad Retiro");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // The fourth argument is the field's maximum length, 20 here and for the other integer and
    // code fields below.
    f = new DataSourceField(
        Fields.id_tipo_doc.toString(),
        FieldType.INTEGER,
        "Tipo Documento",
        20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.num_doc.toString(),
        FieldType.TEXT,
        "Documento",
        20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.id_tipo_retiro.toString(),
        FieldType.INTEGER,
        "Tipo Retiro",
        20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.id_dp.toString(),
        FieldType.INTEGER,
        "Cargo",
        20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.id_jefe.toString(),
        FieldType.INTEGER,
        "Jefe Inmediato",
        20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.fecha_retiro.toString(),
        FieldType.DATE,
        "Fecha Retiro");
    f.setRequired(true);
    fieldsDS.add(f);

    // The reason is optional and capped at 512 characters, the longest text allowed in this
    // schema.
    f = new DataSourceField(
        Fields.motivo_retiro.toString(),
        FieldType.TEXT,
        "Motivo Retiro",
        512);
    f.setRequired(false);
    fieldsDS.add(f);

    f = new DataSourceField(
        Fields.adjunto.toString(),
        FieldType.TEXT,
        "Adjunto");
    f.setRequired(false);
    fieldsDS.add(f);
    // Integer state code; the grid formatter below turns 0, 1 and 2 into labels.
    f = new DataSourceField(
        Fields.anul.toString(),
        FieldType.INTEGER,
        "Estado",
        20);
    f.setRequired(false);
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[] {});

  }

  public ListGridField[] defineListGridFields() {
    CellFormat cf = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f = new ListGridField(
        Fields.num_doc.toString(),
        "Documento",
        120);
    f.setAlign(Alignment.LEFT);
    fields.add(f);
    f = new ListGridField(
        Fields.nombre_apellido.toString(),
        "Nombre",
        300);
    f.setAlign(Alignment.LEFT);
    fields.add(f);

    // The column titled Tipo Retiro shows each record's nombre attribute rather than
    // id_tipo_retiro.
    f = new ListGridField(
        Fields.nombre.toString(),
        "Tipo Retiro",
        300);
    f.setAlign(Alignment.LEFT);
    fields.add(f);

    f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 150);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.motivo_retiro.toString(), "Motivo Retiro", 400);
    f.setAlign(Alignment.LEFT);
    fields.add(f);

    f = new ListGridField(Fields.anul.toString(), "Estado");
    f.setAlign(Alignment.CENTER);
    // Reads anul from the record instead of using the passed value: null gives an empty cell, 0
    // "Anulado", 1 "Activo", 2 "Enviado", and any other code such as 5 also gives an empty cell.
    f.setCellFormatter(new CellFormatter() {

      @Override
      public String format(
          Object value,
          ListGridRecord record,
          int rowNum,
          int colNum) {
        Integer val = record.getAttributeAsInt(Fields.anul.toString());
        if (val == null) {
          return "";
        }
        if (val == 0) {
          return "Anulado";
        }
        if (val == 1) {
          return "Activo";
        }
        if (val == 2) {
          return "Enviado";
        }
        return "";
      }

    });
    fields.add(f);

    return fields.toArray(new ListGridField[] {});
  }

  /**
   * Each call builds fresh items and a fresh upload window, replacing the items held in the fields
   * above.
   */
  public FormItem[] defineReplaceFieldItem() {

    // A code derived from the current time prefixes the uploaded file's name, which becomes that
    // code followed by " Adjunto_Novedad_Retiro".
    String codigoTimeLog = DateToolSH.getcodigoTimeLog(new Date());
    String nombre_adj = codigoTimeLog;

    // Only files with the pdf extension are accepted by the upload window.
    String[] extention = new String[] { "pdf" };

    id_tipo_retiro = new CcTipoRetiro();
    id_tipo_retiro.setName(Fields.id_tipo_retiro.toString());
    id_tipo_retiro.setTitle("Tipos de Retiro");
    id_tipo_retiro.setOnClickClear(true);
    id_tipo_retiro.setColSpan(4);

    id_jefe = new CcMaeTer();
    id_jefe.setName(Fields.id_jefe.toString());
    id_jefe.setTitle("Jefe Inmediato");
    id_jefe.setOnClickClear(true);
    id_jefe.setColSpan(4);

    // The state and position items stay in the form but hidden, so values loaded into them remain
    // part of the form's values.
    anul = new CcTextItem(Fields.anul.toString(), "Estado");
    anul.setVisible(false);

    id_dp = new CcTextItem(Fields.id_dp.toString(), "Cargo");
    id_dp.setVisible(false);

    fecha_retiro = new CcDateItem(Fields.fecha_retiro.toString(), "Fecha Retiro", true);
    fecha_retiro.setColSpan(4);

    motivo_retiro = new CcTextItem(Fields.motivo_retiro.toString(), "Motivo de Retiro");
    motivo_retiro.setWidth(600);
    motivo_retiro.setHeight(200);
    motivo_retiro.setColSpan(4);

    adjunto = new CcTextItem(Fields.adjunto.toString(), "Adjunto Novedad Retiro");
    // This condition always returns true, so the attachment item is shown whatever the other
    // values are.
    adjunto.setShowIfCondition(new FormItemIfFunction() {

      @Override
      public boolean execute(
          FormItem item,
          Object value,
          DynamicForm form) {
        return true;
      }
    });

    // The attachment field opens a modal upload window from its icon
    final WinModalFileUpload archivo_cab = new WinModalFileUpload("novedad_ausentismo", adjunto, nombre_adj
        + " Adjunto_Novedad_Retiro");
    
    // The modal window is 250 pixels high and hosts the upload action through setWinModalAcciones
    // further down.
    final WinModal winModal_cab = new WinModal();
    winModal_cab.setHeight(250);

    // One file per upload.
    archivo_cab.setMultiCarga(false);
    
    adjunto.setOnClickClear(true);
    archivo_cab.habilitarNuevaCarga();
    winModal_cab.setWinModalAcciones(archivo_cab);
    archivo_cab.setValidExtensions(extention);
    archivo_cab.setBloquedar_text(false);

    // A default icon gives the item something to click; clicking it calls iniciarWinModal on the
    // window configured above.
    adjunto.setIcons(new FormItemIcon());
    adjunto.addIconClickHandler(new IconClickHandler() {

      @Override
      public void onIconClick(IconClickEvent event) {
        winModal_cab.iniciarWinModal();

      }
    });

    // SmartGWT's key press filter is a regular expression of allowed characters; an empty class
    // matches no character, so typed keys are rejected and the value arrives through the upload
    // window.
    adjunto.setKeyPressFilter("[]");

    archivo_cab.setValidExtensions(extention);

    adjunto.setRequired(false);

    // The array order sets the order in which the items appear in the form.
    FormItem[] array = { id_tipo_retiro, id_jefe, id_dp, fecha_retiro, motivo_retiro, adjunto, anul };
    return array;
  }

}
