/*
 * Defines a query-type data source for first-level administrative situations with four fields: a
 * hidden key, a required code, a required description, and a text field named completo. It defines
 * no grid columns and no form items, so only its field list describes these records.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class SituaAdminNivelUnoDS extends BaseDataSource {
	public enum Fields {
		id_sa_niv1 , descripcion , codigo, completo
	};

	private static SituaAdminNivelUnoDS instance;
	
	public static SituaAdminNivelUnoDS getInstance() {
		if (instance == null) {
			// Created once on the first call as a QUERY instance with no report name.
			instance = new SituaAdminNivelUnoDS(TypeDS.QUERY, "situa_admin_nivel_uno", null);
		}
		return instance;
	}

	public SituaAdminNivelUnoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_sa_niv1.toString(), FieldType.INTEGER, "Id SA Niv1");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "Codigo",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",100);
		f.setRequired(true);
		fieldsDS.add(f);
		// completo is a text field with no length or required rule.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "NivelUno");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		// No grid columns are defined for this data source.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		// No form items are defined either, which fits the QUERY type set in getInstance.
		return null;
	}

}
