/*
 * Sets up a query data source for the "no_retroactivo" module, reached through one shared instance
 * that is made on first use. Like LiquidacionDefinitivaRetroactivoDS, its only declared field is a
 * required integer id_periodo with no primary key, and its grid and form definitions are null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionRetroactivoDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidacionRetroactivoDS instance;
	

	public enum Fields {
		  id_liquida_nomina
		, id_tipo_doc
		, num_doc
		, id_periodo
		
	}


	public static LiquidacionRetroactivoDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionRetroactivoDS(TypeDS.QUERY,"no_retroactivo", null);
		}
		return instance;
	}

	public LiquidacionRetroactivoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// Required integer period id; no key field is declared.
		f = new DataSourceField(LiquidacionRetroactivoDS.Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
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
