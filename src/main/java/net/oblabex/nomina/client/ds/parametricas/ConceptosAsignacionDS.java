/*
 * Describes the conceptos_asignacion records, which tie a payroll concept to a value range, a
 * fixed value, a percentage, hours and an active flag. getInstance lazily creates one shared CRUD
 * instance. The data source fields set types and required flags, the grid shows the concept's
 * combined label and the money amounts, and the form supplies editors for the editable fields.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class ConceptosAsignacionDS extends BaseDataSource {

	private static ConceptosAsignacionDS instance;

	/**
	 * Attribute names; the last three are labels of the linked concept, read by the grid but not
	 * declared as data source fields.
	 */
	public enum Fields {

		id_concep_ab, 
		id_concep_nomina, 
		rango_minimo, 
		rango_maximo, 
		valor_fijo, 
		porcentaje, 
		horas, 
		estado,
		//auxiliares	
		codigo_concepto,
		descripcion_concepto,
		completo_concepto;
	}

	/**
	 * Returns the single instance, creating it on first use.
	 */
	public static ConceptosAsignacionDS getInstance() {
		if (instance == null)
			instance = new ConceptosAsignacionDS(TypeDS.CRUD, "conceptos_asignacion", "conceptos_asignacion");
		return instance;
	}

	public ConceptosAsignacionDS(final TypeDS typeDS, final String serviceName, final String jasperName) {
		super(typeDS, serviceName, jasperName);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_concep_ab.toString(), FieldType.INTEGER, "Id Concepto Asignacion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Concept, lower range, fixed value, hours and estado are required; rango_maximo and
		// porcentaje may be left empty.
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto", 10);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rango_minimo.toString(), FieldType.FLOAT, "Rango Minimo", 150);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rango_maximo.toString(), FieldType.FLOAT, "Rango Maximo", 150);
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_fijo.toString(), FieldType.FLOAT, "Valor Fijo", 150);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje", 150);
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.horas.toString(), FieldType.INTEGER, "Horas", 150);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 150);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		final CellFormat format = new CellFormat();
		ListGridField f = null;

		//auxiliar
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto Nomina", 300);
		fields.add(f);

		// The three amount columns use the MONEY format; porcentaje and horas are not shown in the
		// grid.
		f = new ListGridField(Fields.rango_minimo.toString(), "Rango Minimo");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.rango_maximo.toString(), "Rango Maximo");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.valor_fijo.toString(), "Valor Fijo");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		// Typed as boolean so estado is rendered as a flag rather than as raw text.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Form editors; the concept lookup spans two columns and each amount field is checked by
	 * IsFloatValidator.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

		final CcConceptoNomina concepto = new CcConceptoNomina();
		concepto.setColSpan(2);

		// Right-aligned numeric entry; input such as abc fails the float validator.
		CcTextItem rango_minimo = new CcTextItem(Fields.rango_minimo.toString(), "Rango Minimo");
		rango_minimo.setLength(50);
		rango_minimo.setWidth(150);
		rango_minimo.setValidators(new IsFloatValidator());
		rango_minimo.setTextAlign(Alignment.RIGHT);

		CcTextItem rango_maximo = new CcTextItem(Fields.rango_maximo.toString(), "Rango Maximo");
		rango_maximo.setLength(50);
		rango_maximo.setWidth(150);
		rango_maximo.setValidators(new IsFloatValidator());
		rango_maximo.setTextAlign(Alignment.RIGHT);
		
		CcTextItem valor_fijo = new CcTextItem(Fields.valor_fijo.toString(), "Valor Fijo");
		valor_fijo.setLength(50);
		valor_fijo.setWidth(150);
		valor_fijo.setValidators(new IsFloatValidator());
		valor_fijo.setTextAlign(Alignment.RIGHT);

		CcTextItem porcentaje= new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setLength(50);
		porcentaje.setWidth(50);
		porcentaje.setValidators(new IsFloatValidator());
		porcentaje.setTextAlign(Alignment.RIGHT);
		
		// Unlike the amounts, horas has no float validator, matching its INTEGER data source type;
		// new records start at 262.
		CcTextItem horas = new CcTextItem(Fields.horas.toString(), "Horas");
		horas.setLength(50);
		horas.setWidth(50);
		horas.setDefaultValue(262);
		
		BooleanItem estado = new BooleanItem(Fields.estado.toString());
		estado.setDefaultValue(true);// Estado activado por defecto
		
		// Form order puts the concept lookup first, followed by the range, amounts, hours and
		// active flag.
		FormItem[] array = {concepto, rango_minimo, rango_maximo, valor_fijo,porcentaje, horas, estado};
		return array;
	}

}
