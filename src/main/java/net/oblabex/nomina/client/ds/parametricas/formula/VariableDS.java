/*
 * Declares the CRUD data source for variables, with module name "variable" and one shared instance
 * created on first use. Each variable is linked to a query through id_consulta. The stored fields
 * are the id, the query id and a 64-character name. The grid also shows nombre_const and consulta,
 * which appear only in the enum. The edit form holds a name text box and a query picker.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.formula.CcConsulta;

public class VariableDS extends BaseDataSource
{
	/**
	 * Each constant name, as returned by toString, is the key that stored fields, grid columns and
	 * form items share, so renaming one changes that key.
	 */
	public enum Fields
	{
		id_variable, id_consulta, nombre, nombre_const, consulta
	}
	
	private static VariableDS instance;
	
	/**
	 * Creates the instance on the first call and returns the same object on later calls.
	 */
	public static VariableDS getInstance() 
	{
		if (instance == null)
			instance = new VariableDS(TypeDS.CRUD, "variable", null);
		return instance;
	}
	
	public VariableDS(TypeDS typeDS, String mod_name, String jasper_name) 
	{
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * id_variable is the hidden primary key, and id_consulta and nombre are both required, so a
	 * record needs both values to pass required-field validation.
	 */
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_variable.toString(), FieldType.INTEGER, "Id Variable");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_consulta.toString(), FieldType.INTEGER, "Id Consulta");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Both ids are hidden in the grid, and only the name, query name and query text are visible.
	 */
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.id_variable.toString(), "Id Variable", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.id_consulta.toString(), "Id Consulta", 50);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 200);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_const.toString(), "Nombre Consulta", 200);
		fields.add(f);
		
		f = new ListGridField(Fields.consulta.toString(), "Consulta");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * The name box repeats the 64-character limit from the stored field, and the query picker has
	 * setOnClickClear enabled in the same way as the concept picker in the formula form.
	 */
	public FormItem[] defineReplaceFieldItem()
	{
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);
		
		CcConsulta consulta = new CcConsulta();
		consulta.setOnClickClear(true);
		return (new FormItem[]{nombre, consulta});
	}
}
