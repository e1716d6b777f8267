/*
 * Declares the month lookup source for module meses: a hidden integer key and a description, with
 * no report name. It defines no grid columns or form items, because both definition methods return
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

public class MesDS extends BaseDataSource {

	private static MesDS instance;
	
	public static enum Fields {
		id_meses,
		descripcion,
	}
	
	public static MesDS getInstance() {
		if (instance == null) {
            instance = new MesDS(BaseDataSource.TypeDS.CRUD, "meses",null);
        }
		return instance;
	}
	
	/**
	 * The constructor is private, so getInstance is the only way to obtain an instance.
	 */
	private MesDS(BaseDataSource.TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_meses.toString(),FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		// Returns null rather than an empty array, so any code reading this result must handle
		// null.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}
	
}
