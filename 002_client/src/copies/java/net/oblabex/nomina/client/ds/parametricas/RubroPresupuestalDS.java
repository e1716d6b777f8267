/*
 * Defines budget items (rubros) as a CRUD data source for module rubro_presup, with report name
 * rubro_presup. It holds a hidden integer key, a required rubro text with no length given, and a
 * required description of length 500. The grid lists rubro at width 150 and then description.
 * getInstance creates one shared instance on first use and reuses it.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class RubroPresupuestalDS extends BaseDataSource {

	public enum Fields {
		id_rubro, rubro, descripcion, completo,id_anhos
	};

	public RubroPresupuestalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	private static RubroPresupuestalDS instance;

	/**
	 * The same string is passed as both module name and report name; the instance is built only
	 * when none exists yet.
	 */
	public static RubroPresupuestalDS getInstance() {
		if (instance == null) {
			instance = new RubroPresupuestalDS(TypeDS.CRUD, "rubro_presup","rubro_presup");
		}
		return instance;

	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_rubro.toString(),
				FieldType.INTEGER, "Id Rubro");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// No length argument is given here, unlike descripcion, which is capped at 500.
		f = new DataSourceField(Fields.rubro.toString(), FieldType.TEXT,
				"Rubro");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);

	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();
		f = new ListGridField(Fields.rubro.toString(), "Rubro", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returning null supplies no replacement form items.
		return null;
	}

}
