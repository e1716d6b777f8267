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
 * DataSource de la clase TipoAtributoContab
 * 
 */
public class TipoAtributoContabDS extends BaseDataSource {

	private static TipoAtributoContabDS instance = null;

	/**
	 * completo is never used as a field in this class.
	 */
	public enum Fields {
			id_tipo_atributo_contab,
			codigo,
			descripcion,
			completo
	}

	/**
	 * The report name is null, so this data source is created without a report; it is built once
	 * and shared.
	 */
	public static TipoAtributoContabDS getInstance() {
		if (instance == null) {
			instance = new TipoAtributoContabDS(BaseDataSource.TypeDS.CRUD, "tipo_atributo_contab", null);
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
	
	public TipoAtributoContabDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_tipo_atributo_contab
		f = new DataSourceField(Fields.id_tipo_atributo_contab.toString(),
				FieldType.INTEGER, "Id Tipo Aporte");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field codigo
		f = new DataSourceField(Fields.codigo.toString(),
				FieldType.TEXT, "Código", 20);
		// Required, declared with length 20, while the form item below accepts up to 50
		// characters.
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field descripcion
		f = new DataSourceField(Fields.descripcion.toString(),
				FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * The grid shows only codigo and descripcion; the key is left out.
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

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Custom editors for codigo and descripcion, placed in the order of the returned array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		//@FI region codigo
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		
		codigo.setLength(50);
		codigo.setWidth(50);
		
		
		//@FI end codigo
		
		//@FI region descripcion
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		
		// Limited to 50 characters even though the data source field is declared with 200.
		descripcion.setLength(50);
		
		
		//@FI end descripcion
		
		FormItem[] array = new FormItem[] {
			codigo, descripcion
		};
		return array;
	}

}
