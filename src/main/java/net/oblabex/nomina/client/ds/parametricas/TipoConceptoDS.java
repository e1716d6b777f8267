/*
 * Describes the no_tipo_concepto CRUD module, which uses the same string as its report name. It
 * has a hidden key, a required integer orden, and required codigo and descripcion texts. The orden
 * field comes first in all three arrays: the data-source fields, the grid columns, and the
 * returned form items. getInstance creates the one shared instance on first use.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoConceptoDS extends BaseDataSource {
	/**
	 * Null until the first getInstance call, then the instance returned by every call.
	 */
	private static TipoConceptoDS instance = null;
	
	public static enum Fields {
		id_tipo_concepto,
		codigo,
		descripcion,
		orden,
		completo
	}
	
	/**
	 * Lazy creation means the instance exists only once it is requested. The public constructor
	 * still allows other instances.
	 */
	public static TipoConceptoDS getInstance() {
		if (instance == null)
			instance = new TipoConceptoDS(TypeDS.CRUD, "no_tipo_concepto","no_tipo_concepto");
		return instance;
	}
	
	public TipoConceptoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_tipo_concepto.toString(), FieldType.INTEGER,  "Id Tipo Concepto");
		// The primary key is hidden from default display and is not marked required.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		// orden is an INTEGER field given a length of 500 and is required. It is added before
		// codigo, so it comes second in the returned array, after the key.
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,  "Orden",500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// codigo may be up to 20 characters and descripcion up to 500.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,  "Código",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,  "Descripción",500);
		f.setRequired(true);
		fieldsDS.add(f);		
		
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField[] fields = null;
		Collection<ListGridField> fieldsLG = new ArrayList<ListGridField>();
		CellFormat cFormat = new CellFormat();
		ListGridField f;
		
		// Grid order is orden, codigo, descripcion. The first two are 150 pixels wide, and
		// descripcion takes the default width.
		f=new ListGridField(Fields.orden.toString(), "Orden",150);
		fieldsLG.add(f);
		
		f=new ListGridField(Fields.codigo.toString(), "Código",150);
		fieldsLG.add(f);
		
		f=new ListGridField(Fields.descripcion.toString(), "Descripción");
	
		fieldsLG.add(f);
		
		
		
		fields = fieldsLG.toArray(new ListGridField[]{}); 
		return fields;
	}
	
	
	@Override	
	public FormItem[] defineReplaceFieldItem(){
		CcTextItem codigo;
		CcTextItem descripcion;
		CcTextItem orden;

		// Items bind by field name, so these strings must match the enum constants used above.
		codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);		
		
		descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		// orden is entered through a text item. It is placed first in the returned array, matching
		// its first position in the grid.
		orden = new CcTextItem(Fields.orden.toString(), "Orden");
		descripcion.setLength(50);
		
		return new FormItem[]{orden,codigo, descripcion};
	}
	

}
