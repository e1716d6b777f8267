/*
 * Defines the data source for second-level administrative situations: stored fields, grid columns
 * and the edit form. Each record refers to a first-level situation and carries two integer flags,
 * titular and encargado, and the grid shows the value 1 as "Aplica" and anything else as "No
 * Aplica". In the form, each flag is a hidden text item paired with a visible select offering
 * those same two words. Handlers copy values in both directions: a change in the select writes "1"
 * or "0" into the hidden item, and a blur on the hidden item sets the select from its value. The
 * operadortitular and operadorencargado text fields store the select text alongside the flags.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcSituaAdminNivelUno;

public class SituaAdminNivelDosDS extends BaseDataSource {
	/**
	 * Constant names are used verbatim as attribute names in the field, grid and form definitions.
	 */
	public enum Fields {
		id_sa_niv2, nombre, descripcion, id_sa_niv1, tipo_periodo, tiempo, prorroga, tiempo_pro, id_nat_emp, nombramiento, titular, encargado, cambia_tit_eng, texto_certificado, operadortitular, operadorencargado
	};

	private static SituaAdminNivelDosDS instance;
	
	/**
	 * Created on the first call as a CRUD instance with no report name, then reused for later
	 * calls.
	 */
	public static SituaAdminNivelDosDS getInstance() {
		if (instance == null) {
			instance = new SituaAdminNivelDosDS(TypeDS.CRUD, "situa_admin_nivel_dos", null);
		}
		return instance;
	}

	public SituaAdminNivelDosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_sa_niv2.toString(), FieldType.INTEGER, "Id SA Niv2");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 600);
		f.setRequired(true);
		fieldsDS.add(f);

		// Required reference, with the same name as the primary key of the first-level data
		// source.
		f = new DataSourceField(Fields.id_sa_niv1.toString(), FieldType.INTEGER, "Id SA Niv1");
		f.setRequired(true);
		fieldsDS.add(f);

		// The length 1 here and the setLength(1) on the form item both limit tipo_periodo to one
		// character.
		f = new DataSourceField(Fields.tipo_periodo.toString(), FieldType.INTEGER, "Tipo Periodo", 1);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tiempo.toString(), FieldType.INTEGER, "Tiempo", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.prorroga.toString(), FieldType.BOOLEAN, "Prorroga");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tiempo_pro.toString(), FieldType.INTEGER, "Tiempo Prorroga", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_nat_emp.toString(), FieldType.INTEGER, "Naturaleza Emp");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombramiento.toString(), FieldType.BOOLEAN, "Nombramiento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cambia_tit_eng.toString(), FieldType.BOOLEAN, "Cambio de Tit/Eng");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.texto_certificado.toString(), FieldType.TEXT, "Texto Certificado");
		fieldsDS.add(f);

		// titular and encargado hold 1 or 0, while the operador fields beside them hold the
		// matching select text.
		f = new DataSourceField(Fields.titular.toString(), FieldType.INTEGER, "Titular");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.operadortitular.toString(), FieldType.TEXT, "operadorTitular");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.encargado.toString(), FieldType.INTEGER, "Encargado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.operadorencargado.toString(), FieldType.TEXT, "operadorEncargado");
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.nombre.toString(), "Nombre", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f = new ListGridField(Fields.texto_certificado.toString(), "Texto Certificado");
		fields.add(f);

		f = new ListGridField(Fields.nombramiento.toString(), "Nombramiento", 120);
		fields.add(f);

		f = new ListGridField(Fields.titular.toString(), "Titular", 120);
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				// Any value other than 1 shows "No Aplica". Note that getAttributeAsInt returns an
				// Integer, which is null for a missing value, so it is compared with equals.
				if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.titular.toString())))
					return "Aplica";
				return "No Aplica";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.encargado.toString(), "Encargado", 120);
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				// Same rule as for titular: only the value 1 shows "Aplica", and a missing value
				// shows "No Aplica".
				if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.encargado.toString())))
					return "Aplica";
				return "No Aplica";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cambia_tit_eng.toString(), "Cambio de Tit/Eng", 120);
		fields.add(f);

		
		return fields.toArray(new ListGridField[0]);
	}

	public FormItem[] defineReplaceFieldItem() {
		FormItem f;
		
		f = new CcTextItem(Fields.nombre.toString(), "Nombre");
		f.setWidth(300);
		CcTextItem nombre = (CcTextItem)f;
		
		f = new TextAreaItem();
		f.setTitle("Descripción");
		f.setName(Fields.descripcion.toString());
		f.setWidth("300");
		f.setHeight("50");
		FormItem descripcion = f;

		
		// Item for choosing the first-level situation; its setup lives in its own class.
		CcSituaAdminNivelUno sitnivuno = new CcSituaAdminNivelUno();
		
		CcTextItem tipo_periodo = new CcTextItem(Fields.tipo_periodo.toString(), "Tipo Periodo");
		tipo_periodo.setLength(1);
		tipo_periodo.setWidth(50);
		// The key filter allows only digits to be typed, and IsIntegerValidator rejects anything
		// else on validation; tiempo and tiempo_pro use the same pair.
		tipo_periodo.setKeyPressFilter("[0-9]");
		tipo_periodo.setValidators(new IsIntegerValidator());
		CcTextItem tiempo = new CcTextItem(Fields.tiempo.toString(),"Tiempo");
		tiempo.setLength(20);
		tiempo.setWidth(150);
		tiempo.setKeyPressFilter("[0-9]");
		tiempo.setValidators(new IsIntegerValidator());
		
		CcTextItem tiempo_pro = new CcTextItem(Fields.tiempo_pro.toString(),"Tiempo Prorroga");
		tiempo_pro.setLength(20);
		tiempo_pro.setWidth(150);
		tiempo_pro.setKeyPressFilter("[0-9]");
		tiempo_pro.setValidators(new IsIntegerValidator());
		
		f= new CcNaturalezaEmpleo();
		CcNaturalezaEmpleo natemp = (CcNaturalezaEmpleo)f;

		BooleanItem nombramiento = new BooleanItem(Fields.nombramiento.toString(), "Nombramiento");
		// Defaults to true and is disabled, so users cannot change it from the form.
		nombramiento.setDefaultValue(true);
		nombramiento.setDisabled(true);
		
		// Shared choice list for both selects; the handlers below match these exact words,
		// ignoring case.
		String[] valores = { "Aplica", "No Aplica" };
		FormItem operadorTitular = BuilSelectItem.buildSelectItem(Fields.operadortitular.toString(), "Titular",valores, null);
		operadorTitular.setWidth(100);
		operadorTitular.setRequired(true);
		
		// hidden numeric field kept in sync with the visible selector
		CcTextItem titular = new CcTextItem(Fields.titular.toString(), "Titular");
		titular.setVisible(false);
		
		// When the hidden item loses focus, "1" selects "Aplica", "0" selects "No Aplica", and any
		// other value clears the select.
		titular.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				if(titular.getValue().toString().equalsIgnoreCase("1"))
					operadorTitular.setValue("Aplica");
				else if(titular.getValue().toString().equalsIgnoreCase("0"))
					operadorTitular.setValue("No Aplica");
				else
					operadorTitular.clearValue();	

			}
		});
		
		// The reverse direction: "Aplica" stores "1", "No Aplica" stores "0", and anything else
		// clears the flag, which the grid formatter then shows as "No Aplica".
		operadorTitular.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(operadorTitular.getValue().toString().equalsIgnoreCase("Aplica"))
					titular.setValue("1");
				else if(operadorTitular.getValue().toString().equalsIgnoreCase("No Aplica"))
					titular.setValue("0");
				else
					titular.clearValue();	
					
			}
		});
		
		// The same pairing as for titular, applied to encargado with its own hidden item.
		FormItem operadorEncargado = BuilSelectItem.buildSelectItem(Fields.operadorencargado.toString(), "Encargado", valores, null);
		operadorEncargado.setWidth(100);
		operadorEncargado.setRequired(true);
		
		CcTextItem encargado = new CcTextItem(Fields.encargado.toString(), "Encargado");
		encargado.setVisible(false);

		// Mirrors the titular blur handler, so a loaded 1 or 0 shows up in the encargado select.
		encargado.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				if(encargado.getValue().toString().equalsIgnoreCase("1"))
					operadorEncargado.setValue("Aplica");
				else if(encargado.getValue().toString().equalsIgnoreCase("0"))
					operadorEncargado.setValue("No Aplica");
				else
					operadorEncargado.clearValue();	

			}
		});
		
		// Mirrors the titular select handler and writes "1" or "0" into the hidden encargado item.
		operadorEncargado.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(operadorEncargado.getValue().toString().equalsIgnoreCase("Aplica"))
					encargado.setValue("1");
				else if(operadorEncargado.getValue().toString().equalsIgnoreCase("No Aplica"))
					encargado.setValue("0");
				else
					encargado.clearValue();	
					
			}
		});
		
		// Each hidden flag item is placed directly before the select that drives it.
		return new FormItem[] { nombre, descripcion, tipo_periodo, tiempo, tiempo_pro, sitnivuno, natemp,nombramiento, titular,
		operadorTitular, encargado, operadorEncargado };
	}

	
}
