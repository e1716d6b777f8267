/*
 * Declares the "no_descuento_ss" CRUD data source: a hidden integer key and three required fields
 * holding a code, a description and a class-of-fund id. The grid shows the code, the description
 * and completo_clase, which is not declared as a stored field. The form pairs two text items sized
 * to match the declared lengths with a CcClaseFondo item. getInstance returns one shared copy
 * built on the first call.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;

public class DescuentosSegSocDS extends BaseDataSource  {
	
	/**
	 * Shared copy behind getInstance; null until the first call.
	 */
	private static DescuentosSegSocDS instance = null;
		
	  public enum Fields {
	    id_descuento_ss,
	    id_clase_fondo,
	    codigo,
	    descripcion,
	    completo,
	    cod_clase,
	    descripcion_clase,
	    completo_clase
	  }	
	 
	   /**
	    * Passes "no_descuento_ss" as both module name and third argument.
	    */
	   public static  DescuentosSegSocDS getInstance() {
	       if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new  DescuentosSegSocDS(
	 	        		BaseDataSource.TypeDS.CRUD, "no_descuento_ss", "no_descuento_ss");
	 	    }
	 	    return instance;
	 }
	   
	   public DescuentosSegSocDS(BaseDataSource.TypeDS typeDS, String mod_name,
				String jasper_name) {
			super(typeDS, mod_name, jasper_name);
		}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		 // The same field name, id_descuento_ss, appears as a non-key field in DescuentoDetalleDS.
		 f = new DataSourceField(Fields.id_descuento_ss.toString(), FieldType.INTEGER,
		 			"Id Descuento SS");
		 f.setPrimaryKey(true);
		 f.setHidden(true);
	 	 fieldsDS.add(f);
	 	 
	 	 f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
	 			"Código", 20);
	 	 f.setRequired(true);	
	 	 fieldsDS.add(f);
	 	 
	 	 // Length 500, matched by setLength(500) on the form item below.
	 	 f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
	 			"Descripcion", 500);
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // Integer id; the grid shows completo_clase in its place.
	 	 f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER,
	 			"Clase de Fondo", 20);
	 	 f.setRequired(true);	
	 	 fieldsDS.add(f);
	 	 
		return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}



	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cform = new CellFormat();
		ListGridField f;


		// Code column is 50 pixels, the same width as the form item.
		f = new ListGridField(Fields.codigo.toString(), "Código", 50);
		fields.add(f);
	
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
	
		f = new ListGridField(Fields.completo_clase.toString(), "Clase de Fondo", 300);
		fields.add(f);
		
		return (ListGridField[]) fields.toArray(new ListGridField[0]);
		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		 
		 CcClaseFondo clasefon = new CcClaseFondo();

		 CcTextItem codigo = new CcTextItem(Fields.codigo.toString(),"Código");
		 // Length 20 matches the declared length of the codigo field.
		 codigo.setLength(20);
		 codigo.setWidth(50);
		 
		 CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(),"Descripción");
		 descripcion.setLength(500);
		
		 		 
		 // Lists the items in the same order as the declared fields: codigo, descripcion, then the
		 // class item.
		 FormItem[] array = { codigo, descripcion , clasefon};

		return array;
	}

}
