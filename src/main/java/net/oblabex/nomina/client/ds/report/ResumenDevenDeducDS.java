/*
 * Defines a query data source whose grid lists type, code, description, value and quantity for
 * each record and sums the value column in group summaries. getInstance builds one shared instance
 * and passes the same name to BaseDataSource as both module name and report name. The Fields enum
 * supplies the keys for both the data-source fields and the grid columns.
 */
package net.oblabex.nomina.client.ds.report;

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
import net.oblabex.client.util.tools.CellFormat.Format;

public class ResumenDevenDeducDS extends BaseDataSource {
	
	/**
	 * Instancia nueva.
	 */
	private static ResumenDevenDeducDS instance = null;
	
	/**
	 * Constants become field keys through toString(). id_periodo, valor, completo_tipo, codigo,
	 * descripcion and cantidad are the ones used below.
	 */
	public enum Fields {
		id_periodo,
		tipcod,
		tipo,
		completo_tipo,
		codigo,
		descripcion,
		valor,
		cantidad,
		periodo;
	}
	
	/**
	 * The first call creates the instance, and every later call returns that same object
	 * unchanged.
	 */
	public static ResumenDevenDeducDS getInstance() {
		if( instance == null ) {
			instance = new ResumenDevenDeducDS(
					TypeDS.QUERY, "no_planilla_nom", "no_planilla_nom");
		}
		return instance;
	}

	public ResumenDevenDeducDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// id_periodo is the only key and is hidden from display. valor is declared INTEGER here
		// even though the grid formats it as money.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.completo_tipo.toString(), "Tipo", 200);
		fields.add(f);
		f = new ListGridField(Fields.codigo.toString(), "Código", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		// Valor is left out of any per-record summary but shows a SUM in each group summary row.
		// For example, a group with values 150000 and 50000 shows 200000.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(
				new Format[]{ Format.MONEY }));
		fields.add(f);
		// Only alignment is set for cantidad, and it gets no cell formatter.
		f = new ListGridField(Fields.cantidad.toString(), "Cantidad", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
