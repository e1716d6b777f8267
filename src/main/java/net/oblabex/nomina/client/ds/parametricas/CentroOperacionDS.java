/*
 * Describes operating-center records read by the SmartGWT client: integer key, required company id
 * and name, description, an integer active flag and a prefix. getInstance lazily builds one shared
 * QUERY instance named "centro_operacion" with no jasper name. Unlike the CRUD sources here, it
 * defines no grid columns or form items and returns null from both of those overrides.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CentroOperacionDS extends BaseDataSource {
	
	public enum Fields {
		id_cen_op,
		id_cia,
		nom_cen_op,
		descr_cen_op,
		activo,
		prefijo;
	}
	
	private static CentroOperacionDS instance;

	public static CentroOperacionDS getInstance() {
		if (instance == null)
			instance = new CentroOperacionDS(TypeDS.QUERY, "centro_operacion", null);
		return instance;
	}

	public CentroOperacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Id CenOp");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// id_cia is a required integer matching the key name used by the company data source.
		f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nom_cen_op.toString(), FieldType.TEXT, "Nom. CenOp", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		// The description allows up to 1000 characters, the longest text length among these
		// sources.
		f = new DataSourceField(Fields.descr_cen_op.toString(), FieldType.TEXT, "CenOp", 1000);
		fieldsDS.add(f);
		
		// activo is an integer here, not a boolean like estado in the other sources.
		f = new DataSourceField(Fields.activo.toString(), FieldType.INTEGER,"Activo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.prefijo.toString(), FieldType.TEXT, "Prefijo", 10);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		// Returns null; this class defines no grid columns of its own.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
