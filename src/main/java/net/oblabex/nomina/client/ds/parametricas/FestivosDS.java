/*
 * Declares the "festivos" CRUD data source: a hidden integer key and a single date field. Its grid
 * and form methods both return null, so only the stored fields are described here. getInstance
 * shares one instance created on its first call.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FestivosDS extends BaseDataSource{

	/**
	 * Shared copy behind getInstance; null until the first call.
	 */
	private static FestivosDS instance = null;
	
	  public enum Fields {
	     id_festivo,
	     fecha
	    }
	 
	    /**
	     * Uses "festivos" as both module name and third argument.
	     */
	    public static FestivosDS getInstance() {
	        if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new FestivosDS(
	 	        		BaseDataSource.TypeDS.CRUD, "festivos", "festivos");
	 	    }
	 	    return instance;
	 }
	
	public FestivosDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		 f = new DataSourceField(Fields.id_festivo.toString(), FieldType.INTEGER,
		 			"Id Festivo");
		 // Key field, hidden from view.
		 f.setPrimaryKey(true);
		 f.setHidden(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // DATE type, so values are handled as dates, not text; not marked required.
	 	 f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE,
	 			"fecha");
	 	 fieldsDS.add(f);

	 	return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
				// Returns null instead of grid columns.
				return null;
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of form items.
		return null;
	}

}
