/*
 * Ties report commands to signatures in a CRUD data source for firma_informe. Each record links a
 * comando to an id_firma and carries optional message, header and footer texts of up to 2000
 * characters. The grid shows the report and signer display fields alongside those texts, with
 * message and footer hidden. The form pairs two selector items with three text areas whose lengths
 * match the schema.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcFirma;
import net.oblabex.nomina.client.mod.cc.CcInforme;

public class InformeFirmaDS extends BaseDataSource {
	private static InformeFirmaDS instance = null;
	public enum Fields {
		id_inf_firma, comando, id_firma, descripcion, encabezado, pie_pagina, nombre_firma, cargo_firma, documento_firma, estado, orden, nombre_informe, id_mod_informe
	}

	public static InformeFirmaDS getInstance() {
		if (instance == null) {
			instance = new InformeFirmaDS(TypeDS.CRUD, "firma_informe", "firma_informe");
		}
		return instance;
	}

	public InformeFirmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_inf_firma.toString(), FieldType.INTEGER,"Id Inf. Firma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// comando is a required TEXT field titled "Nombre", while the grid identifies the report
		// by nombre_informe instead.
		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT,"Nombre", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_firma.toString(), FieldType.INTEGER,"Firma", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		// Message, header and footer each declare a length of 2000, the same limit the text areas
		// enforce below.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Mensaje", 2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.encabezado.toString(), FieldType.TEXT,"Encabezado", 2000);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.pie_pagina.toString(), FieldType.TEXT,"Pie de Pagina", 2000);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	 public  ListGridField[] defineListGridFields(){
	        Collection<ListGridField> fields = new ArrayList<ListGridField>();
	        CellFormat cellFormat = new CellFormat();
	        ListGridField f;
	        
	        
	        // nombre_informe, nombre_firma and cargo_firma are not schema fields, so their columns
	        // fill only from attributes present on fetched records.
	        f = new ListGridField(Fields.nombre_informe.toString(), "Informe", 250);
	        fields.add(f);
			
			f = new ListGridField(Fields.nombre_firma.toString(), "Nombre", 250);
			fields.add(f);
			
			f = new ListGridField(Fields.cargo_firma.toString(), "Cargo");
			fields.add(f);

			// Message and footer start hidden in the grid, while the header stays visible.
			f = new ListGridField(Fields.descripcion.toString(), "Mensaje");
			f.setHidden(true);
			fields.add(f);
			
			f = new ListGridField(Fields.encabezado.toString(), "Encabezado");
			fields.add(f);
	        
			f = new ListGridField(Fields.pie_pagina.toString(), "Pie de Pagina");
			f.setHidden(true);
			fields.add(f);
	        
	        return fields.toArray(new ListGridField[]{});
	    }
	    
	    public  FormItem[] defineReplaceFieldItem(){
	    	
	    	// Both selector items are created without arguments, so their field names come from
	    	// those classes rather than from this file.
	    	CcFirma firma = new CcFirma();
	    	
	    	CcInforme comando = new CcInforme();
	    	
	    	// The text area names are string literals that must stay equal to the Fields constants
	    	// descripcion, encabezado and pie_pagina for their values to bind to the schema. The
	    	// message area is 100 pixels high; header and footer are 50.
	    	TextAreaItem descripcion=new TextAreaItem("descripcion", "Mensaje");
	    	descripcion.setColSpan(4);
	    	descripcion.setLength(2000);
	    	descripcion.setWidth(700);
	    	descripcion.setHeight(100);
	    	
	    	TextAreaItem encabezado=new TextAreaItem("encabezado", "Encabezado");
	    	encabezado.setColSpan(4);
	    	encabezado.setLength(2000);
	    	encabezado.setWidth(700);
	    	encabezado.setHeight(50);
	    	
	    	TextAreaItem pie_pagina=new TextAreaItem("pie_pagina", "Pie de Pagina");
	    	pie_pagina.setColSpan(4);
	    	pie_pagina.setLength(2000);
	    	pie_pagina.setWidth(700);
	    	pie_pagina.setHeight(50);
	    	
	    	FormItem[] array={firma, comando, descripcion, encabezado, pie_pagina};
	        return array;
	    }
	    
}
