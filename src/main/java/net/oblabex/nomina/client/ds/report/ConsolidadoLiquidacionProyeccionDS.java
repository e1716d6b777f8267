/*
 * Describes a query-type data source named "consol_liquid_proyeccion". Each row carries one amount
 * per month plus a total for a concept and an employee. getInstance lazily builds the shared
 * instance, and the schema declares only the primary key, so every grid column is read from record
 * attributes by name. defineListGridFields builds one CellFormat and reuses it for every money
 * formatter. It freezes the identifying columns and the total so they stay visible while the
 * months scroll.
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

public class ConsolidadoLiquidacionProyeccionDS extends BaseDataSource{
	private static ConsolidadoLiquidacionProyeccionDS instance = null;
	
	/**
	 * Constant names are attribute names. Several, such as secuencia, email and envio, are
	 * declared here but not used by these methods.
	 */
	public enum Fields{
		id_certif_ingre_reten_proy,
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
	}
	
	public static ConsolidadoLiquidacionProyeccionDS getInstance( ){
		if( instance == null ){
			instance = new ConsolidadoLiquidacionProyeccionDS(TypeDS.QUERY, "consol_liquid_proyeccion", "consol_liquid_proyeccion");
		}
		return instance;
	}
	
	public ConsolidadoLiquidacionProyeccionDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// This is the only declared field, and it is the required primary key that identifies each
		// row.
		DataSourceField f = new DataSourceField(Fields.id_certif_ingre_reten_proy.toString(), FieldType.INTEGER, "id_certif_ingre_reten_proy");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	public ListGridField[] defineListGridFields(){
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// buildCellFormatter is called on this one object once for each of the thirteen amount
		// columns.
		CellFormat format = new CellFormat();
		
		
		// The first four columns and Total are frozen, so the concept and the employee stay beside
		// the amounts during horizontal scrolling.
		ListGridField f = new ListGridField(Fields.completo_tipcon.toString(), "Tipo Concepto", 1);
		f.setFrozen(true);		
		fields.add(f);
		
		f = new ListGridField(Fields.completo.toString(), "Concepto", 210);
		f.setFrozen(true);		
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);		
		fields.add(f);
		  
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");	
		f.setFrozen(true);	
		fields.add(f);
		
		
		// Each month column repeats the same five settings: kept out of record summaries, summed
		// per group, shown in group summaries, right aligned and formatted as money. For example,
		// a group whose Enero values are 100 and 250 shows 350 in its summary row.
		f = new ListGridField(Fields.valor_enero.toString(), "Enero", 90);
		// Excluding the column from the record summary keeps the monthly amount out of any per-row
		// summary field computed across columns.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		// Group summary rows appear only when the grid's records are grouped.
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_febrero.toString(), "Febrero", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_marzo.toString(), "Marzo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);	
		
		f = new ListGridField(Fields.valor_abril.toString(), "Abril", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mayo.toString(), "Mayo", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
				
		f = new ListGridField(Fields.valor_junio.toString(), "Junio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_julio.toString(), "Julio", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
						
		f = new ListGridField(Fields.valor_agosto.toString(), "Agosto", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_septiembre.toString(), "Septiembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_octubre.toString(), "Octubre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_noviembre.toString(), "Noviembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		// Diciembre is the last month column. A new amount column must copy all five settings to
		// be totalled the same way.
		f = new ListGridField(Fields.valor_diciembre.toString(), "Diciembre", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		// Total is summed per group like the months, but it is also frozen and 120 pixels wide.
		f = new ListGridField(Fields.valor_total.toString(), "Total", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		// TOKEN_STRONG is added to MONEY only here, so the total's cells get one format beyond
		// those of the monthly columns.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}	
	
	/**
	 * Returns null, so no edit form items are provided for this report.
	 */
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}  
}
