/*
 * Sets up a query data source for the "liquidacion_provision" module, reached through one shared
 * instance that is made on first use. It declares a single field, id_liquida_provision, as a
 * hidden integer primary key. Grid columns and replacement items are both null.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidaProvisionDS extends BaseDataSource {
	
	/**
	 * Created on the first getInstance call, then reused.
	 */
	private static LiquidaProvisionDS instance;
	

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


	public static LiquidaProvisionDS getInstance() {
		if (instance == null) {
			instance = new LiquidaProvisionDS(TypeDS.QUERY,"liquidacion_provision", null);
		}
		return instance;
	}

	public LiquidaProvisionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// The primary key takes its name from the enum constant, "id_liquida_provision". It is
		// hidden, so it identifies each record without being shown as a field.
		f = new DataSourceField(LiquidaProvisionDS.Fields.id_liquida_provision.toString(), FieldType.INTEGER, "Id Liquida Provision");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null, so no grid columns are defined for this data source.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;		
	}
}
