/*
 * Describes formula records for a SmartGWT data source of type CRUD, built with the name "formula"
 * as both module and report name. getInstance lazily builds one shared instance, and the three
 * define methods supply what the base class needs: the field schema, the grid columns for listing
 * and the editor form items. Every field name comes from the Fields enum through toString(), so
 * renaming a constant renames the record attribute the client reads and writes.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.formula.CcTipoFormula;

public class FormulaDS extends BaseDataSource{
	private static FormulaDS instance = null;	
	/**
	 * Each constant's name is a record attribute name. Some, such as codigo, descripcion,
	 * formula_mod and nombre_tipo_formula, appear only as grid columns and never in
	 * defineDataSourceFields.
	 */
	public enum Fields{
		id_formula,
		id_concep_nomina,
		formula, 
		nombre, 
		cod_tipo, 
		formula_adic,
		codigo,
		descripcion,
		completo,
		id_tipo_concepto,
		abreviatura,
		operador,
		operadoropcional,
		cod2,
		cod3,
		id_concep_ajuste,
		id_concep_rein,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado,
		aplica_descuento,
		id_clase_fondo,
		usa_dias_calen,
		nombre_tipo_formula,
		formula_mod,
	}
	
	/**
	 * The first call creates the instance and later calls return that same object. The constructor
	 * stays public, so code that calls it directly gets a separate instance.
	 */
	public static FormulaDS getInstance( ) {
		if( instance == null ) {
			instance = new FormulaDS(TypeDS.CRUD, "formula", "formula");
		}
		return instance;
	}
	
	public FormulaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		
		// id_formula is the primary key that identifies a record on update and delete. It is
		// hidden here and in the grid.
		DataSourceField f = new DataSourceField(Fields.id_formula.toString(), FieldType.INTEGER, "Id Formula");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.formula.toString(), FieldType.TEXT, "Fórmula", 5000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.formula_adic.toString(), FieldType.TEXT, "Fórmula Adición", 5000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Length 1 limits the type to a single-character code. The form fills it through the
		// CcTipoFormula item in defineReplaceFieldItem.
		f = new DataSourceField(Fields.cod_tipo.toString(), FieldType.TEXT, "Cod. Tipo", 1);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	public ListGridField[] defineListGridFields(){
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		
		ListGridField f = new ListGridField(Fields.id_formula.toString(), "Id Formula", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.id_concep_nomina.toString(), "Id Concepto Nomina", 50);
		f.setHidden(true);
		fields.add(f);
		
		// Frozen columns stay fixed while the grid scrolls sideways. nombre, nombre_tipo_formula
		// and codigo form that fixed block.
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 120);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_tipo_formula.toString(), "Tipo Fórmula", 180);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 60);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Concepto", 210);
		fields.add(f);
		
		f = new ListGridField(Fields.formula_mod.toString(), "Fórmula Concepto y Agrupación");
		fields.add(f);	
		
		f = new ListGridField(Fields.formula.toString(), "Fórmula Ids", 250);
		fields.add(f);	
		
		f = new ListGridField(Fields.formula_adic.toString(), "Fórmula Adic. Ids", 200);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	public FormItem[] defineReplaceFieldItem(){
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		
		CcConceptoNomina concep = new CcConceptoNomina();		
		concep.setOnClickClear(true);
		
		// Both text areas span four form columns and are 700 pixels wide.
		TextAreaItem formula = new TextAreaItem(Fields.formula.toString(), "Formula");
		formula.setLength(4000);
		formula.setWidth(700);
		formula.setColSpan(4);		
		
		TextAreaItem formula_adic = new TextAreaItem(Fields.formula_adic.toString(), "Formula Adición");
		formula_adic.setLength(4000);
		formula_adic.setWidth(700);
		formula_adic.setColSpan(4);
		
		CcTipoFormula cod_tipo = new CcTipoFormula();
		// This name must equal Fields.cod_tipo so the chosen value is stored under that attribute.
		// It is required here, matching the data source field.
		cod_tipo.setName("cod_tipo");
		cod_tipo.setRequired(true);
		
		// Items appear in this array order when set on a form, so the concept picker and the type
		// selector sit between the two formula areas.
		FormItem[] array = {nombre, formula, concep, cod_tipo, formula_adic};
		return array;
	}
	
}
