/*
 * Declares a query data source for employer contributions by fund, with module and report name
 * "aportes_patronales", one shared instance created on first use, and no edit form. The stored
 * fields make id_periodo the primary key and declare the fund and each contribution amount as
 * integers. The grid shows a different set of columns: fund class, code, fund NIT, fund name, a
 * count and a total. The last two are summed in group summaries.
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

public class AportesPatronalesDS extends BaseDataSource
{
	/**
	 * Each constant name, as returned by toString, is the attribute key used for binding; entries
	 * such as tipper and codigo_clafon are not used in this class.
	 */
	public enum Fields 
	{
		id_periodo, id_clase_fondo, id_mae_fondos, codigo, fondo,
		aporte_func_pension, aporte_patrono_pension, total_pension,
		aporte_func_salud, aporte_patrono_salud, total_salud, upc_adicio, 
		aporte_patrono_arp, total_arp, parafiscales, total_empleado, total_aportes,
		periodo, tipper, codigo_clafon, descripcion, completo_clafon,
		num_doc_mae, cantidad, total
	}
	
	private static AportesPatronalesDS instance;
	
	/**
	 * Creates the instance on the first call and returns the same object on later calls.
	 */
	public static AportesPatronalesDS getInstance()
	{
		if(instance == null)
			instance = new AportesPatronalesDS(TypeDS.QUERY, "aportes_patronales","aportes_patronales");
		return instance;
	}
	
	public AportesPatronalesDS(TypeDS typeDS, String mod_name, String jasper_name)
	{
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Every amount is typed INTEGER, and so is fondo, so values are treated as whole numbers; some
	 * enum entries, such as aporte_patrono_arp and total_empleado, have no stored field here.
	 */
	public DataSourceField[] defineDataSourceFields() 
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER,"id_periodo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fondo.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_func_pension.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_patrono_pension.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.total_pension.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_func_salud.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_patrono_salud.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.upc_adicio.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.total_salud.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.total_arp.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.parafiscales.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.total_aportes.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * One CellFormat builds the money formatter for the total column.
	 */
	public ListGridField[] defineListGridFields() 
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.completo_clafon.toString(), "Clase Fondo", 1);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_mae.toString(), "Nit Fondo", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(),"Fondo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// cantidad is summed for each group and left out of record summaries; for example, a group
		// with counts 3 and 4 shows 7.
		f = new ListGridField(Fields.cantidad.toString(), "Cantidad", 120);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);  
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// total uses the same summary settings plus the MONEY formatter; for example, two rows of
		// 1000 and 2500 in one group give 3500 in that group's summary.
		f = new ListGridField(Fields.total.toString(), "Aporte Patrono", 150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);  
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so this report offers no form items for editing.
	 */
	public FormItem[] defineReplaceFieldItem() 
	{
		return null;
	}
}
