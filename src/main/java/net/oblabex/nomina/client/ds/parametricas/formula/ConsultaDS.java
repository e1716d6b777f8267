/*
 * Stores named queries, each tagged with a one-letter value type. The schema holds a hidden key, a
 * name of up to 64 characters, the type code limited to 1 character and the query text of up to
 * 2048 characters. Every field except the key is required. The grid orders the columns as type,
 * name and query. The replace form combines a name input, a wide multi-line area for the query and
 * a select for the type built from an ordered code-to-label map.
 */
package net.oblabex.nomina.client.ds.parametricas.formula;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;

public class ConsultaDS extends BaseDataSource {

	public static enum Fields {
		id_consulta, nombre, consulta, caracter
	}

	private static ConsultaDS instance;

	public static ConsultaDS getInstance() {
		if (instance == null) {
			// The single shared instance is built lazily on the first call, with null as the
			// second name.
			instance = new ConsultaDS(TypeDS.CRUD, "consulta", null);
		}
		return instance;
	}

	public ConsultaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_consulta.toString(), FieldType.INTEGER, "Id Consulta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 64);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// A length of 1 holds exactly one of the single-letter keys listed in
		// defineReplaceFieldItem.
		f = new DataSourceField(Fields.caracter.toString(), FieldType.TEXT, "Tipo Valor", 1);
		f.setRequired(true);
		fieldsDS.add(f);

		// The 2048-character length matches the cap set on the query's text area.
		f = new DataSourceField(Fields.consulta.toString(), FieldType.TEXT, "Consulta", 2048);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.id_consulta.toString(), "Id Consulta", 50);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.caracter.toString(), "Tipo Valor", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 200);
		fields.add(f);

		// No width is given, so the query column takes the grid's default sizing after the fixed
		// 100- and 200-pixel columns.
		f = new ListGridField(Fields.consulta.toString(), "Consulta");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
		nombre.setLength(64);
		nombre.setWidth(300);

		// A plain TextAreaItem is used instead of a CcTextItem, so the query can span several
		// lines.
		TextAreaItem consulta = new TextAreaItem(Fields.consulta.toString(), "Consulta");
		consulta.setLength(2048);
		consulta.setWidth(700);
		// The text area spans four form columns so it can take its 700-pixel width on its own row.
		consulta.setColSpan(4);
		
		// A LinkedHashMap keeps insertion order, so the options appear as C, M, U, V, S, T rather
		// than in hash order. Each key is the single letter meant for caracter, and each value is
		// the label users read. For example, with a standard value map, choosing "M - Movimientos"
		// gives the field the value "M".
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("C", "C - Valor concepto");
		valueMap.put("M", "M - Movimientos");
		valueMap.put("U", "U - Último valor pagado");
		valueMap.put("V", "V - Valor de acumulado");
		valueMap.put("S", "S - Liquidación definitiva");
		valueMap.put("T", "T - Total de liquidaciones en el mes");
		
		FormItem caracter = BuilSelectItem.buildSelectItemMap(Fields.caracter.toString(),
				"Tipo Valor", valueMap, null);
		// The select is also marked required, so the form itself flags a missing type, in line
		// with the required schema field.
		caracter.setRequired(true);

		FormItem[] array = { nombre, consulta, caracter };
		return array;
	}

}
