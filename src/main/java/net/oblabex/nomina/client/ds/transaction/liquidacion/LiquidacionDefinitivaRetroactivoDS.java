/*
 * Sets up a query data source for the "no_retroactivo_def" module, reached through one shared
 * instance that is made on first use. It declares no primary key. Its only field is id_periodo,
 * marked required, and grid columns and replacement items are null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionDefinitivaRetroactivoDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidacionDefinitivaRetroactivoDS instance;
	

	public enum Fields {
		  id_liquida_nomina
		, id_tipo_doc
		, num_doc
		, id_periodo
		
	}


	public static LiquidacionDefinitivaRetroactivoDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionDefinitivaRetroactivoDS(TypeDS.QUERY, "no_retroactivo_def", null);
		}
		return instance;
	}

	public LiquidacionDefinitivaRetroactivoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// id_periodo is required but not a primary key, so id_liquida_nomina is listed in Fields
		// without being declared as a field.
		f = new DataSourceField(LiquidacionDefinitivaRetroactivoDS.Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null, so no grid columns are defined here.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
