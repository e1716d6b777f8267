/*
 * Describes the conceptos_devengados records, which pair an additional novelty type with a payroll
 * concept and an optional value or percentage. getInstance lazily creates one shared CRUD
 * instance. Only the concept link is required. The grid shows the combined labels of both linked
 * records plus formatted amounts, and the form offers two lookups and two numeric text items.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadAdicional;

public class ConceptosDevengadosDS extends BaseDataSource {

	private static ConceptosDevengadosDS instance;

	/**
	 * Attribute names; the codigo, descripcion and completo constants are labels of the linked
	 * records, used by the grid and not declared as data source fields.
	 */
	public enum Fields {

		id_concepto_nov_ded, 
		id_tipo_nov_ded_adic,
		id_concep_nomina,
		valor,
		porcentaje,
		codigo_dev,
		descripcion_dev,//auxiliar
		completo_dev,//auxiliar
		codigo_concepto,//auxiliar
		descripcion_concepto,//auxiliar
		completo_concepto;//auxiliar
	}

	/**
	 * Returns the single instance, creating it on first use.
	 */
	public static ConceptosDevengadosDS getInstance() {
		if (instance == null)
			instance = new ConceptosDevengadosDS(TypeDS.CRUD, "conceptos_devengados", "conceptos_devengados");
		return instance;
	}

	public ConceptosDevengadosDS(final TypeDS typeDS, final String serviceName, final String jasperName) {
		super(typeDS, serviceName, jasperName);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_concepto_nov_ded.toString(), FieldType.INTEGER, "Id Concepto");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The novelty type may be left empty; among these fields only id_concep_nomina is
		// required.
		f = new DataSourceField(Fields.id_tipo_nov_ded_adic.toString(), FieldType.INTEGER, "Tipo de Novedad");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto de Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		final CellFormat format = new CellFormat();
		ListGridField f = null;
		
		f = new ListGridField(Fields.completo_dev.toString(), "Tipo Novedad");
		fields.add(f);
		
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		
		// Both amounts combine the MONEY and TOKEN_STRONG formats and are right-aligned;
		// porcentaje goes through the same money format as valor.
		f = new ListGridField(Fields.valor.toString(), "Valor", 150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns the novelty type and concept lookups followed by the value and percentage text
	 * items, in that form order.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		final CcTipoNovedadAdicional tipnov = new CcTipoNovedadAdicional();
		final CcConceptoNomina concepto = new CcConceptoNomina();
		
		// IsFloatValidator rejects entries that are not numbers, such as abc, before the value is
		// accepted.
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setLength(100);
		valor.setWidth(100);
		valor.setValidators(new IsFloatValidator());

		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setLength(100);
		porcentaje.setWidth(100);
		porcentaje.setValidators(new IsFloatValidator());
		
		FormItem[] array = {tipnov, concepto, valor, porcentaje};
		
		return array;
	}

}
