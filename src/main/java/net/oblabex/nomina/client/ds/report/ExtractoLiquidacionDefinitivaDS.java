/*
 * Supplies the fields of the final-settlement extract, a TypeDS.QUERY data source named
 * extracto_liquid_definitiva for both module and report. getInstance creates it once and then
 * reuses it. The Fields enum groups payroll, period and person column names, separated by blank
 * lines. defineDataSourceFields declares the hidden key id_liquida_nomina, typed amount and
 * day-count fields, and two DATE fields. defineListGridFields shows the document, the surnames and
 * name separately, the from and to dates under entry and leaving titles, the concept text, the
 * days, a money amount and envio.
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
import net.oblabex.client.util.tools.CellFormat.Format;

public class ExtractoLiquidacionDefinitivaDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call.
	 */
	private static ExtractoLiquidacionDefinitivaDS instance = null;
	/**
	 * Each constant doubles as a field name through toString; for example, Fields.completo yields
	 * "completo", which the grid titles Concepto.
	 */
	public enum Fields {
		id_liquida_nomina,id_tipo_doc,num_doc,id_concep_nomina,id_periodo,valor_liquidado,fecha_desde,
		fecha_hasta,num_dias,codigo,descripcion,completo,id_tipo_concepto,abreviatura,operador,operadoropcional,
		cod2,cod3,id_concep_ajuste,id_concep_rein,id_acreedor,id_rubro,id_cpo,estado,aplica_descuento,
		id_clase_fondo,usa_dias_calen,id_anhos,id_meses,fecha_ini,fecha_fin,id_tipo_periodo,estado_per,
		activo,fecha_cierre,fecha_cierre_nov,
		
		periodo,descripcion_mes,
		
		tipo_documento,primer_nombre,segundo_nombre,nombre,primer_apellido,segundo_apellido,nombre_completo,
		nombre_apellido,fecha_nace,email,telefono,direccion,pais_nace,depto_nace,muni_nace,genero,estado_civil,
		tipo_sangre,envio		
	}

	public static ExtractoLiquidacionDefinitivaDS getInstance() {
		// Module and report name are identical, so one string identifies both the query and the
		// report.
		if(instance == null) { instance = new ExtractoLiquidacionDefinitivaDS(TypeDS.QUERY,"extracto_liquid_definitiva","extracto_liquid_definitiva"); }
		
		return instance;
	}

	/**
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public ExtractoLiquidacionDefinitivaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * @return DataSourceField[]
	 */
	@Override
	public DataSourceField[] defineDataSourceFields()  {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField> ();
		DataSourceField f;
		// id_liquida_nomina is the primary key, hidden from display.
		f=new DataSourceField(Fields.id_liquida_nomina.toString(),FieldType.INTEGER,"Id Cesantia");
			f.setPrimaryKey(true);
			f.setHidden(true);
		fieldsDS.add(f);
		f=new DataSourceField(Fields.num_doc.toString(),FieldType.TEXT,"");
		// valor_liquidado and num_dias are typed INTEGER, and fecha_desde and fecha_hasta below
		// are typed DATE.
		f=new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.num_dias.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.fecha_desde.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.fecha_hasta.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * @return ListGridField[]
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;
		// A single CellFormat builds the money formatter used further down.
		CellFormat format=new CellFormat();
		f=new ListGridField(Fields.num_doc.toString(),"No. Documento",100);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// The person appears in three columns: first surname, second surname and nombre; nombre
		// has no explicit width.
		f=new ListGridField(Fields.primer_apellido.toString(),"Primer Apellido",100);
		fields.add(f);
		f=new ListGridField(Fields.segundo_apellido.toString(),"Segundo Apellido",100);
		fields.add(f);
		f=new ListGridField(Fields.nombre.toString(),"Nombre");
		fields.add(f);

		// Fecha Ingreso and Fecha Retiro read fecha_desde and fecha_hasta, not columns named for
		// entry or retirement; both show day before month.
		f=new ListGridField(Fields.fecha_desde.toString(),"Fecha Ingreso",90);
 			f.setAlign(Alignment.CENTER);
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f=new ListGridField(Fields.fecha_hasta.toString(),"Fecha Retiro",90);
 			f.setAlign(Alignment.CENTER);
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f=new ListGridField(Fields.completo.toString(),"Concepto",200);
		fields.add(f);		
		f=new ListGridField(Fields.num_dias.toString(),"No. Días",70);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// valor_liquidado appears under the title Valor Aporte and is formatted with MONEY plus
		// TOKEN_STRONG, aligned right.
		f=new ListGridField(Fields.valor_liquidado.toString(),"Valor Aporte",120);
			f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// envio is centred with no formatter.
		f=new ListGridField(Fields.envio.toString(),"Envío",100);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);

		// The array order is the column order, following the add calls.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of an empty array; callers that iterate it must check for null.
		return null;
	}
}
