/*
 * Describes the "certificacion" records for SmartGWT as a CRUD data source. The stored
 * tipo_certificacion holds a code "1", "2" or "3"; grid cell formatters and a pair of linked form
 * items translate between that code and its label ("Certificados Laborales", "Resolución de
 * Vacaciones", "Certificados Retirados"). In the form, a hidden text item carries the code and a
 * select item shows the label, and a handler on each copies a change across to the other so both
 * stay in step. The boolean fields aplica_usuario, estado and aplica_docu_param appear in the grid
 * but have no form item.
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


	private static CertificacionDS instance = null;

	/**
	 * Builds the CRUD instance on the first call and returns that same object on every later call.
	 */
	public static CertificacionDS getInstance() {
		if (instance == null) {
			instance = new CertificacionDS(TypeDS.CRUD, "certificacion", null);
		}
		return instance;
	}

	public CertificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// No schema field is marked required; descripcion, prefijo and the type select are made
		// required on the form items instead.
		DataSourceField f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER, "id_certificacion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_certificacion.toString(), FieldType.INTEGER, "Tipo Certificación");
		fieldsDS.add(f); 
		
		// Text field that the select item binds to, holding the label form of the
		// tipo_certificacion code.
		f = new DataSourceField(Fields.op_tipo_certificacion.toString(), FieldType.TEXT, "op_tipo_certificacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT, "Comando", 128);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción", 500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.empresa.toString(), FieldType.TEXT, "Empresa", 10);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.aplica_usuario.toString(), FieldType.BOOLEAN,"Aplica Usuario");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.prefijo.toString(), FieldType.TEXT, "Prefijo", 10);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.aplica_docu_param.toString(), FieldType.BOOLEAN,"Aplica Param Documento");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cf = new CellFormat();
		ListGridField f = new ListGridField(Fields.tipo_certificacion.toString(), "Tipo Certificación", 250);
		// Reads the code from the record, not from the cell value: "1", "2" and "3" give their
		// labels, matched ignoring case, while a missing or any other code shows the generic
		// "Certificados". Example: a record with tipo_certificacion 2 shows "Resolución de
		// Vacaciones".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				if (record.getAttributeAsString(Fields.tipo_certificacion.toString()) != null) {
					
					if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1")) {
						return "Certificados Laborales";
					} else if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("2")) {
						return "Resolución de Vacaciones";
					} else if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("3")){
						return "Certificados Retirados";
					}
				}
				return "Certificados";
			}
		});

		// TEXT type lets the column hold the label strings returned by the formatter.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.op_tipo_certificacion.toString(), "OperadorTipo Certificación", 60);
		// Also derives its label from tipo_certificacion rather than its own value: "1" and "3"
		// map as above, and every other code, "2" included, falls to "Resolución de Vacaciones".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("1")) {
					return "Certificados Laborales";
				} else if (record.getAttributeAsString(Fields.tipo_certificacion.toString()).equalsIgnoreCase("3")) {
					return "Certificados Retirados";
				}
				return "Resolución de Vacaciones";
			}
		});
		
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		// The column stays in the grid definition but is hidden from the default view.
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
		
		f = new ListGridField(Fields.empresa.toString(), "Empresa", 100);
		fields.add(f);	
		
		f = new ListGridField(Fields.prefijo.toString(), "Prefijo", 100);
		fields.add(f);	
	
		f = new ListGridField(Fields.aplica_docu_param.toString(), "Aplica Param. Docu", 140);
		fields.add(f);
	
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// tipo is the invisible item bound to tipo_certificacion and carries the numeric code.
		final CcTextItem tipo = new CcTextItem(Fields.tipo_certificacion.toString(), "Tipos de Certificados");
		String[] valores = new String[] { "Certificados Laborales","Resolución de Vacaciones", "Certificados Retirados" };
			
		// Select item built from the three labels in valores and bound to op_tipo_certificacion;
		// its labels must match the strings both handlers below compare against, or the mapping
		// falls to their clearing branches.
		final FormItem operadorTipo = BuilSelectItem.buildSelectItem(Fields.op_tipo_certificacion.toString(), "Tipos de Certificados",
				valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(true);
		
		tipo.setVisible(false);			
		// On leaving tipo, its code picks the matching label in the select, and any other value
		// clears the select. Example: a code of "3" sets "Certificados Retirados".
		tipo.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				
				if (tipo.getValue().toString().equalsIgnoreCase("1")) {
					operadorTipo.setValue("Certificados Laborales");
				} else if(tipo.getValue().toString().equalsIgnoreCase("2")){	
					operadorTipo.setValue("Resolución de Vacaciones");
				} else if(tipo.getValue().toString().equalsIgnoreCase("3")){	
					operadorTipo.setValue("Certificados Retirados");
				} else {
					operadorTipo.clearValue();
				}
			}
		});
		
		// Reverse direction: choosing a label writes its code into tipo, so picking "Resolución de
		// Vacaciones" stores "2"; an unknown label clears tipo.
		operadorTipo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {				
				if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Laborales")) {
					tipo.setValue("1");
				}else if(operadorTipo.getValue().toString().equalsIgnoreCase("Resolución de Vacaciones")){
					tipo.setValue("2");
				}else if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Retirados")) {
					tipo.setValue("3");
				}else {
					tipo.clearValue();
				}
			}
		});
	
		// comando length 128 and descripcion length 500 match the lengths declared in the schema.
		CcTextItem comando = new CcTextItem(Fields.comando.toString(), "Comando");
		comando.setLength(128);
		comando.setWidth(150);


		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(500);
		descripcion.setWidth(300);
		descripcion.setRequired(true);
		
		CcTextItem empresa = new CcTextItem(Fields.empresa.toString(), "Empresa");
		empresa.setLength(10);
		empresa.setWidth(150);
	
		CcTextItem prefijo = new CcTextItem(Fields.prefijo.toString(), "Prefijo");
		prefijo.setLength(10);
		prefijo.setWidth(150);
		prefijo.setRequired(true);
		
		// Both the select and comando are disabled, so users see their values without editing them
		// in this form.
		operadorTipo.setDisabled(true);
		comando.setDisabled(true);
		
		FormItem[] array = { operadorTipo, tipo, comando, descripcion, empresa, prefijo };
		return array;
	}

	/**
	 * Each constant's toString() is the attribute name used by the schema, the grid, the
	 * formatters and the form.
	 */
	public enum Fields {
		id_certificacion, tipo_certificacion, op_tipo_certificacion , comando, descripcion, aplica_usuario,
		estado, empresa, prefijo, aplica_docu_param
	}

}
