/*
 * Describes the formula record for a SmartGWT data source: the stored fields with their keys,
 * lengths and required flags, the columns a list grid shows, and the form items used to edit one
 * record. A single shared instance is created on first use with the CRUD type, module name
 * "formula" and no report name. Each define method builds a new array on every call. The names in
 * the Fields enum are the keys that link stored fields, grid columns and form items.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class FormulaDS extends BaseDataSource
{
	/**
	 * Each constant's name, as returned by toString, is used as a field key, so renaming a
	 * constant changes the attribute name that records must carry.
	 */
	public enum Fields 
	{ 
		id_formula, id_concep_nomina, formula, nombre, cod_tipo,  					// Lectura Y Escritura
		codigo, descripcion, completo, id_tipo_concepto, abreviatura, operador, 	// Solo Lectura (Concepto Nomina)
		operadoropcional, cod2, cod3,												// Solo Lectura (Concepto Nomina)
		id_concep_ajuste, id_concep_rein, id_acreedor, id_rubro, 					// Solo Lectura (Concepto Nomina)
		id_cpo, estado, aplica_descuento, id_clase_fondo, usa_dias_calen			// Solo Lectura (Concepto Nomina)
	}
	
	private static FormulaDS instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls; the
	 * public constructor still allows other instances with different arguments.
	 */
	public static FormulaDS getInstance() 
	{
		if (instance == null)
			instance = new FormulaDS(TypeDS.CRUD, "formula", null);
		return instance;
	}
	
	public FormulaDS(TypeDS typeDS, String mod_name, String jasper_name) 
	{
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Only the five writable fields are declared here: id_formula is the hidden primary key, and
	 * the other four are required, with text limits of 64 characters for nombre, 2048 for formula
	 * and 1 for cod_tipo.
	 */
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_formula.toString(), FieldType.INTEGER, "Id Formula");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.formula.toString(), FieldType.TEXT, "Fórmula", 2048);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_tipo.toString(), FieldType.TEXT, "Cod. Tipo", 1);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * The grid hides both ids and shows codigo and descripcion, which are read-only enum entries
	 * with no DataSourceField above.
	 */
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.id_formula.toString(), "Id Formula", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.id_concep_nomina.toString(), "Id Concepto Nomina", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 200);
		fields.add(f);
		
		f = new ListGridField(Fields.formula.toString(), "Fórmula");
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 80);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.cod_tipo.toString(), "Cod. Tipo", 80);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	public FormItem[] defineReplaceFieldItem()
	{
		// The length of 64 matches the limit declared for nombre in defineDataSourceFields.
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		
		CcConceptoNomina concep = new CcConceptoNomina();
		concep.setOnClickClear(true);
		
		// The length of 2048 matches the formula field limit, and a column span of 4 lets this
		// wide area take more of the form row.
		TextAreaItem formula = new TextAreaItem(Fields.formula.toString(), "Formula");
		formula.setLength(2048);
		formula.setWidth(700);
		formula.setColSpan(4);
		
		// A LinkedHashMap keeps insertion order, so the choices are listed as F, V, R; each key is
		// one character long, which fits the length-1 cod_tipo field.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("F", "F -  Valor de la fórmula (Uso normal)");
		valueMap.put("V", "V -  Valor base");
		valueMap.put("R", "R -  Valor restado");
		
		FormItem cod_tipo = BuilSelectItem.buildSelectItemMap(Fields.cod_tipo.toString(), "Tipo Fórmula", valueMap, null);
		cod_tipo.setRequired(true);
		
		// Items are placed on the form as name, formula, concept picker, type, which is not the
		// order in which they were created.
		return (new FormItem[]{nombre, formula, concep, cod_tipo});
	}
}
