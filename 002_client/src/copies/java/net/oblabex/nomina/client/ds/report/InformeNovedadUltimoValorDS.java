/*
 * Defines a SmartGWT report data source and grid for novelty values per person. Each row shows a
 * document number, a name, a concept, a date, a money value and observations. getInstance builds
 * one cached instance in SUM mode, with inf_nov_ultimo_valor as both names. defineDataSourceFields
 * types five fields with empty titles, and the grid columns supply the visible headers. Column
 * names come from the Fields constants, so each name must match a constant's spelling.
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

public class InformeNovedadUltimoValorDS extends BaseDataSource {
	
	/**
	 * Null until the first getInstance call. After that it holds the shared instance.
	 */
	private static InformeNovedadUltimoValorDS instance;
	
	public enum Fields{ 
		id_nov_nombra,id_tipo_doc, num_doc,	id_concep_nomina,valor,	observaciones,fecha,id_periodo,
		tipo_documento,	primer_nombre,segundo_nombre,primer_apellido,segundo_apellido,	nombre_completo,
		nombre_apellido,	fecha_nace,	email,	telefono,	direccion,	pais_nace,	depto_nace,muni_nace,
		genero,	estado_civil,	tipo_sangre,	codigo,	descripcion,	completo,	id_tipo_concepto,
		abreviatura, operador,	operadoropcional,	cod2,cod3,	id_concep_ajuste,	id_concep_rein,
		id_acreedor,	id_rubro,	id_cpo,	estado,	aplica_descuento,	id_clase_fondo,	usa_dias_calen
		
	}
	
	/**
	 * Passes TypeDS.SUM, while the other reports in this package pass TypeDS.QUERY.
	 */
	public static InformeNovedadUltimoValorDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadUltimoValorDS(TypeDS.SUM,"inf_nov_ultimo_valor","inf_nov_ultimo_valor");
		}
		return instance;
	}

	public InformeNovedadUltimoValorDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField field;
		
		// This primary key is hidden, and defineListGridFields gives it no column.
		field = new DataSourceField(Fields.id_nov_nombra.toString(), FieldType.INTEGER, "id_nov_nombra");
		field.setPrimaryKey(true);       
		field.setHidden(true);
		fieldsDS.add(field);
		
		// The empty third argument leaves these field titles blank. The grid column titles are the
		// only headers.
		field = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(field);
		
		field = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.INTEGER, "");
		fieldsDS.add(field);

		field = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
		fieldsDS.add(field);

		field = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "");
		fieldsDS.add(field);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField listGridField;
		CellFormat cellformat = new CellFormat();

		listGridField = new ListGridField(Fields.num_doc.toString(),"No. Documento", 90);
		listGridField.setAlign(Alignment.RIGHT);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.nombre_apellido.toString(),"Nombre");
		listGridField.setAlign(Alignment.LEFT);
		fields.add(listGridField);

		// Reads completo, which defineDataSourceFields does not declare. The field therefore has
		// no type here.
		listGridField = new ListGridField(Fields.completo.toString(),"Concepto", 250);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha.toString(),"Fecha Nov.", 80);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.valor.toString(),"Valor", 100);
		// Builds one formatter from two formats, MONEY and TOKEN_STRONG, so the value column gets
		// both.
		listGridField.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		listGridField.setAlign(Alignment.RIGHT);
		fields.add(listGridField);

		// Last column, with no width given, so it takes the grid's default sizing.
		listGridField = new ListGridField(Fields.observaciones.toString(),"Observaciones");
		fields.add(listGridField);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array.
		return null;
	}

}
