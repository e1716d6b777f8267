/*
 * Describes, for a Smart GWT grid, a report of monthly amounts per position: one primary-key
 * data-source field plus a list of grid columns, six identifying columns kept frozen, then twelve
 * monthly money columns and a total. getInstance lazily builds one shared instance bound to the
 * query type and the "inf_ingre_reten_cargo" names. The superclass receives its field definitions
 * through the overrides defineDataSourceFields, defineListGridFields and defineReplaceFieldItem.
 * Every column name is taken from the Fields enum, so record attributes must use the same
 * spellings as its constants.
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

public class IngresosRetencionesCargoDS extends BaseDataSource{

	/**
	 * Single shared instance, created on the first getInstance call and reused by every later
	 * call.
	 */
	private static IngresosRetencionesCargoDS instance = null;
	
	// ------------- DataSource Constructor ---------------
	public IngresosRetencionesCargoDS( TypeDS typeDS, String mod_name, String jasper_name ) {
		// Hands the data-source kind and both names to BaseDataSource unchanged; this class keeps
		// no state of its own beyond the static instance.
		super( typeDS, mod_name, jasper_name );
	}
	
	// ------------- DataSource Get Instance ---------------
	public static IngresosRetencionesCargoDS getInstance() {
		// Lazy creation: the first call builds the instance with TypeDS.QUERY and the same string
		// for both the module and jasper arguments; later calls return that same object, so
		// changing these arguments affects every user of getInstance.
		if( instance == null )
			instance = new IngresosRetencionesCargoDS( TypeDS.QUERY, "inf_ingre_reten_cargo", "inf_ingre_reten_cargo" );
		
		return instance;
	}

	/**
	 * Constant names double as field names through toString(), which for an enum without an
	 * override returns the constant's name; renaming a constant renames the column and breaks its
	 * match with the attribute of that name in each record.
	 */
	public enum Fields {
		codigo_cargo,
		denominacion_comp,
		nombre,
		area,
		agrupacion_orden,
		nombre_agrup,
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
		valor_total
	}
	/**
	 * Only codigo_cargo is declared as a data-source field, typed INTEGER and marked as the
	 * required primary key; every other column is known only as a grid field matched by name.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField( Fields.codigo_cargo.toString(), FieldType.INTEGER, "codigo_cargo" );
		f.setPrimaryKey( true );
		f.setRequired( true );
		fieldsDS.add( f );
		
		return fieldsDS.toArray( new DataSourceField[0] );
	}

	/**
	 * Builds the grid columns in the order they are added; one CellFormat is shared, so every
	 * money column gets its formatter from the same helper.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		
		CellFormat format = new CellFormat();
		
		// Codes are centred, and this and the next five identifying columns are frozen so they
		// stay in view while the month columns scroll horizontally.
		f = new ListGridField( Fields.codigo_cargo.toString(), "Codigo Cargo", 80);
		f.setAlign( Alignment.CENTER );
		f.setFrozen( true );		
		fields.add( f );
		
		f = new ListGridField( Fields.denominacion_comp.toString(), "Cargo", 190);
		f.setFrozen( true );		
		fields.add( f );
				
		f = new ListGridField( Fields.nombre.toString(), "Tipo Nombramiento", 130);
		f.setFrozen( true );		
		fields.add( f );
														
		f = new ListGridField( Fields.area.toString(), "Area", 230);
		f.setFrozen( true );		
		fields.add( f );
		
		f = new ListGridField( Fields.agrupacion_orden.toString(), "No. Agrup", 60);
		f.setAlign( Alignment.CENTER );
		f.setFrozen( true );		
		fields.add( f );
		
		f = new ListGridField( Fields.nombre_agrup.toString(), "Agrupación", 100);
		f.setFrozen( true );		
		fields.add( f );
		
		// Each month column sums per group: with grouping on, a group whose rows hold 100 and 250
		// in Enero shows 350 in its group summary. setIncludeInRecordSummary(false) keeps the
		// value out of any record-summary field computed across a row's columns.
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
		
		// The total follows the month pattern but is wider and frozen, and its formatter gets
		// MONEY plus TOKEN_STRONG, so it is rendered differently from the month columns.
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
	 * No replacement form items are defined; null is returned rather than an empty array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}

	
}
