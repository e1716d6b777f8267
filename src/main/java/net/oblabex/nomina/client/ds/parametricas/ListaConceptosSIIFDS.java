/*
 * Defines the SIIF concept list for module no_lista_conceptos_siif, with a hidden integer key, a
 * required code and description, and an active flag. The grid shows code, description and state.
 * The edit form offers a code box limited to numeric characters, a wide text area for the
 * description, and a state checkbox that starts checked.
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

	public  enum Fields {
		id_lista_conceptos_siif,
		codigo_siif,
		descripcion,
		estado,
		completo
	};
	
	private static ListaConceptosSIIFDS instance;
	
	public static ListaConceptosSIIFDS getInstance(){
		if (instance== null){
			// Lazily built shared CRUD instance without a report name; the public constructor
			// still allows separate instances.
			instance = new ListaConceptosSIIFDS(TypeDS.CRUD,"no_lista_conceptos_siif", null);
		}
		return instance;
	}
	
	public ListaConceptosSIIFDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// Hidden primary key; it is not among the grid columns or form items.
		f = new DataSourceField(Fields.id_lista_conceptos_siif.toString(), FieldType.INTEGER,"id_lista_conceptos_siif",20);
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo_siif.toString(), FieldType.TEXT,"Código SIIF",20);
		f.setRequired(true);
		fieldsDS.add(f);
		// The field definition allows descriptions of up to 512 characters.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",512);
		f.setRequired(true);		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);		
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		@SuppressWarnings("unused")
		CellFormat cf = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.codigo_siif.toString(), "Código SIIF", 200);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado", 120);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
	
		CcTextItem codigo_siif =  new CcTextItem(Fields.codigo_siif.toString(), "Código SIIF");
		// Only digits, commas, dots and hyphens can be typed, so a code such as 2.1.1-01 is
		// accepted, while letters are blocked as keys are pressed.
		codigo_siif.setKeyPressFilter("[0-9,.-]");
		codigo_siif.setWidth(150);
		codigo_siif.setTextAlign(Alignment.RIGHT);
		codigo_siif.setColSpan(4);
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(),"Descripción");
		descripcion.setWidth(600);
		descripcion.setHeight(80);
		descripcion.setColSpan(4);
		BooleanItem estado = new BooleanItem("estado", "Estado");
		// New records start active unless the user clears the box.
		estado.setDefaultValue(true);



		FormItem[] array = new FormItem[] {codigo_siif,descripcion,estado};
		return array;

	}

}
