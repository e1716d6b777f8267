/*
 * Defines a SmartGWT report data source and grid for vacation novelties. Each row holds the
 * vacation type, the person, the novelty start and end, the day count, the causation span and the
 * period. getInstance caches one QUERY-mode instance, with inf_nov_vacac as both names.
 * defineDataSourceFields types only the key and four dates, and defineListGridFields lists the
 * visible columns in order. Field names come from Fields constants, so each one must match its
 * constant's spelling.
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

public class InformeNovedadVacacionesDS extends BaseDataSource {

/**
 * Null until the first getInstance call. After that it holds the shared instance.
 */
private static InformeNovedadVacacionesDS instance;
	
	/**
	 * Constant names double as field names through the default toString. Constants such as
	 * dias_disfrutados_causa and saldo_dias_causa are used by neither define method.
	 */
	public enum Fields{ 
		id_novedad_vac, id_tipo_doc, num_doc, id_tipo_nov_vac, fecha_ini, fecha_fin, num_dias_vac,
		numero_doc, fecha_doc,observaciones,id_periodo,
		nombre_completo,nombre_apellido,codigo,descripcion,completo_tipvac,
		id_meses,id_anhos,periodo,descripcion_periodo,
		fecha_ini_causa,fecha_fin_causa,dias_disfrutados_causa,saldo_dias_causa		
	}
	
	public static InformeNovedadVacacionesDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadVacacionesDS(TypeDS.QUERY,"inf_nov_vacac","inf_nov_vacac");
		}
		return instance;
	}

public InformeNovedadVacacionesDS(TypeDS typeDS, String mod_name,
		String jasper_name) {
	super(typeDS, mod_name, jasper_name);
}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField field;
		
		// Hidden primary key, with no grid column listed for it.
		field = new DataSourceField(Fields.id_novedad_vac.toString(), FieldType.INTEGER, "Id Novedad Kardex");
		field.setPrimaryKey(true);       
		field.setHidden(true);
		fieldsDS.add(field);
		
		// The novelty dates and the causation dates that follow are typed DATE with empty titles.
		// Their headers come only from the grid columns.
		field = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "");
		fieldsDS.add(field);
		
		field = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "");
		fieldsDS.add(field);

		
		field = new DataSourceField(Fields.fecha_ini_causa.toString(), FieldType.DATE, "");
		fieldsDS.add(field);
		
		field = new DataSourceField(Fields.fecha_fin_causa.toString(), FieldType.DATE, "");
		fieldsDS.add(field);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		// Insertion order is the display order: type, person, novelty dates, days, causation dates
		// and period.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField listGridField;
		
		listGridField = new ListGridField(Fields.completo_tipvac.toString(),"Tipo Nov. Vacac", 250);
		fields.add(listGridField);
		
		listGridField = new ListGridField(Fields.num_doc.toString(),"Documento", 100);
		listGridField.setAlign(Alignment.RIGHT);
		fields.add(listGridField);

		// The only column with no width, so it takes the grid's default sizing.
		listGridField = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_ini.toString(),"Fecha Ini Nov.", 100);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_fin.toString(),"Fecha Fin Nov.", 100);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		// The day count is centered like the dates and gets no formatter.
		listGridField = new ListGridField(Fields.num_dias_vac.toString(),"No. Días", 70);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_ini_causa.toString(),"Fecha Ini Causa.", 100);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_fin_causa.toString(),"Fecha Fin Causa.", 100);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		// Shows periodo, which has no type in defineDataSourceFields.
		listGridField = new ListGridField(Fields.periodo.toString(),"Periodo", 150);
		fields.add(listGridField);

		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array.
		return null;
	}

}
