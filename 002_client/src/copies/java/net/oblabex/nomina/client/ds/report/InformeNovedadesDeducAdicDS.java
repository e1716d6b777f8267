/*
 * Defines a SmartGWT report data source and grid for additional novelties. Each row shows the
 * novelty type, the period, the start and end dates, the person, the concept code and description,
 * a value and a percentage. getInstance caches one QUERY-mode instance, with inf_nove_deven_adi as
 * both the module name and the report name. defineDataSourceFields types only the key and the two
 * dates. defineListGridFields lists the columns in display order, and every name comes from a
 * Fields constant.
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

public class InformeNovedadesDeducAdicDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call. After that it holds the shared instance.
	 */
	private static InformeNovedadesDeducAdicDS instance;

	/**
	 * The constants cover novelty, concept and person attributes, and their names are the field
	 * names. estado and estado_concep are separate constants, so they name two distinct fields.
	 * Most constants appear in neither define method.
	 */
	public enum Fields {
		id_nov_dec_adic, id_tipo_nov_ded_adic, id_tipo_doc, num_doc,
		fecha_ini, fecha_fin, estado, tipo_doc_sop, num_doc_sop, fecha_doc_sop, 
		tipo_doc_cierre, num_doc_cierre, fecha_doc_cierre, observaciones_cierre,
		id_periodo, codigo_tipnov, descripcion_tipnov, 
		completo_tipnov, id_concep_nomina, valor, porcentaje,
		codigo, descripcion, completo, id_tipo_concepto,
		abreviatura, operador, operadoropcional, cod2, cod3, 
		id_concep_ajuste, id_concep_rein, id_acreedor, id_rubro, 
		id_cpo, estado_concep, aplica_descuento, id_clase_fondo, 
		usa_dias_calen,	tipo_documento,	primer_nombre, 
    	segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, 
    	nombre_apellido, fecha_nace, email,	telefono, direccion, pais_nace, 
    	depto_nace, muni_nace,	genero, estado_civil, tipo_sangre, periodo
	}

	/**
	 * Lazily builds the one cached instance. Later calls return it unchanged.
	 */
	public static InformeNovedadesDeducAdicDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadesDeducAdicDS(TypeDS.QUERY,
					"inf_nove_deven_adi", "inf_nove_deven_adi");
		}
		return instance;
	}

	public InformeNovedadesDeducAdicDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField field;

		// Marked as the primary key but neither hidden nor required, unlike the keys in the other
		// reports here.
		field = new DataSourceField(Fields.id_nov_dec_adic.toString(),
				FieldType.INTEGER, "Id Novedad Devengado.");
		field.setPrimaryKey(true);		
		fieldsDS.add(field);

		// Both dates are typed DATE, and each title repeats the field name.
		field = new DataSourceField(Fields.fecha_ini.toString(),
				FieldType.DATE, "fecha_ini");
		fieldsDS.add(field);

		field = new DataSourceField(Fields.fecha_fin.toString(),
				FieldType.DATE, "fecha_fin");
		fieldsDS.add(field);
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		// Columns appear in the order added, because the ArrayList keeps insertion order when
		// copied by toArray.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField listGridField;

		listGridField = new ListGridField(Fields.completo_tipnov.toString(),"Tipo Nov. Adic", 1);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.periodo.toString(),"Periodo", 180);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.fecha_ini.toString(),"Fecha Ini", 70);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);
		
		listGridField = new ListGridField(Fields.fecha_fin.toString(),"Fecha Fin", 70);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);
								
		listGridField = new ListGridField(Fields.num_doc.toString(),"Documento", 80);
		listGridField.setAlign(Alignment.RIGHT);
		fields.add(listGridField);

		// No width is given, so this column takes the grid's default sizing.
		listGridField = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(listGridField);

		// The concept appears as two columns, codigo and descripcion, rather than the single
		// completo field.
		listGridField = new ListGridField(Fields.codigo.toString(),"Código", 70);
		listGridField.setAlign(Alignment.CENTER);
		fields.add(listGridField);

		listGridField = new ListGridField(Fields.descripcion.toString(),"Concepto", 250);
		fields.add(listGridField);

		// Right-aligned, with a formatter built from the MONEY format alone.
		listGridField = new ListGridField(Fields.valor.toString(),"Valor", 120);
		listGridField.setAlign(Alignment.RIGHT);
		listGridField.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(listGridField);

		// Uses the same single-format MONEY formatter as the value column.
		listGridField = new ListGridField(Fields.porcentaje.toString(),"Porcentaje", 80);
		listGridField.setAlign(Alignment.RIGHT);
		listGridField.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(listGridField);

		return fields.toArray(new ListGridField[0]);
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array.
		return null;
	}

}
