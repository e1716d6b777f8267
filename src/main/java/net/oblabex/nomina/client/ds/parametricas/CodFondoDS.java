/*
 * Describes fund codes for a SmartGWT data source. Each record holds a required numeric NIT/CC, a
 * required code, a required type and an optional operation center id. getInstance lazily creates
 * one shared CRUD instance for module "no_cod_fondo" and passes no report name. The grid adds
 * cod_cen_op and nom_cen_op, which are not declared as data source fields. The form holds a hidden
 * id, a digits-only NIT/CC, the code, a fixed list of types and a CcCentroOperacion item.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;

public class CodFondoDS extends BaseDataSource {
	
	public enum Fields {
		id_cod_fon,
		nitocc,
		codigo,
		tipo,
		id_cen_op,
		cod_cen_op,
		nom_cen_op
	}

	private static CodFondoDS instance;

	public static CodFondoDS getInstance() {
		if (instance == null) {
			instance = new CodFondoDS(TypeDS.CRUD,
					"no_cod_fondo", null);
		}
		return instance;
	}

	public CodFondoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(
				Fields.id_cod_fon.toString(), FieldType.INTEGER,
				"id_cod_fon");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		// nitocc is stored as an integer, and the form admits only digit keystrokes for it.
		f = new DataSourceField(Fields.nitocc.toString(),
				FieldType.INTEGER, "nitocc");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"codigo", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// The type is free text of up to 20 characters here, but the form limits it to seven fixed
		// codes.
		f = new DataSourceField(Fields.tipo.toString(), FieldType.TEXT,
				"tipo", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// The operation center id is not marked required, so a record can have no center.
		f = new DataSourceField(
				Fields.id_cen_op.toString(), FieldType.INTEGER,
				"id_cen_op");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.id_cod_fon.toString(),
				"Id. Cod. Fondo", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nitocc.toString(), "Nit/Cc", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.codigo.toString(), "Código Fondo", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.tipo.toString(), "Tipo", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.cod_cen_op.toString(), "Cod. CenOp", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.nom_cen_op.toString(), "Centro Operación");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// This item is named after the primary key and is invisible, so the form carries the
		// record's id without showing it.
		CcTextItem id_cod_fon = new CcTextItem(Fields.id_cod_fon.toString(),
				"id_cod_fon");
		id_cod_fon.setWidth(300);
		id_cod_fon.setVisible(false);
		CcTextItem nitocc = new CcTextItem(Fields.nitocc.toString(), "Nit/Cc");
		nitocc.setLength(10);
		nitocc.setWidth(300);
		// The key-press filter drops any keystroke that is not a digit, so typing "9a1" leaves
		// "91". setLength caps the entry at 10 characters.
		nitocc.setKeyPressFilter("[0-9]");
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código Fondo");
		codigo.setLength(10);
		codigo.setWidth(300);
		// LinkedHashMap keeps insertion order, so the options appear from ARA to RES as listed.
		// Each key equals its display text, so the saved value is exactly the code shown.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("ARA", "ARA");
		valueMap.put("ARP", "ARP");
		valueMap.put("ARS", "ARS");
		valueMap.put("CCF", "CCF");
		valueMap.put("EAS", "EAS");
		valueMap.put("EPS", "EPS");
		valueMap.put("RES", "RES");
		// The literal "tipo" is the same key as Fields.tipo.toString().
		FormItem tipo = BuilSelectItem.buildSelectItemMap("tipo",
				"Tipo", valueMap,null);
		tipo.setRequired(true);
		CcCentroOperacion id_cen_op = new CcCentroOperacion();

		// The array order is the order in which the items appear on the form.
		FormItem[] array = { id_cod_fon, nitocc, codigo, tipo, id_cen_op};
		return array;
	}

}
