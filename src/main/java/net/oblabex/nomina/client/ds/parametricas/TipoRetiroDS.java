/*
 * Defines a shared, lazily created CRUD data source for retirement types, bound to the
 * "ci_tipo_retiro" module with no report name. Its schema has only a hidden integer key and a
 * required name of up to 512 characters. The grid shows both of these, with the key as a centred
 * number column, and the form edits only the name.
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

public class TipoRetiroDS extends BaseDataSource {
	private static TipoRetiroDS instance;
	
	public enum Fields {id, nombre}
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards; the report
	 * name is passed as null.
	 */
	public static TipoRetiroDS getInstance () {
		if( instance == null)
		    instance = new TipoRetiroDS(BaseDataSource.TypeDS.CRUD , "ci_tipo_retiro", null);
		return instance;
	}
		
	public TipoRetiroDS(BaseDataSource.TypeDS typeDS, String internalId, String jasper_name) {
		super(typeDS, internalId, jasper_name);
	}
		
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
			
		// Hidden primary key that identifies each retirement type for updates and removals.
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id Tipo Retiro");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
			
	    f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 512);
		f.setRequired(true);
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[]{});
	}
		
	@Override
	public ListGridField[] defineListGridFields() {
	    Collection<ListGridField> fields = new ArrayList<ListGridField>();
        new CellFormat();
	    ListGridField f = null;
			
	    // The key is hidden in the schema, but it is listed here so the grid shows it; only its
	    // cells are centred, not its header.
	    f = new ListGridField(Fields.id.toString(), "Nro. Tipo Retiro", 100);
	    f.setCellAlign(Alignment.CENTER);
	    fields.add(f);
			
	    f = new ListGridField(Fields.nombre.toString(), "Nombre");
	    fields.add(f);
			
	    return fields.toArray(new ListGridField[]{});
	}
		    
	/**
	 * Only the name is editable here. It is 600 wide and 200 high, and its length of 512 matches
	 * the schema limit.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(512);
		nombre.setWidth(600);
		nombre.setHeight(200);
				
		FormItem[] array = { nombre };
		return array;
	}
}
