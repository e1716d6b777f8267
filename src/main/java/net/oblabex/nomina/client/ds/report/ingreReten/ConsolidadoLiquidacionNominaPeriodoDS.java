/*
 * Builds the client-side description of a payroll consolidation query: one integer primary key for
 * records, and a grid of 33 columns. The columns are six identifying ones, a devengado/deducido
 * (earned/deducted) money pair for each of the twelve months, and three totals. A single instance
 * is created lazily by getInstance with the QUERY type and the same string as both module name and
 * report name. Every amount column sums its values in group summaries and uses a money cell
 * formatter built by CellFormat.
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
import net.oblabex.client.util.tools.CellFormat.Format;

/**
 * Field names come from the Fields enum, so the grid columns and the record attributes must use
 * exactly those constant names.
 */
public class ConsolidadoLiquidacionNominaPeriodoDS extends BaseDataSource {

	// create enum for fields
	public static enum Fields { 
		/**
		 * Each constant's name is also its field name, because toString is not overridden and
		 * returns the name. Renaming a constant therefore renames the attribute the grid reads
		 * from each record.
		 */
		id_certif_ingre_adic_inf, 
		id_tipo_doc, 
		num_doc, 
		id_anhos, 
		id_periodo, 
		periodo, 
		id_tipo_periodo,
		
		nombre_adic,

		/**
		 * These are twelve month pairs, with _dev for the devengado column and _ded for the
		 * deducido column. Each pair gets its own grid column in the same order below.
		 */
		valor_enero_dev,
		valor_enero_ded,
		valor_febrero_dev,
		valor_febrero_ded,
		valor_marzo_dev,
		valor_marzo_ded,
		valor_abril_dev,
		valor_abril_ded,
		valor_mayo_dev,
		valor_mayo_ded,
		valor_junio_dev,
		valor_junio_ded,
		valor_julio_dev,
		valor_julio_ded,
		valor_agosto_dev,
		valor_agosto_ded,
		valor_septiembre_dev,
		valor_septiembre_ded,
		valor_octubre_dev,
		valor_octubre_ded,
		valor_noviembre_dev,
		valor_noviembre_ded,
		valor_diciembre_dev,
		valor_diciembre_ded,
		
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
		completo_tipcon,
		
		/**
		 * These totals are read from the records as they arrive. Nothing in this class adds up the
		 * monthly values to produce them.
		 */
		valor_total_dev,
		valor_total_ded,
		valor_total
	}

	/**
	 * This holds the shared instance. It stays null until the first getInstance call.
	 */
	private static ConsolidadoLiquidacionNominaPeriodoDS instance = null;
	/**
	 * The instance is built on the first call and reused afterwards, so grid definitions made
	 * during construction are done once per page.
	 */
	public static ConsolidadoLiquidacionNominaPeriodoDS getInstance() {
		if (instance == null) {
			instance = new ConsolidadoLiquidacionNominaPeriodoDS(TypeDS.QUERY,
					"no_consol_liquid_nomina_periodo",
					"no_consol_liquid_nomina_periodo");
		}
		return instance;
	}

