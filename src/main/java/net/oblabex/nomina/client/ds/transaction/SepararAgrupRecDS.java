/*
 * Registers a CRUD data source under the module name separar_agrup_rec that declares only one
 * field, a hidden integer primary key id_periodo. It returns null for both grid columns and form
 * items, so the shown code gives it no grid or form of its own. getInstance supplies one shared
 * instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class SepararAgrupRecDS extends BaseDataSource {

	private static SepararAgrupRecDS instance;

	public SepararAgrupRecDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public static SepararAgrupRecDS getInstance() {
		if (instance == null) {
			instance = new SepararAgrupRecDS(TypeDS.CRUD, "separar_agrup_rec", null);
		}
		return instance;
	}

	/**
	 * Of these five names, only id_periodo is declared as a data source field.
	 */
	public enum Fields {
		id_tipo_doc,
		num_doc,
		id_periodo,
		id_agrup_rec,
		tope_nacion
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "id_periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		return (DataSourceField[]) fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
