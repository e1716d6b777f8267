/*
 * Lists reports in a CRUD data source for the informes module, keyed on the text field comando
 * rather than a numeric id. The schema requires nombre, descripcion and id_mod, and the grid shows
 * command, name and description. No form items are defined.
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

public class InformesDS extends BaseDataSource {
	private static InformesDS instance = null;
	public enum Fields {
		comando, nombre, descripcion, id_mod
	}

	public static InformesDS getInstance() {
		if (instance == null) {
			instance = new InformesDS(TypeDS.CRUD, "informes", "informes");
		}
		return instance;
	}

	public InformesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// comando is the hidden primary key in the schema, yet the grid below lists it explicitly
		// with a 50-pixel width.
		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT,"Comando");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,"Nombre", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		// Descripción is declared as TEXT, matching how the grid shows it.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00f3n", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		// id_mod uses its raw field name as its title.
		f = new DataSourceField(Fields.id_mod.toString(), FieldType.TEXT,"id_mod", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	 public  ListGridField[] defineListGridFields(){
	        Collection<ListGridField> fields = new ArrayList<ListGridField>();
	        CellFormat cellFormat = new CellFormat();
	        ListGridField f;
	        
	        
	        f = new ListGridField(Fields.comando.toString(), "Comando", 50);
	        fields.add(f);
			
			f = new ListGridField(Fields.nombre.toString(), "Nombre");
			fields.add(f);
			
			f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
			fields.add(f);
	        
	        return fields.toArray(new ListGridField[]{});
	    }
	    
	    /**
	     * Returns null instead of an array, so callers must handle null.
	     */
	    public  FormItem[] defineReplaceFieldItem(){
	        return null;
	    }
	    
}
