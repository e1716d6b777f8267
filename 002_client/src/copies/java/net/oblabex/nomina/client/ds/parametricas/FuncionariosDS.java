/*
 * Describes employee records for a query-type data source bound to the module name
 * datos_funcionario. getInstance builds one shared instance the first time it is called. The
 * schema keys records on the pair num_doc and id_tipo_doc and sets length limits on the name
 * fields. The grid lists only the two document fields and nombre_apellido, and no form items are
 * supplied, so defineReplaceFieldItem yields null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FuncionariosDS extends BaseDataSource {
	/**
	 * Holds the one shared instance; it stays null until the first getInstance call creates it.
	 */
	private static FuncionariosDS instance = null;
	/**
	 * Each constant's toString gives the exact field name used by the schema and the grid, so
	 * renaming a constant renames the field everywhere it is used.
	 */
	public enum Fields {
		id_tipo_doc, num_doc, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, nombre_apellido

	}

	public static FuncionariosDS getInstance() {
		if (instance == null) {
			// The constructor is private, so this call is the only way to get an instance; null is
			// passed as jasper_name.
			instance = new FuncionariosDS(TypeDS.QUERY, "datos_funcionario", null);
		}
		return instance;
	}

	private FuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
		public DataSourceField[] defineDataSourceFields() {
			Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
			DataSourceField f;
			
			// num_doc and id_tipo_doc both set the primary key, making the key composite: two
			// records with num_doc 123 are distinct if their id_tipo_doc differs. Only num_doc is
			// also marked required.
			f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,"Num Doc",64);
			f.setPrimaryKey(true);
			f.setRequired(true);
			fieldsDS.add(f);

			f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.TEXT,"Tipo Doc",64);
			f.setPrimaryKey(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.primer_nombre.toString(), FieldType.TEXT,"Primer Nombre", 256);
			f.setRequired(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.segundo_nombre.toString(), FieldType.TEXT,"Primer Nombre", 256);
			f.setRequired(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.primer_apellido.toString(), FieldType.TEXT,"Primer Nombre", 256);
			f.setRequired(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.segundo_apellido.toString(), FieldType.TEXT,"Primer Nombre", 256);
			f.setRequired(true);
			fieldsDS.add(f);
			
			// The two combined-name fields take no length and are neither key nor required.
			f = new DataSourceField(Fields.nombre_completo.toString(), FieldType.TEXT,"Nombre Completo");
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT,"Nombre");
			fieldsDS.add(f);
			
			return fieldsDS.toArray(new DataSourceField[] {});
		}

		 public  ListGridField[] defineListGridFields(){
		        Collection<ListGridField> fields = new ArrayList<ListGridField>();
		        ListGridField f;
		        

				f = new ListGridField(Fields.num_doc.toString(), "Num Doc");
				fields.add(f);

				f = new ListGridField(Fields.id_tipo_doc.toString(), "Id Tipo Doc");
				fields.add(f);
				
				f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre Apellido");
				fields.add(f);
				
				
		        
		        return fields.toArray(new ListGridField[]{});
		    }
		    
		    /**
		     * Returns null rather than an empty array, so any code that iterates the result must
		     * check for null first.
		     */
		    public  FormItem[] defineReplaceFieldItem(){
		        return null;
		    }

}
