package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query data source whose list grid and replacement items are both null, so it only declares its
 * key field.
 */
public class NorhdpmfDS extends BaseDataSource {

	/**
    * Clase Norhdpmf: Nombre del DataSource
    */

   //From Data Store
	public enum Fields {
       /**
        * These names are used verbatim as field keys.
        */
       id_rh_dp_mf,id_tipo_doc,num_doc,id_dp,id_ea,id_sa_niv2,fecha_ini,fecha_fin
   }

	// Instancia única para la recuperacion del DataSource
  private static NorhdpmfDS instance = null;
  
  
  /* Se obtiene la instancia de la clase NorhdpmfDS para acceso a la información en
   * el DataSource
   */
  public static NorhdpmfDS getInstance() {
      if (instance == null) {
          instance = new NorhdpmfDS(TypeDS.QUERY,"no_rh_dp_mf",null);
      }
      return instance;
  }
  
  // Definicion de la clase
  public NorhdpmfDS(TypeDS typeDS,String mod_name,String jasper_name) {
      super(typeDS,mod_name,jasper_name);
  }
  

  @Override
  public DataSourceField[] defineDataSourceFields() {
  	 Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
      DataSourceField f = null;

      // id_rh_dp_mf is both required and the primary key, so every record must carry it.
      f = new DataSourceField(Fields.id_rh_dp_mf.toString(), FieldType.INTEGER, "id_rh_dp_mf");
      f.setRequired(true);
      f.setPrimaryKey(true);
      fieldsDS.add(f);


      return fieldsDS.toArray(new DataSourceField[0]);
  }
  
  @Override
  public ListGridField[] defineListGridFields() {
      // Returning null here means no list grid columns are defined for this data source.
      return null;

  }

  @Override
  public FormItem[] defineReplaceFieldItem() {
  	return null;
  }	
}
