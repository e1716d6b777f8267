/*
 * Declares a query data source whose module name and report name are both "agrup_concep_tot", with
 * one shared instance created on first use. Only four stored fields are declared. The grid also
 * uses keys such as nombre_apellido, area and prefijo, which appear only in the Fields enum. No
 * edit form is supplied.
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

public class AgrupacionConceptosTotalizadosDS extends BaseDataSource
{
	/**
	 * Each constant name, as returned by toString, is the attribute key the grid and data source
	 * read, so renaming a constant changes which record value it binds to.
	 */
	public enum Fields 
	{
		id_estado_func, id_tipo_doc, num_doc,
		id_dp, id_anhos, id_meses, periodo, actual,
		id_ea, id_cen_op, rn, descripcion, abreviacion,
		primer_nombre, segundo_nombre, primer_apellido,
		segundo_apellido, nombre, nombre_apellido,
		periodo_mes, fecha_ingreso, fecha_termina,
		fecha_retiro, area, nom_cen_op, prefijo,
		coddepto, codmun_text, num_dias
	};
	
	private static AgrupacionConceptosTotalizadosDS instance;
	
	/**
	 * Creates the instance on the first call and returns the same object on later calls.
	 */
	public static AgrupacionConceptosTotalizadosDS getInstance()
	{
		if(instance == null)
			instance = new AgrupacionConceptosTotalizadosDS(TypeDS.QUERY, "agrup_concep_tot", "agrup_concep_tot"); 
		return instance;
	}
	
	public AgrupacionConceptosTotalizadosDS(TypeDS typeDS, String mod_name, String jasper_name)
	{
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * id_estado_func is the only primary key and the only required field; num_doc is typed as an
	 * integer, and the two dates are typed as DATE.
	 */
	public DataSourceField[] defineDataSourceFields() 
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_estado_func.toString(), FieldType.INTEGER, "id_cesantia");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// The document number is right-aligned like a number, and the date columns further down
		// are centred.
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.area.toString(), "Area", 180);
		fields.add(f);
		
		f = new ListGridField(Fields.prefijo.toString(), "Centro Operación", 120);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		
		f = new ListGridField(Fields.num_dias.toString(), "No Días", 80);
		f.setAlign(Alignment.RIGHT);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so this source provides no form items for editing.
	 */
	public FormItem[] defineReplaceFieldItem() 
	{
		return null;
	}
}
