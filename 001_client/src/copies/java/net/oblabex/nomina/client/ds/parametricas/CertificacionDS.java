/*
 * Describes certification records for a SmartGWT data source in three parts: the record fields,
 * the grid columns and the edit form, with getInstance lazily creating one shared CRUD instance
 * for module "certificacion" and no report name. The record keeps the type as an integer code in
 * tipo_certificacion, while people see a label. Grid formatters turn codes 1, 2 and 3 into labels.
 * On the form, a hidden text item holds the code and a select shows the label, and two handlers
 * copy each change to the other so both stay consistent.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;

public class CertificacionDS extends BaseDataSource {
	/**
	 * Each constant's toString() is the attribute key shared by the data source field, the grid
	 * column and the form item, so renaming a constant changes the key used everywhere.
	 */
	public enum Fields {
		id_certificacion, tipo_certificacion, op_tipo_certificacion, comando, descripcion, aplica_usuario, estado, empresa, prefijo 
	};

	private static CertificacionDS instance;

	public static CertificacionDS getInstance() {
		if (instance == null) {
			// The null third argument means no report name is passed to BaseDataSource for this
			// module.
			instance = new CertificacionDS(TypeDS.CRUD,
					"certificacion", null);
		}
		return instance;
	}

	public CertificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(
				Fields.id_certificacion.toString(), FieldType.INTEGER,
				"id_certificacion");
		// The id is the primary key that identifies the record, and it is hidden so it is never
		// shown as data.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// The type is stored as an integer code; op_tipo_certificacion is a separate text field
		// that carries the label used by the form's select.
		f = new DataSourceField(Fields.tipo_certificacion.toString(),
				FieldType.INTEGER, "Tipo Certificación");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.op_tipo_certificacion.toString(),
				FieldType.TEXT, "op_tipo_certificacion");
		fieldsDS.add(f);
		// The fourth argument is the maximum length, 128 for comando and 500 for descripcion; the
		// form items apply the same limits with setLength.
		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT,
				"Comando", 128);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 500);
		fieldsDS.add(f);
		f = new DataSourceField(
				Fields.empresa.toString(), FieldType.TEXT,
				"Empresa", 10);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_usuario.toString(),
				FieldType.BOOLEAN, "Aplica Usuario");
		fieldsDS.add(f);
		f = new DataSourceField(
				Fields.prefijo.toString(), FieldType.TEXT,
				"Prefijo", 10);
		fieldsDS.add(f);
		f = new DataSourceField(
				Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.tipo_certificacion.toString(), "Tipo Certificación",250);
		// Reads the code from the record rather than from the value argument. Code "1" gives
		// "Certificados Laborales", "2" gives "Resolución de Vacaciones" and "3" gives
		// "Certificados Retirados"; a missing or unknown code falls through to the generic
		// "Certificados".
		f.setCellFormatter(new CellFormatter() {			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsString(Fields.tipo_certificacion.toString())!=null){
					if(record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1")){
						return "Certificados Laborales";
					}else if(record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("2")){
						return "Resolución de Vacaciones";
					}else if(record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("3")){
						return "Certificados Retirados";
					}
				}
				return "Certificados";
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.op_tipo_certificacion.toString(),
				"OperadorTipo Certificación", 60);
		// This column is hidden and also derives its text from tipo_certificacion. Codes 1 and 3
		// get their own labels and any other code shows "Resolución de Vacaciones", so its
		// fallback differs from the visible column's.
		f.setCellFormatter(new CellFormatter() {			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1")){
					return "Certificados Laborales";
				}else if(record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("3")){
					return "Certificados Retirados";					
				}return "Resolución de Vacaciones";
				
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		f = new ListGridField(Fields.comando.toString(),
				"Comando", 180);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		f = new ListGridField(Fields.aplica_usuario.toString(),
				"Aplica Usuario", 100);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(),
				"Estado", 100);
		fields.add(f);
		f = new ListGridField(Fields.empresa.toString(),
				"Empresa", 100);
		fields.add(f);
		f = new ListGridField(Fields.prefijo.toString(),
				"Prefijo", 100);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// tipo holds the numeric code behind the select and is kept invisible; the select
		// operadorTipo is what the user sees.
		final CcTextItem tipo;
		tipo = new CcTextItem(Fields.tipo_certificacion.toString(),
				"Tipos de Certificados");
		// These labels must match, character for character apart from case, the strings tested in
		// both handlers below, because the code is derived from the chosen label text.
		String[] valores = { "Certificados Laborales",
				"Resolución de Vacaciones","Certificados Retirados"};
		final FormItem operadorTipo = BuilSelectItem.buildSelectItem(
				Fields.op_tipo_certificacion.toString(),
				"Tipos de Certificados", valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(true);
		tipo.setVisible(false);
		// When the code item loses focus, its code is mapped to the matching label in the select.
		// For example, "2" selects "Resolución de Vacaciones", and any code outside 1 to 3 clears
		// the select.
		tipo.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				if (tipo.getValue().toString().equalsIgnoreCase("1")) {
					operadorTipo.setValue("Certificados Laborales");
				} else if (tipo.getValue().toString().equalsIgnoreCase("2")) {
					operadorTipo.setValue("Resolución de Vacaciones");
				}else if (tipo.getValue().toString().equalsIgnoreCase("3")) {
					operadorTipo.setValue("Certificados Retirados");
				} else {
					operadorTipo.clearValue();
				}
			}
		});
		// This is the reverse mapping: choosing "Certificados Retirados" sets tipo to "3", so the
		// integer saved with the record follows the label. Any label not in the list clears the
		// code.
		operadorTipo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (operadorTipo.getValue().toString()
						.equalsIgnoreCase("Certificados Laborales")) {
					tipo.setValue("1");
				} else if (operadorTipo.getValue().toString()
						.equalsIgnoreCase("Resolución de Vacaciones")) {
					tipo.setValue("2");
				}else if (operadorTipo.getValue().toString()
						.equalsIgnoreCase("Certificados Retirados")) {
					tipo.setValue("3");
				} else {
					tipo.clearValue();
				}
			}
		});
		
		CcTextItem comando = new CcTextItem(Fields.comando.toString(),"Comando");
		comando.setLength(128);
		comando.setWidth(150);
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(),"Descripción");
		descripcion.setLength(500);
		descripcion.setWidth(300);
		descripcion.setRequired(true);
		CcTextItem empresa = new CcTextItem(Fields.empresa.toString(),"Empresa");
		empresa.setLength(10);
		empresa.setWidth(150);
		CcTextItem prefijo = new CcTextItem(Fields.prefijo.toString(),"Prefijo");
		prefijo.setLength(10);
		prefijo.setWidth(150);
		prefijo.setRequired(true);
		// The type select and comando are shown disabled, so this form does not let the user
		// change them; descripcion and prefijo are required and empresa is optional.
		operadorTipo.setDisabled(true);
		comando.setDisabled(true);
		// The array order is the order in which the items appear on the form.
		FormItem[] array = { operadorTipo, tipo, comando, descripcion, empresa, prefijo };
		return array;
	}

}
