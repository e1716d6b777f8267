/*
 * Serves the position cost report grid with the same fields and columns as
 * InformeCostosCGNConsolDS; only the names passed to the constructor differ. A lazily built shared
 * instance passes TypeDS.QUERY and its names to BaseDataSource. Only the hidden key id_comp_es is
 * declared as a field, and the eight columns read the other values by Fields constant name.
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

public class InformeCostosCGNDS extends BaseDataSource{
	/**
	 * Shared instance; it is null until the first getInstance call.
	 */
	private static InformeCostosCGNDS instance = null;

	/**
	 * Enum names become record keys through toString, so they must match the data returned for
	 * each row.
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

	public static InformeCostosCGNDS getInstance()
	{
		if(instance == null) {
			// Module and report names are the same string here.
			instance = new InformeCostosCGNDS(TypeDS.QUERY,
					"inf_costo_cgn","inf_costo_cgn");
		}
		return instance;
	}

	public InformeCostosCGNDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	/**
	 * Define los DataSource Fields
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_comp_es.toString(),
				FieldType.INTEGER, "id_planta");
		// The key field is hidden and identifies rows; it has no visible column.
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
		
		// The blank-titled sod column comes first at 40 pixels.
		ListGridField f = new ListGridField(Fields.sod.toString()," ",40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_concepto.toString(),"Concepto",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.denominacion_comp.toString(),"Denominación del Cargo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.grado_comp.toString(),"Grado",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Approved and filled counts sit side by side, both centered at 120 pixels.
		f = new ListGridField(Fields.cargo_aprobado.toString(),"Cargos Aprobado",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo_provisto.toString(),"Cargos Provistos",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_tipo_vinc.toString(),"Tipo Vinculación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Salary amounts get the money formatter from the CellFormat above.
		f = new ListGridField(Fields.val_concep_basica.toString(),"Asignación Basica",130);
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Define lo FormItems para las ventanas de edicion
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement edit items are supplied.
		return null;
	}
}
