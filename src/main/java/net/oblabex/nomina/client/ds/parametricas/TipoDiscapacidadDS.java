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
 * DataSource de la clase TipoDiscapacidad
 */
public class TipoDiscapacidadDS extends BaseDataSource {
	
		/**
		 * Shared instance, created lazily by getInstance.
		 */
		private static TipoDiscapacidadDS instance = null;
	
	public enum Fields {
		id_tipo_discapacidad, 
		codigo, 
		descripcion,
		estado,
		observacion
	}
	
	/**
	 * The module and report name are both "no_tip_dis".
	 */
	public static TipoDiscapacidadDS getInstance() {
		if (instance == null) {
			instance = new TipoDiscapacidadDS(BaseDataSource.TypeDS.CRUD,
					"no_tip_dis", "no_tip_dis");
		}
		return instance;
	}

	public TipoDiscapacidadDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_tipo_discapacidad
		f = new DataSourceField(Fields.id_tipo_discapacidad.toString(), FieldType.INTEGER, "Id Tipo discapacidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field codigo
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"Código", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field descripcion
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",
				100);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado",				
				1);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field observacion
		f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observación",
				1024);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field codigo
		f = new ListGridField(Fields.codigo.toString(), "Código", 160);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field

		// @LG region Field descripcion
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);

		fields.add(f);
		// @LG end Field
		
		// @LG region Field estado
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field         
		
		// @LG region Field observacion
		f = new ListGridField(Fields.observacion.toString(), "Observación", 500);
		f.setAlign(Alignment.LEFT);

		fields.add(f);
		// @LG end Field

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null means no replacement form items.
		return null;
	}

}
