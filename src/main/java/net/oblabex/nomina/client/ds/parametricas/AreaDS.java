/*
 * Describes the "area" records for SmartGWT as a QUERY data source: a schema of seven fields, four
 * grid columns and no form items. Fields names every attribute, and the grid shows only part of
 * the schema.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AreaDS extends BaseDataSource {

	private static AreaDS instance = null;

	/**
	 * Creates the instance on the first call, with TypeDS.QUERY rather than the CRUD type the
	 * other data sources in this package use; later calls return the same object.
	 */
	public static AreaDS getInstance() {
		if (instance == null) {
			instance = new AreaDS(TypeDS.QUERY, "area", null);
		}
		return instance;
	}

	public AreaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Only descripcion and sigla are required; id_dependencia, codigo, id_nivel and completo
		// may be empty.
		DataSourceField f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "Id Area");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 1000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sigla.toString(), FieldType.TEXT, "Sigla", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_dependencia and completo are declared in the schema but get no grid column below.
		f = new DataSourceField(Fields.id_dependencia.toString(), FieldType.INTEGER, "id_dependencia");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Codigo", 100);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_nivel.toString(), FieldType.INTEGER, "id_nivel");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Area");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat cf = new CellFormat();
		// Column order here is the grid's order: descripcion at default width, then sigla at 230,
		// codigo at 120 and id_nivel at 100 pixels.
		ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.sigla.toString(), "Sigla", 230);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// id_nivel is shown under the title Nivel and centered like codigo.
		f = new ListGridField(Fields.id_nivel.toString(), "Nivel", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	/**
	 * Each constant's toString() is the attribute name used by both the schema and the grid.
	 */
	public enum Fields {
		id_area, descripcion, sigla, id_dependencia, codigo, id_nivel, completo
	}
}
