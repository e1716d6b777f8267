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
 * DataSource de la clase TipoComunidad
 * 
 */
public class TipoComunidadDS extends BaseDataSource {

	private static TipoComunidadDS instance = null;

	/**
	 * estado is treated as a boolean both in the data source and in the grid.
	 */
	public enum Fields {
			id_tipo_comunidad,
			codigo,
			descripcion,
			estado
	}

	/**
	 * The module and report name "no_tip_com" is used for both; the instance is created once and
	 * reused.
	 */
	public static TipoComunidadDS getInstance() {
		if (instance == null) {
			instance = new TipoComunidadDS(BaseDataSource.TypeDS.CRUD, "no_tip_com", "no_tip_com");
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
	
	public TipoComunidadDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_tipo_comunidad
		f = new DataSourceField(Fields.id_tipo_comunidad.toString(),
				FieldType.INTEGER, "Id Tipo comunidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field codigo
		f = new DataSourceField(Fields.codigo.toString(),
				FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field descripcion
		f = new DataSourceField(Fields.descripcion.toString(),
				FieldType.TEXT, "Descripción", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field estado
		f = new DataSourceField(Fields.estado.toString(),
				FieldType.BOOLEAN, "Estado", 1);
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * The order of the columns is codigo, descripcion, estado; the hidden key is not shown.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field codigo
		f = new ListGridField(Fields.codigo.toString(),
				"Código", 160);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		// @LG region Field descripcion
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		// Left alignment suits the free-text description, while the short fields are centered.
		f.setAlign(Alignment.LEFT);

		
		fields.add(f);
		// @LG end Field

		// @LG region Field estado
		f = new ListGridField(Fields.estado.toString(),
				"Estado", 100);
		f.setAlign(Alignment.CENTER);

		
		fields.add(f);
		// @LG end Field

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null means the default form items are used.
		return null;
	}

}
