package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * DataSource de la clase SupTipoCotizante
 * 
 */
public class SupTipoCotizanteDS extends BaseDataSource {

	/**
	 * One shared instance, filled in lazily by getInstance.
	 */
	private static SupTipoCotizanteDS instance = null;

	public enum Fields {
		id_suptipo_cotizante, codigo, descripcion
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
	
	public SupTipoCotizanteDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * The module name and report name are both "sup_tipo_cotizante"; the data source is created
	 * once and then reused.
	 */
	public static SupTipoCotizanteDS getInstance() {
		if (instance == null) {
			instance = new SupTipoCotizanteDS(
					BaseDataSource.TypeDS.CRUD, "sup_tipo_cotizante",
					"sup_tipo_cotizante");
		}
		return instance;
	}

	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_suptipo_cotizante
		f = new DataSourceField(Fields.id_suptipo_cotizante.toString(),
				FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * These columns are built without a width or alignment, so the grid's defaults apply. The ID
	 * column is listed here even though its data source field is hidden.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field id_suptipo_cotizante
		f = new ListGridField(Fields.id_suptipo_cotizante.toString(),
				"ID");

		
		fields.add(f);
		// @LG end Field

		// @LG region Field codigo
		f = new ListGridField(Fields.codigo.toString(),
				"Codigo");

		
		fields.add(f);
		// @LG end Field

		// @LG region Field descripcion
		f = new ListGridField(Fields.descripcion.toString(),
				"Descipcion");

		
		fields.add(f);
		// @LG end Field

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null means no replacement form items.
		FormItem[] array = null;
		return array;
		
	}
}
