/*
 * Declares a read-only query data source for the catalogue of support document types, served under
 * the module name ci_tipo_documento_soporte through a single shared instance. Each record has a
 * hidden integer key, a required description and a boolean status. The grid shows the description
 * and status, and no form items are substituted.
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

public class CiTipoDocumentoSoporteDS extends BaseDataSource {

	public static enum Fields { id, descripcion, estado}
	
	private static CiTipoDocumentoSoporteDS instance;
	
	/**
	 * The first call creates the instance with query type and no jasper name, and later calls
	 * reuse it.
	 */
	public static CiTipoDocumentoSoporteDS getInstance() {
		if (instance == null) {
			instance = new CiTipoDocumentoSoporteDS(TypeDS.QUERY, "ci_tipo_documento_soporte" ,null);
		}
		return instance;
	}
	
	public CiTipoDocumentoSoporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id.toString(),
				FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The 500 passed here sets the description's maximum length.
		f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellFormat = new CellFormat();
		ListGridField f = null;
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 200);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
