/*
 * Defines a query data source for a month-by-month consolidation of income and withholding values,
 * along with the grid that shows it. The grid has identifying columns, one money column per month
 * from January to December, and a total. Every value column sums in group summaries, so when
 * records are grouped each group shows its monthly and total sums. The four identifying columns
 * and the total are frozen, so they stay in view while the month columns scroll. getInstance
 * builds one shared instance, and both definition methods take their keys from Fields.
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
 *
 * <p>Origen de datos del consolidado mensual de ingresos y retenciones.</p>
 *
 */
public class ConsolidadoIngresosRetencionesDS extends BaseDataSource {
	
	/**
	 * Instancia nueva.
	 */
	private static ConsolidadoIngresosRetencionesDS instance = null;
	
	/**
	 * The constants through envio repeat the certificate data source's list in the same order.
	 * codigo_tipcon through nombre_agrup are added here, and of these only nombre_agrup is used by
	 * the grid.
	 */
	public enum Fields {
		id_certif_ingre_reten,
		id_tipo_doc,
		num_doc,
		id_anhos,
		id_concep_nomina,
		valor_enero,
		valor_febrero,
		valor_marzo,
		valor_abril,
		valor_mayo,
		valor_junio,
		valor_julio,
		valor_agosto,
		valor_septiembre,
		valor_octubre,
		valor_noviembre,
		valor_diciembre,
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
		completo_tipcon,
		id_agrup,
		nombre_agrup;
	}
	
	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static ConsolidadoIngresosRetencionesDS getInstance() {
		if( instance == null ) {
			instance = new ConsolidadoIngresosRetencionesDS(
					TypeDS.QUERY, "consol_ingre_reten", "consol_ingre_reten");
		}
		return instance;
	}

	public ConsolidadoIngresosRetencionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Only the key is declared: a required integer primary key that is not marked hidden.
		f = new DataSourceField(Fields.id_certif_ingre_reten.toString(), FieldType.INTEGER, "id_certif_ingre_reten");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// This one CellFormat instance builds the formatter for every value column below.
		CellFormat format = new CellFormat();
		
		// Columna de agrupación con ancho mínimo.
		f = new ListGridField(Fields.nombre_agrup.toString(), "Agrupación", 1);
		// Frozen columns stay fixed while the others scroll sideways. This column and the next
		// three form the frozen identifying block.
		f.setFrozen(true);
		fields.add(f);
		f = new ListGridField(Fields.completo.toString(), "Concepto", 190);
		f.setFrozen(true);
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario", 230);
		f.setFrozen(true);
		fields.add(f);
		// Each month column repeats this setup: 80 pixels wide, excluded from per-record
		// summaries, summed in group summaries, right-aligned and money-formatted. For example, a
		// group holding January values 1000000 and 250000 shows 1250000 under Enero.
		f = new ListGridField(Fields.valor_enero.toString(), "Enero", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_febrero.toString(), "Febrero", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_marzo.toString(), "Marzo", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_abril.toString(), "Abril", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		// Months are added in calendar order, which is the order in which the unfrozen columns
		// appear.
		f = new ListGridField(Fields.valor_mayo.toString(), "Mayo", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_junio.toString(), "Junio", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_julio.toString(), "Julio", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_agosto.toString(), "Agosto", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_septiembre.toString(), "Septiembre", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_octubre.toString(), "Octubre", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		f = new ListGridField(Fields.valor_noviembre.toString(), "Noviembre", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		// This is the twelfth and last month column. Any change to the month setup has to be made
		// in each of the twelve blocks, since they are not built in a loop.
		f = new ListGridField(Fields.valor_diciembre.toString(), "Diciembre", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY}));
		fields.add(f);
		// Total shows the record's own valor_total; the grid does not add the month cells into it.
		// Its group summary sums valor_total across the group's rows, so rows of 12000000 and
		// 3000000 give 15000000. It is wider at 110 pixels, frozen, and gets TOKEN_STRONG as well
		// as MONEY.
		f = new ListGridField(Fields.valor_total.toString(), "Total", 110);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY, Format.TOKEN_STRONG }));
		fields.add(f);
		
		// The array keeps insertion order: four identifying columns, twelve months, then the
		// total, for 17 columns in all.
		return fields.toArray(new ListGridField[] {});
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than any form items.
		return null;
	}

}
