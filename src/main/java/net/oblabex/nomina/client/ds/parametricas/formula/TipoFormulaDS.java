/*
 * Describes formula types as a query-only source. getInstance lazily creates one QUERY instance
 * under the module name "tipo_formula", declaring a hidden integer key and a required name of up
 * to 30 characters. No grid columns and no form items are defined.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoFormulaDS extends BaseDataSource {
	private static TipoFormulaDS inst;
	
	public enum Fields{
		id_tipo_formula,
		nombre_tipo_formula,
		completo_formula
	}
	
	public static TipoFormulaDS getInstance(){
		if(inst == null){
			// QUERY type, where the other formula sources use CRUD.
			inst = new TipoFormulaDS(TypeDS.QUERY, "tipo_formula", null);
		}
		return inst;
	}

	public TipoFormulaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_tipo_formula.toString(), FieldType.INTEGER,"Id Formula");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_tipo_formula.toString(), FieldType.TEXT, "Nombre Formula",30);
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null rather than an empty array; the form items below do the same.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
