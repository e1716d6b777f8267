/*
 * Defines a QUERY-type source on module liquida_periodo_cargo, with no report name. Its only
 * declared field is id_periodo, set as a required primary key. The grid lists six columns bound by
 * name alone; comentario is shown as Planta and descripcion as Nivel, so headers and field names
 * differ. Most enum constants are used by neither method.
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

public class LiquidaPeriodoCargoDS extends BaseDataSource {

  /**
   * Starts null and is filled by the first getInstance call.
   */
  private static LiquidaPeriodoCargoDS instance = null;

  public static enum Fields {
    id_tipo_doc, num_doc, nombre_completo, cargo, denominacion_comp, grado_comp, codigo_comp, dependencia, asignacion_basica, devengados, deducidos, neto, id_periodo, banco, tipper, periodo, periodo_completo, email, envio, id_dp, id_pn_jer, descripcion, adjunto_nivel, n_cargos, comentario, adjunto_planta, id_planta_p, adjunto_cargo
  }

  public static LiquidaPeriodoCargoDS getInstance() {
    if (instance == null) {
      instance = new LiquidaPeriodoCargoDS(TypeDS.QUERY, "liquida_periodo_cargo", null);
    }
    return instance;
  }

  public LiquidaPeriodoCargoDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    // id_periodo is the key and must be present; it is not displayed in the grid.
    DataSourceField f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
    f.setPrimaryKey(true);
    f.setRequired(true);
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  public ListGridField[] defineListGridFields() {
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    CellFormat format = new CellFormat();

    ListGridField f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
    fields.add(f);
    
    // comentario is displayed under the Planta header, and descripcion below under Nivel.
    f = new ListGridField(Fields.comentario.toString(), "Planta");
    fields.add(f);

    f = new ListGridField(Fields.descripcion.toString(), "Nivel", 120);
    fields.add(f);

    f = new ListGridField(Fields.cargo.toString(), "Cargo", 200);
    fields.add(f);

    f = new ListGridField(Fields.dependencia.toString(), "Dependencia");
    fields.add(f);

    // Envío is the only column with an explicit alignment, centered in 100 pixels.
    f = new ListGridField(Fields.envio.toString(), "Env\u00edo", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }

  /**
   * Returns null; no replacement form items are given.
   */
  public FormItem[] defineReplaceFieldItem() {
    return null;
  }

}
