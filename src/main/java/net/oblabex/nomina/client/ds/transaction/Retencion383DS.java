/*
 * Defines the CRUD data source for the "no_retencion_383" module, which pairs a vigencia year with
 * a range and with tarifa and UVT amounts. All five amounts are required, non-negative floats, and
 * vigencia is a required, non-negative integer. The grid hides the key and renders each amount
 * through a money cell formatter. The form restricts amount typing to digits and periods and binds
 * a year picker to vigencia. getInstance keeps one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcAnho;

public class Retencion383DS extends BaseDataSource {

	/**
	 * These editor fields are rebuilt and overwritten each time defineReplaceFieldItem runs.
	 */
	private CcAnho vigencia;
	private CcTextItem uvt_mas;
	private CcTextItem uvt_menos;
	private CcTextItem rango_desde;
	private CcTextItem rango_hasta;
	private CcTextItem tarifa;
	private static Retencion383DS instance = null;
	
	public static enum Fields{
		
		id_reten383,
		rango_desde,
		rango_hasta,
		tarifa,
		uvt_mas,
		uvt_menos,
		vigencia
	}

	public static Retencion383DS getInstance(){
		
		if(instance == null){
			
			// Passes the same string as both the module name and the report name.
			instance = new Retencion383DS(TypeDS.CRUD, "no_retencion_383", "no_retencion_383");
		}
		
		return instance;
	}
	
	public Retencion383DS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Minimum 0 rejects negative years; for example, -1 fails and 0 passes. One validator
		// instance is shared by the integer field.
		IntegerRangeValidator numero = new IntegerRangeValidator();
		numero.setMin(0);

		// Shared by all five amount fields: 0.0 and 1500.5 pass, while -0.01 fails.
		FloatRangeValidator decimal = new FloatRangeValidator();
		decimal.setMin(0f);

		// Hidden primary key used to target a row on update or remove.
		DataSourceField f = new DataSourceField(Fields.id_reten383.toString(), FieldType.INTEGER, "id_retencion_minima");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rango_desde.toString(), FieldType.FLOAT, "rango_desde");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rango_hasta.toString(), FieldType.FLOAT, "rango_hasta");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "uvt_hasta");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.uvt_mas.toString(), FieldType.FLOAT, "uvt_mas");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.uvt_menos.toString(), FieldType.FLOAT, "uvt_menos");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.vigencia.toString(), FieldType.INTEGER, "Vigencia");
		f.setValidators(numero);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		// The key column is kept but hidden, with a width of 10, so it is present in the grid
		// without being shown.
		ListGridField f = new ListGridField(Fields.id_reten383.toString(), "Id Reten383",10);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.vigencia.toString(), "Vigencia",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Every amount column uses a formatter built from the MONEY and TOKEN_STRONG options, made
		// by the one CellFormat instance above.
		f = new ListGridField(Fields.rango_desde.toString(), "Rango Desde");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		f = new ListGridField(Fields.rango_hasta.toString(), "Rango Hasta");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		f = new ListGridField(Fields.tarifa.toString(), "Tarifa");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		f = new ListGridField(Fields.uvt_mas.toString(), "UVT Mas");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		f = new ListGridField(Fields.uvt_menos.toString(), "UVT Menos");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// The picker is named vigencia so that the chosen year is stored under the same attribute
		// the required integer field validates.
		vigencia = new CcAnho();
		// The year picked here is the row's vigencia.
		vigencia.setName(Fields.vigencia.toString());
		vigencia.setTitle("Vigencia");

		// The filter admits only digits and periods, so "1500.5" can be typed but a minus sign or
		// a comma cannot. Negative amounts are blocked while typing as well as by the min-0
		// validator.
		tarifa = new CcTextItem(Fields.tarifa.toString(), "Tarifa");
		tarifa.setMoney(true);
		tarifa.setWidth(200);
		tarifa.setKeyPressFilter("[0-9.]");
		tarifa.setOnClickClear(true);

		uvt_mas = new CcTextItem(Fields.uvt_mas.toString(), "UVT Mas");
		uvt_mas.setMoney(true);
		uvt_mas.setWidth(200);
		uvt_mas.setKeyPressFilter("[0-9.]");
		uvt_mas.setOnClickClear(true);

		uvt_menos = new CcTextItem(Fields.uvt_menos.toString(), "UVT Menos");
		uvt_menos.setMoney(true);
		uvt_menos.setWidth(200);
		uvt_menos.setKeyPressFilter("[0-9.]");
		uvt_menos.setOnClickClear(true);

		rango_desde = new CcTextItem(Fields.rango_desde.toString(), "Rango Desde");
		rango_desde.setMoney(true);
		rango_desde.setWidth(200);
		rango_desde.setKeyPressFilter("[0-9.]");
		rango_desde.setOnClickClear(true);

		rango_hasta = new CcTextItem(Fields.rango_hasta.toString(), "Rango Hasta");
		rango_hasta.setMoney(true);
		rango_hasta.setWidth(200);
		rango_hasta.setKeyPressFilter("[0-9.]");
		rango_hasta.setOnClickClear(true);

		// This order sets the sequence of the items in the returned array: year first, then
		// tarifa, the two UVT amounts, and the range bounds.
		final FormItem [] items = {vigencia, tarifa, uvt_mas, uvt_menos, rango_desde, rango_hasta};

		return items;
	}
}
