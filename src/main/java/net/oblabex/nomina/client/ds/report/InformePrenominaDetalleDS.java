/*
 * Defines a detail grid over the SUM-type module inf_prenomina_detalle, with no report name passed
 * to BaseDataSource. Only four fields get a declared type: id_tipo_doc as the hidden primary key,
 * and codigo, valor_dev and valor_ded as untitled integers. The six grid columns take their
 * headers from defineListGridFields, and dias, descripcion and porcentaje are bound by name alone.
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

public class InformePrenominaDetalleDS extends BaseDataSource {

  /**
   * Filled on the first getInstance call; the public constructor does not touch it.
   */
  private static InformePrenominaDetalleDS instance;

  public static enum Fields {
    id_tipo_doc, num_doc, id_periodo, dias, codigo, descripcion, valor_dev, valor_ded, porcentaje
  }

  public static InformePrenominaDetalleDS getInstance() {
    if (instance == null) {
      // A null report name is passed here, whereas the aportes sources name a report.
      instance = new InformePrenominaDetalleDS(TypeDS.SUM, "inf_prenomina_detalle", null);
    }
    return instance;
  }

  public InformePrenominaDetalleDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    // id_tipo_doc is the only key and is hidden; no grid column shows it.
    DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // These fields have empty titles; the headers the grid shows come from the ListGridField
    // titles below.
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

    ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 70);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
    fields.add(f);

    // Días/Horas is centered in 90 pixels and has no formatter set on it.
    f = new ListGridField(Fields.dias.toString(), "D\u00edas/Horas", 90);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 90);
    f.setAlign(Alignment.CENTER);
    // porcentaje uses MONEY_PERSONAL, the one column here not formatted with plain MONEY.
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY_PERSONAL));
    fields.add(f);

    // Both value columns use MONEY with right alignment, so amounts line up.
    f = new ListGridField(Fields.valor_dev.toString(), "Valor Devengado", 120);
    f.setAlign(Alignment.RIGHT);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    f = new ListGridField(Fields.valor_ded.toString(), "Valor Deducido", 120);
    f.setAlign(Alignment.RIGHT);
    f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null, leaving no replacement form items.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
