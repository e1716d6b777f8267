/*
 * Maps a query-type report, identified by "extracto_liquid_definitiva" for both BaseDataSource
 * identifiers, onto SmartGWT data-source fields and list-grid columns. getInstance lazily creates
 * one shared instance. defineDataSourceFields declares the key and a few typed value and date
 * fields, and defineListGridFields shows document, split name, dates, concept, days, amount and
 * send-status columns, each bound by a Fields constant name.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ExtractoLiquidacionDefinitivaDS extends BaseDataSource{

	/**
	 * The enum lists many attribute names, grouped by topic with blank lines, but only some of
	 * them are bound to fields or columns below; each constant's name is the attribute it binds
	 * to.
	 */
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

		codigo,
		descripcion,
		completo,
		id_tipo_concepto,
		abreviatura,
		operador,
		operadoropcional,
		cod2,
		cod3,
		id_concep_ajuste,
		id_concep_rein,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado,
		aplica_descuento,
		id_clase_fondo,

		usa_dias_calen,

		id_anhos,
		id_meses,
		fecha_ini,
		fecha_fin,
		id_tipo_periodo,
		estado_per,
		activo,
		fecha_cierre,
		fecha_cierre_nov,
		periodo,
		descripcion_mes,

		tipo_documento,
		primer_nombre,
		segundo_nombre,		
		nombre,
		primer_apellido,
		segundo_apellido,
		nombre_completo,
		nombre_apellido,

		fecha_nace,
		email,
		telefono,
		direccion,
		pais_nace,
		depto_nace,
		muni_nace,
		genero,
		estado_civil,
		tipo_sangre,
		envio

	}

	private static ExtractoLiquidacionDefinitivaDS instance = null;

	/**
	 * The first call creates the instance and caches it in the static field; every later call
	 * returns that same object.
	 */
	public static ExtractoLiquidacionDefinitivaDS getInstance() {
		if (instance == null) {
			instance = new ExtractoLiquidacionDefinitivaDS(TypeDS.QUERY,"extracto_liquid_definitiva","extracto_liquid_definitiva");
		}
		return instance;
	}

	public ExtractoLiquidacionDefinitivaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_liquida_nomina is the hidden primary key, identifying each row without being shown.
		f = new DataSourceField(Fields.id_liquida_nomina.toString(),FieldType.INTEGER,"Id Cesantia");
		f.setPrimaryKey(true);
		f.setHidden(true);

		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(),FieldType.TEXT,"");
		f = new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		// num_dias is INTEGER and the two dates are DATE, so they are handled as numbers and dates
		// rather than text.
		f = new DataSourceField(Fields.num_dias.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_desde.toString(),FieldType.DATE,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_hasta.toString(),FieldType.DATE,"");
		fieldsDS.add(f);	

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();
		
		// The person's name is split across three columns, primer_apellido, segundo_apellido and
		// nombre, instead of one combined name column.
		f = new ListGridField(Fields.num_doc.toString(),"No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.primer_apellido.toString(),"Primer Apellido",100);
		fields.add(f);	
		f = new ListGridField(Fields.segundo_apellido.toString(),"Segundo Apellido",100);
		fields.add(f);
		f = new ListGridField(Fields.nombre.toString(),"Nombre");
		fields.add(f);
		
		// fecha_desde and fecha_hasta are shown under the titles "Fecha Ingreso" and "Fecha
		// Retiro", both centered.
		f = new ListGridField(Fields.fecha_desde.toString(),"Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_hasta.toString(),"Fecha Retiro",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// The Concepto column reads the completo attribute.
		f = new ListGridField(Fields.completo.toString(),"Concepto",200);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias.toString(),"No. Días",70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// valor_liquidado appears under the title "Valor Aporte", formatted with MONEY combined
		// with TOKEN_STRONG and right-aligned.
		f = new ListGridField(Fields.valor_liquidado.toString(),"Valor Aporte",120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.envio.toString(),"Envío",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * Returns null, so no replacement form items are defined for this report.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
