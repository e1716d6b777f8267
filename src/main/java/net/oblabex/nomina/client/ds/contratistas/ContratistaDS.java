/*
 * Describes contractor records for a SmartGWT screen, keyed by document type plus document number.
 * It declares the data source fields, the grid columns with an active/inactive formatter, and the
 * form items with lengths, widths and digit-only key filters. defineReplaceFieldItem keeps the two
 * key items in fields so that showItems and hideItems can unlock or lock them, which only works
 * after that method has run. getInstance gives a lazily created shared instance for module
 * "contratista".
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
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
import net.oblabex.nomina.client.mod.cc.contratistas.CCTipoContratista;

public class ContratistaDS extends BaseDataSource {
	/**
	 * These three items are assigned in defineReplaceFieldItem and are null before it runs;
	 * id_tipo_contratista is stored but not used by the show and hide methods.
	 */
	CCTipoContratista id_tipo_contratista;
	CcTipoDocumento id_tipo_doc;
	CcTextItem num_doc;
	/**
	 * tipo_contratista is used only as a grid column name, while id_tipo_contratista is the
	 * declared, required field.
	 */
	public static enum Fields {
		id_tipo_doc, num_doc, razon_social, ciudad, telefono, direccion,
		email, estado, primer_nombre, segundo_nombre, primer_apellido,
		segundo_apellido, id_tipo_contratista, completo, cod_tipo_cont,
		tipo_contratista };
	private static ContratistaDS instance = null;

	/**
	 * The first call creates the CRUD instance with a null jasper name, and every later call
	 * returns it.
	 */
	public static ContratistaDS getInstance() {
		if (instance == null) 
			instance = new ContratistaDS(BaseDataSource.TypeDS.CRUD,
					"contratista", null);
		return instance;
	}

	public ContratistaDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		final DataSourceField f1 = new DataSourceField(Fields.id_tipo_doc
				.toString(), FieldType.INTEGER, "Tipo Documento");
		// Document type and document together form a composite primary key; hideItems disables
		// both form items so a loaded key cannot be edited.
		f1.setPrimaryKey(true);
		fieldsDS.add(f1);

		final DataSourceField f2 = new DataSourceField(Fields.num_doc
				.toString(), FieldType.TEXT, "Documento");
		f2.setPrimaryKey(true);
		fieldsDS.add(f2);

		final DataSourceField f4 = new DataSourceField(Fields.razon_social
				.toString(), FieldType.TEXT, "Contratista");
		fieldsDS.add(f4);
		
		final DataSourceField f10 = new DataSourceField(Fields.estado
				.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f10);
		
		// The fourth argument limits each of the four name fields to 30 characters.
		final DataSourceField f20 = new DataSourceField(Fields.primer_nombre
				.toString(), FieldType.TEXT, "Primer Nombre", 30);
		fieldsDS.add(f20);
		
		final DataSourceField f21 = new DataSourceField(Fields.segundo_nombre
				.toString(), FieldType.TEXT, "Segundo Nombre", 30);
		fieldsDS.add(f21);
		
		final DataSourceField f22 = new DataSourceField(Fields.primer_apellido
				.toString(), FieldType.TEXT, "Primer Apellido", 30);
		fieldsDS.add(f22);

		final DataSourceField f23 = new DataSourceField(Fields.segundo_apellido
				.toString(), FieldType.TEXT, "Segundo Apellido", 30);
		fieldsDS.add(f23);
		
		final DataSourceField f6 = new DataSourceField(Fields.ciudad
				.toString(), FieldType.TEXT, "Ciudad", 100);
		fieldsDS.add(f6);
		
		final DataSourceField f7 = new DataSourceField(Fields.telefono
				.toString(), FieldType.TEXT, "Teléfono", 20);
		fieldsDS.add(f7);
		
		final DataSourceField f8 = new DataSourceField(Fields.direccion
				.toString(), FieldType.TEXT, "Direccion");
		fieldsDS.add(f8);
		
		final DataSourceField f9 = new DataSourceField(Fields.email
				.toString(), FieldType.TEXT, "Email");
		fieldsDS.add(f9);
		
		// Contractor type is declared as TEXT and is the only field marked required at the data
		// source level; document type and document are required through their form items.
		final DataSourceField f11 = new DataSourceField(Fields.id_tipo_contratista
				.toString(), FieldType.TEXT, "id_tipo_contratista");
		f11.setRequired(true);
		fieldsDS.add(f11);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// The grid lists the contractor type description and the document, not the document type
		// id.
		final ListGridField f5 = new ListGridField(Fields.tipo_contratista
				.toString(), "Tipo Contratista", 120);
		fields.add(f5);
		
		final ListGridField f1 = new ListGridField(Fields.num_doc
				.toString(), "Documento", 100);
		f1.setAlign(Alignment.RIGHT);
		fields.add(f1);
		
		final ListGridField f10 = new ListGridField(Fields.razon_social
				.toString(),"Nombre");		
		fields.add(f10);

		final ListGridField f4 = new ListGridField(Fields.ciudad
				.toString(), "Ciudad", 130);
		fields.add(f4);	
		
		final ListGridField f6 = new ListGridField(Fields.telefono
				.toString(), "Teléfono", 100);
		fields.add(f6);	
		
		final ListGridField f7 = new ListGridField(Fields.direccion
				.toString(), "Dirección", 310);
		fields.add(f7);	
		
		final ListGridField f8 = new ListGridField(Fields.email
				.toString(), "Email", 210);
		fields.add(f8);	

		final ListGridField f9 = new ListGridField(Fields.estado
				.toString(), "Estado", 80);
		// As in the affiliation grid, the formatter reads estado from the record, so true shows
		// "Activo" and false shows "Inactivo" whatever value is passed in.
		f9.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else
					return "Inactivo";
			}
		});
		f9.setAlign(Alignment.CENTER);
		fields.add(f9);		
		return fields.toArray(new ListGridField[0]);		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {		
		// The key items are made required in the form, since the data source marks them only as
		// primary keys.
		id_tipo_doc = new CcTipoDocumento();
		id_tipo_doc.setRequired(true);
		num_doc = new CcTextItem(Fields.num_doc.toString(), "Documento");
		num_doc.setLength(20);
		num_doc.setWidth(150);
		// The document accepts at most 20 characters and only digit keystrokes, for example
		// "1023456789".
		num_doc.setKeyPressFilter("[0-9]");
		num_doc.setRequired(true);
		final CcTextItem primerNombre = new CcTextItem(Fields.primer_nombre.toString(), "Primer Nombre");
		final CcTextItem segundoNombre = new CcTextItem(Fields.segundo_nombre.toString(), "Segundo Nombre");
		final CcTextItem primerApellido = new CcTextItem(Fields.primer_apellido.toString(), "Primer Apellido");
		final CcTextItem segundoApellido = new CcTextItem(Fields.segundo_apellido.toString(), "Segundo Apellido");
		final CcTextItem direccion = new CcTextItem(Fields.direccion.toString(), "Dirección");
		direccion.setLength(200);
		direccion.setWidth(300);
		// Named after the declared telefono and estado (below) data source fields, and bind by
		// these names.
		final CcTextItem telefono = new CcTextItem(Fields.telefono.toString(), "Teléfono");
		telefono.setLength(20);
		telefono.setWidth(200);
		telefono.setKeyPressFilter("[0-9]");
		// The literal "ciudad" is the same name that Fields.ciudad.toString() gives.
		final CcTextItem ciudad = new CcTextItem("ciudad","Ciudad");
		ciudad.setLength(50);
		final CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
		email.setLength(100);
		email.setWidth(300);
		final CcTextItem razon_social = new CcTextItem(Fields.razon_social.toString(), "Contratista");
		razon_social.setLength(200);
		razon_social.setWidth(300);
		final BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
		// estado starts checked, so a new contractor form begins as active.
		estado.setValue(true);
		id_tipo_contratista = new CCTipoContratista();
		// Both key items come first in the array, followed by the remaining items and the
		// contractor type last.
		FormItem[] array = { id_tipo_doc, num_doc, direccion, email, razon_social, primerNombre,
				segundoNombre, primerApellido, segundoApellido, telefono, ciudad, estado, id_tipo_contratista };
		return array;
	}
	
	/**
	 * This unlocks both key items, so document type and number can be entered.
	 */
	public void showItems() {
		id_tipo_doc.enable();
		num_doc.enable();
	}

	/**
	 * This locks both key items while leaving the other items editable.
	 */
	public void hideItems() {
		id_tipo_doc.disable();
		num_doc.disable();		
	}
	
}
