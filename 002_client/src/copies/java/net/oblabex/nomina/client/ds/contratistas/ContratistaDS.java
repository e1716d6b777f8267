/*
 * Describes contractor records for client grids and forms under the "contratista" module. Records
 * are keyed by document type plus document number. The grid shows contact data and a formatted
 * status, and five custom editors cover the type, number, address, email and name. getInstance
 * caches one instance. Every attribute name comes from the Fields enum.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

public class ContratistaDS extends BaseDataSource {

	/**
	 * Builds the shared instance on first call with the CRUD type and "contratista" module and no
	 * report name; later calls return it unchanged.
	 */
	public static ContratistaDS getInstance() {
		if (instance == null) {
			instance = new ContratistaDS(TypeDS.CRUD, "contratista", null);
		}
		return instance;
	}

	private static ContratistaDS instance = null;

	public ContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Both id_tipo_doc and num_doc are marked primary key, so a contractor is identified by
		// the pair, e.g. type 1 with number "123" differs from type 2 with "123".
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.razon_social.toString(), FieldType.TEXT, "Contratista");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		// The name parts carry a 30-character length and appear neither in the grid nor among the
		// replaced form items below.
		f = new DataSourceField(Fields.primer_nombre.toString(), FieldType.TEXT, "Primer Nombre", 30);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_nombre.toString(), FieldType.TEXT, "Segundo Nombre", 30);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.primer_apellido.toString(), FieldType.TEXT, "Primer Apellido", 30);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_apellido.toString(), FieldType.TEXT, "Segundo Apellido", 30);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.ciudad.toString(), FieldType.TEXT, "Ciudad", 100);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(), FieldType.TEXT, "Teléfono", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "Direccion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.email.toString(), FieldType.TEXT, "Email");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat cf = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// The document number column is right-aligned, as numbers usually are.
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento",
				100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.razon_social.toString(), "Contratista");
		fields.add(f);

		f = new ListGridField(Fields.ciudad.toString(), "Ciudad", 120);
		fields.add(f);

		f = new ListGridField(Fields.telefono.toString(), "Teléfono", 90);
		fields.add(f);

		f = new ListGridField(Fields.direccion.toString(), "Dirección", 200);
		fields.add(f);

		f = new ListGridField(Fields.email.toString(), "Email", 180);
		fields.add(f);

		// Shows "Activo" when the record's estado attribute is true and "Inactivo" otherwise.
		f = new ListGridField(Fields.estado.toString(), "Estado", 80);
		f.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				return "Inactivo";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The document-type picker is required, matching its role as half of the key.
		CcTipoDocumento id_tipo_doc = new CcTipoDocumento();
		id_tipo_doc.setRequired(true);

		CcTextItem num_doc = new CcTextItem(Fields.num_doc.toString(), "Documento");
		num_doc.setLength(20);
		num_doc.setWidth(150);

		// Only digit keys are accepted while typing, and the item holds at most 20 characters.
		num_doc.setKeyPressFilter("[0-9]");
		num_doc.setRequired(true);

		CcTextItem direccion = new CcTextItem(Fields.direccion.toString(), "Dirección");
		direccion.setLength(200);
		direccion.setWidth(300);

		CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
		email.setLength(100);
		email.setWidth(300);

		CcTextItem razon_social = new CcTextItem(Fields.razon_social.toString(), "Contratista");
		razon_social.setLength(200);
		razon_social.setWidth(300);

		// Only these five editors are returned; city, phone, status and the name parts have none
		// here.
		FormItem[] array = { id_tipo_doc, num_doc, direccion, email, razon_social };

		return array;
	}

	/**
	 * Constant names double as attribute names; completo is listed but not declared as a data
	 * source field.
	 */
	public enum Fields {
		id_tipo_doc, num_doc, razon_social, ciudad, telefono, direccion, email, estado, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, completo
	}
}
