/*
 * Backs a totalized cost report with one hidden key field and a single visible column. The
 * instance is created on the first getInstance call and shared afterwards. Fields constant names
 * serve as both data field and column keys.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeCostosTotalizadoDS extends BaseDataSource{
	/**
	 * Shared instance; it stays null until getInstance runs.
	 */
	private static InformeCostosTotalizadoDS instance = null;

	public enum Fields {
		id_comp_es
		,id_planta_p
	    ,sod;
	}

	/**
	 * Later calls return the object created by the first call.
	 */
	public static InformeCostosTotalizadoDS getInstance()
	{
		if(instance == null) {
			instance = new InformeCostosTotalizadoDS(TypeDS.QUERY,
					"inf_costos_totalizado","inf_costos_totalizado");
		}
		return instance;
	}

	public InformeCostosTotalizadoDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	/**
	 * Define los DataSource Fields
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_comp_es.toString(),
				FieldType.INTEGER, "id_planta");
		// id_comp_es is the hidden primary key and the only declared data field.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Define los Grid Field
	 */
	public ListGridField[] defineListGridFields() {
		// The CellFormat is created but no formatter is attached to the one column.
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// sod is the only grid column; its title is a single space, and it is 40 pixels wide and
		// centered.
		ListGridField f = new ListGridField(Fields.sod.toString()," ",40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Define lo FormItems para las ventanas de edicion
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null; no edit items are defined.
		return null;
	}
}
