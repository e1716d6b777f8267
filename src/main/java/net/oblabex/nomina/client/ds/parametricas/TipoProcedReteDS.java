/*
 * Defines a shared, lazily created CRUD data source for retention procedure types, bound to
 * "no_tipo_proced_rete" for both module and report. The schema holds a hidden key, a required
 * description and abbreviation, two optional boolean flags, an optional float percentage and an
 * oath text of up to 4000 characters. The grid shows every field except the key and the oath,
 * formats the percentage with a money formatter and aligns it right. The form edits description,
 * abbreviation, percentage and oath, but not the two flags.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoProcedReteDS extends BaseDataSource {
	private static TipoProcedReteDS instance;
	
	public static enum Fields {
		id_tipo_proced_rete, descripcion, abreviatura, aplica_funcionario, aplica_contratista, porcentaje, juramento
	};
	
	public static TipoProcedReteDS getInstance() {
		if (instance == null)
			instance = new TipoProcedReteDS(TypeDS.CRUD, "no_tipo_proced_rete", "no_tipo_proced_rete");
		return instance;
	}
	
	public TipoProcedReteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_tipo_proced_rete.toString(), FieldType.INTEGER, "Id Tipo Proced Rete");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Description allows 256 characters here, while its form item below allows 255.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "Abreviatura", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_funcionario.toString(), FieldType.BOOLEAN, "Aplica Funcionario");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_contratista.toString(), FieldType.BOOLEAN, "Aplica Contratista");
		f.setRequired(false);
		fieldsDS.add(f);
		
		// The percentage is a float, so values such as 12.5 are kept with their fraction.
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "porcentaje", 10);
		f.setRequired(false);
		fieldsDS.add(f);
		
		// The oath text is not a grid column; it is edited only through the text area in the form.
		f = new DataSourceField(Fields.juramento.toString(), FieldType.TEXT, "Juramento", 4000);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// This formatter helper is the one that builds the percentage column's money formatter
		// below.
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_funcionario.toString(), "Aplica Funcionario", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_contratista.toString(), "Aplica Contratista", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 120);
		// The MONEY format is applied to the percentage column, which is aligned right like the
		// other amounts.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(255);
		descripcion.setWidth(350);
		
		CcTextItem abreviatura = new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
		abreviatura.setLength(10);
		abreviatura.setWidth(100);
		
		// The percentage is typed into a text item in money mode. The key filter lets only digits,
		// commas and periods through, so "12,5" or "12.50" can be typed but letters and a minus
		// sign cannot. A length of 5 allows at most five characters, which means "12.50" fits and
		// "100.00" does not.
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setWidth(150);
		porcentaje.setLength(5);
		porcentaje.setMoney(true);
		porcentaje.setKeyPressFilter("[0-9,.]");
		porcentaje.setOnClickClear(true);
		
		// The name is the literal "juramento", which is the same string as Fields.juramento. The
		// area spans four form columns and its 4000 length matches the schema.
		TextAreaItem juramento = new TextAreaItem("juramento", "Juramento");
		juramento.setColSpan(4);
		juramento.setLength(4000);
		juramento.setWidth(700);
		juramento.setHeight(100);
		
		FormItem[] array = { descripcion, abreviatura, porcentaje, juramento };
		return array;
	}
}
