/*
 * Defines employee certification records. A shared instance is created lazily and bound to the
 * "certificacion_func" module as CRUD, with the same name passed as the report name. The declared
 * fields cover the record key, certificate links, process date, a boolean state, attachment,
 * notes, a user and a log timestamp. The grid also shows prefijo and nombre_apellido, which appear
 * only in the enum. No replace form is defined: that override returns null.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CertificacionFuncionarioDS extends BaseDataSource {

  // Singleton
  private static CertificacionFuncionarioDS instance;

  //Definition of the fields of the RecordDetail;
  public enum Fields {

    /**
     * Constants are turned into field keys with toString(), so the spelling of each constant is
     * the exact key used in the definitions below.
     */
    id_certificacion_func,
    id_certificacion,
    consecutivo,
    id_tipo_doc,
    num_doc,
    fecha_proceso,
    estado,
    adjunto,
    observaciones,
    usuario,
    fecha_log,
    tipo_certificacion,
    op_tipo_certificacion,
    comando,
    descripcion,
    empresa,
    prefijo,
    tipo_documento,
    nombre_apellido,
    nombre_completo
  }

  /**
   * Singleton method
   * @return CertificacionFuncionarioDS instance, never null
   */
  public static CertificacionFuncionarioDS getInstance() {
    if (instance == null) {
      // Unlike the other data sources in these files, a report name is supplied here, equal to the
      // module name.
      instance = new CertificacionFuncionarioDS(BaseDataSource.TypeDS.CRUD, "certificacion_func", "certificacion_func");
    }
    return instance;
  }

  public CertificacionFuncionarioDS(BaseDataSource.TypeDS type_ds, String mod_name, String jasper_name) {
    super(type_ds, mod_name, jasper_name);
  }

  /**
   * Metodo que se encarga de definir los fields del DataSource
   */
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    // The key is required as well as primary and hidden; every title in this method is the raw
    // field name.
    DataSourceField f = new DataSourceField(Fields.id_certificacion_func.toString(), FieldType.INTEGER, "id_certificacion_func");
    f.setRequired(true);
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER, "id_certificacion");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.consecutivo.toString(), FieldType.INTEGER, "consecutivo");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "num_doc");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_proceso.toString(), FieldType.DATE, "fecha_proceso");
    fieldsDS.add(f);

    // Typed as BOOLEAN, so estado holds true or false rather than a code.
    f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "estado");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "adjunto");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "observaciones");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.usuario.toString(), FieldType.TEXT, "usuario");
    fieldsDS.add(f);

    // fecha_log keeps both date and time, while fecha_proceso above keeps only the date.
    f = new DataSourceField(Fields.fecha_log.toString(), FieldType.DATETIME, "fecha_log");
    fieldsDS.add(f);
    return fieldsDS.toArray(new DataSourceField[]{});
  }

  /**
   * Metodo que se encarga de generar un ListGridField
   */
  public ListGridField[] defineListGridFields() {

    Collection<ListGridField> fields = new ArrayList<ListGridField>();

    CellFormat cellFormat = new CellFormat();

    // Kept as a hidden column so the value stays with each row without being displayed.
    ListGridField f = new ListGridField(Fields.id_certificacion.toString(), "id_certificacion", 80);
    f.setHidden(true);
    fields.add(f);
    
    // The prefix column is titled as the certificate type.
    f = new ListGridField(Fields.prefijo.toString(), "Tipo Certif.", 80);
    f.setAlign(Alignment.CENTER);
    fields.add(f);    

    f = new ListGridField(Fields.consecutivo.toString(), "Consecutivo", 80);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
    fields.add(f);

    f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre", 300);
    fields.add(f);

    f = new ListGridField(Fields.fecha_proceso.toString(), "Fecha", 80);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.estado.toString(), "Estado", 60);
    fields.add(f);

    f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 180);
    fields.add(f);

    // This is the only column in this grid given no width argument.
    f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
    fields.add(f);

    return fields.toArray(new ListGridField[]{});
  }

  /**
   * Returns null instead of an array, so code calling this must check for null before using the
   * result.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
