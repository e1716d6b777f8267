/*
 * Declares a CRUD data source for "no_agrup_concepto", which also serves as the report name. Rows
 * are concept groupings with a code, description, status and a grouping type coded "1", "2" or
 * "3". The grid decodes that type into a label, and the replacement form offers a required select
 * item. Both the formatter and the select map hold the same three code-to-label pairs, so a new
 * type must be added to both.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;

public class AgrupacionConceptoDS extends BaseDataSource {

	/**
	 * Lazily created shared instance.
	 */
	private static AgrupacionConceptoDS instance;

	public static enum Fields {
		id_agrup_concepto, codigo, descripcion, estado, completo, tipo_agrupacion,
	}

	/**
	 * The first call builds the CRUD instance and later calls return it.
	 */
	public static AgrupacionConceptoDS getInstance() {
		if (instance == null) {
			instance = new AgrupacionConceptoDS(TypeDS.CRUD, "no_agrup_concepto", "no_agrup_concepto");
		}
		return instance;
	}

	public AgrupacionConceptoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Hidden primary key.
		f = new DataSourceField(Fields.id_agrup_concepto.toString(), FieldType.INTEGER, "Id Agrup Concepto");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Code and description are required, with declared lengths of 20 and 500.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		// Stored as text holding the code "1", "2" or "3".
		f = new DataSourceField(Fields.tipo_agrupacion.toString(), FieldType.TEXT, "Tipo Agrupación");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();
		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		fields.add(f);

		f = new ListGridField(Fields.tipo_agrupacion.toString(), "Tipo Agrupación", 150);
		f.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The type code is matched as a string. For example, "2" shows "De fórmula" and
				// "3" shows "De informes". Any other value, including a missing one, falls through
				// to "De liquidación", the same label as "1".
				if ("1".equalsIgnoreCase(record.getAttributeAsString(Fields.tipo_agrupacion.toString()))) {
					return "De liquidación";
				} else if ("2".equalsIgnoreCase(record.getAttributeAsString(Fields.tipo_agrupacion.toString()))) {
					return "De fórmula";
				} else if ("3".equalsIgnoreCase(record.getAttributeAsString(Fields.tipo_agrupacion.toString()))) {
					return "De informes";
				} else
					return "De liquidación";

			}
		});
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The code item is limited to 50 characters and drawn 50 wide.
		CcTextItem codigo =new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);

		CcTextItem descripcion =new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);

		// A LinkedHashMap keeps the options in insertion order, so the select lists 1, 2, 3.
		LinkedHashMap<String,String> valueMap=new LinkedHashMap<String,String>();
		valueMap.put("1","De liquidación");
		valueMap.put("2","De fórmula");
		valueMap.put("3","De informes");

		FormItem tipo_agrupacion = BuilSelectItem.buildSelectItemMap(Fields.tipo_agrupacion.toString(), "Tipo Agrupación", valueMap, null);
		// The form will not accept a blank grouping type.
		tipo_agrupacion.setRequired(true);
		// The form items are returned in the order code, description, type.
		FormItem[] array = { codigo, descripcion, tipo_agrupacion };
		return array;
	}

}
