/*
 * Describes records of the CRUD module "funcionalidades", which also serves as the report name,
 * through one lazily created instance. Only the schema is defined: a hidden integer key
 * id_credencial and a nombre text field titled Descripcion. The grid and form hooks both return
 * null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class InformeDS extends BaseDataSource {

	private static InformeDS instance = null;
	
	public static InformeDS getInstance() {
		if (instance == null) {
			instance = new InformeDS(
					BaseDataSource.TypeDS.CRUD,
					"funcionalidades",
					"funcionalidades");
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private InformeDS(TypeDS typeDS,
			String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public enum Fields {
		id_credencial,
		nombre,
		comando
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
			Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
			DataSourceField f;
	
			// Neither field sets a length or a required flag.
			f = new DataSourceField(Fields.id_credencial.toString(),
					FieldType.INTEGER,"Id");
			f.setPrimaryKey(true);
			f.setHidden(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.nombre.toString(),
					FieldType.TEXT,"Descripcion");
			fieldsDS.add(f);
	
			
			return fieldsDS.toArray(new DataSourceField[0]);
		}
	
	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null for the grid columns.
		return null;
	}

	@Override
	public  FormItem[] defineReplaceFieldItem() {
			return null;
	}
}
