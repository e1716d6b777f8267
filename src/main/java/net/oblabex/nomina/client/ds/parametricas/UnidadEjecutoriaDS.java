/*
 * Defines the executing-unit data source behind one lazily built instance. It has a hidden integer
 * key, a code of up to 20 characters, a description of up to 200 and a combined text field.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Read-only data source for the executing units (unidades ejecutorias), used only for lookups: no
 * grid or form is defined.
 */
public class UnidadEjecutoriaDS extends BaseDataSource {

	/**
	 * toString of each constant is the field name used below and by CcUnidadEjecutoria.
	 */
	public enum Fields {
		id_unidad_ejecutoria,
		codigo,
		descripcion,
		completo
	}

	private static UnidadEjecutoriaDS instance;

	/**
	 * Created on the first call as a QUERY source on "unidad_ejecutoria"; later calls return the
	 * same object.
	 */
	public static UnidadEjecutoriaDS getInstance() {
		if (instance == null)
			instance = new UnidadEjecutoriaDS(TypeDS.QUERY, "unidad_ejecutoria", null);
		return instance;
	}

	public UnidadEjecutoriaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_unidad_ejecutoria.toString(), FieldType.INTEGER, "Id Unidad Ejecutoria");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The fourth argument is the field length: 20 for the code, 200 for the description.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200);
		fieldsDS.add(f);

		// completo has no length; CcUnidadEjecutoria shows it as the combo's display text.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "completo");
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
