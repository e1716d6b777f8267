/*
 * Defines the detail grid for the SUM-type module inf_prenomina_detalle_retro, with no report
 * name, using the same field layout as InformePrenominaDetalleDS. It swaps the porcentaje column
 * for periodo, titled Periodo Ajuste. It shows dias right-aligned as Días in 60 pixels instead of
 * a centered Días/Horas column. As there, only id_tipo_doc, codigo, valor_dev and valor_ded get a
 * declared type.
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

public class InformePrenominaDetalleRetroDS extends BaseDataSource {

  /**
   * Set by the first getInstance call; later calls reuse it.
   */
  private static InformePrenominaDetalleRetroDS instance;

  public static enum Fields {
    id_tipo_doc, num_doc, id_periodo, dias, codigo, descripcion, valor_dev, valor_ded, periodo
  }

  public static InformePrenominaDetalleRetroDS getInstance() {
    if (instance == null) {
      instance = new InformePrenominaDetalleRetroDS(TypeDS.SUM, "inf_prenomina_detalle_retro", null);
    }
    return instance;
  }

  public InformePrenominaDetalleRetroDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    // Hidden primary key; it is not among the grid columns.
    DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // Untitled integer fields; the grid columns below supply their headers.
    f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.valor_dev.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.valor_ded.toString(), FieldType.INTEGER, "");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  public ListGridField[] defineListGridFields() {
    CellFormat format = new CellFormat();
    Collection<ListGridField> fields = new ArrayList<ListGridField>();

    ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 60);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
    fields.add(f);

    // periodo has no DataSourceField entry above and no formatter, so it is shown under the
    // Periodo Ajuste header as delivered.
    f = new ListGridField(Fields.periodo.toString(), "Periodo Ajuste", 120);
    fields.add(f);

    f = new ListGridField(Fields.dias.toString(), "D\u00edas", 60);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    // Value columns are 100 pixels wide here, narrower than the 120 in InformePrenominaDetalleDS.
    f = new ListGridField(Fields.valor_dev.toString(), "Valor Devengado", 100);
    f.setAlign(Alignment.RIGHT);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    f = new ListGridField(Fields.valor_ded.toString(), "Valor Deducido", 100);
    f.setAlign(Alignment.RIGHT);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null; no replacement form items are supplied.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }
}
