/*
 * Describes the SIIF concept list records of the CRUD module "no_lista_conceptos_siif" through one
 * lazily created shared instance. It gives three views of the same record: the data source schema,
 * the grid columns and the edit form items. All three are keyed by the Fields enum constant names,
 * so a renamed constant changes the attribute name the record uses. The integer key stays hidden,
 * code and description are required, and estado is a boolean that a new form starts as true.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ListaConceptosSIIFDS extends BaseDataSource {

	/**
	 * Shared instance, created on the first getInstance call; because the constructor stays
	 * public, other instances can still be built beside it.
	 */
	private static ListaConceptosSIIFDS instance = null;

	/**
	 * Passes a null report name, and every later call returns the same object.
	 */
	public static ListaConceptosSIIFDS getInstance() {
		if (instance == null) {
			instance = new ListaConceptosSIIFDS(BaseDataSource.TypeDS.CRUD,
					"no_lista_conceptos_siif", null);
		}
		return instance;
	}
	
	public ListaConceptosSIIFDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public enum Fields {
		id_lista_conceptos_siif,
		codigo_siif,
		descripcion,
		estado,

		completo


	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Integer primary key with length 20, hidden and absent from both the grid and the form.
		f = new DataSourceField(Fields.id_lista_conceptos_siif.toString(), FieldType.INTEGER,
				"id_lista_conceptos_siif",20);
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		// codigo_siif is typed INTEGER here, and the form item below filters keys to digits to
		// match that type.
		f = new DataSourceField(Fields.codigo_siif.toString(), FieldType.INTEGER,
				"C\u00f3digo SIIF",20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripci\u00f3n",512);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		// The grid puts code at 200 px, lets description take the width left over and puts estado
		// at 120 px; the key is not listed.
		f = new ListGridField(Fields.codigo_siif.toString(), "C\u00f3digo SIIF",200);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado",120);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// The [0-9] key press filter drops every keystroke that is not a digit, right alignment
		// suits the numeric value, and colSpan 4 lets the item span four form columns.
		CcTextItem codigo_siif = new CcTextItem(Fields.codigo_siif.toString(), "C\u00f3digo SIIF");
		codigo_siif.setKeyPressFilter("[0-9]");
		codigo_siif.setWidth(150);
		codigo_siif.setTextAlign(Alignment.RIGHT);
		codigo_siif.setColSpan(4);
		
		
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setWidth(600);
		descripcion.setHeight(80);
		descripcion.setColSpan(4);
		
		// Named with a literal equal to Fields.estado, so it binds to the same attribute; a new
		// record starts with estado set to true.
		BooleanItem estado = new BooleanItem("estado", "Estado");
		estado.setDefaultValue(true);
		

		// The array order sets the order of the items on the form.
		return new FormItem[] {codigo_siif, descripcion, estado};
	}

}
