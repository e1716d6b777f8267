/*
 * Declares a CRUD data source for the "periodo_actual" module, with no report name. It holds a
 * period id plus the period text and period type description, and all three are required. The grid
 * shows only the type and the period.
 */
package net.oblabex.nomina.client.ds.ingreso;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class PeriodoActualDS extends BaseDataSource {

	/**
	 * Lazily created shared instance.
	 */
	private static PeriodoActualDS instance;

	public static enum Fields {
		periodo, descripcion_tipo, id_periodo,
	}

	/**
	 * The constructor is public, so instances besides the shared one can be created.
	 */
	public PeriodoActualDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * The first call creates the CRUD instance and later calls reuse it.
	 */
	public static PeriodoActualDS getInstance() {
		if (instance == null) {
			instance = new PeriodoActualDS(TypeDS.CRUD, "periodo_actual", null);
		}
		return instance;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The id is required but is not marked as a primary key.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.periodo.toString(), FieldType.TEXT, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion_tipo.toString(), FieldType.TEXT, "Tipo Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// Columns appear as period type first, then period; the id is not shown.
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Periodo");
		fields.add(f);
		f = new ListGridField(Fields.periodo.toString(), "Periodo");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items are supplied.
		return null;
	}

}
