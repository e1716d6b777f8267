/*
 * Declares a data source in the "dias_habiles_cant" CRUD module with just two integer fields,
 * keyed and hidden on num_dias. It defines no grid columns and no form items: both of those
 * methods return null. getInstance builds one shared copy on its first call.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DiasHabilesDS extends BaseDataSource{

	/**
	 * Shared copy behind getInstance; null until first requested.
	 */
	private static DiasHabilesDS instance = null;	

	public enum Fields{
		num_dias,
		num_dias_habiles
	}
	
	/**
	 * First call passes a null third argument; later calls return the same object.
	 */
	public static DiasHabilesDS getInstance() {
	       if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new DiasHabilesDS(BaseDataSource.TypeDS.CRUD, "dias_habiles_cant",null);  
	 	    }
	 	    return instance;
	    
	}
	
	public DiasHabilesDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		 f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER,
		 			"Num Días");
		 // num_dias is the record key, so each value of it identifies one row.
		 f.setPrimaryKey(true);
		 f.setHidden(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // This field is declared with FieldType.INTEGER.
	 	 f = new DataSourceField(Fields.num_dias_habiles.toString(), FieldType.INTEGER,
	 			"Num Días Habiles");
	 	 fieldsDS.add(f);
  

	 	return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}

	

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null instead of column definitions.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of form items.
		return null;
	}

}
