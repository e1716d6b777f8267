/*
 * Defines a query data source whose grid shows a kardex type, a document, an employee, incapacity
 * and novelty dates, day counts, boolean flags, a liquidation period and three money values.
 * getInstance builds one shared instance. defineDataSourceFields types the key and three date
 * fields, and defineListGridFields lays out the columns in the order they are added. Every column
 * name is the name of a Fields enum constant, so records must use those exact keys.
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
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformeNovedadControlPagoKardexDS extends BaseDataSource {

	/**
	 * Holds the object returned by getInstance; it stays null until the first call.
	 */
	private static InformeNovedadControlPagoKardexDS instance;

	/**
	 * The constants are grouped under the comment headings, and each constant's name is used as a
	 * field name. The spelling must therefore match the record attributes.
	 */
	public enum Fields {
		// ----- from kardex ----- //
		valor_liq_per, codigo_clapla, descripcion_clapla,
		id_clase_planta, id_novedad_kardex, id_tipo_doc, num_doc, id_tip_nov_ka, fecha_ini, fecha_fin, num_dias, numero_doc, fecha_doc,
		observaciones, prorroga, num_dias_ant, num_incapacidad,
		fecha_inc, id_periodo, estado, id_periodo_base,
		// ----- concepto ----- //
		codtip, descripcion, completo_tipka, nombre_apellido,
		// ----- from liquidación ---- //
		anho_mes, periodo, id_tipo_periodo, id_concep_nomina, dias_liq, valor_liq, codigo, razon_social, eps_per, valor_ajuste,
		// ----- period base ------ //
		rn, periodo_base, id_tipo_periodo_base, valor_pago, saldo_pago, control_pago
	}

	/**
	 * Follows the same lazy pattern: it creates the instance on the first call and returns it
	 * afterwards. Here both name arguments are the string inf_nov_control_pago_ka.
	 */
	public static InformeNovedadControlPagoKardexDS getInstance() {
		if (instance == null) {

			instance = new InformeNovedadControlPagoKardexDS(TypeDS.QUERY,
					"inf_nov_control_pago_ka", "inf_nov_control_pago_ka");

		}
		return instance;
	}

	public InformeNovedadControlPagoKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Types four fields: the integer primary key, hidden from display, and fecha_ini, fecha_fin
	 * and fecha_doc as DATE fields with empty titles.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_novedad_kardex.toString(), FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Builds the grid columns in the order they are added to the collection; the shared CellFormat
	 * supplies the money formatters.
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();



		ListGridField f;

		f = new ListGridField(Fields.completo_tipka.toString(), "Tipo Nov. Kardex", 180);
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(),
				"Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.fecha_inc.toString(), "Fecha Incapacidad", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_incapacidad.toString(), "No. Incapacidad", 110);
		fields.add(f);

		// Shows fecha_ini and fecha_fin as European short dates; both are declared DATE in
		// defineDataSourceFields.
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.num_dias.toString(), "Días Nov.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// prorroga and estado are rendered as boolean columns.
		f = new ListGridField(Fields.prorroga.toString(), "Prorroga", 60);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 60);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.periodo.toString(), "Periodo Liq.", 120);
		fields.add(f);

		f = new ListGridField(Fields.dias_liq.toString(), "Días Liq.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The three money columns (Valor Liq., Valor Pago, Saldo Pago) share one setup: they are
		// right-aligned and use a formatter built from the MONEY format.
		f = new ListGridField(Fields.valor_liq_per.toString(), "Valor Liq.", 90);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.valor_pago.toString(), "Valor Pago", 90);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.saldo_pago.toString(), "Saldo Pago", 90);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new Format[] { Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.eps_per.toString(), "Eps Periodo Liq.", 120);
		// The array keeps insertion order, and that order fixes the column order.
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Supplies no replacement form items; callers of this method receive null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
