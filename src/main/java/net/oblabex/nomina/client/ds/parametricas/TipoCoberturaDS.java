/*
 * Describes the no_tipo_cobertura CRUD module, which uses that same string as its report name. It
 * has a hidden integer key, required codigo and descripcion texts, a two-column grid, and two text
 * items for editing. The three overrides build new arrays on each call, and getInstance caches a
 * single lazily built instance.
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

public class TipoCoberturaDS extends BaseDataSource {
	/**
	 * Holds the shared instance; it is null before the first getInstance call.
	 */
	private static TipoCoberturaDS instance = null;
	
	public static enum Fields {
		id_tipo_cobertura,
		codigo,
		descripcion,
		completo
	}
	
	/**
	 * The first call builds the instance and later calls reuse it. Because the constructor is
	 * public, other copies can still be built directly.
	 */
	public static TipoCoberturaDS getInstance() {
		if (instance == null)
			instance = new TipoCoberturaDS(TypeDS.CRUD, "no_tipo_cobertura","no_tipo_cobertura");
		return instance;
	}
	
	public TipoCoberturaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_tipo_cobertura.toString(), FieldType.INTEGER,  "Id Tipo Cobertura");
		// The primary key is hidden, so it identifies records without appearing by default in
		// bound components.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// codigo is limited to 20 characters and descripcion to 500, and both are required.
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
		
		// codigo is fixed at 150 pixels. descripcion has no width, so it takes the grid's default
		// sizing.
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

		// Items bind to the fields by name, so these strings must stay equal to the enum names.
		// They are returned in the order codigo, descripcion.
		codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);		
		descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		return new FormItem[]{codigo, descripcion};
	}
	

}
