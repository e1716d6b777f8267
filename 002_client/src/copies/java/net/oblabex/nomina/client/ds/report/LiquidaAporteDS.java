/*
 * Defines the fields behind a contributions grid. The query module generar_aportes and report
 * autoliquidacion_aportes are passed with a QUERY type to BaseDataSource when getInstance first
 * runs. defineDataSourceFields declares eight fields: num_doc as the hidden primary key, text for
 * names and funds, and FLOAT for the two amounts and the rate. defineListGridFields shows the same
 * eight as columns. LiquidaAporteCorreccionDS follows this layout with tipo_planilla added.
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

public class LiquidaAporteDS extends BaseDataSource {

  /**
   * Shared instance behind getInstance; the private constructor keeps other code from making
   * another.
   */
  private static LiquidaAporteDS instance;

  public static enum Fields {
    num_doc, clase_fondo, fondo, concepto, aporte_func, aporte_patrono, tarifa, nombre_apellido
  }

  /**
   * Creates the instance lazily on the first call and returns that same object afterwards.
   */
  public static LiquidaAporteDS getInstance() {
    if (instance == null) {
      instance = new LiquidaAporteDS(TypeDS.QUERY, "generar_aportes", "autoliquidacion_aportes");
    }
    return instance;
  }

  private LiquidaAporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
    // Marked as primary key, so records are identified by num_doc. It is hidden in the definition,
    // though the grid below still names it as a column.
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

    // FLOAT keeps fractional amounts; the matching grid columns render them with the MONEY
    // formatter.
    f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    CellFormat format = new CellFormat();

    // Columns follow the declaration order above, except that nombre_apellido comes right after
    // num_doc.
    ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
    fields.add(f);

    f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
    fields.add(f);

    // Clase Fondo is 120 pixels wide here, against 140 in the correction grid.
    f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo", 120);
    fields.add(f);

    f = new ListGridField(Fields.fondo.toString(), "Fondo");
    fields.add(f);
    
    f = new ListGridField(Fields.concepto.toString(), "Concepto", 200);
    fields.add(f);

    f = new ListGridField(Fields.aporte_func.toString(), "Aporte Funcionario", 120);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 120);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    // The rate shares the money formatter but, with no setAlign call, keeps the grid's default
    // alignment.
    f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null: this source supplies no replacement form items.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }
}
