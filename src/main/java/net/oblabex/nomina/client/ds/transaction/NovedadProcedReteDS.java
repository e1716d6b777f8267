/*
 * Describes, for a SmartGWT client, the data-source fields, grid columns and edit-form items of a
 * withholding-procedure record per employee, with a date range, a remark and a minimum-withholding
 * flag (declara_renta). getInstance lazily builds one shared CRUD instance with
 * "no_novedad_proced_rete" as both mod_name and jasper_name. Each define method builds a new array
 * per call, and every name comes from the Fields enum via toString(). Its form offers only a
 * procedure-type picker, two dates (the end date hidden) and a remark.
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
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoProcedRete;

public class NovedadProcedReteDS extends BaseDataSource {
    
	/**
	 * Null until the first getInstance call; afterwards that one object is returned on every call.
	 */
	private static NovedadProcedReteDS instance;
	
	public static NovedadProcedReteDS getInstance() {
		if (instance == null) {
			instance = new NovedadProcedReteDS(
					BaseDataSource.TypeDS.CRUD,
					"no_novedad_proced_rete" , "no_novedad_proced_rete");
		}
		return instance;
	}    
	
	/**
	 * Constant names double as field names. nombre_completo, descripcion and periodo appear only
	 * as grid columns, without a DataSourceField.
	 */
	public static enum Fields {
		  id_novedad_proced_rete
		, id_tipo_doc
		, num_doc
		, id_tipo_proced_rete
		, id_periodo
		, observacion
		, fecha_inicial
		, fecha_terminacion
		, declara_renta
		, estado		
		, nombre_completo		
		, nombre_apellido
		, abreviatura
		, descripcion
		, id_meses
		, id_anhos
		, periodo
	};

    public NovedadProcedReteDS(TypeDS typeDS, String mod_name, String jasper_name) {
	    super(typeDS, mod_name, jasper_name);
    }	

	public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// Hidden integer primary key.
		f = new DataSourceField(Fields.id_novedad_proced_rete.toString(),   FieldType.INTEGER , "Id Novedad Personal.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);	    
		f = new DataSourceField(Fields.id_tipo_proced_rete.toString(), FieldType.INTEGER, "Id Tipo Nov.");
		f.setRequired(true);
		fieldsDS.add(f);		
		// Required but hidden; declared before the dates, so it comes earlier in the field array
		// than in the enum.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		// Optional end date; its form item is created but hidden.
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);
	    // Up to 256 characters, matching the length set on the remark's text area.
	    f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observación",256);
		fieldsDS.add(f);		
		// Boolean whose title marks whether minimum withholding applies; the grid shows it in a
		// centred 80-pixel column.
		f = new DataSourceField(Fields.declara_renta.toString(), FieldType.BOOLEAN, "Se aplica retención mínima");
		fieldsDS.add(f);	    
	    f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setHidden(true);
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
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
	    fields.add(f);
		// Third constructor argument is the column width in pixels; Funcionario and Observación
		// have none.
		f = new ListGridField(Fields.descripcion.toString(), "Novedad",130);	   
	    fields.add(f);
	    f = new ListGridField(Fields.periodo.toString(), "Periodo",150);	   
	    fields.add(f);
	    f = new ListGridField(Fields.observacion.toString(), "Observación");	   
	    fields.add(f);
	    f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial",100);
	    f.setAlign(Alignment.CENTER);
	    // Start and end dates show day-first in European short form.
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);		
	    f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación",110);
	    f.setAlign(Alignment.CENTER);
	    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
	    fields.add(f);
	    f = new ListGridField(Fields.declara_renta.toString(), "Aplica Retención Mínima",80);
	    f.setAlign(Alignment.CENTER);
	    fields.add(f);
	    // estado is hidden on the data source yet shown here as a 60-pixel grid column.
	    f = new ListGridField(Fields.estado.toString(), "Estado",60);
	    f.setAlign(Alignment.CENTER);
	    fields.add(f);
	    return fields.toArray(new ListGridField[0]);  	  	      	  		
	}

	//Campos para ReplaceField
	public FormItem[] defineReplaceFieldItem() {
		
		CcTipoProcedRete tipoProcedRete = new CcTipoProcedRete();
		// Adds the attribute filter aplica_funcionario = "1" to the picker before it goes into the
		// form.
		tipoProcedRete.addAttributeFilter("aplica_funcionario", "1");
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_inicial.toString(), "Fecha Inicial", false);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Final", false);
		// Hidden, so the form shows no end date even though the item stays in the returned array.
		fecha_fin.setVisible(false);
		
		// Named with the literal "observacion", the same string as Fields.observacion.toString().
		TextAreaItem observacion = new TextAreaItem("observacion", "Observación");
		observacion.setColSpan(4);
		observacion.setLength(256);
		observacion.setWidth(700);
		observacion.setHeight(100);
	    // Items come back in array order: procedure type, start date, hidden end date, remark.
	    // declara_renta gets no form item here.
	    FormItem[] array = {tipoProcedRete,fecha_ini,fecha_fin,observacion} ;
	    
	    return array;
	}

}
