/*
 * Query-type data source for the "liquidacion_anticipo_ces" module that declares only a hidden
 * integer key, id_cesantia. It returns null for both the grid columns and the form items. The
 * other Fields constants name columns but are not declared as data source fields here. getInstance
 * lazily creates one shared instance with no report name.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionAnticipoCesDS extends BaseDataSource{
	
	 /**
	  * Shared instance, built on the first getInstance call.
	  */
	 private static LiquidacionAnticipoCesDS instance;
	
	 public enum Fields{
		 id_cesantia,
         id_periodo,
         id_tipo_doc,
         num_doc, 
         id_concep_nomina,                        
         valor_liquidado, 
         num_dias,
         fecha_ingreso,
         fecha_termina,
         valor_base
	}
	
	public static LiquidacionAnticipoCesDS getInstance() {
		if (instance == null) {
			instance = new LiquidacionAnticipoCesDS(TypeDS.QUERY, "liquidacion_anticipo_ces", null);
		}
		return instance;
	}
	
	public LiquidacionAnticipoCesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
			// The only declared field: a hidden primary key that tells records apart by
			// id_cesantia.
			f = new DataSourceField(Fields.id_cesantia.toString(), FieldType.INTEGER, "Id Cesantia");
			f.setPrimaryKey(true);
			f.setHidden(true);
			fieldsDS.add(f);											

		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() { return null; }

	@Override
	public FormItem[] defineReplaceFieldItem() { return null; }
}
