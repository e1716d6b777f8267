/*
 * Describes the resolutive paragraph records of a parametric certification as a SmartGWT data
 * source. Each record is keyed by id_certificacion_resuelve, tied to its parent by
 * id_certificacion_param and ordered by orden. getInstance returns one shared CRUD instance for
 * module no_certificacion_resuelve. The define methods give, in turn, the stored fields, the grid
 * columns and the form items. The grid and form find their values through the Fields constant
 * names.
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
 * Clase que Gestiona los parrafos resolutivos de las Certificaciones Parametricas
 * 
 *
 */
public class NoCertificacionResuelveDS extends BaseDataSource{
	/**
	 * Lista de los campos del DataSource 
	 *
	 */
	public enum Fields{
		id_certificacion_resuelve,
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
	private static NoCertificacionResuelveDS INSTANCE;
	
	/**
	 * Devueleve una Unica Instancia del DS
	 * @return Instancia existente del DS
	 */
	public static NoCertificacionResuelveDS getInstance(){
		// The first call creates the instance with no jasper name, and later calls reuse it.
		if(NoCertificacionResuelveDS.INSTANCE == null){
			NoCertificacionResuelveDS.INSTANCE = new NoCertificacionResuelveDS(TypeDS.CRUD, "no_certificacion_resuelve", null);
		}
		return NoCertificacionResuelveDS.INSTANCE ;
	}
	
	/**
	 * Constructor del DS
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public NoCertificacionResuelveDS(TypeDS typeDS, String mod_name,String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	/**
	 * Define los campos del DS
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		// Primary key, hidden by default, yet listed in the grid as the Nro. column.
		f = new DataSourceField(Fields.id_certificacion_resuelve.toString(), FieldType.INTEGER,"Id Certificaci\u00F3n Resuelve");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_certificacion_param.toString(), FieldType.INTEGER,"Id "+"Certificaci\u00F3n Param");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.parrafo.toString(), FieldType.TEXT,"Parrafo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Length 20 here agrees with the 20-character cap on the orden form item.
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
		f = new ListGridField(Fields.id_certificacion_resuelve.toString(),"Nro.",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		// descripcion_certificacion and nombre_firma are not data source fields, so these columns
		// only show what each record carries under those names.
		f = new ListGridField(Fields.descripcion_certificacion.toString(),"Certificaci\u00F3n",210);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_firma.toString(),"Firma",250);
		fields.add(f);
		
		// With no width set, the grid decides how wide the paragraph column is.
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
		
		
		// Typing is limited to digits by the key filter, and IsIntegerValidator checks the value
		// on validation; the field is also marked required in the form.
		CcTextItem orden = new CcTextItem(Fields.orden.toString(),"Orden");
		orden.setLength(20);
		orden.setKeyPressFilter("[0-9]");
		orden.setValidators(new IsIntegerValidator());
		orden.setWidth(150);
		orden.setTextAlign(Alignment.CENTER);
		orden.setColSpan(4);
		orden.setRequired(true);
		
		
		// The form holds just parrafo and orden; the required id_certificacion_param has no item
		// here.
		FormItem[] items = { parrafo , orden  };
		
		
	return items;
	}


}
