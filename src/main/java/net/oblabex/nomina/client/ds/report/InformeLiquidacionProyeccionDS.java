/*
 * Defines a query data source whose grid shows a concept type, a concept, a document and an
 * employee, followed by twelve month columns (Enero to Diciembre) and a total. getInstance builds
 * one shared instance. defineDataSourceFields declares only the integer key, and
 * defineListGridFields lays out the visible columns in display order. Every column name is the
 * name of a Fields enum constant, so record attributes must be spelled exactly like those
 * constants. The month and total columns add up their values in group summary rows and are
 * displayed through formatters built from one shared CellFormat.
 */
package net.oblabex.nomina.client.ds.report;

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

public class InformeLiquidacionProyeccionDS extends BaseDataSource {

	/**
	 * Holds the object returned by getInstance; it stays null until the first call.
	 */
	private static InformeLiquidacionProyeccionDS instance;

	/**
	 * The enum does not override toString, so toString returns each constant's own name, and that
	 * name is the field name. Renaming a constant changes which record attribute a column reads.
	 */
	public enum Fields {
		id_certif_ingre_reten_proy,
		// ----- campos adicionales ----- //
		id_tipo_doc, num_doc, id_anhos, id_concep_nomina, valor_enero,
		valor_febrero, valor_marzo, valor_abril, valor_mayo, valor_junio,
		valor_julio, valor_agosto, valor_septiembre, valor_octubre,
		valor_noviembre, valor_diciembre, valor_total, nombre_apellido,
		nombre_completo, codigo, descripcion, completo, id_consecutivo_certif,
		secuencia, email, envio, codigo_tipcon, descripcion_tipcon,
		orden_tipcon, completo_tipcon
	}

	/**
	 * Creates the instance on the first call, as a query-type data source named
	 * informe_liquid_proyeccion with a null third argument. Every later call returns that same
	 * object, while the public constructor can still build separate instances.
	 */
	public static InformeLiquidacionProyeccionDS getInstance() {
		if (instance == null) {

			instance = new InformeLiquidacionProyeccionDS(TypeDS.QUERY,
					"informe_liquid_proyeccion", null);

		}
		return instance;
	}

	/**
	 * Passes all three arguments unchanged to BaseDataSource.
	 */
	public InformeLiquidacionProyeccionDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Declares a single typed field, the integer key, marked as primary key and required. The
	 * other columns are named only by the ListGridField definitions below.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(
				Fields.id_certif_ingre_reten_proy.toString(),
				FieldType.INTEGER, "id_certif_ingre_reten_proy");

		f.setPrimaryKey(true);
		f.setRequired(true);

		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Builds the columns in display order: four frozen descriptive columns, the twelve months,
	 * then a frozen total. The CellFormat created first supplies every money formatter.
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f;

		f = new ListGridField(Fields.completo_tipcon.toString(),
				"Tipo Concepto", 1);
		// Frozen columns stay in view while the month columns scroll horizontally.
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.completo.toString(), "Concepto", 210);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);

		fields.add(f);

		// No width is passed, so the grid's default width applies to this column.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		f.setFrozen(true);

		fields.add(f);


		// Each month column repeats the same settings. It is excluded from record summaries,
		// summed with SUM in group summary rows, right-aligned and shown through a MONEY
		// formatter. For example, a group whose enero values are 100 and 250 shows 350, formatted
		// as money, in its summary row.
		f = new ListGridField(Fields.valor_enero.toString(), "Enero", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_febrero.toString(), "Febrero", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_marzo.toString(), "Marzo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_abril.toString(), "Abril", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mayo.toString(), "Mayo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_junio.toString(), "Junio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_julio.toString(), "Julio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_agosto.toString(), "Agosto", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_septiembre.toString(), "Septiembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_octubre.toString(), "Octubre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_noviembre.toString(), "Noviembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_diciembre.toString(), "Diciembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		
		// The total combines MONEY with TOKEN_STRONG in its formatter and is frozen. Its group
		// summary sums the stored valor_total values themselves and does not recompute them from
		// the month columns.
		f = new ListGridField(Fields.valor_total.toString(), "Total", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] {Format.MONEY,Format.TOKEN_STRONG}));
		fields.add(f);

		// The array keeps insertion order, and that order is the column order shown.
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Supplies no replacement form items; callers of this method receive null, not an empty array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
