/*
 * Describes the fields and grid columns for the last recorded value of each payroll concept per
 * employee, from the "inf_nov_ultimo_valor" module. Unlike the sibling report sources, its shared
 * instance is built with TypeDS.SUM. defineDataSourceFields gives types to the key, document,
 * name, value and date. defineListGridFields shows them with the concept description and
 * observations.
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

public class InformeNovedadUltimoValorDS extends BaseDataSource {

	/**
	 * Holds the shared instance, created lazily by getInstance.
	 */
	private static InformeNovedadUltimoValorDS instance = null;

	/**
	 * Each constant name is a record field name; the groups follow the base record, the employee
	 * join and the concept join.
	 */
	public enum Fields {
		//informe_novedad_ultimo_valor:
		id_nov_nombra,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		valor,
		observaciones,
		fecha,
		id_periodo,
		//campos_join:
		tipo_documento,
		primer_nombre,
		segundo_nombre,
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
		//campos_concepto_join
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
		usa_dias_calen
	}

	/**
	 * Builds the instance on the first call with TypeDS.SUM and one string as both module and
	 * report name, then returns it on every call.
	 */
	public static InformeNovedadUltimoValorDS getInstance() {
		if(instance == null) {
			instance = new InformeNovedadUltimoValorDS(TypeDS.SUM,
								"inf_nov_ultimo_valor",
								"inf_nov_ultimo_valor" );
		}
		return instance;
	}


	public InformeNovedadUltimoValorDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// The id is the hidden primary key that identifies each row.
		f = new DataSourceField(Fields.id_nov_nombra .toString(), FieldType.INTEGER, "id_nov_nombra");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add( f );

		//informe_novedad_ultimo_valor
		f = new DataSourceField(Fields.num_doc .toString(), FieldType.INTEGER,"");
		fieldsDS.add( f );

		//campos_join
		f = new DataSourceField(Fields.nombre_apellido .toString(), FieldType.TEXT,"");
		fieldsDS.add( f );
		
		// valor is typed INTEGER, yet its grid column is formatted as money.
		f = new DataSourceField(Fields.valor .toString(), FieldType.INTEGER,"");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.fecha .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;

		// Columns appear in the order they are added; the name and observations columns set no
		// width, so the grid sizes them.
		f = new ListGridField(Fields.num_doc.toString(), "No. Documento",90);
		f.setAlign(Alignment.RIGHT);
		fields.add( f );
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add( f );
		
		f = new ListGridField(Fields.completo.toString(), "Concepto",250);
		fields.add( f );
		
		f = new ListGridField(Fields.fecha.toString(), "Fecha Nov.",80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );
		
		f = new ListGridField(Fields.valor.toString(), "Valor",100);
		// MONEY and TOKEN_STRONG are passed together to one buildCellFormatter call, so both
		// formats apply to the same cell.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add( f );
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		fields.add( f );

		return fields.toArray(new ListGridField[0]);
	}


	/**
	 * Returns null rather than an empty array; callers must test for null.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
