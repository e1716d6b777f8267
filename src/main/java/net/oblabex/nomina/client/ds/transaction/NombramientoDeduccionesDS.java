/*
 * Defines the data source for the deductions attached to one nombramiento. Each record links an
 * id_nombramiento to an id_concep_nomina and carries a monthly amount, a percentage, or both. The
 * grid shows a concept description with those two values, and the form edits only the concept,
 * amount and percentage. id_nombramiento is hidden and required but has no form item, so that link
 * has to be set on the record another way.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class NombramientoDeduccionesDS extends BaseDataSource {

	private static NombramientoDeduccionesDS instance;

	/**
	 * Constant names are the field keys through toString. completo, codigo, descripcion and
	 * completo_concep are not declared as fields.
	 */
	public static enum Fields {
		id_nomb_deduc,
		id_nombramiento,
		id_concep_nomina,
		valor_mes,
		porcentaje,
		completo,
		codigo,
		descripcion,
		completo_concep
	}

	public static NombramientoDeduccionesDS getInstance() {
		if (instance == null) {
			// The same name, "no_nomb_deduc", is passed as mod_name and jasper_name.
			instance = new NombramientoDeduccionesDS(TypeDS.CRUD,"no_nomb_deduc", "no_nomb_deduc");
		}
		return instance;
	}

	public NombramientoDeduccionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_nomb_deduc.toString(), FieldType.INTEGER, "Id Nomb Deduc");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Hidden yet required: a deduction cannot be saved without its parent appointment id.
		f = new DataSourceField(Fields.id_nombramiento.toString(), FieldType.INTEGER, "Id Nombramiento", 20);
		f.setHidden(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto de Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		// Neither valor_mes nor porcentaje is required, so a deduction may give only an amount,
		// only a percentage, or neither.
		f = new DataSourceField(Fields.valor_mes.toString(), FieldType.INTEGER, "Valor Mes", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje", 20);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}


	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		CellFormat format = new CellFormat();

		// completo fills the Concepto column and is not one of the declared fields.
		f = new ListGridField(Fields.completo.toString(), "Concepto", 180);
		fields.add(f);

		f = new ListGridField(Fields.valor_mes.toString(), "Valor Mes");
		// Two formats are passed together, MONEY and TOKEN_STRONG, to build this column's cell
		// formatter.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcTextItem valor_mes = new CcTextItem(Fields.valor_mes.toString(), "Valor Mes");
		valor_mes.setWidth(150);
		// Only digits can be typed, and the integer validator checks the full value, matching the
		// INTEGER field type.
		valor_mes.setKeyPressFilter("[0-9]");
		valor_mes.setValidators(new IsIntegerValidator());
		valor_mes.setTextAlign(Alignment.RIGHT);
		valor_mes.setMoney(true);

		// There is no key filter here, so any character can be typed. IsFloatValidator rejects
		// non-numeric text, and the length of 5 fits values such as 12.50.
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setWidth(50);
		porcentaje.setLength(5);
		porcentaje.setValidators(new IsFloatValidator());
		porcentaje.setTextAlign(Alignment.RIGHT);

		CcConceptoNomina concepto = new CcConceptoNomina();

		// The concept picker comes first, followed by the amount and the percentage.
		FormItem[] array = new FormItem[] {
			concepto,
			valor_mes,
			porcentaje
		};

		return array;
	}

}
