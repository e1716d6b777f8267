/*
 * Describes payroll formula records to the SmartGWT client: the stored fields with their types,
 * lengths and required flags, the grid columns, and the edit form items. getInstance lazily
 * creates one CRUD instance under the module name "formula", which is also passed as the report
 * name. All three overrides name their fields through the shared Fields enum, so a grid column or
 * form item binds to data only when its name matches. Several grid columns, such as
 * nombre_tipo_formula, codigo, descripcion and formula_mod, have no stored field declared here.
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

public class FormulaDS extends BaseDataSource {
	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	private static FormulaDS inst;
	/**
	 * Each constant's name, via toString(), is the record key, so renaming a constant changes
	 * which column a field reads.
	 */
	public enum Fields{
		id_formula,
		id_concep_nomina,
		formula,
		nombre,
		cod_tipo,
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
		formula_mod
	}
	
	public static FormulaDS getInstance(){
		if(inst == null){
			inst = new FormulaDS(TypeDS.CRUD, "formula", "formula");
		}
		return inst;
	}

	public FormulaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields are returned in the order they are added.
		Collection<DataSourceField> fieldsDS= new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_formula.toString(),FieldType.INTEGER, "Id Formula");
		// The key identifies the record but is not shown to users.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Up to 2048 characters, the same limit the form's text area sets.
		f = new DataSourceField(Fields.formula.toString(), FieldType.TEXT, "Fórmula", 2048);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// One character wide; the cod_tipo form item fills it.
		f = new DataSourceField(Fields.cod_tipo.toString(), FieldType.TEXT,"Cod. Tipo",1);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		ListGridField f = new ListGridField(Fields.id_formula.toString(), "Id Formula",50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.id_concep_nomina.toString(), "Id Concepto Nomina",50);
		f.setHidden(true);
		fields.add(f);
		
		f= new ListGridField(Fields.nombre.toString(), "Nombre",120);
		// Frozen columns stay in view while the wide formula columns scroll sideways.
		f.setFrozen(true);
		fields.add(f);
		
		f= new ListGridField(Fields.nombre_tipo_formula.toString(), "Tipo Fórmula",150);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f= new ListGridField(Fields.codigo.toString(), "Código",60);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.descripcion.toString(), "Concepto",210);
		fields.add(f);
		
		// At 650 and 550 pixels, these two columns take most of the grid's width.
		f= new ListGridField(Fields.formula_mod.toString(), "Fórmula Concepto y Agrupación",650);
		fields.add(f);
		
		f= new ListGridField(Fields.formula.toString(), "Fórmula Ids",550);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre= new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		
		CcConceptoNomina concep = new CcConceptoNomina();
		concep.setOnClickClear(true);
		
		TextAreaItem formula = new TextAreaItem(Fields.formula.toString(), "Formula");
		formula.setLength(2048);
		formula.setWidth(700);
		formula.setColSpan(4);
		
		CcTipoFormula cod_tipo = new CcTipoFormula();
		// The literal name must equal Fields.cod_tipo for the picked value to land in that field.
		cod_tipo.setName("cod_tipo");
		cod_tipo.setRequired(true);
		
		
		// Items appear in the form in this order: name, formula, concept, then type.
		FormItem[] array = {nombre,
							formula,
							concep,
							cod_tipo};
		return array;
	}
}
