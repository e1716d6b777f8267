/*
 * Sets up a query data source for the "liquidacion_consol_anual" module, reached through one
 * shared instance that is made on first use. Only id_cesantia is declared, as a hidden integer
 * primary key. The other Fields constants, such as valor_base and fecha_ingreso, are listed but
 * not declared as fields, and grid and form definitions are null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionConsolAnualDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidacionConsolAnualDS instance;
	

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


	public static LiquidacionConsolAnualDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionConsolAnualDS(TypeDS.QUERY,"liquidacion_consol_anual", null);
		}
		return instance;
	}

	public LiquidacionConsolAnualDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// The primary key is id_cesantia rather than id_periodo. It is hidden, so it identifies
		// each record without being shown.
		f = new DataSourceField(LiquidacionConsolAnualDS.Fields.id_cesantia.toString(), FieldType.INTEGER, "Id Cesantia");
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
