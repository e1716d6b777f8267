/*
 * Describes parametric certification templates as a SmartGWT data source. Each record is keyed by
 * id_certificacion_param, refers to id_certificacion and id_firma, and holds seven long text
 * sections from descripcion through version. getInstance shares one CRUD instance for module
 * no_certificacion_param. defineDataSourceFields declares the stored fields, and
 * defineListGridFields builds the grid columns, turning estado into text. defineReplaceFieldItem
 * builds the editing form: one CcFirma item followed by seven 2000-character text areas.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcFirma;

/**
 * Clase que Gestiona las Certificaciones Parametricas
 * 
 *
 */
public class NoCertificacionParamDS extends BaseDataSource{
	/**
	 * Lista de los campos del DataSource 
	 *
	 */
	public enum Fields{
		id_certificacion_param,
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
		nombre_firma,
		estado,
		aplica_docu_param,		
		comando
	}
	/**
	 * Variable de Instancia del DS
	 */
	private static NoCertificacionParamDS INSTANCE;
	
	/**
	 * Devueleve una Unica Instancia del DS
	 * @return Instancia existente del DS
	 */
	public static NoCertificacionParamDS getInstance(){
		// Lazy creation: the first call builds the instance with no jasper name, and each later
		// call returns the same object.
		if(NoCertificacionParamDS.INSTANCE == null){
			NoCertificacionParamDS.INSTANCE = new NoCertificacionParamDS(TypeDS.CRUD, "no_certificacion_param", null);
		}
		return NoCertificacionParamDS.INSTANCE ;
	}
	
	/**
	 * Constructor del DS
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public NoCertificacionParamDS(TypeDS typeDS, String mod_name,String jasper_name){
		super(typeDS, mod_name, jasper_name);
	}
	/**
	 * Define los campos del DS
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		// Hidden primary key; the grid still shows it explicitly as the Nro. column.
		f = new DataSourceField(Fields.id_certificacion_param.toString(), FieldType.INTEGER,"Id "+"Certificaci\u00F3n Param");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// id_certificacion and id_firma are both required, but the form has no item named
		// id_certificacion.
		f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER,"Id Certificaci\u00F3n");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_firma.toString(), FieldType.INTEGER,"Id firma");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Each text section allows 2000 characters, the same limit its text area sets in the form.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00F3n",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.epigrafe.toString(), FieldType.TEXT,"Epigrafe",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.encabezado.toString(), FieldType.TEXT,"Encabezado",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.texto_resol.toString(), FieldType.TEXT,"Texto Resoluci\u00F3n",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.pre_firma.toString(), FieldType.TEXT,"Pre Firma",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.pie_pagina.toString(), FieldType.TEXT,"Pie Pagina",2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.version.toString(), FieldType.TEXT,"Version",2000);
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
		f = new ListGridField(Fields.id_certificacion_param.toString(),"Nro.",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		// descripcion_certificacion, estado, nombre_firma and comando have no DataSourceField
		// here, so these columns show whatever values the records carry under those names.
		f = new ListGridField(Fields.descripcion_certificacion.toString(),"Certificaci\u00F3n",280);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",100);
		f.setAlign(Alignment.CENTER);
		// The formatter ignores the value argument and reads estado from the record instead. For
		// example, a record with estado true shows "Activo" and one with false shows "Inactivo".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,int rowNum, int colNum) {
				if(record.getAttributeAsBoolean(Fields.estado.toString())){
					return "Activo";
				}else{
					return "Inactivo";
				}
			}
		});
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_firma.toString(),"Firma",200);
		fields.add(f);		
		
		// No width is given, so the grid decides the width of the description column.
		f = new ListGridField(Fields.descripcion.toString(),"Descripci\u00F3n");
		fields.add(f);
		
		f = new ListGridField(Fields.comando.toString(),"Comando",200);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
		
	}
	/**
	 * Define los campos del Formulario
	 */
	public FormItem[] defineReplaceFieldItem() {
		
		
		
		// No field name is passed to CcFirma, so the field it edits is decided inside that class.
		// It spans four columns, is 300 wide and has setOnClickClear(true).
		final CcFirma id_firma = new CcFirma();
		id_firma.setOnClickClear(true);
		id_firma.setColSpan(4);
		id_firma.setWidth(300);
		
		
		// Each text area is 90 high and 600 wide, spans four columns and caps input at 2000
		// characters, matching the data source length.
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(),"Descripci\u00F3n");
		descripcion.setHeight(90);
		descripcion.setWidth(600);
		descripcion.setLength(2000);
		
		descripcion.setVisible(true);
		descripcion.setColSpan(4);
		
		TextAreaItem epigrafe = new TextAreaItem(Fields.epigrafe.toString(),"Epigrafe");
		epigrafe.setHeight(90);
		epigrafe.setWidth(600);
		epigrafe.setLength(2000);
		epigrafe.setVisible(true);
		epigrafe.setColSpan(4);
		
		TextAreaItem encabezado = new TextAreaItem(Fields.encabezado.toString(),"Encabezado");
		encabezado.setHeight(90);
		encabezado.setWidth(600);
		encabezado.setLength(2000);
		
		encabezado.setVisible(true);
		encabezado.setColSpan(4);
		
		
		TextAreaItem texto_resol = new TextAreaItem(Fields.texto_resol.toString(),"Texto de Resoluci\u00F3n");
		texto_resol.setHeight(90);
		texto_resol.setWidth(600);
		texto_resol.setLength(2000);
		texto_resol.setVisible(true);
		texto_resol.setColSpan(4);
		
		
		
		TextAreaItem pre_firma = new TextAreaItem(Fields.pre_firma.toString(),"Pre Firma");
		pre_firma.setHeight(90);
		pre_firma.setWidth(600);
		pre_firma.setLength(2000);
		
		pre_firma.setVisible(true);
		pre_firma.setColSpan(4);
		
		
		TextAreaItem pie_pagina = new TextAreaItem(Fields.pie_pagina.toString(),"Pie Pagina");
		pie_pagina.setHeight(90);
		pie_pagina.setWidth(600);
		pie_pagina.setLength(2000);
		
		pie_pagina.setVisible(true);
		pie_pagina.setColSpan(4);
		
		
		
		TextAreaItem version = new TextAreaItem(Fields.version.toString(),"Versi\u00F3n");
		version.setHeight(90);
		version.setWidth(600);
		version.setLength(2000);
		version.setVisible(true);
		version.setColSpan(4);
		
		
		
		// The array order is the form order: the CcFirma item first, then the seven text areas in
		// the same order as the data source fields.
		FormItem[] items = { id_firma, descripcion , epigrafe , encabezado , texto_resol , pre_firma  , pie_pagina  , version };
		
		
	return items;
	}


}
