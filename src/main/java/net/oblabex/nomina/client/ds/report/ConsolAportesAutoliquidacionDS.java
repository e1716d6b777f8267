/*
 * Describes a query data source that consolidates self-assessed contributions per fund for the
 * module and report "consol_aportes_autoliq". Each row is keyed by the pair id_anhos and
 * id_mae_fondos. A row carries the fund class, the fund code and tax id, a count, and the
 * employee, employer and total amounts. The grid columns for the count and the three amounts carry
 * SUM summaries, so grouping the grid shows per-group totals. One shared instance is created
 * lazily by the static accessor.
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

public class ConsolAportesAutoliquidacionDS extends BaseDataSource
{

	
	static private ConsolAportesAutoliquidacionDS instance = null;

	public enum Fields
	{
		id_anhos,cantidad,cantidad_clafon,id_clase_fondo,
		codigo_clafon,descripcion,completo_clafon,id_mae_fondos,
		codigo,fondo,num_doc_mae,valor_total_func,valor_total_patrono,
		valor_total
	}

	static public ConsolAportesAutoliquidacionDS getInstance()
	{
		if (instance==null)
		{
			// The same name serves as both the module name and the report name.
			instance = new ConsolAportesAutoliquidacionDS(TypeDS.QUERY,"consol_aportes_autoliq","consol_aportes_autoliq");
		}
		return instance;
	}

	public ConsolAportesAutoliquidacionDS(TypeDS typeDS, String mod,String jasper)
	{
		super(typeDS, mod, jasper);

	}

	@Override
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Id_anhos and id_mae_fondos form the key, so every returned row needs a distinct pair of
		// them or rows will collide on the client.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "id_anhos");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "id_mae_fondos");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		// The fund name and the three amounts are declared as INTEGER with empty titles, and the
		// grid columns supply their headings.
		f = new DataSourceField(Fields.fondo.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_total_func.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_total_patrono.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_total.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		CellFormat format = new CellFormat();

		// The fund class text column is listed first, with no alignment set and a width argument
		// of 1.
		f = new ListGridField(Fields.completo_clafon.toString(), "Clase Fondo", 1);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The fund code and the fund's tax id are right-aligned like numbers, while the fund name
		// is left-aligned.
		f = new ListGridField(Fields.num_doc_mae.toString(), "Nit Fondo", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(), "Fondo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The count is summed per group, so a group whose two rows hold 3 and 5 shows 8 in its
		// summary row, and the count stays out of any per-record summary.
		f = new ListGridField(Fields.cantidad.toString(), "Cantidad", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Each amount column pairs the MONEY formatter with the same per-group SUM setup as the
		// count.
		f = new ListGridField(Fields.valor_total_func.toString(), "Aporte Funcionario", 150);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.valor_total_patrono.toString(), "Aporte Patrono", 150);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Valor_total is summed per group on its own, not worked out from the two shares shown
		// beside it.
		f = new ListGridField(Fields.valor_total.toString(), "Valor Total", 150);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}

}
