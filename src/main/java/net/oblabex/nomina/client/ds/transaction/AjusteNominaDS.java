/*
 * Describes the payroll adjustment record to the SmartGWT client in three parallel views. The
 * first is the typed storage fields with their key and required flags, the second is the grid
 * columns with money formatting on amounts, and the third is the edit form items with key filters
 * and validators. Each define method builds its own list from scratch on every call and returns it
 * as an array. Only the enum names, used as attribute names, tie a column or form item to its
 * field. getInstance keeps one lazily built instance bound to the ajuste_nomina module with CRUD
 * access and no jasper name.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class AjusteNominaDS extends BaseDataSource {

	/**
	 * Constant names become record attribute names through toString(), so renaming a constant
	 * changes the attribute the client reads and sends. Some constants, such as nombre_completo,
	 * codigo_concepto and periodo_ajuste, appear only as grid columns and are never declared as
	 * storage fields.
	 */
	public static enum Fields {
		id_ajuste_nomina, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, num_dias, valor_ajuste, nombre_completo, codigo_concepto, descripcion_concepto, completo_concepto, id_meses, id_anhos, descripcion_periodo, id_periodo_ajuste, periodo_ajuste, valor_base, porcentaje, num_dias_base, aplicar_liq_concep
	}

	private static AjusteNominaDS instance = null;

	/**
	 * The first call creates the instance and every later call returns that same object, so all
	 * callers share it.
	 */
	public static AjusteNominaDS getInstance() {
		if (instance == null)
			instance = new AjusteNominaDS(TypeDS.CRUD, "ajuste_nomina", null);
		return instance;
	}

	public AjusteNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key identifies the record for updates and deletes. It is hidden and carries
		// no required flag, so the form does not ask for it.
		f = new DataSourceField(Fields.id_ajuste_nomina.toString(),
				FieldType.INTEGER, "Id Ajuste Nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER,
				"Id Periodo");
		f.setHidden(true);
		fieldsDS.add(f);

		// Document type, document number, concept and day count are the required inputs; the
		// amount fields after them are marked not required.
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER,
				"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,
				"Num Doc", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_nomina.toString(),
				FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER,
				"Numero Dias");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.FLOAT,
				"Valor Ajuste");
		f.setRequired(false);
		fieldsDS.add(f);

		// Receives the choice from the retroactive period picker, which is named to match it in
		// the form. Its title is the raw field name and it has no required flag.
		f = new DataSourceField(Fields.id_periodo_ajuste.toString(),
				FieldType.INTEGER, "id_periodo_ajuste");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_base.toString(), FieldType.FLOAT,
				"Valor Base");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT,
				"Porcentaje");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_dias_base.toString(),
				FieldType.INTEGER, "No Dias Base");
		f.setRequired(false);
		fieldsDS.add(f);

		// This boolean has no required flag here; the form item gives it a default of false.
		f = new DataSourceField(Fields.aplicar_liq_concep.toString(),
				FieldType.BOOLEAN, "Aplicar Liq.");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * The grid reads display-only attributes such as nombre_completo, codigo_concepto and
	 * periodo_ajuste from the fetched records, since no storage field declares them.
	 */
	public ListGridField[] defineListGridFields() {
		// One formatter builder serves both money columns, valor_ajuste and valor_base.
		CellFormat cellformat = new CellFormat();
		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		f = new ListGridField(Fields.nombre_completo.toString(),
				"Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.codigo_concepto.toString(),
				"Cod. Concepto", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_concepto.toString(), "Concepto");
		fields.add(f);

		f = new ListGridField(Fields.num_dias.toString(), "No. Días", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste",
				130);
		f.setCellFormatter(cellformat
				.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.periodo_ajuste.toString(),
				"Periodo de Ajuste(RetroAct)", 180);
		fields.add(f);

		f = new ListGridField(Fields.valor_base.toString(), "Valor Base", 130);
		f.setCellFormatter(cellformat
				.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Porcentaje gets no money formatter, unlike Valor Ajuste and Valor Base, so it shows the
		// raw value centred.
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_dias_base.toString(), "No. Días Base",
				80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.aplicar_liq_concep.toString(), "Aplicar Liq.",
				70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {

		// The concept picker is not given a name here, unlike the period picker below.
		CcConceptoNomina concepto = new CcConceptoNomina();

		CcTextItem num_dias = new CcTextItem(Fields.num_dias.toString(),
				"Número de Dias");
		num_dias.setWidth(50);
		// The filter admits a minus sign, so a negative day count such as -3 can be typed.
		num_dias.setKeyPressFilter("[0-9-]");

		CcTextItem valor_ajuste = new CcTextItem(
				Fields.valor_ajuste.toString(), "Valor Cuota");
		valor_ajuste.setWidth(150);
		valor_ajuste.setMoney(true);
		// The key filter limits typed characters to digits, comma, period and minus, and the
		// validator then checks the value as an integer.
		valor_ajuste.setValidators(new IsIntegerValidator());
		valor_ajuste.setTextAlign(Alignment.RIGHT);
		valor_ajuste.setKeyPressFilter("[0-9,.-]");

		CcPeriodo periodo_ajuste = new CcPeriodo();
		// This name binds the picker's selection to the id_periodo_ajuste storage field, while the
		// grid shows the readable periodo_ajuste attribute.
		periodo_ajuste.setName("id_periodo_ajuste");
		periodo_ajuste.setTitle("Periodo de Ajuste(RetroAct)");
		periodo_ajuste.setTooltip("Periodo para Retroactivo");
		// Three attribute filters with fixed values are passed to the picker to narrow the periods
		// it offers.
		periodo_ajuste.addAttributeFilter("id_tipo_periodo_a", "1");
		periodo_ajuste.addAttributeFilter("id_tipo_periodo_b", "2");
		periodo_ajuste.addAttributeFilter("id_tipo_periodo_c", "5");

		CcTextItem num_dias_base = new CcTextItem(
				Fields.num_dias_base.toString(), "No de Dias Base");
		num_dias_base.setWidth(50);
		// Unlike num_dias, no minus sign is accepted, so the base day count can only be typed as a
		// non-negative whole number.
		num_dias_base.setKeyPressFilter("[0-9]");

		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(),
				"Porcentaje");
		porcentaje.setTextAlign(Alignment.RIGHT);
		porcentaje.setWidth(150);
		porcentaje.setMoney(true);
		porcentaje.setValidators(new IsFloatValidator());
		// The filter leaves out the minus sign, so a percentage cannot be typed as negative, while
		// valor_base below accepts one.
		porcentaje.setKeyPressFilter("[0-9,.]");

		CcTextItem valor_base = new CcTextItem(Fields.valor_base.toString(),
				"Valor Base");
		valor_base.setWidth(150);
		valor_base.setMoney(true);
		valor_base.setValidators(new IsFloatValidator());
		valor_base.setTextAlign(Alignment.RIGHT);
		valor_base.setKeyPressFilter("[0-9,.-]");

		BooleanItem aplicar_liq_concep = new BooleanItem("aplicar_liq_concep", "Aplicar Liq.");
		// A new record starts with this box unchecked.
		aplicar_liq_concep.setDefaultValue(false);
		aplicar_liq_concep.setTooltip("Campo que indica si el valor es aplicado al final de la liquidación ajustando segun valor.");

		// The returned array holds only the editable items; document type, document number and
		// id_periodo have no item here.
		FormItem[] array = new FormItem[] { concepto, num_dias, valor_ajuste, periodo_ajuste, num_dias_base, porcentaje, valor_base, aplicar_liq_concep };
		return array;
	}

}
