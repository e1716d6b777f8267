/*
 * Defines the tipo_cuenta QUERY module with no report name: a hidden integer id and a required
 * descripcion of up to 30 characters. Both the grid-column method and the replacement-item method
 * return null, and getInstance creates one instance lazily.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoCuentaDS extends BaseDataSource {
	private static TipoCuentaDS instance = null;

	
	public static enum Fields {
		id,
		descripcion
	}
	
	/**
	 * Builds the instance on the first call and returns the cached object afterwards.
	 */
	public static TipoCuentaDS getInstance() {
		if (instance == null)
			instance = new TipoCuentaDS(TypeDS.QUERY, "tipo_cuenta", null);
		return instance;
	}
	
	public TipoCuentaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The key is named simply id here, not id_tipo_, so code that reads this source must use
		// that name.
		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER,  "Id TipoCuenta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,  "Descripción",30);
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
	
		// Returns null; no grid columns are defined for this source.
		return null;
	}
	
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}

}
