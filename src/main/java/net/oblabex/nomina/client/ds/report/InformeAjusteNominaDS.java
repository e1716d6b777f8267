/*
 * Defines the data source and grid for payroll adjustment rows. The key is a required integer
 * id_ajuste_nomina, and getInstance creates the shared instance once, with TypeDS.QUERY and
 * inf_ajuste_nomina. The grid pairs two summary functions: nombre_completo counts rows and
 * valor_ajuste sums amounts, with the sum also shown per group. Only five of the many enum names
 * become columns, and only id_ajuste_nomina becomes a data field.
 */
package net.oblabex.nomina.client.ds.report;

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

public class InformeAjusteNominaDS extends BaseDataSource {
	
	/**
	 * Columns and data fields are keyed by these constants' declared names through toString. Most
	 * constants are never referenced in this file.
	 */
	public enum Fields {
		id_ajuste_nomina,
		id_tipo_doc,
		num_doc, 
		id_concep_nomina,
		num_dias, 
		valor_ajuste, 
		id_periodo, 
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
		codigo_concepto,
		descripcion_concepto,
		completo_tipo;}

	private static InformeAjusteNominaDS instance = null;

	public static InformeAjusteNominaDS getInstance() {
		
		if (instance == null) 
			instance = new InformeAjusteNominaDS(TypeDS.QUERY,"inf_ajuste_nomina","inf_ajuste_nomina");
			
		return instance;
	}
	
	public InformeAjusteNominaDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_ajuste_nomina.toString(), FieldType.INTEGER, "id_ajuste_nomina");
		f.setPrimaryKey(true);
		f.setRequired (true);
		
		fieldsDS.add(f);				
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();

		ListGridField f;
		// COUNT makes this column's summary cell the number of records rather than anything about
		// the names. For example, three adjustment rows give 3.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario",250);
		f.setSummaryFunction(SummaryFunctionType.COUNT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.completo_tipo.toString(), "Tipo Concepto",200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);


		f = new ListGridField(Fields.completo.toString(), "Concepto");
		fields.add(f);
		

		f = new ListGridField(Fields.num_dias.toString(), "No. Días",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste",130);
		// Leaving the field out of the record summary keeps it from feeding per-record summary
		// formulas. SUM with group summaries totals it per group; rows of 120000 and -20000 show
		// 100000.
		f.setIncludeInRecordSummary(false); 
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		// Only MONEY is passed to the formatter, so the TOKEN_STRONG format used in some other
		// files is not applied.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array, so callers must handle null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
