/*
 * Defines a shared, lazily created CRUD data source for contribution types, described in three
 * matching views. The first is the record schema: a hidden integer key, a required code and
 * description, and a boolean risk flag. The second is the grid columns, and the third is the form
 * items for code and description. Every view takes its attribute names from the Fields enum, so
 * all three refer to the same record attributes. Each define method builds a new array on every
 * call.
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

public class TipoAporteDS extends BaseDataSource {

	/**
	 * Holds the single shared instance; it stays null until getInstance is first called.
	 */
	private static TipoAporteDS instance;
	
	public static enum Fields {
		id_tipo_aporte, codigo, descripcion, afecta_riesgo, completo, no_riesgo
	};
	
	/**
	 * Creates the data source on the first call and returns that same object after that, passing
	 * "tipo_aporte" as both the module name and the report name.
	 */
	public static TipoAporteDS getInstance(){
		if(instance == null)
			instance = new TipoAporteDS(TypeDS.CRUD, "tipo_aporte", "tipo_aporte");
		return instance;
	}
	
	public TipoAporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The key is the primary key that identifies a record for updates and removals; it is
		// hidden so it is not shown as a visible field.
		DataSourceField f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Id Tipo Aporte");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The length of 20 caps the stored code; code and description are the only required
		// fields.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.afecta_riesgo.toString(), FieldType.BOOLEAN, "Afecta Riesgo");
		fieldsDS.add(f);
		
		// The empty array only supplies the element type; toArray allocates a new array of the
		// right size.
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		
		// The grid shows code, description and flag but not the key. Description gets no width, so
		// it is sized by the grid's default rules.
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.afecta_riesgo.toString(), "Afecta Riesgo", 150);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		FormItem[] array = { codigo, descripcion };
		return array;
	}
}
