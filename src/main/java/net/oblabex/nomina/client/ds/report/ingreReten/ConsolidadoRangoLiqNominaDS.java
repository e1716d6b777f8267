/*
 * Describes the columns of a query-type report that lays out payroll concept values one month per
 * column, from month 1 to month 12, plus a total, for each employee document. The constructor
 * hands the type, module name and report name to BaseDataSource, and getInstance caches one shared
 * instance. defineDataSourceFields declares only the integer key. defineListGridFields lays out
 * frozen identifying columns followed by money columns, and each money column sums per group.
 * defineReplaceFieldItem contributes nothing.
 */
package net.oblabex.nomina.client.ds.report.ingreReten;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ConsolidadoRangoLiqNominaDS extends BaseDataSource {

	/**
	 * Shared instance, created on the first getInstance call and reused after that; it stays null
	 * until then.
	 */
	private static ConsolidadoRangoLiqNominaDS instance;
	
	/**
	 * Lowercase constants whose toString() values are the record attribute names that the fields
	 * below bind to. Renaming a constant changes the attribute it reads.
	 */
	public enum Fields{
		id_certif_ingre_reten_ran,
		id_tipo_doc,
		num_doc,
		id_anhos_ini,
		id_anhos_fin,
		id_meses_ini,
		id_meses_fin,
		id_concep_nomina,
		valor_mes1,
		valor_mes2,
		valor_mes3,
		valor_mes4,
		valor_mes5,
		valor_mes6,
		valor_mes7,
		valor_mes8,
		valor_mes9,
		valor_mes10,
		valor_mes11,
		valor_mes12,
		valor_total,
		nombre_apellido,
		nombre_completo,
		codigo,
		descripcion,
		completo,
		id_consecutivo_certif,
		secuencia,
		email,
		envio,
		codigo_tipcon,
		descripcion_tipcon,
		orden_tipcon,
		completo_tipcon
	}

	/**
	 * Lazily builds the instance as a QUERY source whose module name and report name are both
	 * "consol_liquid_rango", then returns that same object on every later call. The constructor
	 * stays public, so direct construction bypasses this cache.
	 */
	public static ConsolidadoRangoLiqNominaDS getInstance(){
		if(instance == null)
			instance = new ConsolidadoRangoLiqNominaDS(TypeDS.QUERY, "consol_liquid_rango", "consol_liquid_rango");
		
		return instance;
	}
	
	/**
	 * Passes all three arguments through to BaseDataSource unchanged.
	 */
	public ConsolidadoRangoLiqNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Declares a single field, the record key. Every other value the grid shows is bound by
	 * attribute name only and has no typed declaration here.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The third argument is the field title, which here repeats the attribute name. The field
		// is both the primary key and required.
		f = new DataSourceField(Fields.id_certif_ingre_reten_ran.toString(), FieldType.INTEGER, "id_certif_ingre_reten_ran");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Builds the columns in display order: type of concept, concept, document, employee, the
	 * twelve month values, then the total.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// One CellFormat is shared by all columns and asked for a new formatter for each one.
		CellFormat format = new CellFormat();
		
		// A width of 1 makes this frozen column almost invisible while it stays in the field list.
		f = new ListGridField(Fields.completo_tipcon.toString(), "Tipo Concepto", 1);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.completo.toString(), "Concepto", 210);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// No width is given, so the grid's default sizing applies to this column.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		f.setFrozen(true);
		fields.add(f);
		
		
		// Months 1 to 12 share identical settings, differing only in attribute and title. A group
		// summary row shows the SUM of the group, so a group holding 100 and 250 in month 1 shows
		// 350.
		f = new ListGridField(Fields.valor_mes1.toString(), "Valor Mes 1", 90);
		// Keeps this column out of any record-summary field's per-row calculation, while it still
		// has its own group sum.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes2.toString(), "Valor Mes 2", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes3.toString(), "Valor Mes 3", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes4.toString(), "Valor Mes 4", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes5.toString(), "Valor Mes 5", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes6.toString(), "Valor Mes 6", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes7.toString(), "Valor Mes 7", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_mes8.toString(), "Valor Mes 8", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes9.toString(), "Valor Mes 9", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes10.toString(), "Valor Mes 10", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes11.toString(), "Valor Mes 11", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mes12.toString(), "Valor Mes 12", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		// Wider than the month columns and frozen. It sums per group in the same way as the
		// months.
		f = new ListGridField(Fields.valor_total.toString(), "Total", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		// Adds TOKEN_STRONG to the MONEY format, which sets the total apart from the month
		// columns' plain money formatting.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null instead of an array of form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
