/*
 * Describes the no_tipo_contrato CRUD module, which uses that same string as its report name. It
 * has a hidden integer key, required codigo and descripcion texts, a two-column grid, and two text
 * items. Unlike the similar sources, the codigo item here spans four form columns. getInstance
 * builds and caches a single instance on first use.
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

public class TipoContratoDS extends BaseDataSource {
	/**
	 * Holds the lazily created shared instance; it stays null until getInstance first runs.
	 */
	private static TipoContratoDS instance = null;
	
	public static enum Fields {
		id_tipo_contrato,
		codigo,
		descripcion,
		completo
	}
	
	/**
	 * The first call creates the instance and every later call returns that same object. The
	 * constructor remains public.
	 */
	public static TipoContratoDS getInstance() {
		if (instance == null)
			instance = new TipoContratoDS(TypeDS.CRUD, "no_tipo_contrato","no_tipo_contrato");
		return instance;
	}
	
	public TipoContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER,  "Id Tipo Contrato");
		// The key identifies records and is hidden from the default display, so users do not edit
		// it.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		  
		// codigo allows 20 characters and descripcion allows 500, and both are required.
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
			
		// codigo is fixed at 150 pixels and descripcion takes the grid's default width. Columns
		// appear in the order they are added.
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

				
		codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);	
		// A column span of 4 makes codigo take up four columns of the form layout, so descripcion
		// is placed after that span.
		codigo.setColSpan(4);
		
		descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		return new FormItem[]{codigo, descripcion};
	}
	

}
