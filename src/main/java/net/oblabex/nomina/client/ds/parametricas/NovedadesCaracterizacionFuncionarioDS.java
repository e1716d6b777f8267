/*
 * Describes characterization news items for employees in the CRUD module "nov_carac_func", which
 * also serves as the report name, through a lazily created shared instance. The schema has a
 * hidden integer id, code, description and an integer estado, and none of them is required or
 * given a length. The grid lists id, code and description, and the form hook returns null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class NovedadesCaracterizacionFuncionarioDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and reused after that; the constructor is public.
	 */
	private static NovedadesCaracterizacionFuncionarioDS instance = null;

	public static NovedadesCaracterizacionFuncionarioDS getInstance() {
		if (instance == null) {
			instance = new NovedadesCaracterizacionFuncionarioDS(BaseDataSource.TypeDS.CRUD,
					"nov_carac_func", "nov_carac_func");
		}
		return instance;
	}
	
	public NovedadesCaracterizacionFuncionarioDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public enum Fields {
		id,
		codigo,
		descripcion,
		estado
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id is the primary key and is hidden in the schema, while the grid below still defines a
		// column for it.
		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER,
				"Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"C\u00f3digo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripci\u00f3n");
		fieldsDS.add(f);
		
		// Here estado is an INTEGER rather than the boolean used in the concept list source, and
		// it has no grid column.
		f = new DataSourceField(Fields.estado.toString(), FieldType.INTEGER,
				"Estado");
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		// No widths are given to these columns, so the grid decides their sizes.
		f = new ListGridField(Fields.id.toString(), "ID");
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo");
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null; no replacement form items are defined.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
