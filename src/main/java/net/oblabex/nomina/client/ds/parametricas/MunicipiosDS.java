/*
 * Declares municipality records for module municipios, which is also passed as the report name.
 * Each record has a hidden integer key codmun, a required text code codmun_text shown to users, a
 * name and a required integer department id. The grid lists the name and the text code. No form
 * items are defined, because defineReplaceFieldItem returns null.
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

public class MunicipiosDS extends BaseDataSource {

	private static MunicipiosDS instance;

	public static enum Fields {
		codmun,
		municipio,
		depto,
		codmun_text,
	}

	public static MunicipiosDS getInstance() {
		if (instance == null) {
			instance = new MunicipiosDS(TypeDS.CRUD, "municipios", "municipios");
		}
		return instance;
	}

	public MunicipiosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The numeric key stays hidden; the separate text code is what users see.
		f = new DataSourceField(Fields.codmun.toString(), FieldType.INTEGER, "Id Municipio");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.municipio.toString(), FieldType.TEXT, "Municipio", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codmun_text.toString(), FieldType.TEXT, "Código Municipio", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		// The department id is required but has no grid column.
		f = new DataSourceField(Fields.depto.toString(), FieldType.INTEGER, "Id Departamento");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}
    
    
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();	
		new CellFormat();
		ListGridField f;

		// The name column has no width set, while the code column follows it.
		f = new ListGridField(Fields.municipio.toString(), "Municipio");
		fields.add(f);

		f = new ListGridField(Fields.codmun_text.toString(), "Código Municipio");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}


}
