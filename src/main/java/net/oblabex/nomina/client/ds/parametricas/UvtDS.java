/*
 * Keeps one valor_uvt per vigencia. It defines a hidden integer key, a vigencia integer and a
 * valor_uvt float, both required and both held at zero or above. The grid shows valor_uvt through
 * a CellFormat formatter. The edit form pairs a vigencia select item with a money text item.
 * getInstance shares one instance, created on its first call.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;

public class UvtDS extends BaseDataSource {

	private static UvtDS instance = null;

	public static enum Fields {

		id_uvt,
		valor_uvt,
		vigencia
	}

    public static UvtDS getInstance() {
        if (instance == null) {
             // The first call uses TypeDS.CRUD and "no_uvt" as both module and jasper name, and
             // later calls reuse that object.
             instance = new UvtDS(TypeDS.CRUD, "no_uvt", "no_uvt");
        }
        return instance;
    }

	public UvtDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Only a minimum is set on either validator, so the upper end stays open. For example,
		// vigencia accepts 0 and rejects -5, and valor_uvt accepts 0.5 and rejects -0.5.
		IntegerRangeValidator numero = new IntegerRangeValidator();
		numero.setMin(0);

		FloatRangeValidator decimal = new FloatRangeValidator();
		decimal.setMin(0f);

		DataSourceField f;

		f = new DataSourceField(Fields.id_uvt.toString(), FieldType.INTEGER, "id_uvt");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.vigencia.toString(), FieldType.INTEGER, "Vigencia");
		f.setValidators(numero);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_uvt.toString(), FieldType.FLOAT, "Valor UVT");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
		ListGridField f;

		// The key column is present but hidden, so the grid carries it without showing it.
		f = new ListGridField(Fields.id_uvt.toString(),"id_uvt", 10);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.vigencia.toString(),"Vigencia", 120);
		fields.add(f);

		f = new ListGridField(Fields.valor_uvt.toString(),"Valor UVT");
		// valor_uvt cells are formatted by CellFormat with the MONEY and TOKEN_STRONG options.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);

		return  fields.toArray(new ListGridField[] {});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		Collection<FormItem> items = new ArrayList<FormItem>();

		// The vigencia select item is built by BuilSelectItem.buildVigencia from the attribute
		// name, the label, 2011 and false.
		SelectItem vigencia = BuilSelectItem.buildVigencia(
				Fields.vigencia.toString(), "Vigencia", 2011, false);

		CcTextItem mensual = new CcTextItem( Fields.valor_uvt.toString(),"Valor UVT");
		mensual.setMoney(true);
		mensual.setWidth(200);
		// The filter lets digits and the dot through while typing, so decimal values can be
		// entered. The data source validator then rejects negative values.
		mensual.setKeyPressFilter("[0-9.]");
		mensual.setOnClickClear(true);


		items.add(vigencia);
		items.add(mensual);


		// The form shows vigencia first and then the value.
		return items.toArray(new FormItem[] {});

	}

}
