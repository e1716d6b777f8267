/*
 * Maintains named numeric constants, each with a hidden integer key, a required name of up to 64
 * characters and a required value. The grid hides the key, gives the name a fixed 200-pixel column
 * and shows the value through CellFormat money formatting. The replace form pairs a name input
 * with a right-aligned money input. That money input accepts only digit keys and must pass an
 * integer check. getInstance shares one lazily created instance.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ConstanteDS extends BaseDataSource {

	public static enum Fields {
		id_constante, nombre, valor
	}

	private static ConstanteDS instance;

	public static ConstanteDS getInstance() {
		if (instance == null) {
			// The instance is created on the first call, with null as the second name, and reused
			// afterwards.
			instance = new ConstanteDS(TypeDS.CRUD, "constante", null);
		}
		return instance;
	}

	public ConstanteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_constante.toString(), FieldType.INTEGER, "Id Constante");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);

		// The value is declared FLOAT in the schema, while the form input below accepts digits
		// only and validates as an integer.
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.id_constante.toString(), "Id Constante", 50);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.nombre.toString(), "Nombre", 200);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor");
		// A one-element format array holding MONEY makes the grid show the stored value through
		// CellFormat's money formatting instead of as a raw number.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);

		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setMoney(true);
		// Only the keystrokes 0 to 9 get through, so '.' and '-' are blocked; for example, typing
		// "12.5" leaves "125".
		valor.setKeyPressFilter("[0-9]");
		// The integer validator checks the whole value when the form validates, on top of the
		// per-key filter.
		IsIntegerValidator integerValidator = new IsIntegerValidator();
		valor.setValidators(new Validator[] { integerValidator });
		// Right alignment makes amounts line up by their last digit.
		valor.setTextAlign(Alignment.RIGHT);

		FormItem[] array = { nombre, valor };
		return array;
	}

}
