/*
 * Query data source for liquidation bases, registered under the module name base_liquidacion with
 * no report name. Only the hidden integer primary key id_base_liquidacion is declared as a
 * data-source field. The other Fields constants are names only, and both the grid columns and the
 * replacement form items are returned as null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class BaseLiquidacionDS extends BaseDataSource {
	
	public enum Fields {
		id_base_liquidacion, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, valor_base, dias, tipo_valor
		
	}
	
	

	private static BaseLiquidacionDS instance;

	/**
	 * Created on the first call and returned unchanged afterwards; the public constructor still
	 * allows separate instances with another type or name.
	 */
	public static BaseLiquidacionDS getInstance() {
		if (instance == null) {
			instance = new BaseLiquidacionDS(TypeDS.QUERY, "base_liquidacion", null);
		}
		return instance;
	}

	public BaseLiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Primary key
		DataSourceField f = new DataSourceField(Fields.id_base_liquidacion.toString(), FieldType.INTEGER, "id_base_liquidacion");
		
		f.setPrimaryKey(true); 
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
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
