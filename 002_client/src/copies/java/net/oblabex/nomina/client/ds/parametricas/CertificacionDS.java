/*
 * Describes certification records to a SmartGWT client: a key, an integer type code, a label form
 * of that type, command, description, company and two boolean flags. The integer
 * tipo_certificacion holds 1 or 2, and both the grid and the form turn that code into one of two
 * labels. In the form, a hidden text item holds the code and a select shows the label, and two
 * handlers copy each value into the other. getInstance lazily creates one shared CRUD instance
 * bound to "certificacion".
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
	 * op_tipo_certificacion carries the label form of tipo_certificacion, which is the value the
	 * select item shows.
	 */
	public enum Fields {
		id_certificacion,
		tipo_certificacion,
		op_tipo_certificacion,
		comando,
		descripcion,
		aplica_usuario,
		estado,
		empresa;
	}
	
	private static CertificacionDS instance;

	public static CertificacionDS getInstance() {
		if (instance == null)
			instance = new CertificacionDS(TypeDS.CRUD, "certificacion", null);
		return instance;
	}

	public CertificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER, "id_certificacion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// No data source field here is marked required; in the form, only the type select is.
		f = new DataSourceField(Fields.tipo_certificacion.toString(), FieldType.INTEGER, "Tipo Certificación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.op_tipo_certificacion.toString(), FieldType.TEXT, "op_tipo_certificacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT, "Comando",128);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.empresa.toString(), FieldType.TEXT, "Empresa",10);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_usuario.toString(), FieldType.BOOLEAN, "Aplica Usuario");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFortmat = new CellFormat();
				
		f = new ListGridField(Fields.tipo_certificacion.toString(), "Tipo Certificación", 250);
		// Maps the stored code to a label: "1" gives "Certificados Laborales", "2" gives
		// "Resolución de Vacaciones", and a missing code or any other value falls back to
		// "Certificados Laborales". Example: a record with code 2 shows "Resolución de
		// Vacaciones".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsString(Fields.tipo_certificacion.toString()) != null){
					if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1"))
						return "Certificados Laborales";
					else if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("2"))
						return "Resolución de Vacaciones";
				}
				return "Certificados Laborales";
			}
		});
		// Typed as text and left-aligned because the cell shows the formatter's label, not the
		// integer.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.op_tipo_certificacion.toString(), "OperadorTipo Certificación",60);
		// Ignores its own value and derives the label from tipo_certificacion: "1" gives
		// "Certificados Laborales" and any other code gives "Resolución de Vacaciones". The column
		// is hidden by default.
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1"))
					return "Certificados Laborales";
				else 
					return "Resolución de Vacaciones";
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);

		f = new ListGridField(Fields.comando.toString(), "Comando", 180);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_usuario.toString(), "Aplica Usuario", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.empresa.toString(), "Empresa",100);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		
		// Holds the integer code that the data source stores; it is hidden, and the select below
		// shows the matching label.
		final CcTextItem tipo = new CcTextItem(Fields.tipo_certificacion.toString(), "Tipos de Certificados");
		
		String[] valores = {"Certificados Laborales","Resolución de Vacaciones"};
		// The select's value strings must match the strings compared in the handlers below, apart
		// from case, or the mapping falls through to the clearing branch.
		final FormItem operadorTipo = BuilSelectItem.buildSelectItem(Fields.op_tipo_certificacion.toString(), "Tipos de Certificados", valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(true);
		tipo.setVisible(false);

		// On leaving the code item, "1" or "2" selects the matching label and any other value
		// clears the select.
		tipo.addBlurHandler(new BlurHandler() {
			public void onBlur(BlurEvent event) {
				if (tipo.getValue().toString().equalsIgnoreCase("1")){
					operadorTipo.setValue("Certificados Laborales");
				}else if (tipo.getValue().toString().equalsIgnoreCase("2")){
					operadorTipo.setValue("Resolución de Vacaciones");
				}
				else {
					operadorTipo.clearValue();
				}
			}
		});
	    	    		
		// Reverse mapping: "Certificados Laborales" sets the code to "1", "Resolución de
		// Vacaciones" sets it to "2", and anything else clears the code.
		operadorTipo.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Laborales")){
					tipo.setValue("1");
				}else if (operadorTipo.getValue().toString().equalsIgnoreCase("Resolución de Vacaciones")){
					tipo.setValue("2");
				}
				else {
					tipo.clearValue();
				}
			}
		});


		
		CcTextItem comando = new CcTextItem(Fields.comando.toString(), "Comando");
		comando.setLength(128);
		comando.setWidth(150);
				
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(500);
		descripcion.setWidth(300);
		
		CcTextItem empresa = new CcTextItem(Fields.empresa.toString(), "Empresa");
		empresa.setLength(10);
		empresa.setWidth(150);
		
		// The type select and the command are disabled, so in this form they show loaded values
		// while description and company stay editable.
		operadorTipo.setDisabled(true);
		comando.setDisabled(true);
		
		// The hidden tipo item is included, so the code that the handlers keep in step with the
		// select is one of the form's items.
		FormItem[] array = { operadorTipo, tipo, comando, descripcion, empresa };
		
		return array;
	}
}
