/*
 * Defines the fields of a SUM-type data source. getInstance builds it lazily and passes the name
 * ultimo_valor to BaseDataSource as both module and report name. defineDataSourceFields types
 * seven of the enum's columns, and defineListGridFields picks six columns to display, formatting
 * valor as money. In both methods, the string each enum constant yields through toString is the
 * field name used.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeUltimosValoresDS extends BaseDataSource {

  /**
   * Shared instance, created on the first getInstance call and reused afterwards.
   */
  private static InformeUltimosValoresDS instance;

  public static enum Fields {
    id_tipo_doc, num_doc, id_concep_nomina, valor, id_liquida_nomina, id_nov_nombra, tipo_documento, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, nombre_apellido, fecha_nace, email, telefono, direccion, 
    pais_nace, depto_nace, muni_nace, genero, estado_civil, tipo_sangre,
    
    codigo, descripcion, completo, id_tipo_concepto, abreviatura, operador, operadoropcional, cod2, cod3, id_concep_ajuste, id_concep_rein, id_acreedor, id_rubro, id_cpo, estado, aplica_descuento, id_clase_fondo, usa_dias_calen,

    codigo_concepto, descripcion_concepto, completo_tipo
  }

  /**
   * Builds the instance on the first call only. Later calls return that same object, even if other
   * code has made more instances through the public constructor.
   */
  public static InformeUltimosValoresDS getInstance() {
    if (instance == null) {
      instance = new InformeUltimosValoresDS(TypeDS.SUM, "ultimo_valor", "ultimo_valor");
    }
    return instance;
  }

  /**
   * Public, so code can create instances besides the one getInstance holds. All three arguments go
   * straight to BaseDataSource.
   */
  public InformeUltimosValoresDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  /**
   * No field here is marked as primary key. Every field except nombre_apellido, which is TEXT, is
   * typed INTEGER; all have an empty title.
   */
  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    // Each field is named by its enum constant's text. valor is declared INTEGER here, while the
    // grid below formats it as money.
    DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_nov_nombra.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  public ListGridField[] defineListGridFields() {
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    // One CellFormat builds the formatter used on the valor column below.
    CellFormat format = new CellFormat();

    // Document number sits right-aligned in a fixed column; the third argument is the column width
    // in pixels.
    ListGridField f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    // No width is passed, so the grid decides this column's size.
    f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
    f.setAlign(Alignment.LEFT);
    fields.add(f);

    // completo_tipo, codigo and descripcion are shown as columns but have no DataSourceField
    // above, so this class declares no type for them.
    f = new ListGridField(Fields.completo_tipo.toString(), "Tipo Concepto", 200);
    fields.add(f);

    f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 80);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.descripcion.toString(), "Concepto", 260);
    fields.add(f);
    
    f = new ListGridField(Fields.valor.toString(), "Valor", 100);
    // The formatter is built from MONEY together with TOKEN_STRONG, whereas the other money
    // columns in these report sources pass MONEY alone.
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null, so this source supplies no replacement form items.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
