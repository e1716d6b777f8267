/*
 * Defines the data source for nombramientos (appointments): the persisted field list, a grid
 * summary and a custom edit form. The form is built from Cc items, and each item's name matches a
 * Fields constant so it binds to the field of the same name. The form covers only part of the
 * declared fields; estado, solucion_continuidad, id_cen_op and the hidden id_periodo are declared
 * but get no item in the replacement form. Both define methods build new arrays on each call, and
 * getInstance hands out one lazily built instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class NombramientoDS extends BaseDataSource {

	/**
	 * Single shared instance, built on the first getInstance call.
	 */
	private static NombramientoDS instance;

	/**
	 * Constant names double as field names through toString. tipo_nombra, nombre_completo,
	 * componente and others appear only as grid columns and are not declared data source fields.
	 */
	public static enum Fields {
		id_nombramiento,
		id_tipo_doc,
		num_doc,
		id_dp,
		contrato,
		doc_nombra,
		fecha_nombra,
		fecha_ingreso,
		fecha_termina,
		dias_mes,
		horas_mes,
		estado,
		asignacion_basica,
		id_sa_niv2,
		id_periodo,
		id_clase_planta,
		fecha_retiro,
		solucion_continuidad,
		id_cen_op,
		tipo_nombra,
		nombre_completo,
		componente,
		no_acta,
		fecha_acta,
		num_meses
	}

	public static NombramientoDS getInstance() {
		if (instance == null) {
			// Passes "no_nombramiento" as both mod_name and jasper_name.
			instance = new NombramientoDS(TypeDS.CRUD,"no_nombramiento", "no_nombramiento");
		}
		return instance;
	}

	public NombramientoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_nombramiento.toString(), FieldType.INTEGER, "Id Nombramiento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Text with a declared length of 20. It is required together with id_tipo_doc, so a record
		// needs both parts of the person's identification.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Número de Documento", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Doc");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_dp.toString(), FieldType.INTEGER, "Distribución de Planta");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.contrato.toString(), FieldType.TEXT, "Contrato", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.doc_nombra.toString(), FieldType.TEXT, "Documento Nombramiento", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_nombra.toString(), FieldType.DATE, "Fecha Nombramiento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "Fecha Ingreso");
		f.setRequired(true);
		fieldsDS.add(f);

		// The termination date is the only appointment date not marked required, so an appointment
		// can stay open-ended.
		f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_mes.toString(), FieldType.INTEGER, "Dias / Mes");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.horas_mes.toString(), FieldType.INTEGER, "Horas / Mes");
		f.setRequired(true);
		fieldsDS.add(f);

		// Declared INTEGER, and the form item for it only accepts digits, so salary values carry
		// no decimal part.
		f = new DataSourceField(Fields.asignacion_basica.toString(), FieldType.INTEGER, "Asignación Básica");
		f.setRequired(true);
		fieldsDS.add(f);

		// The id_sa_niv2 value is labelled "Tipo Nombramiento", and the grid shows the matching
		// description from tipo_nombra.
		f = new DataSourceField(Fields.id_sa_niv2.toString(), FieldType.INTEGER, "Tipo Nombramiento");
		f.setRequired(true);
		fieldsDS.add(f);

		// Hidden and not required; the form supplies no value for the period.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_clase_planta.toString(), FieldType.INTEGER, "Clase de Planta");
		f.setRequired(true);
		fieldsDS.add(f);

		// Both flags are declared BOOLEAN without required or hidden, and neither has a form item
		// here.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.solucion_continuidad.toString(), FieldType.BOOLEAN, "Solución de Continuidad");
		fieldsDS.add(f);

		// The id_cen_op field is declared with its own name as the title.
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "id_cen_op");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}


	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		// Fixed widths of 220 go to the two descriptive columns, while nombre_completo has no
		// width and takes the remaining space.
		f = new ListGridField(Fields.tipo_nombra.toString(), "Tipo Nombramiento", 220);
		fields.add(f);

		f = new ListGridField(Fields.nombre_completo.toString(), "Nombre Completo");
		fields.add(f);

		f = new ListGridField(Fields.componente.toString(), "Cargo", 220);
		fields.add(f);

		f = new ListGridField(Fields.contrato.toString(), "Contrato", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Asignación Básica is shown with the MONEY formatter. Unlike the money column in the
		// other grids, its alignment is not set here.
		f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Básica", 120);
		f.setCellFormatter(cellformat.buildCellFormatter(Format.MONEY));
		fields.add(f);

		// The type is set to BOOLEAN explicitly on the grid field so estado is rendered as a
		// boolean cell.
		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}


	/**
	 * Builds the edit form: a person picker, a planta class picker, text and date items, and
	 * numeric items limited to digits. The array order at the end sets the order in which the
	 * items are listed.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcTextItem contrato = new CcTextItem(Fields.contrato.toString(), "Contrato");
		contrato.setLength(20);
		contrato.setWidth(100);

		// The CcFuncionarios item takes no arguments, so its field name and title come from its
		// own class.
		CcFuncionarios funcionario = new CcFuncionarios();

		CcClasePlanta clase_planta = new CcClasePlanta();

		CcTextItem doc_nombra = new CcTextItem(Fields.doc_nombra.toString(), "Documento de Nombramiento");
		doc_nombra.setLength(20);
		doc_nombra.setWidth(100);

		// All three date items are created with the same false third argument.
		CcDateItem fecha_nombra = new CcDateItem(Fields.fecha_nombra.toString(), "Fecha Nombramiento", false);

		CcDateItem fecha_ingreso = new CcDateItem(Fields.fecha_ingreso.toString(), "Fecha Ingreso", false);

		CcDateItem fecha_termina = new CcDateItem(Fields.fecha_termina.toString(), "Fecha Terminación", false);

		// setLength(50) caps the input length. The key filter [0-9] blocks signs and decimal
		// points as keys are typed, while IsIntegerValidator checks the whole value, so only
		// non-negative whole numbers pass typing and validation together.
		CcTextItem dias_mes = new CcTextItem(Fields.dias_mes.toString(), "Días / Mes");
		dias_mes.setLength(50);
		dias_mes.setWidth(50);
		dias_mes.setKeyPressFilter("[0-9]");
		dias_mes.setValidators(new IsIntegerValidator());
		dias_mes.setTextAlign(Alignment.RIGHT);

		CcTextItem horas_mes = new CcTextItem(Fields.horas_mes.toString(), "Horas / Mes");
		horas_mes.setLength(50);
		horas_mes.setWidth(50);
		horas_mes.setKeyPressFilter("[0-9]");
		horas_mes.setValidators(new IsIntegerValidator());
		horas_mes.setTextAlign(Alignment.RIGHT);

		CcTextItem asignacion_basica = new CcTextItem(Fields.asignacion_basica.toString(), "Asignacion Basica");
		asignacion_basica.setWidth(150);
		// setMoney(true) is combined with a digits-only filter and integer validation, matching
		// the INTEGER declaration of asignacion_basica.
		asignacion_basica.setMoney(true);
		asignacion_basica.setKeyPressFilter("[0-9]");
		asignacion_basica.setValidators(new IsIntegerValidator());
		asignacion_basica.setTextAlign(Alignment.RIGHT);

		// This order differs from the field declaration order: salary comes before days and hours.
		FormItem[] array = new FormItem[] {
				funcionario,
				clase_planta,
				contrato,
				doc_nombra,
				fecha_nombra,
				fecha_ingreso,
				fecha_termina,
				asignacion_basica,
				dias_mes,
				horas_mes
		};

		return array;
	}
}
