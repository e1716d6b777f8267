package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * DataSource de la clase TipoAporte
 * 
 */
public class TipoAporteDS extends BaseDataSource {

	private static TipoAporteDS instance = null;

	/**
	 * completo is never used as a field in this class.
	 */
	public enum Fields {
			id_tipo_aporte,
			codigo,
			descripcion,
			afecta_riesgo,
			completo
	}

	/**
	 * The data source is created once and shared, with "tipo_aporte" as both the module and the
	 * report name.
	 */
	public static TipoAporteDS getInstance() {
		if (instance == null) {
			instance = new TipoAporteDS(BaseDataSource.TypeDS.CRUD, "tipo_aporte", "tipo_aporte");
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
	
	public TipoAporteDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_tipo_aporte
		f = new DataSourceField(Fields.id_tipo_aporte.toString(),
				FieldType.INTEGER, "Id Tipo Aporte");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field codigo
		f = new DataSourceField(Fields.codigo.toString(),
				FieldType.TEXT, "Código", 20);
		// codigo is required and is declared with length 20. The form item below allows 50, so
		// values longer than 20 can still be typed in and are only caught by validation.
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field descripcion
		f = new DataSourceField(Fields.descripcion.toString(),
				FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field afecta_riesgo
		f = new DataSourceField(Fields.afecta_riesgo.toString(),
				FieldType.BOOLEAN, "Afecta Riesgo");
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * id_tipo_aporte is left out of the grid, so only codigo, descripcion and afecta_riesgo appear
	 * as columns.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field codigo
		f = new ListGridField(Fields.codigo.toString(),
				"Código", 150);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		// @LG region Field descripcion
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");

		
		fields.add(f);
		// @LG end Field

		// @LG region Field afecta_riesgo
		f = new ListGridField(Fields.afecta_riesgo.toString(),
				"Afecta Riesgo", 150);

		
		fields.add(f);
		// @LG end Field

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns the items that replace the default editors for codigo and descripcion. The array
	 * order sets the order of the items in the form.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		//@FI region codigo
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		
		// setLength caps how many characters can be entered, while setWidth sets the display width
		// in pixels.
		codigo.setLength(50);
		codigo.setWidth(50);
		
		
		//@FI end codigo
		
		//@FI region descripcion
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		
		// descripcion is capped at 50 characters in the form even though the data source field
		// allows 200.
		descripcion.setLength(50);
		
		
		//@FI end descripcion
		
		FormItem[] array = new FormItem[] {
			codigo, descripcion
		};
		return array;
	}

}
