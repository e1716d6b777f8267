/*
 * Defines signature entries in a CRUD data source for the firmas module, with a shared instance
 * built on the first getInstance call. The schema is keyed on a hidden integer id_firma, and the
 * grid shows order, name and position. The form items allow only digit input for documento and
 * orden, and they default the estado flag to true. Every field name comes from the Fields enum,
 * which keeps the schema, grid and form linked by name.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class FirmaDS extends BaseDataSource {
	private static FirmaDS instance = null;
	public enum Fields {
		id_firma, nombre, cargo, documento, estado, orden, completo
	}

	public static FirmaDS getInstance() {
		if (instance == null) {
			instance = new FirmaDS(TypeDS.CRUD, "firmas", "firmas");
		}
		return instance;
	}

	/**
	 * The constructor is public, so callers may create instances besides the shared one returned
	 * by getInstance.
	 */
	public FirmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_firma is the hidden primary key, and none of the form items below edits it.
		f = new DataSourceField(Fields.id_firma.toString(), FieldType.INTEGER, "Id Firma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT, "Documento", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		// orden is stored as INTEGER with a declared length of 50, while its form input below
		// accepts at most 20 characters.
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT, "Cargo", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 50);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellFormat = new CellFormat();
		ListGridField f;

		// Only orden gets a fixed column width of 50 pixels; nombre and cargo take default widths.
		f = new ListGridField(Fields.orden.toString(), "Orden", 50);
		fields.add(f);

		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.cargo.toString(), "Cargo");
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// The form caps nombre and cargo at 400 characters, while the schema lengths are 50 and
		// 500, so both limits apply when either one is changed.
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(),"Nombre");
		nombre.setLength(400);
		nombre.setWidth(450);
		nombre.setColSpan(4);

		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(),"Cargo");
		cargo.setLength(400);
		cargo.setWidth(450);
		cargo.setColSpan(4);

		CcTextItem documento = new CcTextItem(Fields.documento.toString(),"Documento");
		documento.setLength(20);
		documento.setWidth(150);
		// The key filter admits only digit keystrokes, and IsIntegerValidator then checks the
		// whole value when the form validates.
		documento.setKeyPressFilter("[0-9]");
		documento.setValidators(new IsIntegerValidator());
		
		CcTextItem orden = new CcTextItem(Fields.orden.toString(),"Orden");
		orden.setLength(20);
		orden.setWidth(50);
		orden.setKeyPressFilter("[0-9]");
		orden.setValidators(new IsIntegerValidator());

		BooleanItem estado = new BooleanItem(Fields.estado.toString(),
				"Estado");
		// New records start with estado set to true unless the user clears it.
		estado.setDefaultValue(true);

		FormItem[] array={nombre,cargo,documento,orden,estado};
		return array;
	}
	    
}
