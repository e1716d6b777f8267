/*
 * Defines projects as a CRUD data source for module proyectos, with report name proyectos. It
 * holds a hidden integer key plus a required code of length 20 and a required description of
 * length 500. The grid shows code and description, and no replacement form items are returned.
 * getInstance creates one shared instance lazily and then reuses it.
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

public class ProyectoDS extends BaseDataSource {
	

	public enum Fields {
	
		id_proyecto, codigo, descripcion, completo
	};

	public ProyectoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	private static ProyectoDS instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ProyectoDS getInstance() {
		if (instance == null) {
			instance = new ProyectoDS(TypeDS.CRUD, "proyectos",
					"proyectos");
		}
		return instance;

	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_proyecto.toString(),
				FieldType.INTEGER, "Id Proyecto");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();
		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		// The code column is fixed at 150, while the description column is given no width.
		return fields.toArray(new ListGridField[]{});
		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returning null supplies no replacement form items for this source.
		return null;
	}

}
