/*
 * Describes the fields and grid columns for a sum-type summary of pension, health, ARP and
 * parafiscal contributions, one row per fund. Employee and employer shares are shown next to each
 * subtotal, and a fund total closes the row. getInstance caches one instance whose module name and
 * report name are both "res_autoliquida_consol_correc". The grid freezes the fund code and name,
 * shows each share in plain money format, and draws each total in the strong money format.
 */
package net.oblabex.nomina.client.ds.sum;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ResumenAutoliquidaConsolCorrecDS  extends BaseDataSource {

	/**
	 * Filled on the first getInstance call and returned by every later call.
	 */
	private static ResumenAutoliquidaConsolCorrecDS instance;
	
	/**
	 * Attribute names for records of this source. Some constants, such as id_clase_fondo and
	 * tipper, are used by neither method below.
	 */
	public enum Fields{
		id_periodo,
		id_clase_fondo,
		id_mae_fondos,
		codigo,
		fondo,
		aporte_func_pension,
		aporte_patrono_pension,
		total_pension,
		aporte_func_salud,
		aporte_patrono_salud,
		total_salud,
		upc_adicio,
		aporte_patrono_arp,
		total_arp,
		parafiscales,
		total_empleado,
		total_aportes,
		periodo,
		tipper
	}

	/**
	 * Builds the SUM instance lazily and caches it. Direct use of the public constructor makes a
	 * separate object.
	 */
	public static ResumenAutoliquidaConsolCorrecDS getInstance(){
		if(instance == null)
			instance = new ResumenAutoliquidaConsolCorrecDS(TypeDS.SUM, "res_autoliquida_consol_correc", "res_autoliquida_consol_correc");
		return instance;
	}
	
	/**
	 * Forwards type, module name and report name to BaseDataSource unchanged.
	 */
	public ResumenAutoliquidaConsolCorrecDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// id_periodo is the only primary key and has no required flag. codigo, shown first in the
		// grid, has no typed declaration.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "id_periodo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		// The remaining declarations are INTEGER with empty titles, including fondo, which the
		// grid shows as a left-aligned name column.
		f = new DataSourceField(Fields.fondo.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_func_pension.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_patrono_pension.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_pension.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aporte_func_salud.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aporte_patrono_salud.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.upc_adicio.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_salud.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_arp.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.parafiscales.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_aportes.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Columns run code, fund, then each subsystem's shares followed by its total, and end with the
	 * fund total.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		// Code and fund are frozen so they stay in view while the money columns scroll; the fund
		// column has no width and takes the grid's default.
		f = new ListGridField(Fields.codigo.toString(), "Código", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(), "Fondo");
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// Individual shares get MONEY alone, while the totals below add TOKEN_STRONG, so the two
		// kinds can be told apart in a row.
		f = new ListGridField(Fields.aporte_func_pension.toString(), "Apo Pen Empleado", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.aporte_patrono_pension.toString(), "Apo Pen Patrono", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.total_pension.toString(), "Total Pensión", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_func_salud.toString(), "Apo Sal Empleado", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_patrono_salud.toString(), "Apo Sal Patrono", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The UPC column sits between the employer health share and the health total, which puts
		// it in the health group.
		f = new ListGridField(Fields.upc_adicio.toString(), "Apo Sal UPC", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.total_salud.toString(), "Total Salud", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// ARP and parafiscales have one column each and no share breakdown, yet they use the same
		// strong total formatting.
		f = new ListGridField(Fields.total_arp.toString(), "Total ARP", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.parafiscales.toString(), "Parafiscales", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The widest money column, headed "Total Fondo", is bound to total_aportes.
		f = new ListGridField(Fields.total_aportes.toString(), "Total Fondo", 120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null in place of form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
