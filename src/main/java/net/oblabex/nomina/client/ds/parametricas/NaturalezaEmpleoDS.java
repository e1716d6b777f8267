/*
 * Declares the naturaleza_empleo source with type QUERY, the only one of these sources not created
 * as CRUD. It has a key, an integer code, a name and a completo text field. Both the grid and form
 * definitions return null, so this class supplies only field declarations.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class NaturalezaEmpleoDS extends BaseDataSource {	

	private static NaturalezaEmpleoDS instance;

	public static enum Fields {
		id_nat_emp,
		codigo,
		nombre,
		completo
	}

	public static NaturalezaEmpleoDS getInstance() {
		if (instance == null) {
			instance = new NaturalezaEmpleoDS(TypeDS.QUERY, "naturaleza_empleo", null);
		}
		return instance;
	}

	public NaturalezaEmpleoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_nat_emp.toString(), FieldType.INTEGER, "Id NatEmp");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The code is an integer here, while most sibling codes are text.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "Codigo", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 100);
		fieldsDS.add(f);

		// completo is declared as a real field here, titled Naturaleza Empleo, and is not
		// required.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Naturaleza Empleo");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}
    
    
	@Override
	public ListGridField[] defineListGridFields() {
      
		// No grid columns are defined here; null is returned.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		return null;
	}	

}
