/*
 * Defines a query data source for a consolidated yearly report of liquidated values per person and
 * month, bound to the "consol_aportes_cesantias" module and report names. Each row is keyed by
 * document type together with document number. The grid shows the document, the person, the plant
 * class, a total and one money column per month, all summed per group. The total is read directly
 * from the valor_liquidado_total attribute; nothing here recomputes it from the monthly values.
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

public class ConsolidadoAportesCesantiasDS extends BaseDataSource {
	private static ConsolidadoAportesCesantiasDS instance = null;

	/**
	 * These names are the record attribute names the grid reads. The twelve monthly constants and
	 * valor_liquidado_total must match the attributes returned by the query, because columns find
	 * their values by these strings.
	 */
	public enum Fields {
		id_anhos,
		id_tipo_doc,
		num_doc,
		nombre_apellido,
		nombre_completo,
		id_clase_planta,
		codigo,
		descripcion,
		valor_liquidado_enero,
		valor_liquidado_febrero,
		valor_liquidado_marzo,
		valor_liquidado_abril,
		valor_liquidado_mayo,
		valor_liquidado_junio,
		valor_liquidado_julio,
		valor_liquidado_agosto,
		valor_liquidado_septiembre,
		valor_liquidado_octubre,
		valor_liquidado_noviembre,
		valor_liquidado_diciembre,
		valor_liquidado_total
	}
	
	/**
	 * The first call builds the instance with TypeDS.QUERY; later calls return it unchanged.
	 */
	public static ConsolidadoAportesCesantiasDS getInstance() {
		if (instance == null) {
			instance = new ConsolidadoAportesCesantiasDS(TypeDS.QUERY, "consol_aportes_cesantias", "consol_aportes_cesantias");
		}
		return instance;
	}

	public ConsolidadoAportesCesantiasDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;

		// id_tipo_doc and num_doc are both marked as primary key, so a record is identified by the
		// pair. For example, type 1 with number 500 and type 2 with number 500 are distinct
		// records.
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		// This single CellFormat builds a separate formatter for each money column.
		CellFormat format = new CellFormat();

		// The first four columns added are frozen, so document, name, plant class and total stay
		// visible while the month columns scroll.
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario", 250);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Clase Planta", 100);
		f.setFrozen(true);
		fields.add(f);

		// Total is placed before the months, and its formatter combines MONEY with TOKEN_STRONG,
		// whereas the months use MONEY alone. Its group summary sums the stored totals of the
		// group's rows; for instance, 1200 and 800 give 2000.
		f = new ListGridField(Fields.valor_liquidado_total.toString(), "Total", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		// Every month column repeats the same setup: it is excluded from per-row summaries, summed
		// in group summaries, right aligned and MONEY formatted. A new month column needs all five
		// of these calls to match the others.
		f = new ListGridField(Fields.valor_liquidado_enero.toString(), "Enero", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_febrero.toString(), "Febrero", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_marzo.toString(), "Marzo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_abril.toString(), "Abril", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_mayo.toString(), "Mayo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_junio.toString(), "Junio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_julio.toString(), "Julio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_agosto.toString(), "Agosto", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_septiembre.toString(), "Septiembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_octubre.toString(), "Octubre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado_noviembre.toString(), "Noviembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		// Diciembre is the last column added, so it is the rightmost column in the grid.
		f = new ListGridField(Fields.valor_liquidado_diciembre.toString(), "Diciembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}	

	/**
	 * Returns null, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
