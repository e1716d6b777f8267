/*
 * Describes a query-type data source named "agrup_concep_tot" that lists employees with their
 * document, area, operation centre, start and end dates and a day count. getInstance lazily
 * creates one shared instance, and no editor items are supplied. Only four fields are declared in
 * the schema, and the other grid columns are read from record attributes by name.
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

public class AgrupacionConceptosTotalizadosDS extends BaseDataSource{
	private static AgrupacionConceptosTotalizadosDS instance = null;
	
	/**
	 * Constants name record attributes. Many are declared neither in the schema nor as grid
	 * columns.
	 */
	public enum Fields{    
		id_estado_func,
		id_tipo_doc,
		num_doc,
		id_dp,
		id_anhos,
		id_meses,
		periodo,
		actual,
		id_ea,
		id_cen_op,
		rn,
		descripcion,
		abreviacion,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre,
		nombre_apellido,
		periodo_mes,
		fecha_ingreso,
		fecha_termina,
		fecha_retiro,
		area,
		nom_cen_op,
		prefijo,
		coddepto,
		codmun_text,
		num_dias,
	}
	
	public static AgrupacionConceptosTotalizadosDS getInstance( ){
		if( instance == null ){
			instance = new AgrupacionConceptosTotalizadosDS(TypeDS.QUERY, "agrup_concep_tot", "agrup_concep_tot");
		}
		return instance;
	}
	
	public AgrupacionConceptosTotalizadosDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_estado_func is the primary key and must be present in every record.
		DataSourceField f = new DataSourceField(Fields.id_estado_func.toString(), FieldType.INTEGER, "id_cesantia");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
				
		// Declaring both dates as DATE lets the grid apply the short European date formatter below
		// to a date value rather than to text.
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);		
	}
	
	public ListGridField[] defineListGridFields(){
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
				
		f = new ListGridField(Fields.area.toString(), "Area", 180);
		fields.add(f);
		
		// This column shows the prefijo attribute under the Centro Operación title, not
		// nom_cen_op.
		f = new ListGridField(Fields.prefijo.toString(), "Centro Operación", 120);
		fields.add(f);
				
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		// num_dias has no schema entry, so right alignment is the only formatting it gets here.
		f = new ListGridField(Fields.num_dias.toString(), "No Días", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}	
	
	/**
	 * Returns null instead of an array, so this data source supplies no form items for editing.
	 */
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}  
}
