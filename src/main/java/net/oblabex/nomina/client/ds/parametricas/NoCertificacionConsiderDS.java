/*
 * Describes the considerando paragraphs of a parametric certification as a SmartGWT data source.
 * Each record is one paragraph, keyed by id_certificacion_consider and linked to its parent
 * through id_certificacion_param, with an orden number. getInstance hands out one shared CRUD
 * instance for module no_certificacion_consider. The three define methods supply the data source
 * fields, the list grid columns and the form items in turn. Columns and items reach record values
 * through the Fields constant names, so renaming a constant changes which attribute is read.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Clase que Gestiona los Considerandos de las Certificaciones Parametricas
 * 
 *
 */
public class NoCertificacionConsiderDS extends BaseDataSource{
	/**
	 * Lista de los campos del DataSource 
	 *
	 */
	public enum Fields{
		id_certificacion_consider,
		id_certificacion_param,
		parrafo,
		orden,
		id_certificacion,
		id_firma,
		descripcion,
		epigrafe,
		encabezado,
		texto_resol,
		pre_firma,
		pie_pagina,
		version,
		descripcion_certificacion,
		nombre_firma
	}
	/**
	 * Variable de Instancia del DS
	 */
	private static NoCertificacionConsiderDS INSTANCE;
	
	/**
	 * Devueleve una Unica Instancia del DS
	 * @return Instancia existente del DS
	 */
	public static NoCertificacionConsiderDS getInstance(){
		// Lazy creation: the first call builds the instance with no jasper name, and each later
		// call returns that same object.
		if(NoCertificacionConsiderDS.INSTANCE == null){
			NoCertificacionConsiderDS.INSTANCE = new NoCertificacionConsiderDS(TypeDS.CRUD, "no_certificacion_consider", null);
		}
		return NoCertificacionConsiderDS.INSTANCE ;
	}
	
	/**
	 * Constructor del DS
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public NoCertificacionConsiderDS(TypeDS typeDS, String mod_name,String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	/**
	 * Define los campos del DS
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		// Primary key, hidden by default; the grid below still lists it explicitly as its Nro.
		// column.
		f = new DataSourceField(Fields.id_certificacion_consider.toString(), FieldType.INTEGER,"Id Certificaci\u00F3n Consider");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_certificacion_param.toString(), FieldType.INTEGER,"Id "+"Certificaci\u00F3n Param");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.parrafo.toString(), FieldType.TEXT,"Parrafo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The length of 20 matches the 20-character limit the form sets on orden.
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,"Orden",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	
	}
	/**
	 * Define los campos del Grid
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		new CellFormat();
		
		ListGridField f;
		// descripcion_certificacion and nombre_firma are not declared in defineDataSourceFields,
		// so those columns only show values the records carry under those names.
		f = new ListGridField(Fields.id_certificacion_consider.toString(),"Nro.",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		f = new ListGridField(Fields.descripcion_certificacion.toString(),"Certificaci\u00F3n",210);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_firma.toString(),"Firma",250);
		fields.add(f);
		
		// No width is given, so the grid decides how wide the paragraph column is.
		f = new ListGridField(Fields.parrafo.toString(),"Parrafo");
		fields.add(f);
		
		f = new ListGridField(Fields.orden.toString(),"Orden",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
		
	}
	/**
	 * Define los campos del Formulario
	 */
	public FormItem[] defineReplaceFieldItem() {
		
		TextAreaItem parrafo = new TextAreaItem(Fields.parrafo.toString(),"Parrafo");
		parrafo.setHeight(120);
		parrafo.setWidth(600);
		parrafo.setLength(2000);
		
		parrafo.setVisible(true);
		parrafo.setColSpan(4);
		
		
		// The digit-only key filter blocks other characters while typing, and IsIntegerValidator
		// checks the whole value when the form validates.
		CcTextItem orden = new CcTextItem(Fields.orden.toString(),"Orden");
		orden.setLength(20);
		orden.setKeyPressFilter("[0-9]");
		orden.setValidators(new IsIntegerValidator());
		orden.setWidth(150);
		orden.setTextAlign(Alignment.CENTER);
		orden.setColSpan(4);
		orden.setRequired(true);
		
		
		// Only parrafo and orden are edited here; id_certificacion_param, which the data source
		// requires, is not among the form items.
		FormItem[] items = { parrafo , orden  };
		
		
	return items;
	}


}
