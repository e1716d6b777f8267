/*
 * Links a variable to a grouping through a boolean operador. The schema declares the key,
 * id_variable and operador. The grid also shows nombre_agrup and nombre_var, which are not schema
 * fields, so those columns show whatever values fetched records carry under those names. The
 * operador column is rendered as a plus or minus sign. defineReplaceFieldItem returns null, so no
 * replace-form inputs are declared.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AgrupacionVariableDS extends BaseDataSource {

	public static enum Fields {
		id_agrup_var, id_variable, operador, nombre_agrup, nombre_var
	}

	private static AgrupacionVariableDS instance;

	public static AgrupacionVariableDS getInstance() {
		if (instance == null) {
			// The shared instance is built lazily on the first call, with null as the second name.
			instance = new AgrupacionVariableDS(TypeDS.CRUD, "agrupacion_variable", null);
		}
		return instance;
	}

	public AgrupacionVariableDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_agrup_var.toString(), FieldType.INTEGER,
				"Id Agrupación");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_variable.toString(), FieldType.INTEGER, "Id Variable");
		f.setRequired(true);
		fieldsDS.add(f);

		// The flag is stored as a boolean in the data and shown to users only as a sign in the
		// grid.
		f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN, "Operador");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.id_agrup_var.toString(), "Id Agrupación", 50);
		f.setHidden(true);
		fields.add(f);

		// The variable id is hidden; users identify the variable by the nombre_var column instead.
		f = new ListGridField(Fields.id_variable.toString(), "Id Variable", 50);
		f.setHidden(true);
		fields.add(f);

		// nombre_agrup is not declared in defineDataSourceFields, so this column fills only when
		// fetched records include that attribute.
		f = new ListGridField(Fields.nombre_agrup.toString(), "Agrupación");
		fields.add(f);

		f = new ListGridField(Fields.operador.toString(), "Operador", 100);
		f.setCellFormatter(new CellFormatter() {

			// The formatter reads the flag from the record instead of using value; for example,
			// operador true renders "+" and false renders "-".
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.operador.toString()) == true) {
					return "+";
				} else {
					return "-";
				}
			}
		});
		fields.add(f);

		f = new ListGridField(Fields.nombre_var.toString(), "Variable");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Callers receive null here, not an empty array.
		return null;
	}

}
