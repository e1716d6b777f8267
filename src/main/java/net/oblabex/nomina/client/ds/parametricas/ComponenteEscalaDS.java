/*
 * Describes scale-component records read by the client: a hidden integer key and required integer
 * id_escala and id_nivel_jerarquico. It also holds a required short code and grade, plus a
 * denomination, an integer asignacion_basica and a completo text. getInstance lazily builds one
 * shared QUERY instance named "componente_escala". The grid and form overrides return null.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ComponenteEscalaDS extends BaseDataSource {
	
	public enum Fields {
		id_com_esc,
		id_escala,
		id_nivel_jerarquico,
		codigo,
		grado,
		denominacion,
		asignacion_basica,
		completo
	}
	
	private static ComponenteEscalaDS instance;

	public static ComponenteEscalaDS getInstance() {
		if (instance == null)
			instance = new ComponenteEscalaDS(TypeDS.QUERY, "componente_escala", null);
		return instance;
	}

	public ComponenteEscalaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_com_esc.toString(), FieldType.INTEGER, "Id ComEsc");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Both required references are integers, matching the integer keys declared by the other
		// sources.
		f = new DataSourceField(Fields.id_escala.toString(), FieldType.INTEGER, "Id Escala");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_nivel_jerarquico.toString(), FieldType.INTEGER, "Id Nivel");
		f.setRequired(true);
		fieldsDS.add(f);

		// Code is limited to 4 characters and grado to 2, both required.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Codigo",4);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.grado.toString(), FieldType.TEXT, "Grado",2);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.denominacion.toString(), FieldType.TEXT, "Denominación",200);
		fieldsDS.add(f);

		// asignacion_basica is typed INTEGER, so whole numbers only.
		f = new DataSourceField(Fields.asignacion_basica.toString(), FieldType.INTEGER, "Asignación Basica");
		fieldsDS.add(f);

		// completo is text with no length, titled with its own name.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "completo");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		// Returns null; this class defines no grid columns or form items of its own.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
