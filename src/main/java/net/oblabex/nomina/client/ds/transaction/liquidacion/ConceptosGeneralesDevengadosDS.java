/*
 * Sets up a query data source under the module name "liquidacion_agrupacion", reached through one
 * shared instance that is made on first use. Every define method returns null, so the class
 * contributes only its module name and its Fields constants.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

public class ConceptosGeneralesDevengadosDS extends BaseDataSource {
	
	/**
	 * Holds the single instance that getInstance makes on its first call.
	 */
	private static ConceptosGeneralesDevengadosDS instance;
	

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


	public static ConceptosGeneralesDevengadosDS getInstance() {
		if (instance == null) {
			instance = new ConceptosGeneralesDevengadosDS(TypeDS.QUERY,"liquidacion_agrupacion", null);
		}
		return instance;
	}

	public ConceptosGeneralesDevengadosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		// Returns null, so no data source fields are declared here, and none of the Fields
		// constants is used in this class.
		return null;
		
	}


	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
