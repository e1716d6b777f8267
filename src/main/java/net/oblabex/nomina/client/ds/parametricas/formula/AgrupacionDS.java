/*
 * Describes a CRUD data source for groupings, made up of a hidden integer key and a required name
 * of up to 64 characters. The grid keeps the key as a hidden 50-pixel column ahead of the visible
 * name. The replace form has one name input whose 64-character limit matches the schema. One
 * shared instance is created lazily by getInstance.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AgrupacionDS extends BaseDataSource {

	public static enum Fields {
		id_agrupacion,nombre
	}

	private static AgrupacionDS instance;

	public static AgrupacionDS getInstance() {
		if (instance == null) {
			// null is passed as the second name, unlike the parametricas tables, which repeat the
			// module name.
			instance = new AgrupacionDS(TypeDS.CRUD, "agrupacion", null);
		}
		return instance;
	}

	public AgrupacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_agrupacion.toString(), FieldType.INTEGER,
				"Id Agrupación");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f;
		// Keeping the key as a hidden grid column leaves it in the grid's field list while users
		// see only the name.
		f = new ListGridField(Fields.id_agrupacion.toString(), "Id Agrupación", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		// The name input spans four columns of the form layout instead of one cell.
		nombre.setColSpan(4);
		
		FormItem[] array = { nombre };
		return array;
	}

}
