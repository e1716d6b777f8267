/*
 * Describes the tipo_documento QUERY module with no report name: a hidden integer key, plus a
 * required descripcion of up to 30 characters and a required abreviacion of up to 10. Both the
 * grid-column method and the replacement-item method return null, so only the data-source fields
 * are supplied. getInstance creates one instance lazily and keeps it for later calls.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoDocumentoDS extends BaseDataSource {
	private static TipoDocumentoDS instance = null;

	
	public static enum Fields {
		id_tipo_doc,
		descripcion,
		abreviacion
	}
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static TipoDocumentoDS getInstance() {
		if (instance == null)
			instance = new TipoDocumentoDS(TypeDS.QUERY, "tipo_documento", null);
		return instance;
	}
	
	public TipoDocumentoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER,  "Id TipoDoc");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Both text fields are required. Their lengths, 30 and 10, are passed as the fourth
		// argument.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,  "Descripción",30);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.abreviacion.toString(), FieldType.TEXT,  "Abreviación",10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[]defineListGridFields() {
		return null;
	}	
	
	
	
	public FormItem[] defineReplaceFieldItem(){
	
		return null;
	}

}
