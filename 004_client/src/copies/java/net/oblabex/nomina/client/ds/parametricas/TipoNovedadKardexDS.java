/*
 * Describes the kardex novelty type catalogue in three views of the same fields: the data source
 * fields with types, lengths and required flags, the list grid columns, and the form items that
 * replace the default ones. Every field name comes from the Fields enum through toString(), so
 * renaming a constant renames that field in every view that uses it. getInstance() lazily creates
 * one shared instance with CRUD type and no_tip_nov_ka as both module and report name.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoContrato;

public class TipoNovedadKardexDS extends BaseDataSource {

	/**
	 * Shared instance; it stays null until the first call to getInstance().
	 */
	private static TipoNovedadKardexDS instance;

	/**
	 * Each constant's toString() is the exact attribute name the three define methods bind to, so
	 * a constant must match the record attribute it stands for.
	 */
	public static enum Fields {
		id_tip_nov_ka, codigo, descripcion, completo_contra, id_tipo_contrato, afecta_antiguedad, afecta_alimentacion, afecta_antigu, afecta_alimen, causa_liquidacion, dias_patrono, suspension, afecta_riesgo, tope_dias, control_pago, tope_dias_anual, codigo_contra, completo
	};

	/**
	 * Creates the instance on the first call and returns that same object afterwards. The public
	 * constructor still allows separate instances with other arguments.
	 */
	public static TipoNovedadKardexDS getInstance() {
		if (instance == null)
			instance = new TipoNovedadKardexDS(BaseDataSource.TypeDS.CRUD, "no_tip_nov_ka", "no_tip_nov_ka");
		return instance;
	}

	public TipoNovedadKardexDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds the data source schema. The fourth constructor argument is the field length, so
	 * codigo accepts up to 20 characters and descripcion up to 500.
	 */
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS;
		fieldsDS = new ArrayList<DataSourceField>();

		// The primary key identifies the record for updates and removals. It is hidden because
		// users never enter it.
		f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// The contract type is required and is stored as an integer id.
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.afecta_antigu.toString(), FieldType.BOOLEAN, "Afecta Fecha Antiguedad", 150);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.afecta_alimen.toString(), FieldType.BOOLEAN, "Subsidio Alimentación", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.causa_liquidacion.toString(), FieldType.BOOLEAN, "Causa Liquidación", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.suspension.toString(), FieldType.BOOLEAN, "Suspensión", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.afecta_riesgo.toString(), FieldType.BOOLEAN, "Afecta Riesgo", 50);
		fieldsDS.add(f);

		// All three day counts (dias_patrono, tope_dias and tope_dias_anual) are required, so a
		// record that lacks any of them fails validation.
		f = new DataSourceField(Fields.dias_patrono.toString(), FieldType.INTEGER, "Días a Pagar Patrono", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tope_dias.toString(), FieldType.INTEGER, "tope_dias", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.control_pago.toString(), FieldType.BOOLEAN, "Control de Pago", 50);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tope_dias_anual.toString(), FieldType.INTEGER, "tope_dias_anual", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Builds the grid columns. The contract type is shown through completo_contra rather than the
	 * numeric id_tipo_contrato, and the boolean columns get no width, so the grid sizes them.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields;
		fields = new ArrayList<ListGridField>();
		CellFormat cellFormat = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.codigo.toString(), "Código", 50);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción", 300);
		fields.add(f);

		f = new ListGridField(Fields.completo_contra.toString(), "Tipo de Contrato", 300);
		fields.add(f);

		f = new ListGridField(Fields.afecta_antigu.toString(), "Afecta Antiguedad");
		fields.add(f);

		f = new ListGridField(Fields.afecta_alimen.toString(), "Subsidio Alimentación");
		fields.add(f);

		f = new ListGridField(Fields.causa_liquidacion.toString(), "Causa Liquidación");
		fields.add(f);

		f = new ListGridField(Fields.suspension.toString(), "Suspensión");
		fields.add(f);

		f = new ListGridField(Fields.afecta_riesgo.toString(), "Afecta Riesgo");
		fields.add(f);

		f = new ListGridField(Fields.dias_patrono.toString(), "Días Patrono", 80);
		fields.add(f);

		f = new ListGridField(Fields.tope_dias.toString(), "Tope Días", 80);
		fields.add(f);

		f = new ListGridField(Fields.tope_dias_anual.toString(), "Tope Días Anual", 80);
		fields.add(f);

		f = new ListGridField(Fields.control_pago.toString(), "Control de Pago");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Supplies the form items. Array order is form order, which puts the contract type item third,
	 * after codigo and descripcion.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoContrato tipcon = new CcTipoContrato();

		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);

		CcTextItem dias_patrono = new CcTextItem(Fields.dias_patrono.toString(), "Días Patrono");
		dias_patrono.setLength(50);
		dias_patrono.setWidth(50);
		// The key filter lets only digits be typed, which rules out signs and decimal points;
		// IsIntegerValidator still checks the value when the form validates.
		dias_patrono.setKeyPressFilter("[0-9]");
		dias_patrono.setValidators(new IsIntegerValidator());
		dias_patrono.setTextAlign(Alignment.RIGHT);

		CcTextItem tope_dias = new CcTextItem(Fields.tope_dias.toString(), "Tope Días");
		tope_dias.setLength(50);
		tope_dias.setWidth(50);
		tope_dias.setKeyPressFilter("[0-9]");
		tope_dias.setValidators(new IsIntegerValidator());
		tope_dias.setTextAlign(Alignment.RIGHT);

		// The annual cap must lie between 1 and 365 inclusive: 365 passes, while 0 and 366 fail.
		final IntegerRangeValidator rangeInt = new IntegerRangeValidator();
		rangeInt.setMin(1);
		rangeInt.setMax(365);

		CcTextItem tope_dias_anual = new CcTextItem(Fields.tope_dias_anual.toString(), "Tope Días Anual");
		tope_dias_anual.setLength(50);
		tope_dias_anual.setWidth(100);
		tope_dias_anual.setKeyPressFilter("[0-9]");
		// This field gets only the range validator. The digit-only key filter is what keeps the
		// typed input numeric.
		tope_dias_anual.setValidators(rangeInt);
		tope_dias_anual.setTextAlign(Alignment.RIGHT);
		tope_dias_anual.setVisible(true);

		FormItem array[] = { codigo, descripcion, tipcon, dias_patrono, tope_dias, tope_dias_anual };
		return array;
	}

}
