/*
 * Defines a query-type overtime report whose columns are employee, date, overtime type, batch
 * description, quantity and liquidated value. getInstance returns one lazily created shared object
 * whose constructor forwards to BaseDataSource. defineDataSourceFields types the key and the date.
 * defineListGridFields sets up group sums on quantity and value and applies a CellFormat formatter
 * to the value.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeHorasExtrasDS extends BaseDataSource {

	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static InformeHorasExtrasDS instance = null; //Singleton

	public static enum Fields {
		id_hr_extra, id_lote_hr_extra, id_tipo_hr_extra, id_tipo_doc, num_doc, fecha, cantidad,
		valor_liquidado, descripcion, id_periodo, codigo, descripcion_tiphr, nombre_apellido, 
		nombre_completo, completo_tiphr
	}

	/**
	 * Creates the object once, with TypeDS.QUERY and inf_hora_extra as both names, and then
	 * returns it on every call.
	 */
	public static InformeHorasExtrasDS getInstance() {
		if (instance == null) {
			instance = new InformeHorasExtrasDS(TypeDS.QUERY, "inf_hora_extra", "inf_hora_extra");
		}
		return instance;
	}

	public InformeHorasExtrasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Returns null in place of an empty array.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	/**
	 * id_hr_extra is the single primary key and is also marked required. fecha is typed DATE for
	 * the day-first column below.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_hr_extra.toString(), FieldType.INTEGER, "id_hr_extra");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "fecha");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	/**
	 * Here the CellFormat is kept in a variable because the value column's formatter is built from
	 * it.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha.toString(), "Fecha", 100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_tiphr.toString(), "Tipo Hora Extra", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Lote Hora Extra", 250);
		fields.add(f);
		
		// When rows are grouped, each group shows the SUM of quantity; for example, rows with 2
		// and 3 hours give 5. Excluding it from record summaries keeps it out of any per-row
		// summary.
		f = new ListGridField(Fields.cantidad.toString(), "Cantidad", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The value column is summed per group like quantity. Its cells use a formatter built from
		// the MONEY and TOKEN_STRONG formats, in that order.
		f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}
}
