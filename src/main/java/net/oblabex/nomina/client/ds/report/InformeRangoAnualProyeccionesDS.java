/*
 * Defines a query data source that shows a range projection of payroll concepts, one row per
 * concept and employee, with a value for each of twelve months and a total. getInstance lazily
 * creates one shared instance bound to "consol_liquid_rango_proy". Only the key is declared as a
 * data source field; the grid columns read the remaining attributes by their Fields names. Month
 * and total columns carry SUM summaries, so when the grid is grouped each group gets a totals row.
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

public class InformeRangoAnualProyeccionesDS extends BaseDataSource{
	
	/**
	 * Stays null until the first getInstance call, then holds the one shared instance.
	 */
	private static InformeRangoAnualProyeccionesDS instance = null;
	/**
	 * valor_mes1 through valor_mes12 are the twelve month value columns and valor_total their
	 * total; each name must match the record attribute exactly.
	 */
	public static enum Fields {
		/*principales*/
		id_certif_ingre_reten_rgproy,			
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
		num_dias,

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
		
		
	}
	
	/**
	 * Creates the instance on first use, using "consol_liquid_rango_proy" as both module and
	 * report name.
	 */
	public static InformeRangoAnualProyeccionesDS getInstance() {
		if (instance == null) {
			instance = new InformeRangoAnualProyeccionesDS(
					BaseDataSource.TypeDS.QUERY, "consol_liquid_rango_proy","consol_liquid_rango_proy");
		}
		return instance;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The key field is both primary and required, and it is the only declared field, so
		// records are told apart solely by this id.
		DataSourceField f = new DataSourceField(Fields.id_certif_ingre_reten_rgproy.toString(),FieldType.INTEGER,"id_certif_ingre_reten_rgproy");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Frozen columns stay pinned while the twelve month columns scroll horizontally, keeping
	 * concept, document, employee and total in view.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat instance builds the formatter for every money column below.
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.completo_tipcon.toString(),"Tipo Concepto",1);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.completo.toString(),"Concepto",210);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(),"Documento",90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		f.setFrozen(true);
		fields.add(f);
		
		//Valor Mes 1
		f = new ListGridField(Fields.valor_mes1.toString(),"Valor Mes 1",90);
		// Leaving the column out of record summaries keeps it from feeding any per-row summary
		// column.
		f.setIncludeInRecordSummary(false);
		// With SUM, a group whose rows hold 100 and 250 in this column shows 350 in its summary
		// row.
		f.setSummaryFunction(SummaryFunctionType.SUM);
		// The summed value is shown in each group's summary row only when the grid groups its
		// records.
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		// Values are right-aligned and shown in the MONEY format.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 2
		f = new ListGridField(Fields.valor_mes2.toString(),"Valor Mes 2",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 3
		f = new ListGridField(Fields.valor_mes3.toString(),"Valor Mes 3",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 4
		f = new ListGridField(Fields.valor_mes4.toString(),"Valor Mes 4",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 5
		f = new ListGridField(Fields.valor_mes5.toString(),"Valor Mes 5",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 6
		f = new ListGridField(Fields.valor_mes6.toString(),"Valor Mes 6",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 7
		f = new ListGridField(Fields.valor_mes7.toString(),"Valor Mes 7",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 8
		f = new ListGridField(Fields.valor_mes8.toString(),"Valor Mes 8",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 9
		f = new ListGridField(Fields.valor_mes9.toString(),"Valor Mes 9",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 10
		f = new ListGridField(Fields.valor_mes10.toString(),"Valor Mes 10",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 11
		f = new ListGridField(Fields.valor_mes11.toString(),"Valor Mes 11",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor mes 12
		f = new ListGridField(Fields.valor_mes12.toString(),"Valor Mes 12",90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		//Valor Total
		f = new ListGridField(Fields.valor_total.toString(),"Total",120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		// Combines the MONEY format with TOKEN_STRONG, which sets the total apart from the monthly
		// cells.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * No replacement form items are supplied; this returns null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	/**
	 * Hands the query type and both names to BaseDataSource.
	 */
	public InformeRangoAnualProyeccionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

}
