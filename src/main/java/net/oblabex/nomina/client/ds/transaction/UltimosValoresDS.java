/*
 * Describes novelty records, each holding a person's document, a payroll concept, an optional
 * value and required observations, and serves them through a lazily created CRUD data source for
 * module novedad_otra_entidad. The grid shows joined display fields, namely the person's full name
 * and the full concept, together with the money-formatted value. No form items are built here.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class UltimosValoresDS extends BaseDataSource{

	public enum Fields{
		id_nov_nombra,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		valor,
		fecha,
		observaciones,
		
		nombre_completo,
		codigo_concepto,
		descripcion_concepto,
		completo_concepto,
		id_meses,
		id_anhos,
		descripcion_periodo
	}	
		
	/**
	 * The shared instance is created on the first getInstance call and reused afterwards.
	 */
	private static UltimosValoresDS instance;

	public static UltimosValoresDS getInstance() {
	    if(instance == null) {
	        instance = new UltimosValoresDS(TypeDS.CRUD, "novedad_otra_entidad", null);
	    }
	    return instance;
	}

	public UltimosValoresDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
	
		// The key and the period are hidden but are still part of each record.
		f = new DataSourceField(Fields.id_nov_nombra.toString(), FieldType.INTEGER, "Id Nov Nombra");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
        f.setRequired(true);
		fieldsDS.add(f);
		
		// The value is the only numeric field allowed to be empty, and it is stored as a float.
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor Cuota");
        f.setRequired(false);
		fieldsDS.add(f);
		
		// The creation date is optional and hidden from forms.
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha Creacion");
        f.setRequired(false);
        f.setHidden(true);
		fieldsDS.add(f);
		
		
		// Observations are required and may hold up to 1000 characters.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Nit/Cc",1000);
        f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat =  new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// nombre_completo and completo_concepto appear in Fields but not in
		// defineDataSourceFields, so these columns show values that rows carry beyond the declared
		// schema.
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_concepto.toString(),"Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Cuota");
		// The MONEY format renders the value as currency, and right alignment lines up its digits.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// This returns null rather than an array of form items.
		return null;
	}

}
