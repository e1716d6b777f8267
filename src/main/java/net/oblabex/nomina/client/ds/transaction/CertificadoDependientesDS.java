/*
 * Defines the client-side data source for certificate records, created once through getInstance as
 * a CRUD source whose module and report name are both certificado_retefuente. It gives three views
 * of one set of field names taken from the Fields enum: the schema with types and required flags,
 * the grid columns with money formatting, and the form items used to edit a record. In the form,
 * the adjunto text item is handed to a file upload action. That action is shown in a modal window
 * opened from the item's icon. The two validity date items are passed together to a range helper.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class CertificadoDependientesDS extends BaseDataSource {

	// Los nombres declarados en Fields deben coincidir con los campos que vienen de la BD
	// (nombre_completo es un campo auxiliar)
	public enum Fields {
		/**
		 * Each constant's name becomes a field name through toString(), so renaming a constant
		 * renames that field in the schema, the grid and the form at once. nombre_completo and
		 * completo_concepto appear only as grid columns and have no schema entry here.
		 */
		id_certi_retefuente, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, meses, valor_descuento,valor_total,fecha_validez_ini, fecha_validez_fin, adjunto
		, nombre_completo, codigo_concepto, descripcion_concepto, completo_concepto, observaciones, porcentaje, estado, fecha_anu, motivo_anu, registro_func
	}
	 /**
	  * Kept as a field rather than a local because the anonymous handlers built in
	  * defineReplaceFieldItem read it after that method returns. Each call to that method replaces
	  * it.
	  */
	 CcTextItem nombreArchivo;
	/**
	 * Upload action tied to nombreArchivo. It is rebuilt on each defineReplaceFieldItem call and
	 * reached by the click handler through this field.
	 */
	private WinModalFileUpload archivo;
	/**
	 * Window that hosts the upload action; the icon on nombreArchivo opens it.
	 */
	private WinModal winModal;

	/**
	 * Lazily created shared instance returned by getInstance.
	 */
	private static CertificadoDependientesDS instance;

	/**
	 * The first call builds the CRUD instance and every later call returns that same object.
	 */
	public static CertificadoDependientesDS getInstance() {
		if (instance == null) {
			   instance =  new CertificadoDependientesDS(BaseDataSource.TypeDS.CRUD, "certificado_retefuente"	,"certificado_retefuente");
			   
		}
		return instance;
	}
	
	/**
	 * Passes type, module name and report name straight to the base class; getInstance is the path
	 * this class uses.
	 */
	public CertificadoDependientesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		 
	}

	
	/**
	 * Builds the schema in insertion order. The primary key and id_periodo are hidden.
	 * id_tipo_doc, num_doc, id_concep_nomina and both validity dates are flagged required.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(CertificadoDependientesDS.Fields.id_certi_retefuente.toString(), FieldType.INTEGER,
				"Id Certificado Retefuente");
		// Primary key identifying the record for updates and removals; hidden because users never
		// type it.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f );

		// The title linea2 never shows because the field is hidden.
		f = new DataSourceField(CertificadoDependientesDS.Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
		f.setHidden(true);
		fieldsDS.add(f);

			
		f = new DataSourceField(CertificadoDependientesDS.Fields.id_tipo_doc.toString(), FieldType.INTEGER,
				"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		// Length 20 caps the document number text.
		f = new DataSourceField(CertificadoDependientesDS.Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(CertificadoDependientesDS.Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(CertificadoDependientesDS.Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		fieldsDS.add(f);
		f = new DataSourceField(CertificadoDependientesDS.Fields.valor_total.toString(), FieldType.FLOAT,
				"Valor Total Certificado");
		f.setRequired(false);
		fieldsDS.add(f);
	
		f = new DataSourceField(CertificadoDependientesDS.Fields.meses.toString(), FieldType.INTEGER, "Meses");
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(CertificadoDependientesDS.Fields.valor_descuento.toString(), FieldType.FLOAT, "Valor Descuento");
		f.setRequired(false);
		fieldsDS.add(f);

			f = new DataSourceField(CertificadoDependientesDS.Fields.fecha_validez_ini.toString(), FieldType.DATE, "Fecha Validez Desde");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(CertificadoDependientesDS.Fields.fecha_validez_fin.toString(), FieldType.DATE, "Fecha Validez Hasta");
		f.setRequired(true);
		fieldsDS.add(f);

			
		// Length 500 bounds the attachment name. observaciones below allows 2000, although the
		// form text area caps input at 500.
		f = new DataSourceField(CertificadoDependientesDS.Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		fieldsDS.add(f);

		f = new DataSourceField(CertificadoDependientesDS.Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 2000);
		fieldsDS.add(f);
		
		
		// Integer field of length 1; the form fills it with a hidden default of 1.
		f = new DataSourceField(CertificadoDependientesDS.Fields.registro_func.toString(), FieldType.INTEGER,
				"registro_func", 1);
		fieldsDS.add(f);

		// The form defaults this flag to true and keeps it hidden.
		f = new DataSourceField(CertificadoDependientesDS.Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Grid columns in display order. The three MONEY columns (total, cuota, porcentaje) build
	 * their formatters from one CellFormat instance.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// These two columns have no schema field, so each cell shows whatever value the fetched
		// record carries under that name.
		f = new ListGridField(CertificadoDependientesDS.Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(CertificadoDependientesDS.Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);

		f = new ListGridField(CertificadoDependientesDS.Fields.valor_total.toString(),
				"Valor Total Certif.", 120);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// valor_descuento is titled Valor Cuota here and in the form.
		f = new ListGridField(CertificadoDependientesDS.Fields.valor_descuento.toString(),
				"Valor Cuota", 100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(CertificadoDependientesDS.Fields.meses.toString(),
				"Meses", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Porcentaje is rendered with the MONEY format, like the amount columns.
		f = new ListGridField(CertificadoDependientesDS.Fields.porcentaje.toString(), "Porcentaje", 90);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(CertificadoDependientesDS.Fields.observaciones.toString(), "Observaciones",
				250);
		fields.add(f);

		f = new ListGridField(CertificadoDependientesDS.Fields.estado.toString(), "Estado",
				70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(CertificadoDependientesDS.Fields.adjunto.toString(), "Adjunto",
				160);

		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	

	/**
	 * Builds the edit form items. It creates new upload objects on every call and stores them in
	 * the instance fields, so the handlers act on the items of the latest call.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Code derived from the current date, joined into the third argument of the upload action
		// below.
		String nombre_adj = DateToolSH.getcodigoTimeLog(new Date());
		
		// Concept selector narrowed by three attribute filters: aplica_certif, estado and
		// id_concep_nomina_not.
		CcConceptoNomina concepto = new CcConceptoNomina();
		concepto.addAttributeFilter("aplica_certif", "1");
		concepto.addAttributeFilter("estado", "0");	
		concepto.addAttributeFilter("id_concep_nomina_not", "442");

		// Only digit keystrokes get through and the value must validate as an integer, so 12
		// passes while 1.5 cannot even be typed.
		CcTextItem meses = new CcTextItem(CertificadoDependientesDS.Fields.meses.toString(), "Meses");
		meses.setWidth(100);
		meses.setKeyPressFilter("[0-9]");
		meses.setValidators(new IsIntegerValidator());
		meses.setTextAlign(Alignment.RIGHT);

		// Built like the other amounts but hidden; it is still part of the returned items.
		CcTextItem valor_descuento = new CcTextItem(CertificadoDependientesDS.Fields.valor_descuento.toString(), "Valor Cuota");
		valor_descuento.setWidth(150);
		valor_descuento.setMoney(true);	
		valor_descuento.setKeyPressFilter("[0-9]");
		valor_descuento.setValidators(new IsIntegerValidator());
		valor_descuento.setTextAlign(Alignment.RIGHT);
		valor_descuento.setVisible(false);
		
		CcTextItem valor_total = new CcTextItem(CertificadoDependientesDS.Fields.valor_total.toString(), "Valor Total Certificado");
		valor_total.setWidth(150);	
		valor_total.setMoney(true);	
		valor_total.setKeyPressFilter("[0-9]");
		valor_total.setValidators(new IsIntegerValidator());
		valor_total.setTextAlign(Alignment.RIGHT);
		
		// The same digit-only filter and integer validator apply, so a value like 12.5 cannot be
		// entered even though the schema type is FLOAT.
		CcTextItem porcentaje = new CcTextItem(CertificadoDependientesDS.Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setWidth(100);	
		porcentaje.setMoney(true);	
		porcentaje.setKeyPressFilter("[0-9]");
		porcentaje.setValidators(new IsIntegerValidator());
		porcentaje.setTextAlign(Alignment.RIGHT);
	
		// The third constructor argument is true for the start date and false for the end date.
		CcDateItem fecha_validez_ini = new CcDateItem(CertificadoDependientesDS.Fields.fecha_validez_ini.toString(), "Fecha Validez Desde", true);

		CcDateItem fecha_validez_fin = new CcDateItem(CertificadoDependientesDS.Fields.fecha_validez_fin.toString(), "Fecha Validez Hasta", false);

		
		// Both date items must already exist here, since the helper receives them together.
		DateToolSH.validarRangoFechas(fecha_validez_ini, fecha_validez_fin);
				
		// Assigned to the field, not a local, so the anonymous handlers below reach this exact
		// item.
		nombreArchivo = new CcTextItem(CertificadoDependientesDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);

		// Upload action bound to nombreArchivo, with multiple uploads enabled and bloquedar_text
		// set to true just below.
		archivo = new WinModalFileUpload("certificados", nombreArchivo, nombre_adj + " Adjunto Certif. Men. ");
		winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		archivo.setBloquedar_text(true);

		// Al hacer clic se limpia el nombre y se permite una nueva carga
		nombreArchivo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
					nombreArchivo.clearValue();
					archivo.habilitarNuevaCarga();
			}
		});

		// Attaches the upload action to the window that the icon handler below opens.
		winModal.setWinModalAcciones(archivo);

		// A default icon is added so the icon click handler has an icon to fire on.
		nombreArchivo.setIcons(new FormItemIcon());

		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {

				// Opens the window that holds the upload action.
				winModal.iniciarWinModal();

			}
		});
				
		// The attachment stays optional, matching the schema, where adjunto has no required flag.
		nombreArchivo.setRequired(false);
		
		// Input is capped at 500 characters, although the schema allows 2000 for observaciones.
		TextAreaItem observ = new TextAreaItem(CertificadoDependientesDS.Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		
		// Hidden item that defaults registro_func to 1.
		CcTextItem registro_func = new CcTextItem(
				CertificadoDependientesDS.Fields.registro_func.toString(), "registro_func");
		registro_func.setDefaultValue(1);
		registro_func.setVisible(false);

		BooleanItem estado = new BooleanItem(CertificadoDependientesDS.Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		estado.setVisible(false);

		
		// Hidden defaults (registro_func, estado) travel in the same array as the visible inputs.
		FormItem[] array = new FormItem[] { concepto, meses, valor_descuento
			, valor_total, porcentaje, observ, registro_func, estado, fecha_validez_ini, fecha_validez_fin, nombreArchivo };

		return array;
		
	}
	
}
