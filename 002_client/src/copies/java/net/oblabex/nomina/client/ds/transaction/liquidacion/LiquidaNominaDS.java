/*
 * Sets up a query data source for liquidated payroll entries under the module name
 * "liquida_nomina". Callers reach it through getInstance, which makes one shared instance and
 * returns the same one after that. Each define method turns Fields constants into field names with
 * toString, so every name matches the constant as written. It declares one required field and a
 * grid of seven columns.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LiquidaNominaDS extends BaseDataSource {
	
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static LiquidaNominaDS instance;
	

	/**
	 * Column names for this data source. Only id_periodo, periodo, num_doc, nombre_apellido,
	 * codigo, descripcion, valor_liquidado and num_dias are used below, so renaming any other
	 * constant changes nothing in this class.
	 */
	public enum Fields {
		  id_liquida_nomina
		, id_tipo_doc
		, num_doc
		, id_concep_nomina
		, id_periodo
		, valor_liquidado
		, fecha_desde
		, fecha_hasta
		, num_dias		
		,id_anhos		
		,id_meses
		, fecha_ini		
		, fecha_fin		
		, id_tipo_periodo
		, estado_per
		, activo
		, fecha_cierre
		, fecha_cierre_nov
		,periodo
		,descripcion_mes
		
		,tipo_documento
		,primer_nombre 
		,segundo_nombre 
		,primer_apellido 
		,segundo_apellido 
		,nombre_completo 
		,nombre_apellido 
		,fecha_nace
		,email 
		,telefono 
		,direccion
		,pais_nace
		,depto_nace
		,muni_nace
		,genero
		,estado_civil
		,tipo_sangre

		, codigo
		, descripcion			
		, completo
		, id_tipo_concepto			
		, abreviatura
		, operador
		, operadoropcional
		, cod2
		, cod3	
		,id_concep_ajuste
		,id_concep_rein	
		, id_acreedor
    		, id_rubro
		, id_cpo
		, estado
		, aplica_descuento
		, id_clase_fondo
		,usa_dias_calen
	}


	public static LiquidaNominaDS getInstance() {
		if (instance == null) {
			// Built with TypeDS.QUERY, the module name "liquida_nomina" and a null jasper_name.
			instance = new LiquidaNominaDS(TypeDS.QUERY,"liquida_nomina", null);
		}
		return instance;
	}

	public LiquidaNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;

		// id_periodo is the only declared field and it is marked required. As an enum constant,
		// toString yields "id_periodo".
		f = new DataSourceField(LiquidaNominaDS.Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		
		// Columns appear in the grid in the order they are added here.
		Collection<ListGridField> fields	= new ArrayList<ListGridField>();
		ListGridField	f;
		CellFormat 		format	= new CellFormat();
		
		f= new ListGridField(Fields.periodo.toString(), "Per\u00edodo", 180);		
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// No width is given here, unlike the fixed-width columns around it.
		f= new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f= new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f= new ListGridField(Fields.descripcion.toString(), "Concepto N\u00f3mina");		
		fields.add(f);
		
		// The formatter is built from MONEY and then TOKEN_STRONG, in that order, for the
		// liquidated amount.
		f= new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 150);
		f.setCellFormatter(
				format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}) );
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
			
		f= new ListGridField(Fields.num_dias.toString(), "No D\u00edas", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined.
		return null;
	}
}
