/*
 * Maps the mae_ter QUERY module: a hidden integer key, required num_doc and razon_soc texts, and
 * an optional completo text field. The constructor is private, so the lazily created getInstance
 * object is the only instance. The grid-column and replacement-item methods return null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TerceroDS extends BaseDataSource {
	private static TerceroDS instance = null;

	
	public static enum Fields {
		id_mae_ter,
		razon_soc,
		num_doc,
		completo		
	}
	
	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 */
	public static TerceroDS getInstance() {
		if (instance == null)
			instance = new TerceroDS(TypeDS.QUERY, "mae_ter", null);
		return instance;
	}
	
	private TerceroDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER,  "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// num_doc allows 64 characters and razon_soc allows 256, and both are required. They are
		// added num_doc first, which is the order of the returned array.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,  "Nit/CC",64);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.razon_soc.toString(), FieldType.TEXT,  "Razón Social",256);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// completo has neither a length nor a required flag.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT,  "Completo");		
		fieldsDS.add(f);		
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		// No grid columns are defined; the method returns null.
		return null;
	}
	
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}
}
