/*
 * Describes, for a Smart GWT grid, a monthly withholding listing with one row per liquidation
 * record. getInstance lazily builds one shared query-type instance under the "decla_men_rete"
 * names. The data source declares a key, a required text period and the two amounts as INTEGER.
 * The grid shows period, document, employee, base value and withheld value, counting the period
 * and summing both amounts.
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

public class DeclaracionMensualReteFuenteDS extends BaseDataSource {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static DeclaracionMensualReteFuenteDS instance = null;
	
	// ------------- DataSource Constructor ---------------
	public DeclaracionMensualReteFuenteDS( TypeDS typeDS, String mod_name, String jasper_name ) {
		super( typeDS, mod_name, jasper_name );
	}
		
	// ------------- DataSource Get Instance ---------------
	public static DeclaracionMensualReteFuenteDS getInstance() {
		// Lazy creation with TypeDS.QUERY; later calls return this object.
		if( instance == null )
			instance = new DeclaracionMensualReteFuenteDS( TypeDS.QUERY, "decla_men_rete", "decla_men_rete" );
		
		return instance;
	}
		
	public enum Fields {
		id_liquida_nomina,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		id_periodo,
		valor_liquidado,
		fecha_desde,
		fecha_hasta,
		num_dias,
		valor_base,
		porcentaje,
		num_dias_base,		
		nombre_apellido,
		nombre_completo,
		codigo,
		descripcion,
		estado,
		abreviatura,
		operador,
		id_tipo_concepto,
		codigo_tipcon,
		descripcion_tipcon,
		orden,
		id_anhos,
		id_meses,
		fecha_ini,
		fecha_fin,
		estado_per,
		activo_per,
		id_tipo_periodo,
		codigo_tipper,		
		descripcion_tipper,
		valor_base_liq,
		periodo
	}
	
	/**
	 * Besides the required primary key, periodo is required and given the plural title "Items",
	 * and both amounts are declared INTEGER with empty titles; their visible titles are set on the
	 * grid fields instead.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField( Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "id_liquida_nomina" );
		f.setPrimaryKey( true );
		f.setRequired( true );
		fieldsDS.add( f );
		
		f = new DataSourceField( Fields.periodo.toString(), FieldType.TEXT, "Periodo" );
		f.setRequired( true );
		f.setPluralTitle( "Items" );
		fieldsDS.add( f );
		
		f = new DataSourceField( Fields.valor_liquidado.toString(), FieldType.INTEGER, "" );
		fieldsDS.add( f );
		
		f = new DataSourceField( Fields.valor_base_liq.toString(), FieldType.INTEGER, "" );
		fieldsDS.add( f );
		
		return fieldsDS.toArray( new DataSourceField[0] );
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;		
		CellFormat format = new CellFormat();
		
		// Periodo uses a COUNT summary, so a summary over three rows shows 3 instead of combining
		// text values.
		f = new ListGridField( Fields.periodo.toString(), "Periodo", 200 );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.COUNT );
		fields.add( f );
		
		f = new ListGridField( Fields.num_doc.toString(), "Documento", 100);
		f.setAlign( Alignment.RIGHT );
		fields.add( f );
		
		// No width is passed, so the grid sizes this column by its own defaults.
		f = new ListGridField( Fields.nombre_apellido.toString(), "Funcionario");
		fields.add( f );
		
		// Both amount columns use SUM: rows with base values 1000 and 2000 give 3000 in the
		// summary, and setIncludeInRecordSummary(false) keeps them out of record summaries.
		f = new ListGridField( Fields.valor_base_liq.toString(), "Valor Base", 150);		
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		fields.add( f );
				
		f = new ListGridField( Fields.valor_liquidado.toString(), "Valor Retención", 150 );
		f.setAlign( Alignment.RIGHT );
		f.setCellFormatter( format.buildCellFormatter( new CellFormat.Format[]{ CellFormat.Format.MONEY } ) );
		f.setIncludeInRecordSummary( false );
		f.setSummaryFunction( SummaryFunctionType.SUM );
		fields.add( f );
		
		return fields.toArray( new ListGridField[0] );
	}
	/**
	 * No replacement form items; null is returned.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
