/*
 * Describes a QUERY-type data source for the cierre_encargo_sig_mes module with no report name. It
 * declares a hidden, required text field fecha plus document, start and end dates, and a boolean
 * estado. The grid shows the document, both dates and estado, with estado rendered as a word. No
 * edit form is supplied, and getInstance lazily creates one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CierreEncargoSigMesDS extends BaseDataSource {

  private static CierreEncargoSigMesDS instance = null;

  /**
   * Constant names serve as field names. Several of them, such as id_novedad and doc_soporte,
   * appear in neither the fields nor the columns here.
   */
  public static enum Fields {

    fecha, id_periodo, id_novedad_personal, id_tipo_doc, num_doc, id_novedad, fecha_inicial,
    fecha_terminacion, doc_soporte, fecha_soporte, id_dp_ini, id_dp_fin, estado;

  }

  public static CierreEncargoSigMesDS getInstance() {
    if (instance == null) {
      instance = new CierreEncargoSigMesDS(TypeDS.QUERY, "cierre_encargo_sig_mes", null);
    }
    return instance;
  }

  public CierreEncargoSigMesDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    DataSourceField f;

    // fecha is typed TEXT rather than DATE like the other date fields, and it is required yet
    // hidden.
    f = new DataSourceField(Fields.fecha.toString(), FieldType.TEXT, "fecha");
    f.setRequired(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE, "Fecha Inicial");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
    fieldsDS.add(f);

    // The field is typed BOOLEAN, and the grid turns its value into Activo or Inactivo.
    f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {

    @SuppressWarnings("unused")
    CellFormat cellformat = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;

    f = new ListGridField(Fields.num_doc.toString(), "Documento");
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 120);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.estado.toString(), "Estado", 80);
    // Reads estado from the record rather than from the value argument: true prints Activo and
    // false prints Inactivo.
    f.setCellFormatter(new CellFormatter() {

      @Override
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        if (record.getAttributeAsBoolean(Fields.estado.toString())) {
          return "Activo";
        }
        else {
          return "Inactivo";
        }
      }
    });
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Supplies no form items and returns null.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
