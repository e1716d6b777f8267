/*
 * Declares the "departamento" CRUD data source: a hidden integer key plus three required fields, a
 * grid showing two of them, and no form items of its own. Field names come from the Fields enum,
 * and getInstance returns one shared copy created on its first call.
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

public class DepartamentoDS extends BaseDataSource {

	
	/**
	 * Shared copy behind getInstance; null until the first call.
	 */
	private static DepartamentoDS instance = null;
	
	  public enum Fields {
	     id_depto,
	     descripcion,
	     coddepto,
	     id_pais
	    }
	 
	    /**
	     * Passes "departamento" both as module name and as third argument.
	     */
	    public static DepartamentoDS getInstance() {
	        if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new DepartamentoDS(
	 	        		BaseDataSource.TypeDS.CRUD, "departamento", "departamento");
	 	    }
	 	    return instance;
	 }
	
	public DepartamentoDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		 f = new DataSourceField(Fields.id_depto.toString(), FieldType.INTEGER,
		 			"Id Departamento");
		 f.setPrimaryKey(true);
		 f.setHidden(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // Length 30 limits the department description.
	 	 f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
	 			"Departamento", 30);
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // Required, yet not shown among the grid columns.
	 	 f = new DataSourceField(Fields.id_pais.toString(), FieldType.INTEGER,
	 			"Id Pais", 20);
	 	 f.setRequired(true);	
	 	 fieldsDS.add(f);
     	 
	 	 // Text, not integer, so codes keep any leading zeros or letters; length 20.
	 	 f = new DataSourceField(Fields.coddepto.toString(), FieldType.TEXT,
	 			"Código Departamento", 20);
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	  
	 	return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cform = new CellFormat();
		ListGridField f;

		// No widths are set, so both columns size by grid defaults.
		f = new ListGridField(Fields.descripcion.toString(), "Departamento");
		fields.add(f);

		f = new ListGridField(Fields.coddepto.toString(), "Código Departamento");
		fields.add(f);
		
		return (ListGridField[]) fields.toArray(new ListGridField[0]);
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than a form item array.
		return null;
	}

}
