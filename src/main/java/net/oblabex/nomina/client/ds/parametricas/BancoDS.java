package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Declares a read-only (QUERY) data source for the "ts_bn" module, with no report name. It lists a
 * bank's id, code, description, status, abbreviation and ACH code. It provides no grid columns or
 * replacement form items.
 */
public class BancoDS extends BaseDataSource {

	/**
	 * Lazily created shared instance.
	 */
	private static BancoDS instance;

	public static enum Fields {
		id_bn, codigo, descripcion, estado, abreviatura, codigo_ach, completo,
	}

	/**
	 * The first call creates the QUERY instance and later calls reuse it. The public constructor
	 * still allows separate instances.
	 */
	public static BancoDS getInstance() {
		if (instance == null) {
			instance = new BancoDS(TypeDS.QUERY, "ts_bn", null);
		}
		return instance;
	}

	public BancoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Hidden primary key.
		f = new DataSourceField(Fields.id_bn.toString(), FieldType.INTEGER, "Id Banco");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Code and description (length 180) are the required fields.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 180);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "Abreviatura");
		fieldsDS.add(f);

		// ACH code with a declared length of 10.
		f = new DataSourceField(Fields.codigo_ach.toString(), FieldType.TEXT, "Codigo Ach",10);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null, so no grid columns are defined here.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
