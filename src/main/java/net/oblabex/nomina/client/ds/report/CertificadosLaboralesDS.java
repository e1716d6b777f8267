/*
 * Describes a query-type data source named "certif_labor" that lists employees with document,
 * name, hire date, position, department and whether the certificate is signed. getInstance lazily
 * creates the single shared instance. The schema declares only num_doc and fecha_ingreso, and the
 * remaining grid columns are read from record attributes by name.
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
import net.oblabex.client.util.tools.CellFormat;

public class CertificadosLaboralesDS extends BaseDataSource{
	private static CertificadosLaboralesDS instance = null;
	
	/**
	 * Constant names are the attribute names, and most are not used by the methods here.
	 */
	public enum Fields{    
		id_tipo_doc,
		num_doc,
		nombre_completo,
		nombre_apellido,
		codigo_comp,
		grado_comp,
		denominacion_comp,
		cargo,
		dependencia,
		asignacion_basica,
		devengados,
		deducidos,
		neto,
		id_periodo,
		banco,
		tipper,
		periodo,
		periodo_completo,
		email,
		id_dp,	
		fecha_ingreso,
		sexo,
		valor_prim,		
		valor_sum_total,
		estado,
		certif_firma,		
	}
	
	public static CertificadosLaboralesDS getInstance( ){
		if( instance == null ){
			instance = new CertificadosLaboralesDS(TypeDS.QUERY, "certif_labor", "certif_labor");
		}
		return instance;
	}
	
	public CertificadosLaboralesDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// num_doc is required but not marked as the primary key, so the schema declares no key
		// field.
		DataSourceField f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		f.setRequired(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingreso");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	public ListGridField[] defineListGridFields(){
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
				
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 120);
		f.setAlign(Alignment.CENTER);
		// The European short format puts the day before the month.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(), "Cargo", 230);
		fields.add(f);
		
		f = new ListGridField(Fields.dependencia.toString(), "Dependencia", 320);
		fields.add(f);
		
		// certif_firma is centred and has no schema entry, so it is shown as the raw attribute
		// value.
		f = new ListGridField(Fields.certif_firma.toString(), "Certif. Firmado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}	
	
	/**
	 * Returns null, so no edit form items are provided.
	 */
	public FormItem[] defineReplaceFieldItem(){
		return null;
	}  
}
