/*
 * Links a fund class, a payroll concept and a discount type in a CRUD data source for
 * no_fondo_concepto. The schema stores integer ids, and the grid shows the completo_* display
 * fields. The form chains three selectors: choosing a fund class passes its id_clase_fondo as an
 * attribute filter to the concept and discount selectors. Clicking the class selector clears all
 * three selectors and resets both filters to "0". The handlers capture the local selector
 * variables, so those locals must not be reassigned.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoDescuento;

public class FondoConceptoDS extends BaseDataSource {
	private static FondoConceptoDS instance = null;
	public enum Fields {
		id_fondo_concepto, id_mae_fondos, id_descuento_ss, id_concep_nomina, codigo_descuento, descripcion_descuento, completo_descuento, completo_fondo, nit_fondo, codigo_concepto, descripcion_concepto, completo_concepto, id_clase_fondo
	}


	public static FondoConceptoDS getInstance() {
		if (instance == null) {
			instance = new FondoConceptoDS(TypeDS.CRUD, "no_fondo_concepto", "no_fondo_concepto");
		}
		return instance;
	}

	public FondoConceptoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The key id_fondo_concepto is hidden, and only id_descuento_ss and id_concep_nomina are
		// required in the schema; the form still marks the class selector required.
		f = new DataSourceField(Fields.id_fondo_concepto.toString(), FieldType.INTEGER,"Id Fondo Descuento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER,"Id Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER,"Id Clase Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_descuento_ss.toString(), FieldType.INTEGER,"Id Descuento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.FLOAT,"Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	 public  ListGridField[] defineListGridFields(){
	        Collection<ListGridField> fields = new ArrayList<ListGridField>();
	        CellFormat cellFormat = new CellFormat();
	        ListGridField f;
	        
			// These grid columns name fields that defineDataSourceFields does not declare, so they
			// show values only when fetched records carry those attributes.
			f = new ListGridField(Fields.completo_fondo.toString(), "Fondo");
			fields.add(f);

			f = new ListGridField(Fields.completo_descuento.toString(), "Tipo de Descuento");
			fields.add(f);

			f = new ListGridField(Fields.completo_concepto.toString(), "Concepto de Nomina");
			fields.add(f);
	        
	        return fields.toArray(new ListGridField[]{});
	    }
	    
	    public  FormItem[] defineReplaceFieldItem(){
	    	
	    	CcConceptoNomina concepto = new CcConceptoNomina();
	    	CcTipoDescuento descuento = new CcTipoDescuento();
	    	// clase is final because both anonymous handlers read it; descuento and concepto are
	    	// read there too and stay effectively final.
	    	final CcClaseFondo clase= new CcClaseFondo();
	    	
	    	clase.setRequired(true);
	    	clase.setColSpan(4);
	    	
	    	// Clicking the class selector wipes its own value and the values of both dependent
	    	// selectors, then puts both filters back to "0". This drops any choices made under the
	    	// previous class before a new class is picked.
	    	clase.addClickHandler(new ClickHandler() {
	    		@Override
	    		public void onClick(ClickEvent event) {
	    			descuento.clearValue();
	    			clase.clearValue();
	    			concepto.clearValue();
	    			descuento.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
	    			concepto.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
	    		}
	    	});
	    	
	    	// Both dependent selectors start out filtered with "0" before any class is chosen, the
	    	// same value the handlers restore.
	    	descuento.setOnClickClear(true);
	    	descuento.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
	    	concepto.setOnClickClear(true);
	    	concepto.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
	    	
	    	// Restrict discount types and payroll concepts to the selected fund class
	    	clase.addChangedHandler(new ChangedHandler() {
				@Override
				public void onChanged(ChangedEvent event) {
					// With no selected record, both filters fall back to "0". Otherwise the
					// selected record's id_clase_fondo, read with the ClaseFondoDS field name,
					// goes to both selectors: picking a class whose id is 7 gives each one the
					// filter id_clase_fondo = "7".
					if (clase.getSelectedRecord()==null){
						descuento.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
						concepto.addAttributeFilter(Fields.id_clase_fondo.toString(), "0");
					} else {
						descuento.addAttributeFilter(Fields.id_clase_fondo.toString(), clase.getSelectedRecord().getAttribute(ClaseFondoDS.Fields.id_clase_fondo.toString()));
						concepto.addAttributeFilter(Fields.id_clase_fondo.toString(), clase.getSelectedRecord().getAttribute(ClaseFondoDS.Fields.id_clase_fondo.toString()));
					}
				}
			});

	    	// The class selector comes first in the returned array, ahead of concept and discount.
	    	FormItem[] array={clase,concepto, descuento};
	        return array;
	    }
	    
}
