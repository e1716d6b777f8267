/*
 * Describes the CRUD data source for prepension types, which are codes with a description, an
 * active flag and two required integer counts. Its column labels call these counts weeks or years
 * for women and for men. The static accessor lazily creates one shared instance bound to module
 * "no_tip_pre_est" and report "no_tip_pre". The data-field method builds the editable schema, and
 * the grid method picks which of those fields appear as columns and how they are aligned.
 */
package net.oblabex.nomina.client.ds.parametricas.tiposcaracest;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoPrepensionEstDS extends BaseDataSource
{

	static private TipoPrepensionEstDS instance = null;

	public enum Fields 
	{
		id_tipo_prepension, codigo, descripcion, estado, cant_fem, cant_mas
	}

	public static TipoPrepensionEstDS getInstance() {
		if (instance==null) {
			// The module name and the report name differ here, unlike in the query data sources
			// that reuse one name for both.
			instance = new TipoPrepensionEstDS(TypeDS.CRUD,"no_tip_pre_est","no_tip_pre");
		}
		return instance;  
	}

	public TipoPrepensionEstDS(TypeDS typeDS, String mod_name,String jasper_name)
	{
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Definición de los campos del DataSource
		f = new DataSourceField(Fields.id_tipo_prepension.toString(), FieldType.INTEGER, "Id Tipo Prepension");
		// The generated id is the key that updates and deletes use to find a record, yet it is
		// kept out of view and never appears as a grid column.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Code and description are required text fields with a length of 100.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Both counts are required integers, so a record cannot be saved while either one is
		// empty.
		f = new DataSourceField(Fields.cant_fem.toString(), FieldType.INTEGER, "Cantidad semanas/años femeninos", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cant_mas.toString(), FieldType.INTEGER, "Cantidad semanas/años masculinos", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		// Estado is an optional boolean with a length of 1.
		f  = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 1);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		// The grid shows the code first and the two counts last, right-aligned as numbers, with
		// the hidden id left out.
		f = new ListGridField(Fields.codigo.toString(), "Código", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.cant_fem.toString(), "Cantidad femenina", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.cant_mas.toString(), "Cantidad masculina", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
