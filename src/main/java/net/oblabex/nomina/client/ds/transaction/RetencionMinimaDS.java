/*
 * Defines the CRUD data source for the "no_retencion_minima" module: for each year (id_anhos), a
 * UVT range from uvt_desde to uvt_hasta with its rete_uvt value. All fields except the hidden key
 * are required and non-negative. The grid formats the three amounts as money, and the form
 * supplies a year picker plus three amount editors limited to digits and periods. getInstance
 * returns one shared instance that passes the module name as its report name too.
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

public class RetencionMinimaDS extends BaseDataSource {

	private CcAnho vigencia;
	private CcTextItem uvt_desde;
	private CcTextItem uvt_hasta;
	private CcTextItem rete_uvt;
	private static RetencionMinimaDS instance = null;
	
	public static enum Fields{
		
		id_retencion_minima,
		/**
		 * The year is keyed as id_anhos here, while the column and the form item are titled
		 * Vigencia.
		 */
		id_anhos,
		uvt_desde,
		uvt_hasta,
		rete_uvt
	}

	public static RetencionMinimaDS getInstance(){
		
		if(instance == null){
			
			instance = new RetencionMinimaDS(TypeDS.CRUD, "no_retencion_minima", "no_retencion_minima");
		}
		
		return instance;
	}
	
	public RetencionMinimaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Year values below 0 fail; decimal does the same for the three UVT amounts, where 0.0 is
		// accepted.
		IntegerRangeValidator numero = new IntegerRangeValidator();
		numero.setMin(0);

		FloatRangeValidator decimal = new FloatRangeValidator();
		decimal.setMin(0f);

		DataSourceField f = new DataSourceField(Fields.id_retencion_minima.toString(), FieldType.INTEGER, "id_retencion_minima");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setValidators(numero);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rete_uvt.toString(), FieldType.FLOAT, "rete_uvt");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.uvt_desde.toString(), FieldType.FLOAT, "uvt_desde");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.uvt_hasta.toString(), FieldType.FLOAT, "uvt_hasta");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		// Hidden key column with a width of 10, kept for row identity.
		ListGridField f = new ListGridField(Fields.id_retencion_minima.toString(), "Id RetenMin",10);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.uvt_desde.toString(), "UVT Desde");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		f = new ListGridField(Fields.uvt_hasta.toString(), "UVT Hasta");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		// The title uses a Unicode escape for the accented character.
		f = new ListGridField(Fields.rete_uvt.toString(), "Retenci\u00F3n UVT");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// No setName call is made here, so the year is bound under whatever name CcAnho gives
		// itself, not explicitly under id_anhos.
		vigencia = new CcAnho();
		vigencia.setTitle("Vigencia");

		// Each amount editor uses money input, a width of 200 and the same "[0-9.]" key filter, so
		// "12.5" can be typed but "-12" cannot.
		rete_uvt = new CcTextItem(Fields.rete_uvt.toString(), "Retenci\u00F3n UVT");
		rete_uvt.setMoney(true);
		rete_uvt.setWidth(200);
		rete_uvt.setKeyPressFilter("[0-9.]");
		rete_uvt.setOnClickClear(true);

		uvt_desde = new CcTextItem(Fields.uvt_desde.toString(), "UVT Desde");
		uvt_desde.setMoney(true);
		uvt_desde.setWidth(200);
		uvt_desde.setKeyPressFilter("[0-9.]");
		uvt_desde.setOnClickClear(true);

		uvt_hasta = new CcTextItem(Fields.uvt_hasta.toString(), "UVT Hasta");
		uvt_hasta.setMoney(true);
		uvt_hasta.setWidth(200);
		uvt_hasta.setKeyPressFilter("[0-9.]");
		uvt_hasta.setOnClickClear(true);

		// The year comes first, followed by the retention amount and the two range bounds.
		final FormItem [] items = {vigencia, rete_uvt, uvt_desde, uvt_hasta};

		return items;
	}
}
