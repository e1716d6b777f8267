/*
 * Describes saved SQL query records: a name, a one-letter kind and the query text, with matching
 * grid columns and an edit form. getInstance lazily builds one CRUD instance under the module name
 * "no_consulta_sql", with no report name. The kind is picked from a select list whose two keys,
 * "P" and "S", are what gets stored in the one-character caracter field.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;

public class NoConsultaSQLDS extends BaseDataSource{
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static NoConsultaSQLDS inst;
	
	/**
	 * Constant names serve as record keys through toString().
	 */
	public enum Fields{
		id_consulta_sql,
		nombre,
		consulta,
		caracter,
		error
	}
	
	public static NoConsultaSQLDS getInstance(){
		if(inst == null){
			// A null report name is passed here, while other sources pass one.
			inst = new NoConsultaSQLDS(TypeDS.CRUD, "no_consulta_sql", null);
		}
		return inst;
	}
	
	public NoConsultaSQLDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_consulta_sql.toString(), FieldType.INTEGER, "Id Consulta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Length 1 fits the single-letter keys offered by the caracter select.
		f = new DataSourceField(Fields.caracter.toString(), FieldType.TEXT, "Tipo Valor", 1);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.consulta.toString(), FieldType.TEXT, "Consulta", 2048);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray( new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.id_consulta_sql.toString(), "Id Consulta", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.caracter.toString(), "Tipo Valor", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 200);
		fields.add(f);
		
		// No width is set, so this column's width is left to the grid's defaults.
		f = new ListGridField(Fields.consulta.toString(), "Consulta");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		
		TextAreaItem consulta =  new TextAreaItem(Fields.consulta.toString(),"Consulta");
		consulta.setLength(4094);
		consulta.setWidth(1080);
		consulta.setColSpan(4);
		
		// LinkedHashMap keeps insertion order, so "P" is listed before "S"; keys are stored and
		// values are the labels shown, so picking "S - SQL" stores "S".
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("P", "P - PL/SQL");
		valueMap.put("S", "S - SQL");
		
		FormItem caracter = BuilSelectItem.buildSelectItemMap(
				Fields.caracter.toString(), "Tipo de query SQL: ",
				valueMap, null);
		// Required, so the form will not save a record until a kind is chosen.
		caracter.setRequired(true);
		caracter.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
			}
		});
		
		// Form order: name, query text, then kind.
		FormItem[] array={nombre,consulta,caracter};
		return array;
	}
}
