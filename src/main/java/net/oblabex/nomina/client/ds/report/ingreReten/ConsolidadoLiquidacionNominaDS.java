/*
 * Defines, for a Smart GWT grid, the columns of a consolidated report of monthly amounts per
 * concept and employee. getInstance lazily builds one shared instance bound to the query type and
 * the "consol_liquid_nomina" names. Through the overrides, the superclass gets a single
 * primary-key data-source field, the grid columns and no replacement form items. The grid shows
 * four frozen identifying columns (concept type, concept, document, employee), then twelve monthly
 * money columns that sum per group, and a frozen total.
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

public class ConsolidadoLiquidacionNominaDS extends BaseDataSource{
	
	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static ConsolidadoLiquidacionNominaDS instance = null;
	
	// ------------- DataSource Constructor ---------------
	public ConsolidadoLiquidacionNominaDS( TypeDS typeDS, String mod_name, String jasper_name ) {
		// Passes the data-source kind and both names straight to BaseDataSource; nothing else is
		// stored here.
		super( typeDS, mod_name, jasper_name );
	}
	
	// ------------- DataSource Get Instance ---------------
	public static ConsolidadoLiquidacionNominaDS getInstance() {
		// Lazy creation with TypeDS.QUERY and one string for both module and jasper arguments;
		// every later call returns this same object.
		if( instance == null )
			instance = new ConsolidadoLiquidacionNominaDS( TypeDS.QUERY, "consol_liquid_nomina", "consol_liquid_nomina" );
		
		return instance;
	}

	/**
	 * Field names come from each constant's toString(), which is its declared name, so a constant
	 * must be spelled exactly like the record attribute it reads.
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
		completo_tipcon
	}
	/**
	 * Only id_certif_ingre_reten is declared to the data source, typed INTEGER and marked as the
	 * required primary key; grid columns below bind to other attributes by name alone.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField( Fields.id_certif_ingre_reten.toString(), FieldType.INTEGER, "id_certif_ingre_reten" );
		f.setPrimaryKey( true );
		f.setRequired( true );
		fieldsDS.add( f );
		
		return fieldsDS.toArray( new DataSourceField[0] );
	}

	/**
	 * Columns are added in display order and share one CellFormat instance for their money
	 * formatters.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		
		CellFormat format = new CellFormat();
		
		// The four identifying columns are frozen so they stay in view while the twelve month
		// columns scroll horizontally.
		f = new ListGridField( Fields.completo_tipcon.toString(), "Tipo Concepto", 1);
		f.setFrozen( true );
		fields.add( f );
		
		f = new ListGridField( Fields.completo.toString(), "Concepto", 190);
		f.setFrozen( true );
		fields.add( f );
		
		// The document number is right-aligned like the amounts but gets no money formatter.
		f = new ListGridField( Fields.num_doc.toString(), "Documento", 80);
		f.setFrozen( true );
		f.setAlign( Alignment.RIGHT );
		fields.add( f );
		
		f = new ListGridField( Fields.nombre_apellido.toString(), "Funcionario", 230);
		f.setFrozen( true );
		fields.add( f );
		
		// Month columns sum within each group: a group with 1200 and 800 in Enero shows 2000 in
		// its summary row. setIncludeInRecordSummary(false) keeps these values out of any
		// record-summary field built across a row.
		f = new ListGridField( Fields.valor_enero.toString(),"Enero", 80 );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_febrero.toString(), "Febrero", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_marzo.toString(), "Marzo", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_abril.toString(), "Abril", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_mayo.toString(), "Mayo", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_junio.toString(), "Junio", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_julio.toString(), "Julio", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_agosto.toString(), "Agosto", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_septiembre.toString(), "Septiembre", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_octubre.toString(), "Octubre", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_noviembre.toString(), "Noviembre", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		f = new ListGridField( Fields.valor_diciembre.toString(), "Diciembre", 80  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		fields.add( f );
		
		// The total repeats the month settings but is wider and frozen, and its formatter combines
		// MONEY with TOKEN_STRONG so it renders differently from the months.
		f = new ListGridField( Fields.valor_total.toString(), "Total", 110  );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		f.setShowGroupSummary( true );
		f.setFrozen( true );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG } ) );
		fields.add( f );		
		
		return fields.toArray( new ListGridField[0] );
	}
	/**
	 * No replacement form items; null is returned rather than an empty array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}
}
