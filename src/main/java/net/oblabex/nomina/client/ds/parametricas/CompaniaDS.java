/*
 * Describes company records read by the client: a hidden integer key, required business name and
 * identification text, a boolean estado and a completo text field. getInstance lazily builds one
 * shared QUERY instance named "compania". The grid and form overrides return null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CompaniaDS extends BaseDataSource {
	
	public enum Fields {
		id_cia,
		raz_soc,
		nro_iden,
		estado,
		completo;
	}
	
	private static CompaniaDS instance;

	public static CompaniaDS getInstance() {
		if (instance == null)
			instance = new CompaniaDS(TypeDS.QUERY, "compania", null);
		return instance;
	}

	public CompaniaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// These text fields are declared without a length, unlike most text fields in the other
		// sources here.
		f = new DataSourceField(Fields.raz_soc.toString(), FieldType.TEXT, "Razon Social");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nro_iden.toString(), FieldType.TEXT, "No. Identificación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);

		// completo carries the same "Razon Social" title as raz_soc.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Razon Social");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		// Returns null; this class defines no grid columns or form items.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
