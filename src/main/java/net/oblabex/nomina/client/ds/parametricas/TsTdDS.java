/*
 * Describes a document-type table with a hidden integer key, two required descriptions, an
 * optional documento text and a required integer codsiif shown under the title "Codigo". The grid
 * lists the four visible fields and right-aligns the number. defineReplaceFieldItem returns null,
 * so no replace-form inputs are declared for this table. getInstance returns a single lazily
 * created instance.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TsTdDS extends BaseDataSource {

	public static enum Fields {
		id_ts_td,descripcion,documento,desccorta,codsiif
	}

	private static TsTdDS instance;

	public static TsTdDS getInstance() {
		if (instance == null) {
			// The instance is created once, on the first call, with "ts_td" as both names.
			instance = new TsTdDS(TypeDS.CRUD, "ts_td", "ts_td");
		}
		return instance;
	}

	public TsTdDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_ts_td.toString(), FieldType.INTEGER,
				"Id Tipo Documento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The long description allows up to 1000 characters, and the short one below allows 500.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 1000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.desccorta.toString(), FieldType.TEXT, "Desc. Corta", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// documento is the only non-key field not marked required, so a record may leave it empty.
		f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT, "Documento", 20);
		fieldsDS.add(f);
		
		// The code is an integer field with no declared length, unlike the text fields.
		f = new DataSourceField(Fields.codsiif.toString(), FieldType.INTEGER, "Codigo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f;
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.desccorta.toString(), "Desc. Corta");
		fields.add(f);
		
		f = new ListGridField(Fields.documento.toString(), "Documento");
		fields.add(f);
		
		f = new ListGridField(Fields.codsiif.toString(), "Codigo");
		// Right alignment lines up the integer codes the way numbers usually read.
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Callers receive null here, not an empty array.
		return null;
	}

}
