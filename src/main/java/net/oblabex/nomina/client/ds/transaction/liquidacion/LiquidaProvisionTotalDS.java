/*
 * Sets up a query data source for the "liquidacion_provision_total" module, reached through one
 * shared instance that is made on first use. Its Fields constants and its hidden integer primary
 * key id_liquida_provision match those of LiquidaProvisionDS. Grid columns and replacement items
 * are null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidaProvisionTotalDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidaProvisionTotalDS instance;
	

	public enum Fields {
		  id_liquida_provision
		, id_tipo_doc
		, num_doc
		, id_concep_nomina
		, id_periodo
		, id_clase_planta
		, valor_liquidado
		, id_agrup_concepto
	}


	public static LiquidaProvisionTotalDS getInstance() {
		if (instance == null) {
			instance = new LiquidaProvisionTotalDS(TypeDS.QUERY,"liquidacion_provision_total", null);
		}
		return instance;
	}

	public LiquidaProvisionTotalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// The hidden primary key is "id_liquida_provision"; none of the other Fields constants is
		// declared as a field.
		f = new DataSourceField(LiquidaProvisionTotalDS.Fields.id_liquida_provision.toString(), FieldType.INTEGER, "Id Liquida Provision");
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
