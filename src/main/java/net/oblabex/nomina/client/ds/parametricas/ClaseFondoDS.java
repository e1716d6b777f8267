/*
 * Describes fund classes for a SmartGWT data source. Each fund class has a required code of at
 * most 20 characters, a required description, a required id_agrup_concepto link and an integer
 * account type. getInstance lazily creates one shared CRUD instance for module "no_clase_fondo"
 * with the report name "no_clase_fondos". The grid shows completo_agrupacion, which is not
 * declared as a field, and the form picks the grouping with CcAgrupacionConcepto.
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
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;

public class ClaseFondoDS extends BaseDataSource {

	public enum Fields {
		id_clase_fondo, codigo, descripcion, id_agrup_concepto, codigo_agrupacion, descripcion_agrupacion, completo_agrupacion, tipo_agrupacion, completo, tipo_cuenta
	};

	private static ClaseFondoDS instance;

	public static ClaseFondoDS getInstance()
	{
		if(instance==null)
		{
			instance  = new ClaseFondoDS(TypeDS.CRUD, "no_clase_fondo", "no_clase_fondos");
		}
		return instance;
	}

	public ClaseFondoDS(TypeDS typeDS,  String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The primary key is hidden, so it identifies the record without being shown.
		DataSourceField f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Id Tipo Entidad"); 
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT, "Descripción",500);
		f.setRequired(true);
		fieldsDS.add(f);
		// The grouping link is required; on the form, CcAgrupacionConcepto is the only item that
		// relates to it.
		f = new DataSourceField(Fields.id_agrup_concepto.toString(),FieldType.INTEGER, "Id Agrupacion");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo_cuenta.toString(), FieldType.INTEGER, "Tipo Cuenta");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código",150);
		fields.add(f);
		f = new ListGridField(Fields.tipo_cuenta.toString(), "Tipo Cuenta");
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		fields.add(f);
		// This column gives the grouping a fixed width of 500 pixels.
		f = new ListGridField(Fields.completo_agrupacion.toString(),
				"Agrupación", 500);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);

	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The form offers only code, description and grouping, in that order; tipo_cuenta has no
		// form item here.
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);
		CcTextItem descripcion = new CcTextItem(
				Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		CcAgrupacionConcepto agrupa = new CcAgrupacionConcepto();
		FormItem[] array = { codigo, descripcion, agrupa};
		return array;
	}
}
