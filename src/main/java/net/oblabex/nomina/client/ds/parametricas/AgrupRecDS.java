/*
 * Describes the "pr_agrup_rec" records for SmartGWT through three BaseDataSource overrides: the
 * data source schema, the list grid columns and the edit form items. All three name their
 * attributes through the Fields enum, so a renamed constant changes the attribute name in every
 * view at once. One shared instance is reached through getInstance.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AgrupRecDS extends BaseDataSource {

	/**
	 * Holds the shared instance; null until getInstance first runs.
	 */
	private static AgrupRecDS instance = null;

	/**
	 * Builds the CRUD instance on the first call and returns that same object on every later call,
	 * so all callers share one data source.
	 */
	public static AgrupRecDS getInstance() {
		if (instance == null) {
			instance = new AgrupRecDS(TypeDS.CRUD, "pr_agrup_rec", null);
		}
		return instance;
	}

	public AgrupRecDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The integer key is hidden, so users never see or edit it; codigo, descripcion and
		// abreviatura are required, with lengths 20, 200 and 200.
		DataSourceField f = new DataSourceField(Fields.id_agrup_rec.toString(), FieldType.INTEGER, "Id Agrup Rec");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "Abreviatura", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cf = new CellFormat();
		// The grid shows codigo and abreviatura centered, codigo in a fixed 150-pixel column;
		// descripcion and abreviatura take the default width.
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Form items cover only the three editable text fields; the hidden key has no item.
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		CcTextItem abreviatura = new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
		abreviatura.setLength(50);

		FormItem[] array = { codigo, descripcion, abreviatura };

		return array;
	}

	/**
	 * Each constant's toString() is the attribute name used by the schema, the grid and the form.
	 */
	public enum Fields {
		id_agrup_rec, codigo, descripcion, completo, abreviatura
	}
}
