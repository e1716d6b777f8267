/*
 * Describes work-center records to a SmartGWT client: a hidden integer key plus required code and
 * description text. The class also supplies the grid columns and form items that show and edit
 * those two values. getInstance builds one shared CRUD instance bound to the name
 * "centro_trabajo", with no jasper name. The base class gets field, column and form definitions
 * through the three overrides below.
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

public class CentroTrabajoDS extends BaseDataSource{

	/**
	 * The constant names are used as field names; completo is named here but is not defined as a
	 * data source field below.
	 */
	public enum Fields {
		id_centro_trabajo,
		codigo,
		descripcion,
		completo;
	}
	
	private static CentroTrabajoDS instance;

	public static CentroTrabajoDS getInstance() {
		if (instance == null) {
			// Created on the first call and reused afterwards; the public constructor still allows
			// separate instances with other arguments.
			instance = new CentroTrabajoDS(TypeDS.CRUD, "centro_trabajo", null);
		}
		return instance;
	}

	public CentroTrabajoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_centro_trabajo.toString(), FieldType.INTEGER,"Id Centro Trabajo");
		// The key is hidden, so grids and forms built from these fields show only code and
		// description.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código",20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",200);
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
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

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(9);
		// The key-press filter lets only digits be typed into the code item.
		codigo.setKeyPressFilter("[0-9]");
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(100);
		
		FormItem[] array = {codigo, descripcion };
		
		return array;
	}

}
