/*
 * Declares a CRUD data source for the "vigencia" module, with no report name. Its only field is a
 * hidden integer primary key, id_anhos. It defines no grid columns and no replacement form items.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class AnhoDS extends BaseDataSource {

	/**
	 * Lazily created shared instance.
	 */
	private static AnhoDS instance;

	public static enum Fields {
		id_anhos,
	}

	/**
	 * The first call creates the instance and later calls reuse it. The constructor is private, so
	 * this is the only way to obtain one.
	 */
	public static AnhoDS getInstance() {
		if (instance == null) {
			instance = new AnhoDS(TypeDS.CRUD, "vigencia", null);
		}
		return instance;
	}

	private AnhoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The sole field, hidden from display.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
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
