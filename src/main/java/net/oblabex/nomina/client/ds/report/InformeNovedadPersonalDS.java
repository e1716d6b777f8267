/*
 * Describes the fields and grid columns for personnel change records from the "inf_nov_personal"
 * query. getInstance builds one shared instance on the first call. defineDataSourceFields gives
 * types to the key, three dates and estado. defineListGridFields lists the displayed columns in
 * order, each bound to the name of a Fields constant. Each column shows a value only when the
 * returned records carry a field of that exact name.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformeNovedadPersonalDS extends BaseDataSource {

	/**
	 * Holds the shared instance; it stays null until getInstance first runs.
	 */
	private static InformeNovedadPersonalDS instance = null;

	/**
	 * Constant names serve directly as record field names: the first block matches the base
	 * record, and the rest come from joins such as the initial and final positions.
	 */
	public enum Fields {
		//informe_novedad_personal:
		id_novedad_personal,
		id_tipo_doc,
		num_doc,
		id_novedad,
		fecha_inicial,
		fecha_terminacion,
		doc_soporte,
		fecha_soporte,
		id_dp_ini,
		id_dp_fin,
		id_periodo,
		estado,
		//campos_join:
		nombre_apellido,
		cargo1,
		asigna1,
		cargo2,
		asigna2,
		novedad,
		id_tipo_novedad,
		fecha_ingreso,
		fecha_fin,
		periodo,
		anho_mes,
		periodo_nov,
		codigo_ini,
		codigo_fin
	}

	/**
	 * Creates the instance on the first call, with one string as both module and report name, and
	 * returns the same object afterwards.
	 */
	public static InformeNovedadPersonalDS getInstance() {
		if(instance == null) {
			instance = new InformeNovedadPersonalDS(TypeDS.QUERY,
								"inf_nov_personal",
								"inf_nov_personal" );
		}
		return instance;
	}


	public InformeNovedadPersonalDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// The key is marked required and, unlike the other report sources, is not hidden.
		f = new DataSourceField(Fields.id_novedad_personal .toString(), FieldType.INTEGER, "id_novedad_personal");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add( f );

		// Only these dates and estado are given types here; every other grid column is bound by
		// name alone.
		f = new DataSourceField(Fields.fecha_ingreso .toString(), FieldType.DATE,"fecha_ingreso");
		fieldsDS.add( f );

		f = new DataSourceField(Fields.fecha_inicial .toString(), FieldType.DATE,"fecha_inicial");
		fieldsDS.add( f );

		f = new DataSourceField(Fields.fecha_fin .toString(), FieldType.DATE,"fecha_fin");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.estado .toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add( f );
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		// The order in which columns are added to this collection is the order they appear in the
		// grid.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;

		f = new ListGridField(Fields.novedad.toString(), "Novedad",100);
		fields.add( f );

		f = new ListGridField(Fields.num_doc.toString(), "Documento",80);
		f.setAlign(Alignment.RIGHT);
		fields.add( f );
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add( f );

		// The date columns set no width, so the grid sizes them, and each is shown in European
		// short date format.
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso");
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Ini Nov");
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Fin Nov");
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		//Cargo Inicial
		f = new ListGridField(Fields.codigo_ini.toString(), "Cod. Cargo Ini.",70);
		f.setAlign(Alignment.CENTER);
		fields.add( f );
		
		f = new ListGridField(Fields.cargo1.toString(), "Cargo Inicial", 180);
		fields.add( f );
		
		//Cargo Final
		f = new ListGridField(Fields.codigo_fin.toString(), "Cod. Cargo Fin.",70);
		f.setAlign(Alignment.CENTER);
		fields.add( f );
		
		f = new ListGridField(Fields.cargo2.toString(), "Cargo Final", 180);
		fields.add( f );
		
		//asignación
		f = new ListGridField(Fields.asigna2.toString(), "Asignaci\u00f3n", 100);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add( f );	
		
		f = new ListGridField(Fields.periodo_nov.toString(), "Per\u00edodo Nov",120);
		fields.add( f );		
		
		// This column sets no type of its own, while estado is declared BOOLEAN in
		// defineDataSourceFields.
		f = new ListGridField(Fields.estado.toString(), "Estado",90);
		fields.add( f );

		return fields.toArray(new ListGridField[0]);
	}


	/**
	 * Returns null, not an empty array, so callers must check for null.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
