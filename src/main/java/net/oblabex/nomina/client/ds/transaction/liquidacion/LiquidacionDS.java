/*
 * Defines the SmartGWT client data source for the liquidacion query module, and getInstance builds
 * the shared instance with no jasper name. Of the nine names in Fields, only id_liquida_nomina is
 * turned into a data source field. Grid fields and replace items are returned as null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Client data source for the "liquidacion" query module.
 */
public class LiquidacionDS extends BaseDataSource {
	
	/**
	 * Stays null until getInstance first runs; after that, every call returns this same object.
	 */
	private static LiquidacionDS instance;
	

	/**
	 * Names match the module's columns through toString(); fecha_desde and fecha_hasta take the
	 * place of the cesantia source's hire and end dates.
	 */
	public enum Fields {
		  id_liquida_nomina
		, id_tipo_doc
		, num_doc
		, id_concep_nomina
		, id_periodo
		, valor_liquidado
		, fecha_desde
		, fecha_hasta
		, num_dias		
	}


	/**
	 * Lazily creates one shared instance on first call.
	 */
	public static LiquidacionDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionDS(TypeDS.QUERY,"liquidacion", null);
		}
		return instance;
	}

	public LiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	/**
	 * id_liquida_nomina is the hidden primary key, used to tell liquidated rows apart.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// The field name comes from the enum constant, so renaming the constant changes the key
		// name.
		f = new DataSourceField(LiquidacionDS.Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "Id Liquida Nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		

		// Yields a one-element array holding only the key field.
		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		// Null means no list grid fields are declared here.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
