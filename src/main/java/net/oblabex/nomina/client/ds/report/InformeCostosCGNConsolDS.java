/*
 * Lists staff positions for a consolidated cost report in a SmartGWT grid. Each row shows a
 * concept, position name, grade, approved and filled counts, link type and base salary. The only
 * declared data field is the hidden key id_comp_es, and the grid columns pick up the other record
 * values by Fields constant name. A single shared instance is created on the first getInstance
 * call.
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

public class InformeCostosCGNConsolDS extends BaseDataSource{
	/**
	 * Shared instance; it stays null until it is first requested.
	 */
	private static InformeCostosCGNConsolDS instance = null;

	/**
	 * Constant names serve as record keys, e.g. Fields.grado_comp maps to "grado_comp".
	 */
	public enum Fields {
		id_comp_es 
		,id_planta_p
	    ,sod
	    ,codigo_concepto
	    ,denominacion_comp
	    ,grado_comp
	    ,cargo_aprobado 
	    ,cargo_provisto 
	    ,codigo_tipo_vinc
	    ,val_concep_basica;
	}

	public static InformeCostosCGNConsolDS getInstance()
	{
		if(instance == null) {
			// Built with TypeDS.QUERY plus a module name and a report name, both passed straight
			// to BaseDataSource.
			instance = new InformeCostosCGNConsolDS(TypeDS.QUERY,
					"inf_costos_cgn_consol","inf_costo_cgn_consol");
		}
		return instance;
	}

	public InformeCostosCGNConsolDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	/**
	 * Define los DataSource Fields
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_comp_es.toString(),
				FieldType.INTEGER, "id_planta");
		// As the primary key, id_comp_es identifies each record; setHidden keeps it out of default
		// displays.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Define los Grid Field
	 */
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// The sod column has a single-space title, which leaves its 40-pixel header visually
		// blank.
		ListGridField f = new ListGridField(Fields.sod.toString()," ",40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_concepto.toString(),"Concepto",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// No width is set, so the grid sizes the position-name column.
		f = new ListGridField(Fields.denominacion_comp.toString(),"Denominación del Cargo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.grado_comp.toString(),"Grado",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo_aprobado.toString(),"Cargos Aprobado",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo_provisto.toString(),"Cargos Provistos",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_tipo_vinc.toString(),"Tipo Vinculación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Base salary uses only the MONEY format and is right-aligned like other amounts.
		f = new ListGridField(Fields.val_concep_basica.toString(),"Asignación Basica",130);
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		
		
		// The returned array keeps insertion order, which is the left-to-right column order.
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Define lo FormItems para las ventanas de edicion
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of edit items.
		return null;
	}
}
