/*
 * Describes the "centro_trabajo" records for SmartGWT as a CRUD data source through three
 * BaseDataSource overrides: schema, grid columns and edit form items. Schema, grid and form all
 * name their attributes through the Fields enum, and the form limits the three code fields to
 * digit keystrokes.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CentroTrabajoDS extends BaseDataSource {

	private static CentroTrabajoDS instance = null;

	/**
	 * Builds the CRUD instance on the first call and returns that same object on every later call.
	 */
	public static CentroTrabajoDS getInstance() {
		if (instance == null) {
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

		// Hidden integer key; codigo and descripcion are required, while cod_ciiu and cod_ncp may
		// be left empty.
		DataSourceField f = new DataSourceField(Fields.id_centro_trabajo.toString(), FieldType.INTEGER, "Id Centro Trabajo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cod_ciiu.toString(), FieldType.TEXT, "Código CIIU", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cod_ncp.toString(), FieldType.TEXT, "Código NCP", 20);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cf = new CellFormat();
		// codigo, cod_ciiu and cod_ncp are centered in 150-pixel columns; descripcion takes the
		// default width.
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.cod_ciiu.toString(), "Código CIIU", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cod_ncp.toString(), "Código NCP", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The "[0-9]" key press filter rejects any keystroke that is not a digit, so codigo takes
		// only numbers as typed.
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(9);
		codigo.setKeyPressFilter("[0-9]");
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(100);
		
		// cod_ciiu gets length 4 and cod_ncp length 2, each with the same digits-only key filter
		// and a 100-pixel width.
		CcTextItem cod_ciiu = new CcTextItem(Fields.cod_ciiu.toString(), "Código CIIU");
		cod_ciiu.setLength(4);
		cod_ciiu.setKeyPressFilter("[0-9]");
		cod_ciiu.setWidth(100);
		
		CcTextItem cod_ncp = new CcTextItem(Fields.cod_ncp.toString(), "Código NCP");
		cod_ncp.setLength(2);
		cod_ncp.setKeyPressFilter("[0-9]");
		cod_ncp.setWidth(100);
	
		FormItem[] array = { codigo, descripcion, cod_ciiu, cod_ncp };

		return array;
	}

	/**
	 * Each constant's toString() is the attribute name used by the schema, the grid and the form.
	 */
	public enum Fields {
		id_centro_trabajo, codigo, descripcion, completo, cod_ciiu, cod_ncp
	}
}
