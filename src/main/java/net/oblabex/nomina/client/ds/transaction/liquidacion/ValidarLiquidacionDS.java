/*
 * Query data source for liquidation validation, with validar_liquidacion as both module name and
 * report name. Only id_tipo_doc is declared, as a hidden integer primary key. num_doc and
 * nombre_completo exist as names only, and no grid columns or replacement items are defined.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ValidarLiquidacionDS extends BaseDataSource {
	public enum Fields {
		id_tipo_doc, num_doc, nombre_completo
	}
	
	private static ValidarLiquidacionDS instance;

	/**
	 * Created on the first call and reused afterwards; the public constructor allows other
	 * instances.
	 */
	public static ValidarLiquidacionDS getInstance() {
		if (instance == null) {
			instance = new ValidarLiquidacionDS(TypeDS.QUERY, "validar_liquidacion", "validar_liquidacion");
		}
		return instance;
	}

	public ValidarLiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Primary key
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");
		f.setPrimaryKey(true); 
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returning null means this data source supplies no grid column definitions of its own.
		return null; 
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
