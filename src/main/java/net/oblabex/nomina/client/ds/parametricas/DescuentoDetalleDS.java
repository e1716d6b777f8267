/*
 * Declares the "no_descto_detalle" CRUD data source, whose rows carry id_descuento_ss, the same
 * field name that is the primary key in DescuentosSegSocDS. Two percentage fields and two range
 * bounds are floats limited by FloatRangeValidator, and every field except the key and
 * id_descuento_ss is required. The grid reads the completo_ names, which are not declared as
 * stored fields, and the form offers text items that check only that the input parses as a float.
 * getInstance shares one instance built on the first call.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class DescuentoDetalleDS extends  BaseDataSource {

	/**
	 * Shared copy behind getInstance; null until first requested.
	 */
	private static DescuentoDetalleDS instance = null;
	
	  /**
	   * Constants from codigo_descuento onward are not declared in defineDataSourceFields; the
	   * grid uses three of the completo_ names.
	   */
	  public enum Fields {
	    id_descto_detalle,
	    id_descuento_ss,
	    id_tipo_aporte,
	    porcentaje_func,
	    porcentaje_patrono,
	    rango_desde,
	    rango_hasta,
	    
	    codigo_descuento,
	    descripcion_descuento,
	    completo_descuento,
	    
	    codigo_aporte,
	    descripcion_aporte,
	    completo_aporte, 
	    
	    cod_clase,
	    descripcion_clase,
	    completo_clase
	  }	
	 
	   /**
	    * Uses "no_descto_detalle" both as module name and as third argument on the first call,
	    * then returns that object.
	    */
	   public static  DescuentoDetalleDS getInstance() {
	       if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new  DescuentoDetalleDS(
	 	        		BaseDataSource.TypeDS.CRUD, "no_descto_detalle", "no_descto_detalle");
	 	    }
	 	    return instance;
	 }
	   
	   public DescuentoDetalleDS(BaseDataSource.TypeDS typeDS, String mod_name,
				String jasper_name) {
			super(typeDS, mod_name, jasper_name);
		}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		 f = new DataSourceField(Fields.id_descto_detalle.toString(), FieldType.INTEGER,
		 			"Id Descuento Detalle");
		 f.setPrimaryKey(true);
		 f.setHidden(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // Not required, and no item in defineReplaceFieldItem edits it.
	 	 f = new DataSourceField(Fields.id_descuento_ss.toString(), FieldType.INTEGER,
		 			"Id Descuento SS");
	 	 fieldsDS.add(f);
	 	 
	 	 f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER,
		 			"Tipo de Aporte");
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 f = new DataSourceField(Fields.porcentaje_func.toString(), FieldType.FLOAT,
		 			"Porcentaje Funcionario");
	 	 // Percent bounds 0 to 100, so a value such as 150 fails validation; porcentaje_patrono
	 	 // below uses the same limits.
	 	 FloatRangeValidator por_fun = new FloatRangeValidator();
	     por_fun.setMax(100);
	     por_fun.setMin(0);
	     f.setValidators(new Validator[]{por_fun});
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 f = new DataSourceField(Fields.porcentaje_patrono.toString(), FieldType.FLOAT,
		 			"Porcentaje Patrono", 20);
	 	 FloatRangeValidator por_pat = new FloatRangeValidator();
	     por_pat.setMax(100);
	     por_pat.setMin(0);
	     f.setValidators(new Validator[]{por_pat});
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 // From-bound limited to 0 to 24 and to-bound to 1 to 25; a band from 2 to 4 fits both,
	 	 // while a from-value of 25 fails.
	 	 f = new DataSourceField(Fields.rango_desde.toString(), FieldType.FLOAT,
		 			"Aplica desde (SMLV)");
	 	 FloatRangeValidator ran_des = new FloatRangeValidator();
	     ran_des.setMax(24);
	     ran_des.setMin(0);
	     f.setValidators(new Validator[]{ran_des});
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);
	 	 
	 	 
	 	 
	 	 // Length 20 on the to-bound; the from-bound sets no length.
	 	 f = new DataSourceField(Fields.rango_hasta.toString(), FieldType.FLOAT,
		 			"Aplica hasta (SMLV)", 20);
	 	 FloatRangeValidator ran_has = new FloatRangeValidator();
	     ran_has.setMax(25);
	     ran_has.setMin(1);
	     f.setValidators(new Validator[]{ran_has});
	 	 f.setRequired(true);
	 	 fieldsDS.add(f);

	 	 
		return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}



	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cform = new CellFormat();
		ListGridField f;


		f = new ListGridField(Fields.completo_clase.toString(), "Clase de Fondo");
		fields.add(f);
		
	
		f = new ListGridField(Fields.completo_descuento.toString(), "Tipo de Descuento");
		fields.add(f);
		
		
		f = new ListGridField(Fields.completo_aporte.toString(), "Tipo de Aporte");
		fields.add(f);
	
	
		f = new ListGridField(Fields.completo_clase.toString(), "Clase de Fondo");
		fields.add(f);
		
		
		
		f = new ListGridField(Fields.porcentaje_func.toString(), "Porcentaje Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje_patrono.toString(), "Porcentaje Patrono");
		fields.add(f);
		
		// Both range columns are 300 pixels wide; the columns above set no width.
		f = new ListGridField(Fields.rango_desde.toString(), "Aplica desde (SMLV)", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.rango_hasta.toString(), "Aplica hasta (SMLV)", 300);
		fields.add(f);
		

		return (ListGridField[]) fields.toArray(new ListGridField[0]);
		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		 
		 CcTipoAporte tipapo = new CcTipoAporte();
		 // Spans four form columns, so it sits on its own row ahead of the text items.
		 tipapo.setColSpan(4);

		 CcTextItem porcentaje_func = new CcTextItem(Fields.porcentaje_func.toString(),"Porcentaje Funcionario");
		 // Length 100 limits the typed text; IsFloatValidator checks only that it parses as a
		 // float, while the 0 to 100 range is set on the data source field.
		 porcentaje_func.setLength(100);
		 porcentaje_func.setWidth(100);
		 porcentaje_func.setValidators(new Validator[]{new IsFloatValidator()});

		 CcTextItem porcentaje_patrono = new CcTextItem(Fields.porcentaje_patrono.toString(),"Porcentaje Patrono");
		 porcentaje_patrono.setLength(100);
		 porcentaje_patrono.setWidth(100);
		 porcentaje_patrono.setValidators(new Validator[]{new IsFloatValidator()});
		
		
		 CcTextItem rango_desde = new CcTextItem(Fields.rango_desde.toString(),"Aplica desde (SMLV)");
		 rango_desde.setLength(100);
		 rango_desde.setWidth(100);
		 rango_desde.setValidators(new Validator[]{new IsFloatValidator()});
		 
		 CcTextItem rango_hasta = new CcTextItem(Fields.rango_hasta.toString(),"Aplica hasta (SMLV)");
		 rango_hasta.setLength(100);
		 rango_hasta.setWidth(100);
		 rango_hasta.setValidators(new Validator[]{new IsFloatValidator()});
		 
		 
		 
		 // The items follow the declared field order from id_tipo_aporte to rango_hasta; the key
		 // and id_descuento_ss have no item.
		 FormItem[] array = { tipapo, porcentaje_func, porcentaje_patrono ,rango_desde, rango_hasta};

		return array;
	}

}
