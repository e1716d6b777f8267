/*
 * Query data source for liquidated payroll lines under the module name liquida_nomina, with no
 * report name. Its Fields enum spans the liquidation row, the period, the employee and the payroll
 * concept. Only id_periodo is declared, as a required data-source field. The grid shows seven of
 * the names: period, document number, employee, concept code and name, liquidated amount and the
 * day/hour count.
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

public class LiquidaNominaDS extends BaseDataSource{
	

	/**
	 * Constant names are the record attribute keys, so renaming one changes which attribute the
	 * data source or grid reads.
	 */
	public enum Fields {
		
	
		id_liquida_nomina, id_tipo_doc, num_doc, id_concep_nomina, id_periodo, valor_liquidado, fecha_desde, fecha_hasta, num_dias, 
		
		id_anhos,id_meses, fecha_ini, fecha_fin, id_tipo_periodo, estado_per, activo, fecha_cierre, fecha_cierre_nov, periodo, 
		descripcion_mes,
	   
		tipo_documento, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, nombre_apellido, fecha_nace,
	    email, telefono, direccion, pais_nace, depto_nace, muni_nace, genero, estado_civil, tipo_sangre,
		 
		codigo, descripcion, completo, id_tipo_concepto, abreviatura, operador, operadoropcional, cod2, cod3, id_concep_ajuste, 
		
		
		id_concep_rein, id_acreedor, id_rubro, id_cpo, estado, aplica_descuento, id_clase_fondo, usa_dias_calen
		
	}
	
	private static LiquidaNominaDS instance;

	/**
	 * Created on first use and reused by every later call.
	 */
	public static LiquidaNominaDS getInstance() {
		if (instance == null) {
			instance = new LiquidaNominaDS(TypeDS.QUERY, "liquida_nomina", null);
		}
		return instance;
	}

	public LiquidaNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		

		DataSourceField f = null; 
		// Marked required, so a period id must be present for validation of records through this
		// data source to pass.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
				

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

				
		ListGridField f = new ListGridField(Fields.periodo.toString(), "Período", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Concepto Nómina");
		fields.add(f);

		f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 150);
		// This is the only column given a formatter, built from the MONEY and TOKEN_STRONG formats
		// of CellFormat; the other columns show raw values.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.num_dias.toString(), "No Días/Horas", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		

		// Returns the seven columns in the order they were added.
		return fields.toArray(new ListGridField[] {});
	}

		@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
