/*
 * Defines payroll periods as a QUERY data source for module periodos_rango, with no report name.
 * Its fields are three hidden integer period ids, with id_periodo as the key, then the year,
 * month, date range, type, two boolean flags, closing dates and a deduction limit. The grid shows
 * period type, year, month, active and confirm columns, centring year, month and confirm.
 * getInstance creates the single shared instance lazily. No replacement form items are supplied.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class PeriodosRangoDS extends BaseDataSource {
	

	/**
	 * Constant names double as record keys; every field or column defined below takes its key from
	 * here.
	 */
	public enum Fields {
	
		id_periodo_ini,id_periodo_fin,
		id_periodo,		
		id_anhos,id_meses,
		fecha_ini,fecha_fin,
		id_tipo_periodo,estado,activo, 
		fecha_cierre ,
		fecha_cierre_nov,
		max_ded_noley,periodo,
		no_dias_mes,confirmar,rownum_
	};

	public PeriodosRangoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	private static PeriodosRangoDS instance;

	/**
	 * Built as TypeDS.QUERY, unlike the CRUD sources beside it; the instance is created on first
	 * call and then reused.
	 */
	public static PeriodosRangoDS getInstance() {
		if (instance == null) {
			instance = new PeriodosRangoDS(TypeDS.QUERY, "periodos_rango",
					null);
		}
		return instance;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// id_periodo_ini and id_periodo_fin share the title "Id Periodo" with the primary key, and
		// all three are hidden, so they never show as separate columns.
		f = new DataSourceField(Fields.id_periodo_ini.toString(),
				FieldType.INTEGER, "Id Periodo");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_periodo_fin.toString(),
				FieldType.INTEGER, "Id Periodo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "Id Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,
				"Vigencia");
		f.setRequired(true);
		fieldsDS.add(f);

		// The month is typed as TEXT, not INTEGER like the year above it.
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.TEXT,
				"Mes");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE,
				"Fecha Inicio");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"Fecha Fin");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_periodo.toString(),
				FieldType.INTEGER, "Tipo Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		// estado and activo are boolean and are not marked required.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN,
				"Activo");
		fieldsDS.add(f);
		// Of the two closing dates, only fecha_cierre_nov is required; fecha_cierre may be left
		// empty.
		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE,
				"Fecha Cierre");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_cierre_nov.toString(),
				FieldType.DATE, "Fecha Cierre Novedades");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.max_ded_noley.toString(),
				FieldType.INTEGER, "Max Ded. No Ley");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();
		// The first column reads periodo but carries the title "Tipo Periodo"; it takes no fixed
		// width.
		f = new ListGridField(Fields.periodo.toString(), "Tipo Periodo");
		fields.add(f);
		// Year, month and confirm columns are centred and get fixed widths of 70, 60 and 70; the
		// active column has width 70 and default alignment.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_meses.toString(), "Mes", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.activo.toString(), "Activo",70);
		fields.add(f);
		f = new ListGridField(Fields.confirmar.toString(), "Confirmar",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returning null supplies no replacement form items for this query source.
		return null;
	}

}
