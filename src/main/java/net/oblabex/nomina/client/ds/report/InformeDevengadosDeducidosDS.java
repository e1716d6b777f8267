/*
 * Describes a report of employee concept records keyed by id_concep_func, reached through one
 * shared instance built with TypeDS.QUERY and the name inf_deven_deduc. defineDataSourceFields
 * declares types for a handful of fields: integers, two dates and a boolean. defineListGridFields
 * lays out the visible columns in order. It uses CellFormat money formatters for the value and
 * percentage columns and day-first short dates for the from/to range. Every field and column name
 * comes from the Fields enum.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeDevengadosDeducidosDS extends BaseDataSource {
	/**
	 * Filled lazily by getInstance and shared by all later callers.
	 */
	private static InformeDevengadosDeducidosDS instance = null;
	public static enum Fields {id_concep_func,id_tipo_doc,num_doc,id_concep_nomina,
		valor,porcentaje,estado,actual,fecha_desde,fecha_hasta,codigo,descripcion,
		completo,id_tipo_concepto,abreviatura,operador,operadoropcional,cod2,cod3,
		id_concep_ajuste,id_concep_rein,id_acreedor,id_rubro,id_cpo,estado_concep,
		aplica_descuento,id_clase_fondo,usa_dias_calen,aplica_certif,cant_uvt,
		codigo_concepto,descripcion_concepto,completo_tipo,nombre_apellido,nombre_completo,
		fecha_nombra}
	
	/**
	 * Builds the instance once with the QUERY type and inf_deven_deduc for both mod_name and
	 * jasper_name, then keeps returning it.
	 */
	public static InformeDevengadosDeducidosDS getInstance() {
		if (instance == null){
			instance = new InformeDevengadosDeducidosDS(BaseDataSource.TypeDS.QUERY,"inf_deven_deduc","inf_deven_deduc");
		}
		return instance;
	}
	
	public InformeDevengadosDeducidosDS (BaseDataSource.TypeDS typeDS, String mod_name, 
			String jasper_name) { 
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Only six of the Fields constants get a declared type here. valor is typed as an integer,
	 * while the grid shows it with money formatting.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// id_concep_func is declared as the primary key, and id_tipo_doc is required. Records
		// are keyed by their own id in this data source.
		DataSourceField f = new DataSourceField(Fields.id_concep_func.toString(),FieldType.INTEGER,"id_concep_func");
		f.setPrimaryKey(true); fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(),FieldType.INTEGER,"id_tipo_doc");
		f.setRequired(true); fieldsDS.add(f);
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER,""); fieldsDS.add(f);
		// fecha_desde and fecha_hasta are typed as dates, matching the date formatters set on
		// their grid columns.
		f = new DataSourceField(Fields.fecha_desde.toString(), FieldType.DATE,""); fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_hasta.toString(), FieldType.DATE,""); fieldsDS.add(f);
		// estado is declared boolean here, and its grid column sets only width and alignment.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,""); fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	/**
	 * Builds the columns in display order, sharing one CellFormat for the money formatters.
	 */
	public ListGridField[] defineListGridFields() {
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.num_doc.toString(),"Documento",10);
		
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario",1);
		fields.add(f);

		f = new ListGridField(Fields.completo_tipo.toString(),"Tipo Concepto",180);
		fields.add(f);
		
		// Concepto has no width and so falls back to the grid's default sizing.
		f = new ListGridField(Fields.completo.toString(),"Concepto");
		fields.add(f);


		
		// Amounts are right-aligned and passed through CellFormat's MONEY formatter.
		f = new ListGridField(Fields.valor.toString(),"Valor",120);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
			
		f = new ListGridField(Fields.porcentaje.toString(),"Porcentaje",80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		// Fecha Desde and Fecha Hasta share the same width and the day-first European short
		// format, so a range such as 01/02/2022 to 28/02/2022 reads the same way in both columns.
		f = new ListGridField(Fields.fecha_desde.toString(),"Fecha Desde",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_hasta.toString(),"Fecha Hasta",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(),"Estado",80); 
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null instead of an array, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
