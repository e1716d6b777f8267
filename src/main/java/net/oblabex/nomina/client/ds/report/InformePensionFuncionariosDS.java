/*
 * Defines a query data source for a report of employee pension records, with grid columns for
 * period, employee, pension date, contributor subtype, supporting document and status. A single
 * shared instance is built lazily by getInstance using "inf_pension_func" as both module and
 * report name. BaseDataSource receives the typed fields from defineDataSourceFields and the
 * display columns from defineListGridFields. The status column turns the boolean estado attribute
 * into a readable label.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformePensionFuncionariosDS extends BaseDataSource {

	/**
	 * Enum constant names double as record attribute names through toString.
	 */
	public static enum Fields {
		id_pension_func,
		id_suptipo_cotizante,
		id_tipo_doc,
		num_doc,
		id_periodo,
		estado,
		fecha_doc,
		numero_doc,
		fecha_pension,
		nombre_completo,
		nombre_apellido,
		id_meses,
		id_anhos,
		descripcion_periodo,
		periodo,
		codigo_subtipo,
		descripcion_subtipo
	}

	private static InformePensionFuncionariosDS instance = null;

	/**
	 * Builds the instance on the first call only; every later call returns that same object.
	 */
	public static InformePensionFuncionariosDS getInstance() {
		if (instance == null) {
			instance = new InformePensionFuncionariosDS(
					BaseDataSource.TypeDS.QUERY, "inf_pension_func", "inf_pension_func");
		}
		return instance;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_pension_func is the primary key but hidden, so it identifies rows without being shown
		// to the user.
		f = new DataSourceField(Fields.id_pension_func.toString(), FieldType.INTEGER, "id_pension_func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		// Type, number and period are marked required, which SmartGWT enforces when validating
		// records against this data source.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_pension.toString(), FieldType.DATE, "Fecha Pensión");
		fieldsDS.add(f);

		// The fourth argument sets a maximum length of 20 for the document number.
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f);

		// Declared as TEXT even though its name starts with id_.
		f = new DataSourceField(Fields.id_suptipo_cotizante.toString(), FieldType.TEXT, "Subtipo de cotizante");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Lists the columns in display order; the grid reads descripcion_subtipo and nombre_apellido
	 * from the records even though they are not declared data source fields.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat;
		cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.periodo.toString(), "Periodo", 180);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "Documento", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.fecha_pension.toString(), "Fecha Pensión",
				120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_subtipo.toString(), "Tipo Cotizante", 350);
		fields.add(f);

		f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 120);
		fields.add(f);

		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		// Replaces the raw boolean with a label; it reads estado from the record rather than from
		// the value argument.
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// A true estado gives "Activo", a false one "Inactivo".
				if (record.getAttributeAsBoolean(Fields.estado.toString())) {
					return "Activo";
				} else {
					return "Inactivo";
				}
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	public InformePensionFuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

}
