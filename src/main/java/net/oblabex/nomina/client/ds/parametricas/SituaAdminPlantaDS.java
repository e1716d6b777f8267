/*
 * Defines the fields of the situa_admin_planta module as a QUERY data source with no report name:
 * a hidden integer key, several integer reference columns, n_cargos, and two required text fields.
 * Both the grid-column method and the replacement-item method return null, so this source supplies
 * only its data-source fields. getInstance creates one instance lazily and keeps it in a static
 * field for later calls.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class SituaAdminPlantaDS extends BaseDataSource {
	/**
	 * Null until getInstance first runs; after that it is the shared instance.
	 */
	private static SituaAdminPlantaDS instance = null;

	
	public static enum Fields {
		id_planta,
		id_clasi_p,
		id_clase_p,
		fecha_i,
		fecha_f,
		n_cargos,
		comentario,
		id_norma,
		id_orden,
		id_tipo_p,
		dependencia,
		superior_i
	}
	
	public static SituaAdminPlantaDS getInstance() {
		if (instance == null)
			instance = new SituaAdminPlantaDS(TypeDS.QUERY, "situa_admin_planta", null);
		return instance;
	}
	
	public SituaAdminPlantaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The returned array keeps this add order. None of these fields is given a length.
		f = new DataSourceField(Fields.id_planta.toString(), FieldType.INTEGER,  "Id Planta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// Reference columns use their raw names as titles, so any UI built from these fields shows
		// id_clasi_p and similar labels.
		f = new DataSourceField(Fields.id_clasi_p.toString(), FieldType.INTEGER,  "id_clasi_p");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_clase_p.toString(), FieldType.INTEGER,  "id_clase_p");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.n_cargos.toString(), FieldType.INTEGER,  "No Cargos");
		fieldsDS.add(f);
		// comentario and dependencia are the only fields marked required; the integer columns may
		// be left empty.
		f = new DataSourceField(Fields.comentario.toString(), FieldType.TEXT,  "Comentario");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_norma.toString(), FieldType.INTEGER,  "id_norma");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_orden.toString(), FieldType.INTEGER,  "id_orden");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_p.toString(), FieldType.INTEGER,  "id_tipo_p");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.dependencia.toString(), FieldType.TEXT,  "dependencia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		// Returns null instead of a column array.
		return null;
	}
	
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}
}
