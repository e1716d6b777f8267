/*
 * Defines a query-type data source for a consolidated report of contributions per employee and
 * fund class. It holds a lazily created shared instance, the column names the query returns, the
 * typed fields declared to the data layer, and the grid columns with money formatting and sums.
 * Every column name comes from a Fields constant through toString(), so each constant's spelling
 * must match the name in the returned records. defineDataSourceFields and defineListGridFields
 * build a fresh array on every call; only the instance itself is shared.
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

public class ConsolAportesFuncionarioDS extends BaseDataSource {	
	/**
	 * Single shared instance, created by the first getInstance call and reused after that.
	 */
	private static ConsolAportesFuncionarioDS instance = null;
	
	/**
	 * Creates the instance on first use with TypeDS.QUERY and the same string as both module name
	 * and jasper name; every later call returns that same object.
	 */
	public static ConsolAportesFuncionarioDS getInstance() {
		if(instance==null){
			instance = new ConsolAportesFuncionarioDS(TypeDS.QUERY, "consol_aportes_autoliq_func", "consol_aportes_autoliq_func");				
		}
		return instance;
	}
	
	/**
	 * Constant names double as record field names, e.g. Fields.valor_total.toString() gives
	 * "valor_total".
	 */
	public enum Fields {
		num_doc,
		id_tipo_doc,
		nombre_apellido,
		id_anhos,		

		cantidad,
		cantidad_clafon,

		id_clase_fondo,
		codigo_clafon,
		descripcion,
		completo_clafon,
		id_descuento_ss,
		aporte_ss,

		valor_total_func,
		valor_total_patrono,
		valor_total,

		completo_funcionario
	}
		
	public ConsolAportesFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {		
		// Fields are collected in a list and converted at the end, so the order of the add calls
		// is the order of the returned array.
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "id_anhos");
		// id_anhos is not a primary key: the query returns one row per employee and fund, so
		// several rows share the same year.
		f.setPrimaryKey(false);			
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		fieldsDS.add(f);

		// The three totals are declared as INTEGER fields with empty titles; the grid columns
		// below supply their visible titles.
		f = new DataSourceField(Fields.valor_total_func.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.valor_total_patrono.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.valor_total.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// The grid shows its columns in the order they are added here.
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat instance builds the formatters for all three money columns.
		CellFormat format = new CellFormat();
		ListGridField f = null;

		// Given a width of 1 pixel, this column takes almost no room while its values remain in
		// each record.
		f = new ListGridField(Fields.completo_funcionario.toString(), "completo_funcionario", 1);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_clafon.toString(), "Clase Fondo", 260);		
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_ss.toString(), "Descripción Aporte", 240);		
		fields.add(f);		

		// Each money column sums its values into group summary rows when the grid is grouped, e.g.
		// rows of 120000 and 80000 in one group show 200000. setIncludeInRecordSummary(false)
		// keeps the column out of per-record summaries.
		f = new ListGridField(Fields.valor_total_func.toString(), "Aporte Funcionario", 120);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_total_patrono.toString(), "Aporte Patrono", 120);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_total.toString(), "Valor Total", 130);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no replacement form items.
		return null;
	}
}
