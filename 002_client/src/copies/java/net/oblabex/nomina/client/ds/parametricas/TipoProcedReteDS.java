/*
 * Defines a CRUD data source for one reference table that has an integer key and two required text
 * columns. It also supplies three views of that table: the field schema, the grid columns and the
 * text inputs for a replace form. getInstance hands out one lazily built shared instance, so every
 * caller works against the same object. The grid and the form show only descripcion and
 * abreviatura, while the hidden key still identifies each record.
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

public class TipoProcedReteDS extends BaseDataSource {

	public static enum Fields {
		id_tipo_proced_rete,descripcion,abreviatura
	}

	private static TipoProcedReteDS instance;

	/**
	 * The first call builds the instance, passing the same string as both name arguments; later
	 * calls return that same object.
	 */
	public static TipoProcedReteDS getInstance() {
		if (instance == null) {
			instance = new TipoProcedReteDS(TypeDS.CRUD, "no_tipo_proced_rete", "no_tipo_proced_rete");
		}
		return instance;
	}

	public TipoProcedReteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_tipo_proced_rete.toString(), FieldType.INTEGER,
				"Id Tipo Proced Rete");
		// The primary key tells records apart on update and remove; it is hidden so users neither
		// see nor edit it.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		// The length of 10 matches the 10-character cap on the abreviatura form input below.
		f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "Abreviatura", 10);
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
		
		f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura", 350);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		// The form caps typed text at 255 characters, while the schema field above declares 256.
		descripcion.setLength(255);
		descripcion.setWidth(300);
		
		CcTextItem abreviatura = new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
		abreviatura.setLength(10);
		abreviatura.setWidth(100);
		
		FormItem[] array = { descripcion, abreviatura };
		return array;
	}

}
