/*
 * Declares a lazily created CRUD source for module dias_habiles with a single date field, fecha.
 * It returns null for both grid columns and form items, so it carries a date value and nothing
 * else.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FechaMasDiasHabilesDS extends BaseDataSource {

	public  enum Fields {
		fecha
	};

	private static FechaMasDiasHabilesDS instance;
	
	public static FechaMasDiasHabilesDS getInstance(){
		if (instance== null){
			instance = new FechaMasDiasHabilesDS(TypeDS.CRUD,"dias_habiles", null);
		}
		return instance;
	}
	
	public FechaMasDiasHabilesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Typed as DATE, so the value is handled as a date rather than as text.
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE,"Num Días");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
