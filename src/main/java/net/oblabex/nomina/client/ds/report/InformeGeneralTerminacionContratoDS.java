/*
 * Defines the fields and columns of a query-type contract-termination report. Its columns cover
 * appointment type, employee, appointed position, appointment, entry, termination and retirement
 * dates, status, plant class, current position and contract length in months. getInstance returns
 * one lazily created shared object, built through BaseDataSource. Unlike the employee reports,
 * each row is keyed by a single hidden appointment id rather than by document type and number.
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

public class InformeGeneralTerminacionContratoDS extends BaseDataSource {

	/**
	 * Shared instance; it stays null until getInstance first creates it.
	 */
	private static InformeGeneralTerminacionContratoDS instance = null; //Singleton

	/**
	 * Each constant's name is the field name in the data. The enum holds both appointment-time
	 * values (codigo, componente) and current ones (codigo_actual, componente_actual) for
	 * side-by-side columns.
	 */
	public static enum Fields {
		id_nombramiento, nombre, documento, nombre_apellido, codigo, componente,
		fecha_nombra, fecha_ingreso, fecha_termina, estado, fecha_retiro, descripcion_clapla,
		codigo_actual, componente_actual, num_meses
	}

	/**
	 * The first call builds the object with TypeDS.QUERY and inf_gen_termina_contrato for both
	 * names. Every later call returns that same instance.
	 */
	public static InformeGeneralTerminacionContratoDS getInstance() {
		if (instance == null) {
			instance = new  InformeGeneralTerminacionContratoDS(TypeDS.QUERY, "inf_gen_termina_contrato",
					"inf_gen_termina_contrato");
		}
		return instance;
	}

	public InformeGeneralTerminacionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Returns null, not an empty array.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	/**
	 * id_nombramiento is the only primary key and is marked hidden, so records are told apart by
	 * it even though no grid column shows it.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_nombramiento.toString(), FieldType.INTEGER, "Id Nombramiento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The four date fields get an empty title here. Visible titles come from the grid columns,
		// so only the DATE type matters at this level.
		f = new DataSourceField(Fields.fecha_nombra.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_retiro.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	/**
	 * Columns appear in the order they are added. Those created without a width argument, such as
	 * the employee name, are sized by the grid.
	 */
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// The nombre field is titled as the appointment type, so this column shows that type
		// rather than a person's name.
		ListGridField f = new ListGridField(Fields.nombre.toString(), "Tipo Nombramiento", 130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.documento.toString(), "Documento", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		// codigo and componente hold the position at appointment. codigo_actual and
		// componente_actual, further down, show the current one for comparison.
		f = new ListGridField(Fields.codigo.toString(), "No. Cargo Nombra.", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.componente.toString(), "Cargo Nombra", 180);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_nombra.toString(), "Fecha Nombra.", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		// Termination and retirement dates use the same day-first short format as the appointment
		// and entry dates.
		f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Terminación", 110);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		// estado is displayed as a boolean column.
		f = new ListGridField(Fields.estado.toString(), "Estado", 60);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_clapla.toString(), "Clase Planta", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_actual.toString(), "No. Cargo Actual", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.componente_actual.toString(), "Cargo Actual", 140);
		fields.add(f);
		
		// The month count is centered with no formatter applied.
		f = new ListGridField(Fields.num_meses.toString(), "No. Meses Contrato", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}
}
