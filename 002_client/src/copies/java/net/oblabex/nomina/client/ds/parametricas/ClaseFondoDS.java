/*
 * Describes fund-class records to a SmartGWT client: a hidden integer key, required code and
 * description, and a required integer id_agrup_concepto. The grid shows code and description. The
 * form edits code and description through text items and adds a CcAgrupacionConcepto as its third
 * item. getInstance lazily creates one shared CRUD instance named "no_clase_fondo" with the jasper
 * name "no_clase_fondos".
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

	/**
	 * Only the first four constants become data source fields; the agrupacion constants and
	 * completo are named here but are not defined below.
	 */
	public enum Fields {
		id_clase_fondo,
		codigo,
		descripcion,
		id_agrup_concepto,
		codigo_agrupacion,
		descripcion_agrupacion,
		completo_agrupacion,
		tipo_agrupacion,
		completo;
	}

	private static ClaseFondoDS instance;

	public static ClaseFondoDS getInstance() {
		if (instance == null) {
			// Created on the first call and reused; the second argument is the module name and the
			// third the jasper name, both handed to the base class.
			instance = new ClaseFondoDS(TypeDS.CRUD, "no_clase_fondo", "no_clase_fondos");
		}
		return instance;
	}

	public ClaseFondoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Id Tipo Entidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_agrup_concepto is required but has no text item in the form; the form's third item is
		// a CcAgrupacionConcepto instead.
		f = new DataSourceField(Fields.id_agrup_concepto.toString(),FieldType.INTEGER, "Id Agrupacion");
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
		codigo.setLength(50);
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		// Placed after code and description, so it is the last of the three form items.
		CcAgrupacionConcepto agrupa = new CcAgrupacionConcepto();

		FormItem[] array = { codigo, descripcion, agrupa };

		return array;
	}
}
