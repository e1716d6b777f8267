/*
 * Describes the records of the "conceptos_vacaciones" CRUD module, laid out the same way as
 * ConceptosKardexDS: four declared integer fields, three grid columns and three form items, all
 * named through the Fields enum. BaseDataSource calls the three define methods, and getInstance
 * keeps one shared copy created on the first call. The grid shows completo_vaca and
 * completo_concepto, not the raw id fields.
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
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class ConceptosVacacionesDS  extends BaseDataSource {

	/**
	 * Shared copy behind getInstance; null until first requested.
	 */
	private static ConceptosVacacionesDS instance = null;	

	/**
	 * Constant names become field names; the codigo_, descripcion_ and completo_ constants are not
	 * declared as stored fields, and two of them serve only as grid columns.
	 */
	public enum Fields {
      id_concep_vac,
      id_tipo_nov_vac,
      orden,
      id_concep_nomina,
      codigo_vaca,
      descripcion_vaca,
      completo_vaca,
      codigo_concepto,
      descripcion_concepto,
      completo_concepto      		
    }	
	
	
	 /**
	  * Builds the instance once with a null third argument, then returns the same object on every
	  * call.
	  */
	 public static ConceptosVacacionesDS getInstance() {
	       if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new ConceptosVacacionesDS(BaseDataSource.TypeDS.CRUD, "conceptos_vacaciones",null);  
	 	    }
	 	    return instance;
	 }

	public ConceptosVacacionesDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_concep_vac.toString(), FieldType.INTEGER,
			"Id Concepto Vacaciones.");

		// Primary key, hidden from the grid.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_nov_vac.toString(), FieldType.INTEGER,
				"Id Tipo Nov Kardex.");
		fieldsDS.add(f);
		
		// Length 20; both orden and id_concep_nomina must be filled before a record saves.
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,
	 			"Orden", 20);
	 	 f.setRequired(true);	
	 	 fieldsDS.add(f);
	 	 
	 	 f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,
					"Id Concepto Nomina");
	 	f.setRequired(true);	
	 	 fieldsDS.add(f);

		return  (DataSourceField[])fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cform = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		
		// Width 250 pixels for the first column.
		f = new ListGridField(Fields.completo_vaca.toString(), "Tipo Novedad Kardex", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.orden.toString(), "Orden", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);


		return (ListGridField[]) fields.toArray(new ListGridField[0]);
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoNovedadVacaciones tipnov = new CcTipoNovedadVacaciones();
		CcConceptoNomina concep = new CcConceptoNomina();
		// "orden" matches Fields.orden, tying this text item to the required orden field.
		CcTextItem orden = new CcTextItem("orden", "Orden");
		
		FormItem[] array = { tipnov, orden, concep };

		return array;
	}

}
