/*
 * Describes, for a SmartGWT client, the data-source fields, grid columns and edit-form items of a
 * personal novelty record that carries an initial and final position (id_dp_ini, id_dp_fin) and a
 * planta id. getInstance hands out one lazily built shared instance set up as a CRUD data source.
 * Each define method builds a new array on every call. The Fields enum supplies every name through
 * toString(), so the record, grid and form agree on field names.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

public class NovedadPerosnalCargoDS extends BaseDataSource {
    
	/**
	 * Null until the first getInstance call; nothing resets it, so every later call returns this
	 * same object.
	 */
	private static NovedadPerosnalCargoDS instance;
	
	public static NovedadPerosnalCargoDS getInstance() {
		if (instance == null) {
			// Built as a CRUD data source with "no_novedad_personal" as mod_name and no
			// jasper_name; NovedadPersonalDS passes the same mod_name.
			instance = new NovedadPerosnalCargoDS(
					BaseDataSource.TypeDS.CRUD,
					"no_novedad_personal" , null);
		}
		return instance;
	}    
	
	/**
	 * Constant names are the field-name strings, so renaming a constant renames that field in the
	 * data source, grid and form. Several constants, such as nombre_completo and completo_novedad,
	 * get no DataSourceField and appear only as grid columns.
	 */
	public static enum Fields {
		  id_novedad_personal
		, id_tipo_doc
		, num_doc
		, id_novedad
		, fecha_inicial
		, fecha_terminacion
		, doc_soporte
		, fecha_soporte
		, id_dp_ini
		, id_planta
		, id_dp_fin
		, id_periodo
		, estado
		, cargo1
		, cargo2
		, codigo_novedad
		, descripcion_novedad
		, completo_novedad
		, nombre_completo		
		, id_novedad_ajuste
	};

    public NovedadPerosnalCargoDS(TypeDS typeDS, String mod_name, String jasper_name) {
	    super(typeDS, mod_name, jasper_name);
    }	

	public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// Integer primary key, hidden from generated views; the other fields follow in the order
		// they are added.
		f = new DataSourceField(Fields.id_novedad_personal.toString(),   FieldType.INTEGER , "Id Novedad Personal.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);		
		// The fourth constructor argument is the maximum length: 20 characters for the document
		// number, 50 for doc_soporte below.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);	    
		f = new DataSourceField(Fields.id_novedad.toString(), FieldType.INTEGER, "Id Tipo Nov.");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Final");
		fieldsDS.add(f);
	    f = new DataSourceField(Fields.doc_soporte.toString(), FieldType.TEXT, "Documento Soporte",50);
	    f.setRequired(true);
		fieldsDS.add(f);
	    f = new DataSourceField(Fields.fecha_soporte.toString(), FieldType.DATE, "Fecha Soporte");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_dp_ini.toString(), FieldType.INTEGER, "Cargo Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		// Optional, and it has no grid column or form item in this class.
		f = new DataSourceField(Fields.id_planta.toString(), FieldType.INTEGER, "planta");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_dp_fin.toString(), FieldType.INTEGER, "Cargo Final");
		fieldsDS.add(f);
		// Required but hidden, so the user is never shown this field to fill in.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_novedad_ajuste.toString(), FieldType.INTEGER, "id_novedad_ajuste");
		fieldsDS.add(f);	
	    
	    // Passing a zero-length array lets toArray allocate a correctly sized DataSourceField[]
	    // that keeps insertion order.
	    return fieldsDS.toArray(new DataSourceField[0]);
    }

	/*
	 * Definiciones de los Campos de Grilla
	 */
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// The first two columns name fields not declared in defineDataSourceFields, so the grid
		// reads them straight from record attributes of those names.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
	    fields.add(f);
		f = new ListGridField(Fields.completo_novedad.toString(), "Novedad");
	    fields.add(f);
	    f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial");
	    f.setAlign(Alignment.CENTER);
	    // Dates show in European short form, day before month; no width is set on any column here.
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);		
	    f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Final");
	    f.setAlign(Alignment.CENTER);
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);
	    return fields.toArray(new ListGridField[0]);  	  	      	  		
	}

	//Campos para ReplaceField
	public FormItem[] defineReplaceFieldItem() {
		
		// Items come back in array order: novelty item, start date, end date, support document,
		// support date. The position and planta fields get no item.
		CcNovedades novedad = new CcNovedades();
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_inicial.toString(), "Fecha Inicial", false);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Final", false);
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_soporte.toString(), "Fecha  Soporte", false);
		// The variable num_doc is bound to doc_soporte, not to the num_doc field.
		CcTextItem num_doc = new CcTextItem(Fields.doc_soporte.toString(),"Documento Soporte");
		     
	    FormItem[] array = {novedad,fecha_ini,fecha_fin,num_doc,fecha_doc} ;
	    
	    return array;
	}

}
