/*
 * Describes the dependents certificate records of the certificado_retefuente module for the
 * SmartGWT client in three views: typed data source fields with their required and hidden flags,
 * list grid columns with money formatting and alignment, and the form items used to edit a record.
 * All three take their field names from the Fields enum, so each name must match the attribute the
 * records carry. getInstance lazily creates one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class CertificadoDependientesDS extends BaseDataSource {

	/**
	 * Holds the shared instance; it stays null until the first getInstance call.
	 */
	private static CertificadoDependientesDS instance = null;

	/**
	 * Constant names double as field and attribute names, because toString on these constants
	 * returns the declared name; renaming a constant renames the field it points to.
	 */
	public static enum Fields {

		id_certi_retefuente,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		meses,
		valor_descuento,
		nombre_completo,
		codigo_concepto,
		descripcion_concepto,
		completo_concepto,
		observaciones,
		porcentaje,
		registro_func

	}

	/**
	 * The first call builds the instance with TypeDS.CRUD and certificado_retefuente as both
	 * module and report name, and later calls return that same object. The constructor stays
	 * public, so calling it directly gives a separate instance.
	 */
	public static CertificadoDependientesDS getInstance() {
		if (instance == null) {
			instance = new CertificadoDependientesDS(TypeDS.CRUD, "certificado_retefuente", "certificado_retefuente");
		}
		return instance;
	}

	public CertificadoDependientesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key is hidden, so it identifies each record without being shown.
		f = new DataSourceField(Fields.id_certi_retefuente.toString(), FieldType.INTEGER,
								"Id Certificado Retefuente");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.meses.toString(), FieldType.INTEGER, "Meses");
		f.setRequired(false);
		fieldsDS.add(f);

		// valor_descuento and porcentaje are typed FLOAT here, while the form items below accept
		// only digit keys for both.
		f = new DataSourceField(Fields.valor_descuento.toString(), FieldType.FLOAT, "Valor Descuento");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 2000);
		fieldsDS.add(f);

		// registro_func has length 1 and is filled by a hidden form item that defaults to 1.
		f = new DataSourceField(Fields.registro_func.toString(), FieldType.INTEGER, "registro_func", 1);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {

		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// nombre_completo and completo_concepto are not declared in defineDataSourceFields, so
		// these columns show whatever the fetched records hold under those names.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		
		// Both valor_descuento and porcentaje use the MONEY cell formatter from CellFormat and
		// right alignment.
		f = new ListGridField(Fields.valor_descuento.toString(), "Valor Cuota", 100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.meses.toString(), "Meses", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 90);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones", 250);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	public FormItem[] defineReplaceFieldItem() {

		// The concept chooser gets the attribute filters aplica_certif = 1 and estado = 0, while
		// CertificadoRetefuenteDS uses estado = 1 for the same module.
		CcConceptoNomina concepto = new CcConceptoNomina();
		concepto.addAttributeFilter("aplica_certif", "1");
		concepto.addAttributeFilter("estado", "0");

		CcTextItem meses = new CcTextItem(Fields.meses.toString(), "Meses");
		meses.setWidth(100);
		// Only digit keys pass the filter, and the validator requires an integer, so a month count
		// like 12 is accepted and 1.5 cannot be entered.
		meses.setKeyPressFilter("[0-9]");
		meses.setValidators(new IsIntegerValidator());
		meses.setTextAlign(Alignment.RIGHT);

		CcTextItem valor_descuento = new CcTextItem(Fields.valor_descuento.toString(), "Valor Cuota");
		valor_descuento.setWidth(150);
		valor_descuento.setMoney(true);
		valor_descuento.setKeyPressFilter("[0-9]");
		valor_descuento.setValidators(new IsIntegerValidator());
		valor_descuento.setTextAlign(Alignment.RIGHT);

		
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setWidth(150);
		porcentaje.setMoney(true);
		porcentaje.setKeyPressFilter("[0-9]");
		porcentaje.setValidators(new IsIntegerValidator());
		porcentaje.setTextAlign(Alignment.RIGHT);
		
		
		// The form caps the text at 500 characters, while the data source field allows 2000.
		// colSpan 4 stretches the area across four form columns.
		TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);

		// This hidden item gives registro_func the value 1 without any user input.
		CcTextItem registro_func = new CcTextItem(Fields.registro_func.toString(), "registro_func");

		registro_func.setDefaultValue(1);
		registro_func.setVisible(false);

		FormItem[] array = { concepto, meses, valor_descuento,porcentaje, observ, registro_func };
		return array;
	}

}