	/**
	 * All arguments go straight to BaseDataSource. getInstance passes the same name for both the
	 * module and the report.
	 */
	public ConsolidadoLiquidacionNominaPeriodoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Only the key field is declared here. The grid columns refer to the other Fields names
	 * directly, without matching DataSourceField entries.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The three arguments are the field name, the type and the title. The title text differs
		// from the field name.
		DataSourceField f = new DataSourceField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.id_certif_ingre_adic_inf
						.toString(), FieldType.INTEGER,
				"id_certif_ingre_reten");
		// Marking the field as the primary key lets SmartGWT identify records by this value.
		// Required means a record without it fails validation.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// The zero-length array only supplies the element type. toArray allocates an array of the
		// right size, here one.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Columns appear in the order they are added: identification first, then the January to
	 * December pairs, then the three totals.
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat is shared by every amount column. Each column still gets its own
		// formatter from its own buildCellFormatter call.
		CellFormat format = new CellFormat();
		ListGridField f = null;

		// A frozen column stays fixed while the 24 monthly columns, 24 × 120 = 2880 pixels wide,
		// scroll horizontally.
		f = new ListGridField(Fields.periodo.toString(), "Periodo", 140);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// This column is frozen but starts hidden. It is still part of the field list, so it can
		// be shown without being redefined.
		f = new ListGridField(Fields.id_tipo_periodo.toString(),
				"Tipo Periodo", 140);
		f.setFrozen(true);
		f.setHidden(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n", 140);
		f.setFrozen(true);
		f.setHidden(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_adic.toString(), "Nombre Adic."
				, 140);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The document number is right-aligned like a numeric value, even though nothing here
		// formats it as a number.
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// No alignment is set here, so this column keeps the grid's default alignment.
		f = new ListGridField(Fields.nombre_apellido.toString(),
				"Funcionario", 160);
		f.setFrozen(true);
		fields.add(f);
		
		//Detalle Enero
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_enero_dev.toString(), "Enero Devengado",
				120);
		// Excluding the column from record summaries stops it from feeding per-row summary fields.
		// SUM with showGroupSummary adds up this column within each group when the grid is
		// grouped, for example 1,000 plus 2,500 gives 3,500 on the group's summary row.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		// The MONEY format controls only how the value is displayed. Sorting and the SUM summary
		// still work on the underlying value.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_enero_ded.toString(), "Enero Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Febrero
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_febrero_dev.toString(), "Febrero Devengado",
				120);
		// This block repeats the January settings. Any change to how months are summed or
		// formatted has to be made in all 24 monthly blocks.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_febrero_ded.toString(), "Febrero Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Marzo
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_marzo_dev.toString(), "Marzo Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_marzo_ded.toString(), "Marzo Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Abril
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_abril_dev.toString(), "Abril Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_abril_ded.toString(), "Abril Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Mayo
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_mayo_dev.toString(), "Mayo Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_mayo_ded.toString(), "Mayo Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Junio
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_junio_dev.toString(), "Junio Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_junio_ded.toString(), "Junio Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Julio
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_julio_dev.toString(), "Julio Devengado",
				120);
		// The July to December blocks follow the same pattern. Each label must match its
		// constant's month, because nothing checks one against the other.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_julio_ded.toString(), "Julio Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Agosto
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_agosto_dev.toString(), "Agosto Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_agosto_ded.toString(), "Agosto Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Septiembre
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_septiembre_dev.toString(), "Septiembre Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_septiembre_ded.toString(), "Septiembre Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Octubre
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_octubre_dev.toString(), "Octubre Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_octubre_ded.toString(), "Octubre Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Noviembre
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_noviembre_dev.toString(), "Noviembre Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_noviembre_ded.toString(), "Noviembre Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		//Detalle Diciembre
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_diciembre_dev.toString(), "Diciembre Devengado",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_diciembre_ded.toString(), "Diciembre Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		// Total Ingresos Devengados
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_total_dev.toString(), "Total Devengado",
				120);
		// The totals are frozen like the identifying columns. The visible frozen width is
		// 140+140+90+160 for identification plus 3×120 for totals, 890 pixels in all.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		// TOKEN_STRONG is passed along with MONEY, so the totals get an extra format that the
		// monthly columns do not.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		fields.add(f);
		
		// Total Ingresos Deducidos
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_total_ded.toString(), "Total Deducido",
				120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		fields.add(f);
		
		//TOTAL
		f = new ListGridField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.valor_total.toString(), "Total",
				120);
		// This overall total follows the same summary settings as the other two totals. Its group
		// row sums the per-record valor_total values, not the group's two total sums.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		fields.add(f);

		// As in defineDataSourceFields, the zero-length array only sets the element type.
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * This method returns null rather than an empty array, so no replacement form items are
	 * supplied for this data source.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
