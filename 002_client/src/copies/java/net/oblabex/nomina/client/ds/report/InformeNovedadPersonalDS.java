/*
 * Defines a SmartGWT report data source and grid layout for personnel novelties. getInstance
 * lazily builds one shared instance in QUERY mode, using inf_nov_personal for both the module name
 * and the report name. defineDataSourceFields gives types to only four fields: an integer key and
 * three dates. defineListGridFields lists the visible columns in display order. Both methods take
 * field names from Fields constants, so every column name must match a constant's spelling
 * exactly. The grid also reads fields that get no type here, such as novedad, cargo1 and
 * periodo_nov.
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

public class InformeNovedadPersonalDS extends BaseDataSource {

/**
 * Stays null until the first getInstance call, then holds the one object that call created and
 * returns from then on.
 */
private static InformeNovedadPersonalDS instance;
		
	/**
	 * Each constant's default toString is its own name, and that name becomes the field name.
	 * Renaming a constant therefore changes which record field is read. Many constants, for
	 * example id_dp_ini and anho_mes, are used by neither define method.
	 */
	public enum Fields{ 
		id_novedad_personal,id_tipo_doc,num_doc,id_novedad,fecha_inicial,fecha_terminacion,doc_soporte,
		fecha_soporte,id_dp_ini,id_dp_fin,id_periodo,estado,nombre_apellido,cargo1,asigna1,cargo2,asigna2,
		novedad, id_tipo_novedad, fecha_ingreso, fecha_fin,periodo,anho_mes,periodo_nov
	}
	
	public static InformeNovedadPersonalDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadPersonalDS(TypeDS.QUERY,"inf_nov_personal","inf_nov_personal");
		}
		return instance;
	}

	/**
	 * Public, so code can still build separate instances with other names besides the cached one
	 * from getInstance.
	 */
	public InformeNovedadPersonalDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField field;
		
		// The record key is marked primary and required. The third argument is the field title.
		field = new DataSourceField(Fields.id_novedad_personal.toString(), FieldType.INTEGER, "id_novedad_personal");
		field.setPrimaryKey(true);
		field.setRequired(true);
		fieldsDS.add(field);		
		
		field = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingreso");
		fieldsDS.add(field);

		field = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE, "fecha_inicial");
		fieldsDS.add(field);

		field = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "fecha_fin");
		fieldsDS.add(field);
		
		return fieldsDS.toArray(new DataSourceField[0]);	
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Columns appear in the order they are added, because the ArrayList keeps insertion order
		// through toArray.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField listGridField;		
		CellFormat cellformat = new CellFormat();

		listGridField = new ListGridField(Fields.novedad.toString(),"Novedad", 100);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.num_doc.toString(),"Documento",80);
		listGridField.setAlign(Alignment.RIGHT);
		fields.add(listGridField);

		// No width is passed here, unlike most columns, so this one takes the grid's default
		// sizing.
		listGridField = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso");
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);
		
		listGridField = new ListGridField(Fields.fecha_inicial.toString(),"Fecha Ini Nov");
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);				

		listGridField = new ListGridField(Fields.fecha_fin.toString(),"Fecha Fin Nov");
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.cargo1.toString(),"Cargo Inicial", 180);
		fields.add(listGridField);
		
		listGridField = new ListGridField(Fields.cargo2.toString(),"Cargo Final", 180);
		fields.add(listGridField);

		// Only asigna2 gets a column, and asigna1 has none. The value is right-aligned and shown
		// through a MONEY cell formatter.
		listGridField = new ListGridField(Fields.asigna2.toString(),"Asignación", 100);
		listGridField.setAlign(Alignment.RIGHT);
		listGridField.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.periodo_nov.toString(),"Período Nov", 120);
		fields.add(listGridField);
		
		return fields.toArray(new ListGridField[0]);			
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so any caller receives null.
		return null;
	}

}
