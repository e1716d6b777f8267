/*
 * Defines a query data source for a report tracing the job positions held by employees, showing
 * identity, hire and retirement dates, status, position, operating center, area and education.
 * getInstance lazily creates one shared instance named "inf_traza_cargos". No data source fields
 * are declared, so the grid columns built here read the record attributes directly by their Fields
 * names.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeTrazabilidadCargosDS extends BaseDataSource {
	
	/**
	 * Stays null until getInstance first creates the shared instance.
	 */
	private static InformeTrazabilidadCargosDS instance = null;
	public static enum Fields {
		
		tipo_documento, 
		num_doc, 
		nombre_apellido, 
		fecha_ingreso, 
		fecha_retiro, 
		estado,
		cargo, 
		centro_func, 
		area_func,
		nivel_academico,
		descripcion_formacion
	}
	
	/**
	 * Only the first call constructs the object; every later call returns the same one.
	 */
	public static InformeTrazabilidadCargosDS getInstance() {
		if (instance == null) {
			instance = new InformeTrazabilidadCargosDS(
					BaseDataSource.TypeDS.QUERY, "inf_traza_cargos", "inf_traza_cargos");
		}
		return instance;
	}
	

	/**
	 * Returns null, so BaseDataSource gets no typed fields or primary key for this report.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		return null;
	}
	/**
	 * The columns appear in this order; columns without a width, from Cargo onward, are sized by
	 * the grid.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.tipo_documento.toString(), "Tipo Documento", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre Completo", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		// Dates are shown day-first in European short form, for example 15/03/2021.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado", 70);
		// Because there is no typed data source field, the grid column itself is given the BOOLEAN
		// type so estado renders as a boolean.
		f.setType(ListGridFieldType.BOOLEAN);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(),"Cargo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.centro_func.toString(),"Centro Operacional");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.area_func.toString(),"Area");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.nivel_academico.toString(),"Nivel Academico");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_formacion.toString(),"Formación");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
	/**
	 * Passes the query type and the module and report names to BaseDataSource.
	 */
	public InformeTrazabilidadCargosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	

}
