/*
 * Sets up a query data source for the "liquidacion_definitiva" module, reached through one shared
 * instance that is made on first use. Its Fields constants match those of
 * ConceptosGeneralesDevengadosDS. Here id_liquida_nomina is declared as a hidden integer primary
 * key, and grid and form definitions are null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionDefinitivaDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidacionDefinitivaDS instance;
	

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


	public static LiquidacionDefinitivaDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionDefinitivaDS(TypeDS.QUERY,"liquidacion_definitiva", null);
		}
		return instance;
	}

	public LiquidacionDefinitivaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// id_liquida_nomina is the key; the other constants, such as valor_liquidado, are not
		// declared as fields.
		f = new DataSourceField(LiquidacionDefinitivaDS.Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "Id Liquida Nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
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
