/*
 * Describes a query-type employee report grid with document, full name, gender, appointment,
 * entry, seniority and retirement dates, absence days, status, operational centre, area and
 * current position. getInstance lazily builds one shared object, and the constructor passes the
 * type and names to BaseDataSource. defineDataSourceFields declares only the two-part key, while
 * defineListGridFields supplies every visible column. Both methods take their names from the
 * Fields enum.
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

public class InformeGeneralFuncionarioDS extends BaseDataSource {

	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static InformeGeneralFuncionarioDS instance = null; //Singleton

	/**
	 * Constant names are used verbatim as field names through toString.
	 */
	public static enum Fields {
		id_tipo_doc, tipo_documento, num_doc, nombre_apellido, genero,  fecha_nombra,
		fecha_ingreso, num_dias, fecha_antiguedad, estado, fecha_retiro, centro_func, area_func, cargo
	}

	/**
	 * The first call creates the instance with TypeDS.QUERY and inf_general_func as both names.
	 * Later calls return the same object.
	 */
	public static InformeGeneralFuncionarioDS getInstance() {
		if (instance == null) {
			instance = new  InformeGeneralFuncionarioDS(TypeDS.QUERY, "inf_general_func",
					"inf_general_func");
		}
		return instance;
	}

	public InformeGeneralFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Returns null instead of an empty array.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	/**
	 * Only id_tipo_doc and num_doc are declared, and both are flagged as primary keys, so rows are
	 * keyed on the pair. Unlike the seniority report, the date fields get no DATE type here; they
	 * exist only as grid columns.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	/**
	 * Columns appear in the order they are added. Fixed widths apply to all but the last three,
	 * which take no width argument.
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

		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre completo", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.genero.toString(), "Género", 80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// Appointment, entry, seniority and retirement dates all use the short European day-first
		// format.
		f = new ListGridField(Fields.fecha_nombra.toString(), "Fecha Nombramiento", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		// The absence-day count is centered and has no number formatter.
		f = new ListGridField(Fields.num_dias.toString(), "Dias de ausencia", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_antiguedad.toString(), "Fecha antiguedad", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		// estado is rendered as a boolean instead of raw text.
		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.centro_func.toString(), "Centro operacional");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.area_func.toString(), "Area funcionario");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.cargo.toString(), "Cargo actual");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}
}
