/*
 * Defines the fields behind a contributions grid. getInstance lazily creates the single instance,
 * whose private constructor passes a QUERY type, the module name generar_aportes_correc and the
 * report name autoliquidacion_aportes_correc to BaseDataSource. defineDataSourceFields declares
 * nine typed, titled fields with num_doc as the hidden primary key. defineListGridFields lays out
 * the same nine as columns in a different order, starting with tipo_planilla. The layout mirrors
 * LiquidaAporteDS except for the added tipo_planilla field and column and some wider columns.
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

public class LiquidaAporteCorreccionDS extends BaseDataSource {

  /**
   * Holds the only instance getInstance hands out; with a private constructor, getInstance is the
   * only way to obtain one.
   */
  private static LiquidaAporteCorreccionDS instance;

  /**
   * id_tae, id_tap, num_planilla and fecha_pago are named here but are neither declared as data
   * source fields nor shown as columns.
   */
  public static enum Fields {
    num_doc, clase_fondo, fondo, concepto, aporte_func, aporte_patrono, tarifa, nombre_apellido, id_tae, id_tap, tipo_planilla, num_planilla, fecha_pago
  }

  /**
   * The first call builds the instance; every later call returns it unchanged.
   */
  public static LiquidaAporteCorreccionDS getInstance() {
    if (instance == null) {
      instance = new LiquidaAporteCorreccionDS(TypeDS.QUERY, "generar_aportes_correc", "autoliquidacion_aportes_correc");
    }
    return instance;
  }

  private LiquidaAporteCorreccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
    // num_doc is the record key and is hidden in the data source definition, while the grid below
    // still lists it explicitly as the Documento column.
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.clase_fondo.toString(), FieldType.TEXT, "Clase Fondo");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "Nombre");
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.fondo.toString(), FieldType.TEXT, "Fondo");
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.concepto.toString(), FieldType.TEXT, "Concepto de Nomina");
    fieldsDS.add(f);

    // Both contribution amounts and the rate are FLOAT, so fractional values are kept; the grid
    // formats all three with MONEY.
    f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.tipo_planilla.toString(), FieldType.TEXT, "Tipo Planilla");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    CellFormat format = new CellFormat();

    // Column order here, not the declaration order above, decides what the grid shows first:
    // planilla type, then document and name.
    ListGridField f = new ListGridField(Fields.tipo_planilla.toString(), "Tipo Planilla", 70);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
    fields.add(f);

    // Name and fund columns get no width, so the grid sizes them around the fixed-width columns.
    f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
    fields.add(f);

    f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo", 140);
    fields.add(f);

    f = new ListGridField(Fields.fondo.toString(), "Fondo");
    fields.add(f);
    
    // Concepto column with the payroll concept of each row.
    f = new ListGridField(Fields.concepto.toString(), "Concepto", 200);
    fields.add(f);

    f = new ListGridField(Fields.aporte_func.toString(), "Aporte Funcionario", 110);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 110);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    // The rate uses the same MONEY formatter as the amounts. With no setAlign call, it keeps the
    // grid's default alignment.
    f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Null means this source supplies no replacement form items.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }
}
