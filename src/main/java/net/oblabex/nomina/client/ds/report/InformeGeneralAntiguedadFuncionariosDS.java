/*
 * Defines the fields and grid columns for a query-type report whose columns are document, names,
 * gender, entry, seniority and retirement dates, status, academic level and position. getInstance
 * creates one shared object, and the constructor hands its type and both names to BaseDataSource.
 * defineDataSourceFields types the key and date fields, while defineListGridFields lists the
 * visible columns in left-to-right order. Both methods name fields through the Fields enum, so a
 * data field and its column always use the same string.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeGeneralAntiguedadFuncionariosDS extends BaseDataSource {

	/**
	 * Shared instance; it stays null until getInstance first runs.
	 */
	private static InformeGeneralAntiguedadFuncionariosDS instance = null; //Singleton

	/**
	 * Each constant's toString is its exact name, and that string is the field name used for
	 * binding, so renaming a constant changes which record attribute it reads.
	 */
	public static enum Fields {
		id_tipo_doc, tipo_documento, num_doc, primer_apellido, segundo_apellido, primer_nombre, segundo_nombre, sexo,
		genero, fecha_ingreso, fecha_antiguedad, estado, fecha_retiro, nivel_academico, cargo
	}

	/**
	 * Lazy creation: the first call builds the object with TypeDS.QUERY and the same string as
	 * both module and jasper name. Every later call returns that same object, so all callers share
	 * one set of field definitions.
	 */
	public static InformeGeneralAntiguedadFuncionariosDS getInstance() {
		if (instance == null) {
			instance = new  InformeGeneralAntiguedadFuncionariosDS(TypeDS.QUERY, "inf_gen_ant_func",
					"inf_gen_ant_func");
		}
		return instance;
	}

	public InformeGeneralAntiguedadFuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Returns null rather than an empty array, so callers get no items.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	/**
	 * Declares only fields that need a type or key. id_tipo_doc and num_doc are both primary keys,
	 * so a row is identified by document type plus number together. The three date fields are
	 * typed DATE to match the date formatting on their grid columns.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingreso");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_antiguedad.toString(), FieldType.DATE, "fecha_antiguedad");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_retiro.toString(), FieldType.DATE, "fecha_retiro");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	/**
	 * Columns appear in the order they are added, and the third constructor argument is the column
	 * width. Codes and dates are centered, the document number is right-aligned and text is
	 * left-aligned.
	 */
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.tipo_documento.toString(), "Tipo Documento", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.primer_apellido.toString(), "Primer Apellido", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.segundo_apellido.toString(), "Segundo Apellido", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.primer_nombre.toString(), "Primer Nombre", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.segundo_nombre.toString(), "Segundo Nombre", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.genero.toString(), "Género", 80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		// Short European format puts the day before the month.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.fecha_antiguedad.toString(), "Fecha Antiguedad", 110);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		// estado is shown as a boolean column rather than as text.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		// The last two columns get no width argument, so their size is left to the grid.
		f = new ListGridField(Fields.nivel_academico.toString(), "Nivel Academico");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.cargo.toString(), "Cargo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}
}
