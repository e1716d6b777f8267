/*
 * Defines the client-side data source for a per-fund summary of pension, health, ARP and
 * parafiscal contributions, registered under res_autoliquida_consol_correc. getInstance builds one
 * shared instance on its first call and returns it from then on; the base class receives
 * TypeDS.SUM and the same string as both module and report name. defineDataSourceFields gives the
 * record schema and its two-part key, and defineListGridFields gives the grid columns in display
 * order. defineReplaceFieldItem supplies no form items.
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

public class ResumenAutoliquidaConsolCorrecDS extends BaseDataSource {

	/**
	 * Each constant's toString() is the field key, so renaming a constant changes the key the
	 * record data must carry. id_clase_fondo, aporte_patrono_arp, total_empleado, periodo and
	 * tipper are used in neither field list below.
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
	 * Stays null until getInstance first runs, then holds the single cached instance.
	 */
	private static ResumenAutoliquidaConsolCorrecDS instance;

	/**
	 * The first call creates the instance and every later call returns that same object, so all
	 * callers share it. An object built with new is separate and is not stored here.
	 */
	public static ResumenAutoliquidaConsolCorrecDS getInstance() {
		if (instance == null) {
			instance = new ResumenAutoliquidaConsolCorrecDS(TypeDS.SUM,"res_autoliquida_consol_correc", "res_autoliquida_consol_correc");
		}
		return instance;
	}

	/**
	 * Public, so instances with other names can be built; getInstance passes one string as both
	 * mod_name and jasper_name.
	 */
	public ResumenAutoliquidaConsolCorrecDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	/**
	 * id_periodo and id_mae_fondos together form the primary key, so rows for different funds in
	 * the same period are identified separately.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// ArrayList keeps insertion order, so the returned array lists the fields in the order of
		// the add calls.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "id_periodo");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_mae_fondos.toString(),
				FieldType.INTEGER, "id_mae_fondos");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		// The remaining fields carry no key flag, and each one is declared INTEGER, fondo
		// included.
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
		// upc_adicio is added between the health contributions and total_salud, the same position
		// it takes in the grid.
		f = new DataSourceField(Fields.upc_adicio.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.total_salud.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		// Only the ARP total is declared; the enum's aporte_patrono_arp gets no field.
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
		// One CellFormat serves every column; each buildCellFormatter call makes the formatter for
		// a single column.
		final CellFormat format = new CellFormat();
		// codigo appears as a grid column although defineDataSourceFields declares no field for
		// it.
		f = new ListGridField(Fields.codigo.toString(), "Código", 50);
		// codigo and fondo are frozen, so they stay in view while the money columns scroll
		// sideways.
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fondo.toString(),"Fondo", 180);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// Single contributions use MONEY alone; the total columns pass TOKEN_STRONG as well as
		// MONEY.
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

		// UPC, ARP and parafiscales columns are 90 wide; the other money columns are 100.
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

		// The last column shows total_aportes, labelled Total Fondo.
		f = new ListGridField(Fields.total_aportes.toString(),"Total Fondo", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Column order on screen follows the order of the add calls above.
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Returns null, so this data source offers no replacement form items.
		return null;
	}

}
