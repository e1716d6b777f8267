/*
 * Describes another lookup table with an integer key plus a code and a description, both required
 * text. The grid shows the code in a fixed-width column followed by the description. The replace
 * form offers inputs for the same two fields. The schema declares only id_tipo_novedad, codigo and
 * descripcion out of the four enum names. A single shared instance comes from getInstance.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TiposNovedadDS extends BaseDataSource {

	public static enum Fields {
		id_tipo_novedad,codigo,descripcion,completo
	}

	private static TiposNovedadDS instance;

	public static TiposNovedadDS getInstance() {
		// The instance is built lazily on the first call, with "no_tipo_novedad" for both names,
		// and reused after that.
		if (instance == null) {
			instance = new TiposNovedadDS(TypeDS.CRUD, "no_tipo_novedad", "no_tipo_novedad");
		}
		return instance;
	}

	public TiposNovedadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_tipo_novedad.toString(), FieldType.INTEGER,
				"Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The code holds up to 20 characters and must be filled in before a record is accepted.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f;
		// The code column is fixed at 150 pixels; descripcion is given no width, so it takes the
		// grid's default sizing.
		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		// The form input takes up to 50 characters and is drawn 50 pixels wide.
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		// Only a length is set here, so the input's width comes from CcTextItem or form defaults.
		descripcion.setLength(50);
		
		FormItem[] array = { codigo, descripcion };
		return array;
	}

}
