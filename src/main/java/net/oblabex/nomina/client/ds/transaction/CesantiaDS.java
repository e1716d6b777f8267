/*
 * Describes a QUERY-type data source for the cesantia module with no report name. Only id_cesantia
 * is declared as a data source field. The grid shows period, document, employee name, concept code
 * and description, liquidated value, days and adjustment value, all taken from record attributes
 * named by the Fields enum. No edit form is supplied, and getInstance lazily creates one shared
 * instance.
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

public class CesantiaDS extends BaseDataSource {

  private static CesantiaDS instance = null;

  /**
   * Lists the attribute names the records may carry; only a few of them are used as fields or
   * columns below.
   */
  public static enum Fields {

    id_cesantia, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, valor_liquidado, num_dias, fecha_ingreso, fecha_termina,
    valor_base, valor_consolidado, valor_aplicado, valor_ajuste,codigo,descripcion,completo, id_tipo_concepto, abreviatura, operador, operadoropcional, cod2, cod3, id_concep_ajuste, id_concep_rein,
    id_acreedor, id_rubro, id_cpo, estado, aplica_descuento, id_clase_fondo, usa_dias_calen, id_anhos, id_meses, fecha_ini,
    fecha_fin, id_tipo_periodo, estado_per, activo, fecha_cierre, fecha_cierre_nov, periodo, descripcion_mes, tipo_documento, primer_nombre,
    segundo_nombre, primer_apellido, segundo_apellido,nombre_completo,nombre_apellido, fecha_nace,email,telefono,direccion,pais_nace,depto_nace,muni_nace,genero,estado_civil,tipo_sangre ;

  }

  /**
   * The first call builds it with the QUERY type, the cesantia module and a null report name, and
   * later calls reuse it.
   */
  public static CesantiaDS getInstance() {
    if (instance == null) {
      instance = new CesantiaDS(TypeDS.QUERY, "cesantia", null);
    }
    return instance;
  }

  public CesantiaDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    DataSourceField f;

    // The only declared field is id_cesantia, which is marked required but is not flagged as
    // primary key or hidden.
    f = new DataSourceField(Fields.id_cesantia.toString(), FieldType.INTEGER, "Id Cesantia");
    f.setRequired(true);
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    CellFormat format = new CellFormat();
    ListGridField f;

    // This column and the ones after it read record attributes that have no declared data source
    // field.
    f = new ListGridField(Fields.periodo.toString(), "Período", 150);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
    fields.add(f);

    f = new ListGridField(Fields.codigo.toString(), "Código", 70);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.descripcion.toString(), "Concepto Nómina");
    fields.add(f);

    // Both amount columns chain the MONEY and TOKEN_STRONG formats from CellFormat and align
    // right.
    f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 100);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.num_dias.toString(), "No Días", 60);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste", 100);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null instead of form items.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
