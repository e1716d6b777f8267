/*
 * Declares a data source for the "generar_certif_ingre_reten_rango_proy" module that holds only
 * one integer key. It defines no grid columns and no replacement form items. getInstance lazily
 * builds one shared CRUD instance with no report name, and defineDataSourceFields hands the key
 * field to the BaseDataSource parent.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCertifIngreRetenRangoProyDS extends BaseDataSource{

	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static GenerarCertifIngreRetenRangoProyDS instance;
		
	public enum Fields{
		id_certif_ingre_reten_rgproy,				
     }
	
	public static GenerarCertifIngreRetenRangoProyDS getInstance() {
		if (instance == null) {
			instance = new GenerarCertifIngreRetenRangoProyDS(TypeDS.CRUD, "generar_certif_ingre_reten_rango_proy", null);
		}
		return instance;
	}
	
	public GenerarCertifIngreRetenRangoProyDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The title is the raw column name, and the field is both primary key and required.
		f = new DataSourceField(Fields.id_certif_ingre_reten_rgproy.toString(), FieldType.INTEGER, "id_certif_ingre_reten_rgproy");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);									
		return fieldsDS.toArray(new DataSourceField[]{}); 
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
