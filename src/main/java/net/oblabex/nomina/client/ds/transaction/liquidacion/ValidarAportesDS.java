/*
 * Supplies one shared query data source named "validar_aportes" for both module and report. Its
 * only declared field is a hidden integer primary key for the document type id, and it defines no
 * list grid fields or replacement form items.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ValidarAportesDS extends BaseDataSource {	
	private static ValidarAportesDS instance;		
	
	public enum Fields {
		id_tipo_doc, num_doc, nombre_completo
	}	

	/**
	 * Builds the instance on the first call and returns that same object on every later call, so
	 * all callers share one data source.
	 */
	public static ValidarAportesDS getInstance() {
		if (instance == null) {
			instance =  new ValidarAportesDS(BaseDataSource.TypeDS.QUERY, "validar_aportes", "validar_aportes");
		}
		return instance;
	}
	
	public ValidarAportesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");		
		// As primary key this field identifies each record, and hiding it keeps the raw id out of
		// any generated view.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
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
