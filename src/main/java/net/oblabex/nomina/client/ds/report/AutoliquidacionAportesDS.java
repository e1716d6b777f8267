/*
 * Describes a query data source for the self-assessed contribution rows produced by module
 * "generar_aportes", printed with report "autoliquidacion_aportes". Each row joins a person's
 * document to a fund class, fund and payroll concept. It also carries the employee share, the
 * employer share and a rate. The private constructor makes getInstance the only way to obtain the
 * single lazily created instance. The grid adds base value, day count and form-type columns that
 * are not declared as data fields.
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

public class AutoliquidacionAportesDS extends BaseDataSource
{
	
	static private AutoliquidacionAportesDS instance = null;

	public enum Fields
	{
		num_doc, clase_fondo, fondo, concepto,
		aporte_func,aporte_patrono,tarifa,
		
		nombre_apellido, nombre_completo,
		valor_base, num_dias, tipo_planilla
	}

	static public AutoliquidacionAportesDS getInstance()
	{
		if (instance==null)
		{
			// Created on the first call and reused afterwards, which is possible because no other
			// code can call the private constructor.
			instance = new AutoliquidacionAportesDS(TypeDS.QUERY,"generar_aportes","autoliquidacion_aportes");
		}
		return instance;
	}

	/**
	 * Kept private, so other code cannot create a second instance with different arguments.
	 */
	private AutoliquidacionAportesDS(TypeDS typeDS, String mod,String jasper)
	{
		super(typeDS, mod, jasper);

	}

	@Override
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The document number together with the fund class, fund and concept forms the primary
		// key, since each person can have several funds and concepts.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.clase_fondo.toString(), FieldType.TEXT, "Clase Fondo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		// Nombre_apellido is declared here, while the grid shows nombre_completo, so the visible
		// name comes straight from the record attribute of that name.
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "Nombre");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fondo.toString(), FieldType.TEXT, "Fondo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.concepto.toString(), FieldType.TEXT, "Concepto de Nomina");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		// The two contribution amounts and the rate are FLOAT values, so they can hold fractions.
		f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.nombre_completo.toString(), "Nombre",1);
		fields.add(f);
		
		f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo",180);
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(), "Fondo");
		fields.add(f);
		
		f = new ListGridField(Fields.concepto.toString(), "Concepto");
		fields.add(f);
		
		// The two contribution columns and the base value use the MONEY cell formatter and are
		// right-aligned.
		f = new ListGridField(Fields.aporte_func.toString(),"Aporte Funcionario",110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_patrono.toString(),"Aporte Patrono",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Tarifa also uses the MONEY formatter, and its heading marks it as a percentage.
		f = new ListGridField(Fields.tarifa.toString(),"Tarifa (%)",60);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_base.toString(), "Valor Base",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The day count is right-aligned with no formatter, and the form type is centered.
		f = new ListGridField(Fields.num_dias.toString(),"No Días", 60);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_planilla.toString(),"Tipo Planilla",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem()
	{
		return null;
	}
}
