/*
 * Describes the norm type lookup to SmartGWT with only a hidden integer key and a required
 * description. It is created as a QUERY data source with no report name, and it returns null for
 * grid columns and form items.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoNormaDS extends BaseDataSource {
	public enum Fields {
		id_tipo_norma,
		descripcion}

	static private TipoNormaDS instance=null;
	
	/**
	 * Lazily creates the single instance as QUERY with module "tipo_norma" and a null report name,
	 * unlike the CRUD catalogues beside it.
	 */
	public static TipoNormaDS getInstance(){
		if (instance == null){
			instance = new TipoNormaDS(TypeDS.QUERY, "tipo_norma",  null);
		}
		return instance;
	}

	public TipoNormaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;
		
		f = new DataSourceField(Fields.id_tipo_norma.toString(), FieldType.INTEGER, "Id TipoNorma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The description is limited to 30 characters.
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n", 30);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null, so this data source declares no grid columns.
		return null;
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no form items are declared either.
		return null;
	}

}
