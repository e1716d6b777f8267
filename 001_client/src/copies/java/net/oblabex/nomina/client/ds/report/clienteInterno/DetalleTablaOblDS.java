/*
 * Defines a query-type data source for the "ci_det_tabla_obl" module with no report name. It
 * declares one data source field and a five-column grid whose last column totals amounts per
 * group.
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

public class DetalleTablaOblDS extends BaseDataSource {
	private static DetalleTablaOblDS instance = null;

	public enum Fields {
		descripcion,
		numero,
		secuencia,
		fecha,
		valor		
	}
	
	/**
	 * Created once on the first call and reused afterwards; the null report name is fixed here for
	 * that shared instance.
	 */
	public static DetalleTablaOblDS getInstance() {
		if (instance == null) {
			instance = new DetalleTablaOblDS(TypeDS.QUERY, "ci_det_tabla_obl", null);
		}
		return instance;
	}

	public DetalleTablaOblDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;

		// descripcion is the only declared data source field and is typed INTEGER; the grid's
		// other columns are bound by attribute name alone.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.INTEGER, "descripcion");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// Descripción is given no width, while the four columns after it take fixed pixel widths.
		ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");		
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.numero.toString(), "Número", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.secuencia.toString(), "Sec.", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha.toString(), "Fecha", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Valor is excluded from per-row summaries, summed in each group summary row and shown
		// through the MONEY formatter; two rows of 40 and 60 in one group give 100.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so no replacement form items are offered.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
