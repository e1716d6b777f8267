/*
 * Data source for the "no_nivel_conceptos" CRUD module, which passes the same string as its report
 * name. defineDataSourceFields requires a level, a payroll concept and a scale component for each
 * row. defineListGridFields displays descriptive columns such as descripcion_j, completo and
 * codigo_c, read by name from fetched records without being declared as data source fields.
 * defineReplaceFieldItem supplies selector items for the concept and the scale component, stored
 * in instance fields that each call replaces.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

/**
 * Vincula un nivel jerárquico con los conceptos de nomina.
 */
public class NivelPorConceptoDS extends BaseDataSource{
	
	  /**
	   * Shared instance, built on the first getInstance call.
	   */
	  private static NivelPorConceptoDS instance;
	  /**
	   * Selector items created by defineReplaceFieldItem; each call overwrites them.
	   */
	  private CcConceptoNomina id_concep_nomina;
	  private CcComponenteEscala id_com_esc;
	
	 public enum Fields{
		 id_nivel_conceptos,
		 nivel,
	     id_concep_nomina,	
		 id_tipo_concepto,
	     id_com_esc,
	     codigo_c,
	     descripcion_c, 
	     abreviatura,
	     id_pn_jer,
	     nivel_j,
	     descripcion_j,
	     codigo_concepto,
	     completo
	}
	
	public static NivelPorConceptoDS getInstance() {
		if (instance == null) {
			// Module name and report name are the same string.
			instance = new NivelPorConceptoDS(TypeDS.CRUD, "no_nivel_conceptos", "no_nivel_conceptos");
		}
		return instance;
	}
	
	public NivelPorConceptoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
			f = new DataSourceField(Fields.id_nivel_conceptos.toString(), FieldType.INTEGER, "Id Nivel Conceptos.");
			f.setPrimaryKey(true);
			f.setHidden(true);
			fieldsDS.add(f);
			
			// Level is a required plain integer. Unlike the concept and the scale component, it
			// gets no replacement item from defineReplaceFieldItem.
			f = new DataSourceField(Fields.nivel.toString(), FieldType.INTEGER, "Nivel Jerárquico");
			f.setRequired(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto de nomina");
            f.setRequired(true);
            fieldsDS.add(f); 
			
			f = new DataSourceField(Fields.id_com_esc.toString(), FieldType.INTEGER, "Componente escala");
            f.setRequired(true);
            fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final CellFormat cellformat = new CellFormat();
		Collection<ListGridField>fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.id_nivel_conceptos.toString(), "ID", 120);
		
		// The grid shows the level description from descripcion_j rather than the stored nivel
		// number.
		f = new ListGridField(Fields.descripcion_j.toString(), "Nivel Jerárquico", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.completo.toString(), "Cargo", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_c.toString(), "Codigo concepto", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_c.toString(), "Descripción concepto", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		return fields.toArray(new ListGridField[]{});
	}	

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// New selector instances are made on every call and stored in the fields before being
		// returned.
		id_concep_nomina = new CcConceptoNomina();
		id_com_esc = new CcComponenteEscala();
		
	        final FormItem[] array = { id_concep_nomina , id_com_esc};
    
		return array;
	}		
}
