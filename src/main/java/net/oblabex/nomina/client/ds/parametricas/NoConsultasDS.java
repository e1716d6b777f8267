/*
 * Describes named queries of the CRUD module "no_consulta_caracter", which is also passed as the
 * report name, through a lazily created shared instance. The schema has a hidden integer key and
 * three required text fields: nombre, caracter and consulta. The grid lists caracter and nombre,
 * and no form items are defined.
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

public class NoConsultasDS extends BaseDataSource {

	private static NoConsultasDS instance = null;

	public static NoConsultasDS getInstance() {
		if (instance == null) {
			instance = new NoConsultasDS(BaseDataSource.TypeDS.CRUD,
					"no_consulta_caracter", "no_consulta_caracter");
		}
		return instance;
	}
	
	public NoConsultasDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public enum Fields {
		id_consulta,
		nombre,
		consulta,
		caracter
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Hidden integer key, not listed in the grid.
		f = new DataSourceField(Fields.id_consulta.toString(), FieldType.INTEGER,
				"Id Consulta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre",100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.caracter.toString(), FieldType.TEXT,
				"Caracter",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Query text of up to 500 characters; it is required but not shown in the grid.
		f = new DataSourceField(Fields.consulta.toString(), FieldType.TEXT,
				"Consulta",500);
		f.setRequired(true);
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		// The third argument is the column width in pixels, 20 for caracter and 100 for nombre,
		// not the data length, even though the numbers equal the schema lengths.
		f = new ListGridField(Fields.caracter.toString(), "Caracter",20);
		fields.add(f);

		f = new ListGridField(Fields.nombre.toString(), "Nombre",100);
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
