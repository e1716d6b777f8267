/*
 * Defines the client-side data source for a per-fund summary of pension, health, ARP and
 * parafiscal contributions, registered under res_autoliquida_consol. getInstance lazily builds one
 * shared instance, handing the base class TypeDS.SUM and one string as both module and report
 * name. defineDataSourceFields lists the record schema keyed on the period alone, and
 * defineListGridFields gives the columns in display order. Schema and columns match
 * ResumenAutoliquidaConsolCorrecDS except that its key adds id_mae_fondos.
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

public class ResumenAutoliquidaConsolDS extends BaseDataSource {

	/**
	 * Constant names, through toString(), are the field keys shared by both lists; id_clase_fondo,
	 * aporte_patrono_arp, total_empleado, periodo and tipper are used by neither.
	 */
	public enum Fields {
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
	 * Null until the first getInstance call, then the cached shared instance.
	 */
	private static ResumenAutoliquidaConsolDS instance;

	/**
	 * Creates the instance on the first call only; every later call returns that same object to
	 * all callers.
	 */
	public static ResumenAutoliquidaConsolDS getInstance() {
		if (instance == null) {
			instance = new ResumenAutoliquidaConsolDS(TypeDS.SUM,"res_autoliquida_consol", "res_autoliquida_consol");
		}
		return instance;
	}

	/**
	 * getInstance passes res_autoliquida_consol for both mod_name and jasper_name.
	 */
	public ResumenAutoliquidaConsolDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	/**
	 * Only id_periodo is marked as primary key here, while ResumenAutoliquidaConsolCorrecDS adds
	 * id_mae_fondos as a second key field.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "id_periodo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		// Each field after the key has no key flag and is declared INTEGER, fondo included.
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
		// Of the ARP values, only total_arp is declared.
		f = new DataSourceField(Fields.total_arp.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.parafiscales.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_aportes.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// A single CellFormat builds a separate formatter for each money column.
		final CellFormat format = new CellFormat();
		// codigo is a grid column with no matching DataSourceField declared above.
		f = new ListGridField(Fields.codigo.toString(), "Código", 50);
		// Freezing codigo and fondo keeps them visible while the wider set of money columns
		// scrolls horizontally.
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fondo.toString(),"Fondo", 180);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// Individual contributions get plain MONEY formatting; totals add TOKEN_STRONG.
		f = new ListGridField(Fields.aporte_func_pension.toString(),"Apo Pen Empleado", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.aporte_patrono_pension.toString(),"Apo Pen Patrono", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.total_pension.toString(),"Total Pensión", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.aporte_func_salud.toString(),"Apo Sal Empleado", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.aporte_patrono_salud.toString(),"Apo Sal Patrono", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The UPC column sits between the health contributions and Total Salud, and is 90 wide
		// like ARP and parafiscales.
		f = new ListGridField(Fields.upc_adicio.toString(),"Apo Sal UPC", 90);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.total_salud.toString(),"Total Salud", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.total_arp.toString(),"Total ARP", 90);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.parafiscales.toString(),"Parafiscales", 90);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// total_aportes is shown last under the label Total Fondo.
		f = new ListGridField(Fields.total_aportes.toString(),"Total Fondo", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The array keeps the insertion order of the ArrayList, which fixes the left-to-right
		// column order.
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// No replacement form items are defined; null is returned.
		return null;
	}

}
