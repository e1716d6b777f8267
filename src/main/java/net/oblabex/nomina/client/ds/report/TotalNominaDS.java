/*
 * Describes a shared SUM-type data source whose module and report name is "no_total_nomina". For
 * each employee it totals earnings, statutory deductions, non-statutory deductions and net pay,
 * and adds base salary and days worked. The money columns carry a SUM summary, so when the grid is
 * grouped each group gets a subtotal row. getInstance creates the object on first use.
 * defineDataSourceFields types the record and defineListGridFields builds the columns.
 * defineReplaceFieldItem supplies no form items.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TotalNominaDS extends BaseDataSource {

	/**
	 * Objeto singleton unico.
	 */
	private static TotalNominaDS instance;

	/**
	 * Enum con los nombres de los campos del DS.
	 */
	public enum Fields {
		id_tipo_doc,
		num_doc,
		id_periodo,     
		nombre_apellido,     
		nombre_completo,
		fecha_ingreso,
		fecha_termina,
		fecha_retiro,
		val_deven, 
		val_dedley, 
		val_dednoley,
		total_neto,
		asignacion_basica,
		dias_basica,
		;
	};

	/**
	 * @return El objeto singleton del DS.
	 */
	public static TotalNominaDS getInstance() {
		// The first call builds the instance and later calls reuse it. The constructor stays
		// public, so new creates independent instances.
		if (instance == null)
			instance = new TotalNominaDS(TypeDS.SUM, "no_total_nomina", "no_total_nomina");
		return instance;
	}

	/**
	 * Constructor del DS.
	 * 
	 * @param typeDS
	 *            Tipo de DS.
	 * @param mod_name
	 *            El modulo.
	 * @param jasper_name
	 *            El jasper.
	 */
	public TotalNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		// id_periodo is the hidden primary key, and the grid does not add it back as a column.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// The titles here are empty, and visible titles come from the grid columns. The four
		// amounts below are declared INTEGER while being shown as money.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.val_deven.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.val_dedley.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.val_dednoley.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_neto.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// One CellFormat builds the money formatter for each amount column.
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.fecha_termina.toString(),"Fecha Terminación",110);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		// asignacion_basica and dias_basica are not declared as data source fields and bind by
		// name only. Base salary still gets the same summing as the amount columns.
		f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Basica", 120);
		// The column is excluded from record summary calculations but summed in group summaries.
		// For example, in a grouped grid that shows group summaries, a group whose rows hold
		// 1000000 and 500000 shows 1500000 in its summary row.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		// Days have no summary function and no formatter, so group rows do not total them.
		f = new ListGridField(Fields.dias_basica.toString(), "Dias Liq.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// Earnings, both deduction totals and net pay repeat the base salary setup: no record
		// summary, a SUM group summary, right alignment and the MONEY format.
		f = new ListGridField(Fields.val_deven.toString(), "Tot. Devengados", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.val_dedley.toString(), "Tot. Deducidos de Ley", 125);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.val_dednoley.toString(), "Tot. Deducidos de No Ley", 145);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		// Net pay is summed from its own values. The grid does not derive it from the earnings and
		// deduction columns.
		f = new ListGridField(Fields.total_neto.toString(), "Neto a Pagar", 130);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// no tiene

		return null;
	}

}
