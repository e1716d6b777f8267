/*
 * Declares the two fields of the database-operation data source, an integer key and its text
 * description, and hands out one lazily built shared instance; the grid and form hooks return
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

/**
 * Data source for the database operations (ope_bd) that the log records. The shared instance is
 * built as a QUERY type with no report name.
 */
public class OpeBdDS extends BaseDataSource {

	/**
	 * The constant names are the field names, obtained through toString.
	 */
	public enum Fields {
		id_ope_bd,
		des_ope_bd
	}

	private static OpeBdDS instance;

	/**
	 * Built on the first call and then reused, so every caller shares one instance.
	 */
	public static OpeBdDS getInstance() {
		if (instance == null) {
			instance = new OpeBdDS(TypeDS.QUERY, "ope_bd", null);
		}
		return instance;
	}

	public OpeBdDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_ope_bd.toString(), FieldType.INTEGER, "Id Operacion");
		// The key identifies each operation record but is hidden, so only the description shows.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.des_ope_bd.toString(), FieldType.TEXT, "Operacion");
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
