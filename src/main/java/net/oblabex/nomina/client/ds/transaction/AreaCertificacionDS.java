/*
 * Describes the link between an area and a certification for the SmartGWT client. Storage holds
 * the two-part key and an active flag, the grid shows descriptive certification attributes, and
 * the form lets the user pick a certification and set the flag. getInstance keeps one lazily
 * created instance bound to the area_certificacion module with CRUD access. The three define
 * methods each build a new array on every call and share only the enum field names.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcCertificacionId;

public class AreaCertificacionDS extends BaseDataSource {

	/**
	 * Only id_area, id_certificacion and estado are declared as storage fields; the grid reads the
	 * other constants from fetched records.
	 */
	public static enum Fields {
		id_area, id_certificacion, estado, tipo_certificacion, comando, descripcion, aplica_usuario, empresa, prefijo
	}

	private static AreaCertificacionDS instance = null;

	public static AreaCertificacionDS getInstance() {
		if (instance == null)
			instance = new AreaCertificacionDS(TypeDS.CRUD, "area_certificacion", null);
		return instance;
	}

	public AreaCertificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Both ids are marked primary key and required, so the pair identifies a record and the
		// same certification may be linked to several areas.
		f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "id_area");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER, "id_certificacion");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellformat = new CellFormat();

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		fields.add(f);

		f = new ListGridField(Fields.tipo_certificacion.toString(), "Tipo Certificación", 250);
		// Turns the stored type code into a label by comparing strings. For example, "1" gives
		// Certificados Laborales and "3" gives Certificados Retirados. A null or any other value,
		// such as "4", falls back to the generic Certificados.
		f.setCellFormatter(new CellFormatter() {

			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {

				// The null check has to come first, because equalsIgnoreCase is then called on the
				// attribute string itself.
				if (record.getAttributeAsString(Fields.tipo_certificacion.toString()) != null) {
					if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1"))
						return "Certificados Laborales";
					else if (record.getAttributeAsString(
							Fields.tipo_certificacion.toString())
							.equalsIgnoreCase("2"))
						return "Resolución de Vacaciones";
					else if (record.getAttributeAsString(
							Fields.tipo_certificacion.toString())
							.equalsIgnoreCase("3"))
						return "Certificados Retirados";
				}
				return "Certificados";
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.comando.toString(), "Comando", 180);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f = new ListGridField(Fields.prefijo.toString(), "Prefijo", 100);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Tipo Certificacion
		CcCertificacionId id_certificacion = new CcCertificacionId();
		// This name makes the picker write its choice into the id_certificacion key field; id_area
		// gets no form item.
		id_certificacion.setName("id_certificacion");
		// Estado
		BooleanItem estado = new BooleanItem("estado", "Estado");
		// New links start active.
		estado.setDefaultValue(true);

		FormItem[] array = new FormItem[] { id_certificacion, estado };
		return array;
	}
}
