/*
 * Defines a SmartGWT report data source and grid for a pre-payroll listing. Each row shows the
 * operation center, the person's document and name, the basic assignment, the withholding and the
 * net pay. getInstance caches one QUERY-mode instance, with inf_prenomina as both names.
 * defineDataSourceFields types only one field, a hidden key. The grid's column names all come from
 * Fields constants, so they must match the constants' spelling.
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

public class InformePrenominaDS extends BaseDataSource {
	
	/**
	 * Null until the first getInstance call. After that it holds the shared instance.
	 */
	private static InformePrenominaDS instance;
	
	/**
	 * Each constant's name is its field name. Constants such as devengados, deducidos, banco and
	 * cuenta get no column.
	 */
	public enum Fields{
		id_tipo_doc, num_doc, nombre_completo, nombre_apellido, cargo, 
		dependencia, asignacion_basica, devengados, deducidos, neto, 
		id_periodo, banco, cuenta, id_cen_op, centro, periodo, retefuente
	}
	
	public static InformePrenominaDS getInstance() {
		if(instance == null){
			instance = new InformePrenominaDS(TypeDS.QUERY, "inf_prenomina", "inf_prenomina");
		}
		return  instance;
	} 

	public InformePrenominaDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField field;
		
		// The only declared field, typed INTEGER, marked primary and hidden. The grid shows other
		// fields with no types given here.
		field = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");
		field.setPrimaryKey(true);
		field.setHidden(true);
		fieldsDS.add(field);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// One CellFormat object builds a separate formatter for each of the three money columns.
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
    	ListGridField listGridField;   	
    	
    	listGridField = new ListGridField(Fields.centro.toString(),"Centro de Operación", 150);
    	fields.add(listGridField);
    	
    	listGridField = new ListGridField(Fields.num_doc.toString(),"Documento", 80);
    	listGridField.setAlign(Alignment.RIGHT);
    	fields.add(listGridField);
    	
    	// No width is given, so this column takes the grid's default sizing.
    	listGridField = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
    	fields.add(listGridField);
    	
    	// The three money columns that follow are each right-aligned and formatted as MONEY.
    	listGridField = new ListGridField(Fields.asignacion_basica.toString(),"Asignación Básica", 110);
    	listGridField.setAlign(Alignment.RIGHT);
    	listGridField.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
    	fields.add(listGridField);
    	
    	listGridField = new ListGridField(Fields.retefuente.toString(),"Retefuente", 90);
    	listGridField.setAlign(Alignment.RIGHT);
    	listGridField.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
    	fields.add(listGridField);
    	
    	listGridField = new ListGridField(Fields.neto.toString(),"Neto a Pagar", 100);
    	listGridField.setAlign(Alignment.RIGHT);
    	listGridField.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
    	fields.add(listGridField);
    	
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array.
		return null;
	}

}
