/*
 * Describes contractor contracts as a CRUD data source on the "cont_contrato" module, by
 * overriding the three definition hooks of BaseDataSource. defineDataSourceFields gives the record
 * schema: a hidden integer key and mostly required contract values. defineListGridFields gives the
 * grid columns, which show department and municipality names rather than their ids.
 * defineReplaceFieldItem builds custom form editors. In those editors, choosing a department
 * clears and filters the municipality picker, and the two money fields share one non-negative
 * validator. getInstance lazily creates a shared instance, but the public constructor still allows
 * others.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcDepartamento;
import net.oblabex.nomina.client.mod.cc.CcMunicipios;

public class ContratoContratistaDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call creates it, then is reused.
	 */
	private static ContratoContratistaDS instance;

	/**
	 * Each constant's toString() is the attribute name used for schema, grid and form fields, so
	 * renaming a constant changes the record attribute it binds to.
	 */
	public enum Fields {
		id_contrato, id_tipo_doc, num_doc, num_contrato, id_anhos, fecha_contrato, valor_contrato, fecha_ini, fecha_fin, id_depto_contrato, id_muni_contrato, sueldo, estado, razon_social, ciudad, telefono, direccion, email,
		estado_cont, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, descripcion, municipio
	};

	/**
	 * The first call builds the instance as CRUD on "cont_contrato" with no report name, and every
	 * later call returns that same object.
	 */
	public static ContratoContratistaDS getInstance() {
		if (instance == null) {
			instance = new ContratoContratistaDS(BaseDataSource.TypeDS.CRUD, "cont_contrato", null);
		}
		return instance;
	}

	public ContratoContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The integer contract id is the primary key but hidden, so it identifies records without
		// being shown.
		DataSourceField f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "id_contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		// The contract number is text limited to length 20.
		f = new DataSourceField(Fields.num_contrato.toString(), FieldType.TEXT, "No. Contrato", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Años");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_contrato.toString(), FieldType.DATE, "Fecha Contrato");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_contrato.toString(), FieldType.INTEGER, "Valor Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_depto_contrato.toString(), FieldType.INTEGER, "Departamento");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_muni_contrato.toString(), FieldType.INTEGER, "Municipio");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.sueldo.toString(), FieldType.INTEGER, "Sueldo");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// The grid uses descripcion and municipio, not the id_depto_contrato and id_muni_contrato
		// ids; neither name is declared in defineDataSourceFields.
		ListGridField f = new ListGridField(Fields.num_contrato.toString(), "No. Contrato", 150);
		fields.add(f);
		f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_contrato.toString(), "Fecha Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.valor_contrato.toString(), "Valor Contrato", 100);
		// Money columns use the CellFormat MONEY formatter and right alignment, as sueldo does
		// below.
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Departamento");
		fields.add(f);
		f = new ListGridField(Fields.municipio.toString(), "Municipio");
		fields.add(f);
		f = new ListGridField(Fields.sueldo.toString(), "Sueldo", 100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The label comes from the record's estado attribute rather than the value
				// argument: true shows "Activo", false shows "Inactivo".
				if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else
					return "Inactivo";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// These items take the place of the default editors for the same field names; only the
		// eight listed in the returned array are replaced.
		CcAnho id_anhos = new CcAnho();

		CcDateItem fecha_contrato = new CcDateItem(Fields.fecha_contrato.toString(), "Fecha Contrato", true);

		// Both date items are final and are linked below through DateToolSH.
		final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", true);
		final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final.", false);

		final CcDepartamento id_depto_contrato = new CcDepartamento();
		// Naming the custom department and municipality items binds them to the record fields of
		// those names.
		id_depto_contrato.setName("id_depto_contrato");
		final CcMunicipios id_muni_contrato = new CcMunicipios();
		id_muni_contrato.setName("id_muni_contrato");

		// The start and end date items are passed together to DateToolSH before the form is
		// assembled.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		// Changing the department resets the municipality and filters it by department
		id_depto_contrato.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				// Runs only when the department item has a selected record. It then clears the
				// municipality so a choice from the previous department cannot stay, and filters
				// by "depto" with the department value turned into a string: value 5 gives the
				// filter "5".
				if (id_depto_contrato.getSelectedRecord() != null) {
					id_muni_contrato.clearValue();
					id_muni_contrato.addAttributeFilter("depto", id_depto_contrato.getValue() + "");
				}
			}
		});

		// A single validator with minimum 0 is shared by valor_contrato and sueldo, so changing
		// its bounds changes both. For example -1 fails and 0 passes.
		FloatRangeValidator val = new FloatRangeValidator();
		val.setMin((float) 0);
		final CcTextItem valor_contrato = new CcTextItem(Fields.valor_contrato.toString(), "Valor Contrato");
		valor_contrato.setTextAlign(Alignment.RIGHT);
		valor_contrato.setWidth(150);
		valor_contrato.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				// Validating on every change shows a negative amount's error at once instead of
				// only when the form is submitted.
				valor_contrato.validate();

			}
		});
		valor_contrato.setValidators(val);

		final CcTextItem sueldo = new CcTextItem(Fields.sueldo.toString(), "Sueldo");
		sueldo.setTextAlign(Alignment.RIGHT);
		sueldo.setWidth(150);
		sueldo.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				// Same immediate validation as valor_contrato, using the shared validator.
				sueldo.validate();

			}
		});
		sueldo.setValidators(val);

		// The returned order is the order the items are given back to the caller.
		FormItem[] array = { id_anhos, fecha_contrato, fecha_ini, fecha_fin, id_depto_contrato, id_muni_contrato, valor_contrato, sueldo };

		return array;
	}
}
