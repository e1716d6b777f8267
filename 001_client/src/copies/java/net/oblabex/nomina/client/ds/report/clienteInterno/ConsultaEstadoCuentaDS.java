/*
 * Describes the account-status report data set to SmartGWT. It pairs an enum of record attribute
 * names with a shared instance of type TypeDS.SUM, bound to the "ci_cons_est_cuenta" module and
 * report names. It also declares a small set of typed data source fields and the ordered column
 * layout of the result grid. Both definition methods key every field by an enum constant's name,
 * so renaming a constant in Fields changes the attribute name that the grid and the data source
 * look up.
 */
package net.oblabex.nomina.client.ds.report.clienteInterno;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ConsultaEstadoCuentaDS extends BaseDataSource {
	private static ConsultaEstadoCuentaDS instance = null;

	/**
	 * Each constant's toString() is exactly its declared name, and that string is used as the
	 * record attribute name. The order of constants here does not set the column order; that comes
	 * from the order of the add calls in defineListGridFields.
	 */
	public enum Fields {
		id_pago_obl, 
		id_emision_pago,
		fecha_pago,
		no_orden_pago,
		no_radicado,
		fecha_cxp,
		valor_cxp,
		vigencia,
		clacta,
		no_obligacion,
		sec,
		fecha,
		no_rp,
		bloq,
		tercero,
		id_mae_ter,
		num_doc,
		tercer,
		id_rp,
		vrbruto,
		vr_iva,
		vr_imp,
		cruce,
		vr_neto,
		estado_txt,
		observa,
		vig,
		ano_fiscal,
		usuario,
		ver,
		pdf
	}

	/**
	 * Builds the instance only on the first call, and every later call returns that same object,
	 * so the constructor arguments given here stay fixed for it. The constructor is public, so
	 * separate instances can still be created directly.
	 */
	public static ConsultaEstadoCuentaDS getInstance() {
		if (instance == null) {
			instance = new ConsultaEstadoCuentaDS(TypeDS.SUM, "ci_cons_est_cuenta", "ci_cons_est_cuenta");
		}
		return instance;
	}

	public ConsultaEstadoCuentaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;

		// no_obligacion is the only field marked required. The third constructor argument is the
		// field title, which is left empty for the two fields below.
		f = new DataSourceField(Fields.no_obligacion.toString(), FieldType.INTEGER, "no_obligacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_radicado.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.clacta.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		// One CellFormat is shared by the four money columns below; each buildCellFormatter call
		// produces the formatter for one column.
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;		

		// Columns appear in the grid in the order they are added. The first eight are frozen, so
		// they stay fixed at the left while the rest scroll horizontally.
		f = new ListGridField(Fields.no_radicado.toString(), "Radicado", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_cxp.toString(), "Fecha Cxp", 80);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.vigencia.toString(), "Vigencia", 60);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.clacta.toString(), "Clase de Cuenta", 130);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.no_obligacion.toString(), "No. Obl.", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.sec.toString(), "Sec.", 50);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha.toString(), "Fecha", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "NitoCc", 80);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.tercer.toString(), "Beneficiario", 180);
		fields.add(f);

		f = new ListGridField(Fields.no_rp.toString(), "Rp", 60);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The four amount columns are left out of any per-row record summary and instead show a
		// SUM in each group summary row. For example, a group holding rows with Valor Bruto 1000
		// and 500 shows 1500 under this column.
		f = new ListGridField(Fields.vrbruto.toString(), "Valor Bruto", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.vr_iva.toString(), "IVA", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.vr_imp.toString(), "Deducciones", 80);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.vr_neto.toString(), "Neto a Pagar", 90);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.estado_txt.toString(), "Estado", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Ver and PDF are plain, narrow, centred columns; no formatter or click handler is
		// attached to them here.
		f = new ListGridField(Fields.ver.toString(), "Ver", 40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.pdf.toString(), "PDF", 40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.no_orden_pago.toString(), "Orden de Pago", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_pago.toString(), "Fecha Pago", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.observa.toString(), "Observaciones", 280);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}	

	/**
	 * Returns null, so this data source supplies no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
