/*
 * Defines the SmartGWT client data source for the liquidacion_cesantia query module, and
 * getInstance creates it with no jasper name. Of the ten column names in Fields, only id_cesantia
 * becomes a data source field. Grid and replace-field definitions are left as null.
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
 * Client data source for cesantia liquidation; its key field is id_cesantia.
 */
public class LiquidacionCesantiaDS extends BaseDataSource {
	
	/**
	 * Null until the first getInstance call, then reused by every later call.
	 */
	private static LiquidacionCesantiaDS instance;
	

	/**
	 * Each constant's toString() gives the exact field name, as used in defineDataSourceFields.
	 */
	public enum Fields {
		  id_cesantia
		, id_periodo
		, id_tipo_doc
		, num_doc
		, id_concep_nomina
		, valor_liquidado
		, num_dias
		, fecha_ingreso
		, fecha_termina
		, valor_base
		
	}


	/**
	 * Lazily creates one shared instance, built for the "liquidacion_cesantia" module, whose key is
	 * id_cesantia.
	 */
	public static LiquidacionCesantiaDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionCesantiaDS(TypeDS.QUERY,"liquidacion_cesantia", null);
		}
		return instance;
	}

	/**
	 * Passes all three arguments unchanged to BaseDataSource; getInstance passes null for
	 * jasper_name.
	 */
	public LiquidacionCesantiaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	/**
	 * Declares id_cesantia as the hidden primary key.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		f = new DataSourceField(LiquidacionCesantiaDS.Fields.id_cesantia.toString(), FieldType.INTEGER, "Id Cesantia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		

		// The zero-length array argument makes toArray allocate a correctly sized array, here of
		// one element.
		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		// Null rather than an empty array, so this data source supplies no list grid fields.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null, so no replacement form items are defined.
		return null;
	}
}
