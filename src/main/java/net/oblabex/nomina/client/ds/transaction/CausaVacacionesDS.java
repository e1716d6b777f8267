/*
 * Describes a vacation accrual record for the SmartGWT client. It has typed storage fields for the
 * employee document, the accrual date range and the day counts. The grid columns show those values
 * with dates in European short form, and the form edits only the two dates. getInstance keeps one
 * lazily created instance bound to the causacion_vacaciones module with CRUD access, and each
 * define method builds a new array on every call.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CausaVacacionesDS extends BaseDataSource {

	/**
	 * nombre_completo and nombre_apellido are not declared as storage fields; the grid reads them
	 * from fetched records.
	 */
	public static enum Fields {
		id_causa_vacac, id_tipo_doc, num_doc, fecha_ini, fecha_fin, num_dias, dias_disfrutados, saldos_dias, nombre_completo, nombre_apellido, id_periodo
	}

	private static CausaVacacionesDS instance = null;

	public static CausaVacacionesDS getInstance() {
		if (instance == null)
			instance = new CausaVacacionesDS(TypeDS.CRUD, "causacion_vacaciones", null);
		return instance;
	}

	public CausaVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key is hidden and has no required flag, so the form never asks for it.
		f = new DataSourceField(Fields.id_causa_vacac.toString(),
				FieldType.INTEGER, "Id Causa Vacac.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER,
				"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,
				"Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		// Both dates are required, and they are the only values the form edits.
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE,
				"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);

		// num_dias carries no required flag, unlike dias_disfrutados and saldos_dias below.
		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER,
				"Número de Dias");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_disfrutados.toString(),
				FieldType.INTEGER, "Dias Disfrutados");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.saldos_dias.toString(), FieldType.INTEGER,
				"Saldo Días");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.num_doc.toString(), "Nit/Cc", 130);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		// A width of 1 leaves this second Funcionario column barely visible. The name read on
		// screen therefore comes from nombre_apellido, while nombre_completo stays among the
		// grid's fields.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario",
				1);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 150);
		f.setAlign(Alignment.CENTER);
		// The European short format shows the day before the month.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 150);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.num_dias.toString(), "Número de Dias", 140);
		fields.add(f);

		f = new ListGridField(Fields.dias_disfrutados.toString(),
				"Días disfrutados", 140);
		fields.add(f);

		f = new ListGridField(Fields.saldos_dias.toString(), "Saldo de Dias",
				140);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {

		// The item names match fecha_ini and fecha_fin, so edits land on those required storage
		// fields; the third argument is false for both.
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),
				"Fecha Inicial", false);

		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(),
				"Fecha Final", false);

		// Only the two dates are editable; the document fields and the day counts have no form
		// item.
		FormItem[] array = new FormItem[] { fecha_ini, fecha_fin };
		return array;
	}

}
