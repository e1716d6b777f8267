package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * DataSource de la clase Profesion
 * 
 */
public class ProfesionDS extends BaseDataSource {

	/**
	 * Lazily created by getInstance; every caller shares this one instance, and nothing here
	 * guards against two threads creating it at once.
	 */
	private static ProfesionDS instance = null;

	public enum Fields {
		profesion, profesion_minus, profesion_mayus
	}

	/**
	 * Builds the CRUD data source on first call, using "profesion_superior" as both the module and
	 * the report name; later calls return the same object.
	 */
	public static ProfesionDS getInstance() {
		if (instance == null) {
			instance = new ProfesionDS(BaseDataSource.TypeDS.CRUD,
					"profesion_superior", "profesion_superior");
		}
		return instance;
	}

	/**
	 * Constructor de la clase
	 * 
	 * @param typeDS
	 *            Tipo de Data Source
	 * @param mod_name
	 *            Nombre dle servlet
	 * @param jasper_name
	 *            Nombre del reporte
	 */
	public ProfesionDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// @DS region Field profesion
		f = new DataSourceField(Fields.profesion.toString(),
				FieldType.INTEGER, "profesion");
		// profesion is the record key. It is hidden, so it never shows as a form or grid column
		// unless it is added back explicitly.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// The grid lists profesion_minus and profesion_mayus even though this data source declares
		// only profesion, so those two columns take their values straight from the record
		// attributes.
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field profesion
		f = new ListGridField(Fields.profesion.toString(),
				"profesion", 20);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		// @LG region Field profesion_minus
		f = new ListGridField(Fields.profesion_minus.toString(),
				"profesion_minus", 160);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		// @LG region Field profesion_mayus
		f = new ListGridField(Fields.profesion_mayus.toString(),
				"profesion_mayus", 160);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// A null return means this data source supplies no replacement form items.
		FormItem[] array=null;
		return array;
	}
}
