/*
 * Describes plant-class records to a SmartGWT client: a hidden integer key with required code and
 * description. The grid shows code and description, and the form edits the same two fields through
 * text items. getInstance lazily creates one shared CRUD instance whose module and jasper names
 * are both "clase_planta".
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ClasePlantaDS extends BaseDataSource {

	public enum Fields {
		id_clase_planta, 
		codigo, 
		descripcion, 
		completo;
	}

	private static ClasePlantaDS instance;

	public static ClasePlantaDS getInstance() {
		if (instance == null) {
			// Created on the first call and reused; the public constructor still allows other
			// instances.
			instance = new ClasePlantaDS(TypeDS.CRUD, "clase_planta", "clase_planta");
		}
		return instance;
	}

	public ClasePlantaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_clase_planta.toString(),FieldType.INTEGER, "Id Clase Planta");
		// The key is hidden, so grids and forms built from these fields show only code and
		// description.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Required text with a length of 20; description allows 500.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFortmat = new CellFormat();

		// Code has a fixed width of 150; description has no width set.
		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		// Both form items get setLength(50), and the code item is kept narrow at width 50.
		codigo.setLength(50);
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(),"Descripción");
		descripcion.setLength(50);

		FormItem[] array = { codigo, descripcion };

		return array;
	}
}
