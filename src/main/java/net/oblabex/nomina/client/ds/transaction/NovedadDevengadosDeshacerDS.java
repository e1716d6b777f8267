/*
 * Declares a query-type data source for module "novedad_devengado_deshacer" whose only field is
 * the required key id_nov_dec_adic. It returns null for both grid columns and form items, so it
 * supplies neither. getInstance builds one shared instance lazily.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class NovedadDevengadosDeshacerDS extends BaseDataSource {

	public static enum Fields {
		id_nov_dec_adic
	}

	private static NovedadDevengadosDeshacerDS instance = null;

	/**
	 * Es un Singleton
	 */
	public static NovedadDevengadosDeshacerDS getInstance() {
		if (instance == null) {
			instance = new NovedadDevengadosDeshacerDS(TypeDS.QUERY,
					"novedad_devengado_deshacer", null);
		}
		return instance;
	}

	public NovedadDevengadosDeshacerDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}
	
	@Override
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_nov_dec_adic.toString(),
				FieldType.INTEGER, "id_nov_dec_adic");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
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
