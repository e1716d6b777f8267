/*
 * Describes a monthly certificate report as a SmartGWT data source, built once and shared through
 * getInstance. Five data fields are declared, with id_periodo as the only required one. Nine grid
 * columns cover document, employee, concept, installment value, months, percentage, observations,
 * state and cancellation date. Each field and column takes its key from a Fields constant name, so
 * record values must arrive under those exact names.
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

public class InformeCertificadosMensualDS extends BaseDataSource{
	/**
	 * Shared instance; it stays null until getInstance first runs.
	 */
	private static InformeCertificadosMensualDS instance = null;

	/**
	 * Constant names double as record keys through the default toString, e.g. Fields.porcentaje
	 * becomes "porcentaje".
	 */
	public enum Fields {
		id_certi_retefuente
		,id_concep_nomina
		,id_periodo
		,id_tipo_doc
		,num_doc
		,meses
		,valor_descuento
		,observaciones
		,porcentaje
	    ,estado
	    ,fecha_anu 
	    ,motivo_anu
	    ,concepto
	    ,nombre_apellido
	    ,id_anhos
	    ,id_meses
	    ,periodo;
	}

	public static InformeCertificadosMensualDS getInstance()
	{
		// Creates the instance on the first call only, and later calls return that same object.
		if(instance == null) {
			instance = new InformeCertificadosMensualDS(TypeDS.SUM,
					"inf_certif_mensual","inf_certif_mensual");
		}
		return instance;
	}

	public InformeCertificadosMensualDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	/**
	 * Define los DataSource Fields
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "Id Periodo");
		// Marks the period as the one required field.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,
				"num_doc");
		fieldsDS.add(f);
		// Declared as INTEGER, while its grid column below formats it with the MONEY format.
		f = new DataSourceField(Fields.valor_descuento.toString(),FieldType.INTEGER,
				"valor_descuento");
		fieldsDS.add(f);
	
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN,
				"estado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(),FieldType.DATE,
				"fecha_anu");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Define los Grid Field
	 */
	public ListGridField[] defineListGridFields() {
		// A single CellFormat supplies both money formatters in this method.
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// Document number is right-aligned in an 80-pixel column; added first, so it is the
		// leftmost column.
		ListGridField f = new ListGridField(Fields.num_doc.toString(),"Documento",80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Without a width, the grid decides how wide the employee-name column is.
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.concepto.toString(),"Concepto",250);
		fields.add(f);
				
		f = new ListGridField(Fields.valor_descuento.toString(),"Valor Cuota",100);
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.meses.toString(),"Meses",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Uses the same MONEY-only formatter setup as the installment column.
		f = new ListGridField(Fields.porcentaje.toString(),"Porcentaje",90);
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
	
		f = new ListGridField(Fields.observaciones.toString(),"Observaciones",230);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_anu.toString(),"Fecha Anu.",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		// The array comes out in insertion order, which sets the column order.
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Define lo FormItems para las ventanas de edicion
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no edit items replace the defaults.
		return null;
	}
}
