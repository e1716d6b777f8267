/*
 * Defines a QUERY-type data source on "nov_ka_num_dias_ant" with no table of its own, created once
 * and shared through getInstance. It declares only two fields: the hidden key id_novedad_kardex
 * and num_dias_ant. Both defineListGridFields and defineDataSourceFields' companion form method
 * return null, so this class defines no grid columns or form items.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * <ul>
 * <li>Nombre programa: NovedadKaNumDiasAntDS.java</li>
 * <li>Descripción:NovedadKaNumDiasAntDS</li>
 * </ul>
 * 
 */
public class NovedadKaNumDiasAntDS extends BaseDataSource {

  /**
   * Only id_novedad_kardex and num_dias_ant are declared as data source fields; the other four
   * constants are not used by any method here.
   */
  public enum Fields {

    /**
     * <ul>
     * <li>Campos de la consulta 'all'</li>
     * </ul>
     */
    // Data Source//
    id_novedad_kardex,
    id_tipo_doc,
    num_doc,

    num_dias,
    num_dias_ant,
    num_dias_ant_sum,

  }

  private static NovedadKaNumDiasAntDS instance = null;

  /**
   * <ul>
   * <li>Tipo de instancia: QUERY</li>
   * <li>Tabla en BD: consulta que no tiene asociada ninguna tabla</li>
   * </ul>
   */
  public static NovedadKaNumDiasAntDS getInstance() {
    // Built on the first call with TypeDS.QUERY, unlike the CRUD sources in this package.
    if (instance == null) {
      instance = new NovedadKaNumDiasAntDS(TypeDS.QUERY,
          "nov_ka_num_dias_ant", null);
    }
    return instance;
  }

  public NovedadKaNumDiasAntDS(TypeDS typeDS, String mod_name,
      String jasper_name) {
    super(typeDS, mod_name, jasper_name);

  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f;
   
    f = new DataSourceField(Fields.id_novedad_kardex.toString(),
        FieldType.INTEGER, "Id Novedad Kardex");
    // Key used to identify each result row; hidden from display.
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.num_dias_ant.toString(),
        FieldType.INTEGER, "No. Días Anterior");
    fieldsDS.add(f);
    
        

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    // Returns null rather than an empty array, so no grid columns are defined by this class.
    return null;
  }

  @Override
  public FormItem[] defineReplaceFieldItem() {
    // Returns null, so no form items are defined here either.
    return null;
  }

}
