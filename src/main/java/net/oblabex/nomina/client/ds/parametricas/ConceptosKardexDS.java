/*
 * Describes the records of the "conceptos_kardex" CRUD module in three views that BaseDataSource
 * requests through the overridden define methods: the stored fields with their types and required
 * flags, the grid columns, and the form items used to edit a record. All three views name fields
 * through the Fields enum, so renaming a constant changes that field name everywhere at once.
 * getInstance returns one shared copy, built on the first call.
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
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class ConceptosKardexDS  extends BaseDataSource {
	
	/**
	 * Shared copy returned by getInstance; it stays null until the first call.
	 */
	private static ConceptosKardexDS instance = null;
	
	/**
	 * Each constant's name, via toString(), is the field name used below; completo_kardex and
	 * completo_concepto are used as grid columns but are not declared in defineDataSourceFields.
	 */
	public enum Fields {
      id_concep_ka,
      id_tip_nov_ka,
      orden,
      id_concep_nomina,
      codigo_kardex,
      descripcion_kardex,
      completo_kardex,
      codigo_concepto,
      descripcion_concepto,
      completo_concepto      		
    }	

	 /**
	  * The first call builds the instance with a null third argument; every later call returns
	  * that same object.
	  */
	 public static ConceptosKardexDS getInstance() {
	       if (instance == null) {
		    	// Parametros: tipo llamada, modulo, dataset
	 	        instance = new ConceptosKardexDS(BaseDataSource.TypeDS.CRUD, "conceptos_kardex",null);  
	 	    }
	 	    return instance;
	 }
	
	public ConceptosKardexDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_concep_ka.toString(), FieldType.INTEGER,
			"Id Concepto Kardex.");

		// Marks the record identity; hidden so the numeric id is not shown as a column.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER,
				"Id Tipo Nov Kardex.");
		fieldsDS.add(f);
		
		// The trailing 20 is the field length; setRequired makes orden mandatory on save.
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
		
		// Width 250 pixels; the concepto column below sets no width.
		f = new ListGridField(Fields.completo_kardex.toString(), "Tipo Novedad Kardex", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.orden.toString(), "Orden", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);


		return (ListGridField[]) fields.toArray(new ListGridField[0]);
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoNovedadKardex tipnov = new CcTipoNovedadKardex();
		CcConceptoNomina concep = new CcConceptoNomina();
		// The literal "orden" spells the same name as Fields.orden, so this item edits the
		// required orden field.
		CcTextItem orden = new CcTextItem("orden", "Orden");
		
		FormItem[] array = { tipnov, orden, concep };

		return array;
	}

}
