/*
 * Describes, for a SmartGWT client, the data-source fields, grid columns and edit-form items of a
 * personal novelty record with support document and free-text remarks (observaciones). getInstance
 * lazily builds one shared CRUD instance, and each define method builds a new array per call.
 * Every name comes from the Fields enum via toString(). The data source declares the stored
 * fields, the grid adds display-only names such as nombre_completo and periodo, and the form edits
 * a subset that includes a multi-line remarks area.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

public class NovedadPersonalDS extends BaseDataSource {
    
	/**
	 * Null until the first getInstance call; after that the same object is returned every time.
	 */
	private static NovedadPersonalDS instance;
	
	public static NovedadPersonalDS getInstance() {
		if (instance == null) {
			// Uses "no_novedad_personal" as mod_name, the same value as NovedadPerosnalCargoDS,
			// with a null jasper_name.
			instance = new NovedadPersonalDS(
					BaseDataSource.TypeDS.CRUD,
					"no_novedad_personal" , null);
		}
		return instance;
	}    
	
	/**
	 * Constant names double as field names. periodo, nombre_completo and completo_novedad have no
	 * DataSourceField and serve only as grid columns.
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
		, observaciones
		, periodo
	};

    public NovedadPersonalDS(TypeDS typeDS, String mod_name, String jasper_name) {
	    super(typeDS, mod_name, jasper_name);
    }	

	public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// Hidden integer primary key.
		f = new DataSourceField(Fields.id_novedad_personal.toString(),   FieldType.INTEGER , "Id Novedad Personal.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);		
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
		f = new DataSourceField(Fields.id_dp_fin.toString(), FieldType.INTEGER, "Cargo Final");
		fieldsDS.add(f);
		// Required but hidden, so it never appears for the user to fill in.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setHidden(true);
		fieldsDS.add(f);
		// Optional integer whose title is its raw name, and it has no grid column or form item
		// here.
		f = new DataSourceField(Fields.id_novedad_ajuste.toString(), FieldType.INTEGER, "id_novedad_ajuste");
		fieldsDS.add(f);	
		
		// Declared with a 4000-character maximum, while the form's text area caps input at 500.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones",4000);
		fieldsDS.add(f);	
	    
	    // Returns the fields in the order they were added.
	    return fieldsDS.toArray(new DataSourceField[0]);
    }

	/*
	 * Definiciones de los Campos de Grilla
	 */
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// The first two columns and periodo are display-only names absent from
		// defineDataSourceFields.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
	    fields.add(f);
		f = new ListGridField(Fields.completo_novedad.toString(), "Novedad");
	    fields.add(f);
	    // Third constructor argument is the column width in pixels: 120 for the date columns, 100
	    // for the document and 210 for the period.
	    f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial", 120);
	    f.setAlign(Alignment.CENTER);
	    // Shows the date day-first in European short form.
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);		
	    f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Final", 120);
	    f.setAlign(Alignment.CENTER);
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);
	    // Centred and left unformatted, so the support document shows as stored.
	    f = new ListGridField(Fields.doc_soporte.toString(), "Doc. Soporte", 100);
	    f.setAlign(Alignment.CENTER);
	    fields.add(f);
	    f = new ListGridField(Fields.fecha_soporte.toString(), "Fecha Soporte", 120);
	    f.setAlign(Alignment.CENTER);
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);
	    f = new ListGridField(Fields.periodo.toString(), "Periodo de Registro",210);
	    fields.add(f);
	    return fields.toArray(new ListGridField[0]);  	  	      	  		
	}

	//Campos para ReplaceField
	public FormItem[] defineReplaceFieldItem() {
		
		// Items come back in array order, with the remarks area last.
		CcNovedades novedad = new CcNovedades();
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_inicial.toString(), "Fecha Inicial", false);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Final", false);
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_soporte.toString(), "Fecha  Soporte", false);
		// The variable num_doc is bound to doc_soporte, not to the num_doc field.
		CcTextItem num_doc = new CcTextItem(Fields.doc_soporte.toString(),"Documento Soporte");
		
		TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		// Caps typed input at 500 characters, under the 4000 declared on the data-source field.
		observ.setLength(500);
		observ.setRequired(false);
		observ.setWidth(600);
		observ.setHeight(50);
		// With setWidth(600) and setHeight(50), the area spans four form columns.
		observ.setColSpan(4);
		     
	    FormItem[] array = {novedad,fecha_ini,fecha_fin,num_doc,fecha_doc,observ} ;
	    
	    return array;
	}

}
