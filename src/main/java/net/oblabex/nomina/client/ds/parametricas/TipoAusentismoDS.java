/*
 * Defines a shared, lazily created CRUD data source for absence types, bound to the
 * "ci_tipo_ausentismo" module with no report name. The schema has a hidden integer key, a required
 * name of up to 512 characters and a boolean status. Unlike the schema, the grid lists the key as
 * a visible column. The form offers only the name.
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

public class TipoAusentismoDS extends BaseDataSource {
	private static TipoAusentismoDS instance;
	
	public enum Fields {id, nombre, estado}
	
	/**
	 * Builds the instance on the first call and returns it afterwards; the report name is passed
	 * as null.
	 */
	public static TipoAusentismoDS getInstance () {
		if( instance == null)
			instance = new TipoAusentismoDS(BaseDataSource.TypeDS.CRUD , "ci_tipo_ausentismo", null);
		return instance;
	}
	
	public TipoAusentismoDS(BaseDataSource.TypeDS typeDS, String internalId, String jasper_name) {
		super(typeDS, internalId, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id Tipo Ausentismo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 512);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[]{});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		
		// The key is hidden in the schema, but listing it here shows it as a visible number
		// column. setCellAlign centres the cell values only, not the header.
		ListGridField f = new ListGridField(Fields.id.toString(), "Nro. Tipo Ausentismo", 200);
		f.setCellAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		
		// Status is a boolean, so this column shows the boolean value of each record.
		f = new ListGridField(Fields.estado.toString(), "Estado", 200);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});
	}
	
	/**
	 * Only the name gets an input. It is 600 wide and 200 high, and its length of 512 matches the
	 * schema's limit on the name.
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
