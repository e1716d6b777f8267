/*
 * Describes the fields and grid columns for vacation records from the "inf_nov_vacac" query. These
 * include the leave dates, the accrual period dates and the department. getInstance builds one
 * shared instance on the first call. defineDataSourceFields gives types to the key and the five
 * date fields. defineListGridFields lists the displayed columns in order, each bound to the name
 * of a Fields constant.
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

public class InformeNovedadVacacionesDS extends BaseDataSource {

	/**
	 * Holds the shared instance; it stays null until the first getInstance call.
	 */
	private static InformeNovedadVacacionesDS instance = null;

	/**
	 * Constant names are used as record field names, grouped by the vacation record, the employee
	 * join, the vacation type, the period, accrual and pay unit.
	 */
	public enum Fields {
		//informe_novedad_vacacion:
		id_novedad_vac,
		id_tipo_doc,
		num_doc,
		id_tipo_nov_vac,
		fecha_ini,
		fecha_fin,
		num_dias_vac,
		numero_doc,
		fecha_doc,
		observaciones,
		id_periodo,
		//campos_join:
		nombre_completo,
		nombre_apellido,
		//tipo_novedad_vacacion:
		codigo,
		descripcion,
		completo_tipvac,
		//periodo
		id_meses,
		id_anhos,
		periodo,
		descripcion_periodo,
		// causación
		fecha_ini_causa,
		fecha_fin_causa,
		dias_disfrutados_causa,
		saldo_dias_causa,
		//Unidad de pago
		id_estado_func,
		id_ea,
		area
	}

	/**
	 * Creates the instance on the first call with one string as both module and report name, and
	 * returns the same object afterwards.
	 */
	public static InformeNovedadVacacionesDS getInstance() {
		if(instance == null) {
			instance = new InformeNovedadVacacionesDS(TypeDS.QUERY,
								"inf_nov_vacac",
								"inf_nov_vacac" );
		}
		return instance;
	}


	public InformeNovedadVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// The id is the hidden primary key, so each row stays identifiable without a visible
		// column.
		f = new DataSourceField(Fields.id_novedad_vac .toString(), FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add( f );

		//informe_novedad_vacacion
		f = new DataSourceField(Fields.fecha_ini .toString(), FieldType.DATE,"");
		fieldsDS.add( f );

		f = new DataSourceField(Fields.fecha_fin .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.fecha_ini_causa .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.fecha_fin_causa .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.fecha_doc .toString(), FieldType.DATE,"");
		fieldsDS.add( f );

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		new CellFormat();
		// Columns are shown in the order they are added to this collection.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.completo_tipvac.toString(), "Tipo Nov. Vacac",130);
		fields.add( f );
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento",80);
		f.setAlign(Alignment.RIGHT);
		fields.add( f );

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add( f );

		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Ini Nov.",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Fin Nov.",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		// num_dias_vac is the number of vacation days, shown centred in a narrow column.
		f = new ListGridField(Fields.num_dias_vac.toString(), "No. D\u00edas",60);
		f.setAlign(Alignment.CENTER);
		fields.add( f );

		// The accrual start and end dates follow the leave dates and use the same European short
		// date format.
		f = new ListGridField(Fields.fecha_ini_causa.toString(), "Fecha Ini Causa.",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );
		
		f = new ListGridField(Fields.fecha_fin_causa.toString(), "Fecha Fin Causa.",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );
		
		f = new ListGridField(Fields.periodo.toString(), "Periodo",150);
		fields.add( f );
		
		// The department column shows the area field, which comes from the pay unit group of the
		// enum.
		f = new ListGridField(Fields.area.toString(), "Dependencia",130);
		fields.add( f );
		
		// "No. Doc." reads numero_doc, a field separate from num_doc, which the "Documento" column
		// shows.
		f = new ListGridField(Fields.numero_doc.toString(), "No. Doc.",70);
		f.setAlign(Alignment.RIGHT);
		fields.add( f );
		
		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );
		
		
		return fields.toArray(new ListGridField[0]);
	}


	/**
	 * Returns null instead of an empty array, so any caller must check for null before using it.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
