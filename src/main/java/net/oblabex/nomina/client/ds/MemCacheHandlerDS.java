/*
 * Defines a query data source for the memCacheHandler module with no report name, exposing a
 * single text field, resultado. It declares no grid columns and no replacement items.
 */
package net.oblabex.nomina.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class MemCacheHandlerDS extends BaseDataSource {

	/**
	 * Variable instance
	 */
	private static MemCacheHandlerDS instance;
	
	public enum Fields {
		resultado

	}
	
	/**
	 * @return instance
	 */
	public static MemCacheHandlerDS getInstance() {
	if (instance == null) 
	{
		// Built lazily once, with null passed as the report name.
		instance = new MemCacheHandlerDS(TypeDS.QUERY, "memCacheHandler", null);
	}
		return instance;
	}


	/**
	 * Constructor de clase
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
public MemCacheHandlerDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Method defineDataSourceFields
	 * 
	 * @return
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// resultado is both the hidden primary key and the only field.
		f = new DataSourceField(Fields.resultado.toString(), FieldType.TEXT, "Resultado");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		// Returns null instead of columns, so this data source supplies no grid layout of its own.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	
}
