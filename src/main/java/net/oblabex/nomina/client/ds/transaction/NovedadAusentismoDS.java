/*
 * Defines the SmartGWT data source for absence records: defineDataSourceFields gives the stored
 * schema, defineListGridFields the grid columns, and defineReplaceFieldItem the edit form items.
 * The form items are kept in instance fields so that the change handlers built inside
 * defineReplaceFieldItem can read and reset one another. The date handlers keep the start no later
 * than the end and cap the span at three days, counted inclusively. Each time picker copies its
 * display text into a hidden text item that carries the hora_inicio or hora_final value.
 * getInstance builds one shared CRUD instance lazily.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TimeItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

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
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcTipoAusentismo;

public class NovedadAusentismoDS extends BaseDataSource {
	/**
	 * Set on the first getInstance call; objects built directly with the public constructor are
	 * separate and never stored here.
	 */
	private static NovedadAusentismoDS instance;
	
	/**
	 * Each constant's toString is used as a field name. nombre_apellido and nombre appear as grid
	 * columns but have no matching data source field in defineDataSourceFields.
	 */
	public enum Fields { id, id_tipo_doc, num_doc, id_tipo_ausentismo, fecha_inicio, fecha_final, hora_inicio, hora_final, hora_inicio_sel, hora_final_sel, id_jefe, id_estado, motivo_ausentismo, adjunto, tipo_documento, nombre_apellido, nombre }

	/**
	 * These item fields are assigned only inside defineReplaceFieldItem, so they stay null until
	 * that method has run, and a later call replaces them with fresh items.
	 */
	private CcTipoAusentismo id_tipo_ausentismo;
	private CcMaeTer id_jefe; 
	/**
	 * These two are package-private, not private, because AjustarFechaInicioCallback reads them
	 * directly.
	 */
	CcDateItem fecha_inicio;
	CcDateItem fecha_final;
	private CcTextItem hora_inicio;
	private TimeItem hora_inicio_sel;
	private CcTextItem hora_final;
	private TimeItem hora_final_sel;
	private CcTextItem motivo_ausentismo;
	private CcTextItem adjunto;
	private CcTextItem id_estado; 
	
	/**
	 * Lazy singleton with module name "ci_novedad_ausentismo" and no jasper name; later calls
	 * return the same object, whatever state its form items hold.
	 */
	public static NovedadAusentismoDS getInstance(){
		if (instance == null) {
			instance = new NovedadAusentismoDS(TypeDS.CRUD, "ci_novedad_ausentismo", null);
		}
		return instance;
	}

	public NovedadAusentismoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		
		// Hidden primary key; the grid does not list it.
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Nro. Novedad Ausentismo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_ausentismo.toString(), FieldType.INTEGER, "Tipo Ausentismo", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicio");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_final.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.hora_inicio.toString(), FieldType.TEXT, "Hora Inicio", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.hora_final.toString(), FieldType.TEXT, "Hora Final", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// The picker fields are declared required in the schema as well as the hidden text fields
		// they feed, so a record needs values under both names.
		f = new DataSourceField(Fields.hora_inicio_sel.toString(), FieldType.TEXT, "hora_inicio_sel", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.hora_final_sel.toString(), FieldType.TEXT, "hora_final_sel", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_jefe.toString(), FieldType.INTEGER, "Jefe Inmediato", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estado.toString(), FieldType.INTEGER, "Estado", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.motivo_ausentismo.toString(), FieldType.TEXT, "Motivo Ausentismo", 500);
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 1000);
		f.setRequired(false);
		fieldsDS.add(f);
		// The zero-length array only supplies the element type; toArray allocates the correctly
		// sized result.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<>();
		
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.nombre.toString(), "Tipo Ausentismo", 210);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.hora_inicio.toString(), "Hora Inicio", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_final.toString(), "Fecha Final", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.hora_final.toString(), "Hora Final", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.id_estado.toString(), "Estado", 110);
		f.setAlign(Alignment.CENTER);
		f.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// Reads the state from the record, not from the value argument. Codes 0 to 3 map
				// to labels, and any other number shows as an empty cell; for example, 3 shows
				// "Rechazado".
				int val = record.getAttributeAsInt("id_estado");
				//Anulado	0
				//Pendiente	1
				//Aprobado	2
				//Rechazado	3
				if (val == 0)
					return "Anulado"; 
				else if (val == 3) 
					return "Rechazado"; 
				else if (val == 1) 
					return "Pendiente";
				else if (val == 2) 
					return "Aprobado";
				else return "";
			}
		});
		fields.add(f);
		f = new ListGridField(Fields.motivo_ausentismo.toString(), "Motivo Ausentismo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		return fields.toArray(new ListGridField[0]);
	}
	
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Computed once per defineReplaceFieldItem call, so every upload from the form built by
		// this call shares the same file name prefix.
		String codigoTimeLog= DateToolSH.getcodigoTimeLog(new Date());
		final String nombre_adj = codigoTimeLog;
		final String[] extention = {"pdf"};
		
		id_tipo_ausentismo = new CcTipoAusentismo();
		id_tipo_ausentismo.setName(Fields.id_tipo_ausentismo.toString());
		id_tipo_ausentismo.setTitle("Tipos de Ausentismo");
		// The absence type picker only offers entries whose estado attribute is "1".
		id_tipo_ausentismo.addAttributeFilter("estado", "1");
		id_tipo_ausentismo.setOnClickClear(true);
		id_tipo_ausentismo.setColSpan(4);
		
		id_estado = new CcTextItem(Fields.id_estado.toString(), "Estado"); 
		// New records start with state 1, which the list grid shows as "Pendiente". The item is
		// hidden, so the user cannot change it here.
		id_estado.setValue(1);
		//Anulado	0	
		//Pendiente	1	
		//Aprobado	2	
		//Rechazado	3	
		id_estado.setVisible(false);
		fecha_inicio = new CcDateItem(Fields.fecha_inicio.toString(), "Fecha Inicio", true, true);
		fecha_final = new CcDateItem(Fields.fecha_final.toString(), "Fecha Final", false, true);
		fecha_inicio.addChangedHandler(new ChangedHandler() {
			 
			@Override
			public void onChanged(ChangedEvent event) {
				// Nothing is checked until both dates hold a value, so the first date entered is
				// never adjusted.
				if (fecha_inicio.getValueAsDate() == null || fecha_final.getValueAsDate() == null)
					return;
				// If the start moves past the end, the end is pulled up to the start, giving a
				// one-day span.
				if (fecha_inicio.getValueAsDate().compareTo(fecha_final.getValueAsDate()) > 0) {
					fecha_final.setValue(fecha_inicio.getValueAsDate());
					fecha_final.focusInItem();
				} else {
					int dias_rango = 0;
					final Date fechaInicial  = fecha_inicio.getValueAsDate();
					final Date fechaFinal =  fecha_final.getValueAsDate();
					// Divides the millisecond gap by 86,400,000 (milliseconds per day),
					// truncating, then adds one so both ends count. From the 1st to the 3rd gives
					// 2 + 1 = 3, which is allowed. From the 1st to the 4th gives 4, so the start
					// is reset to the end date.
					dias_rango = (int) ((fechaFinal.getTime() - fechaInicial.getTime()) / 86400000L);
					dias_rango = dias_rango + 1;
					if(dias_rango > 3){ // maximum number of absence days
						SC.say("Dias de ausencia superado: " + dias_rango + ", máximo(3).");
						fecha_inicio.setValue(fecha_final.getValueAsDate());
						fecha_inicio.focusInItem();
					}
				}
			}
		});
		fecha_final.addChangedHandler(new ChangedHandler() {
			 
			@Override
			public void onChanged(ChangedEvent event) {

				if (fecha_inicio.getValueAsDate() == null || fecha_final.getValueAsDate() == null)
					return;
				// If the end is earlier than the start, a confirm dialog is shown. Its callback
				// ignores the answer and always resets the end to the start date.
				if (fecha_final.getValueAsDate().compareTo(fecha_inicio.getValueAsDate()) < 0) {
					SC.confirm(fecha_final.getTitle(), "La fecha no puede ser menor a " + fecha_inicio.getValueAsStringOblaBex(), new BooleanCallback() {
						 
						@Override
						public void execute(Boolean value) {
							fecha_final.setValue(fecha_inicio.getValueAsDate());
							fecha_final.focusInItem();
						}
					});
				} else {
					int dias_rango = 0;
					final Date fechaInicial  = fecha_inicio.getValueAsDate();
					final Date fechaFinal =  fecha_final.getValueAsDate();
					dias_rango = (int) ((fechaFinal.getTime() - fechaInicial.getTime()) / 86400000L);
					// The pre-increment gives the same inclusive count as the start-date handler.
					// An over-long span here moves the end date, not the start date.
					if(++dias_rango > 3){
						SC.say("Dias de ausencia superado: " + dias_rango + ", máximo(3).");
						fecha_final.setValue(fecha_inicio.getValueAsDate());
						fecha_final.focusInItem();
					}
				}
			}
		});
		// Only the picker's display text is passed on to hora_inicio; the picker's own value stays
		// under its literal item name.
		hora_inicio_sel = new TimeItem("hora_inicio_sel", "Hora Entrada");
		hora_inicio_sel.setUseMask(true);
		hora_inicio = new CcTextItem(Fields.hora_inicio.toString(), "hora_inicio");
		hora_inicio.setWidth(100);
		hora_inicio_sel.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Clearing first means an emptied picker leaves hora_inicio empty instead of
				// keeping the previous time.
				hora_inicio.clearValue();
				if(hora_inicio_sel.getValue() != null)
					hora_inicio.setValue(hora_inicio_sel.getDisplayValue());
			}
		});
		
		
		hora_final_sel = new TimeItem("hora_final_sel", "Hora Final");
		hora_final_sel.setUseMask(true);
		hora_final = new CcTextItem(Fields.hora_final.toString(), "hora_final");
		hora_final.setWidth(100);
		hora_final_sel.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				hora_final.clearValue();
				if(hora_final_sel.getValue() != null)
					hora_final.setValue(hora_final_sel.getDisplayValue());
			}
		});
		// The hidden text items carry the hora_inicio and hora_final values, while the user edits
		// the visible pickers.
		hora_inicio.setVisible(false);
		hora_final.setVisible(false);
		
		id_jefe = new CcMaeTer();
		id_jefe.setName(Fields.id_jefe.toString());
		id_jefe.setTitle("Jefe Inmediato");
		id_jefe.setOnClickClear(true);
		id_jefe.setColSpan(4);
		
		motivo_ausentismo = new CcTextItem(Fields.motivo_ausentismo.toString(), "Motivo de Ausentismo");
		motivo_ausentismo.setWidth(600);
		motivo_ausentismo.setHeight(200);
		motivo_ausentismo.setColSpan(4);
		
				
		adjunto = new CcTextItem(Fields.adjunto.toString(), "Adjunto Soporte Ausentismo");
		// The condition always returns true, so the attachment field is always shown.
		adjunto.setShowIfCondition(new FormItemIfFunction() {
			 
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}
		});
		// The upload action writes into adjunto. Its file name is the timestamp prefix followed by
		// a fixed suffix, and only pdf extensions are set as valid.
		final WinModalFileUpload archivo_cab = new WinModalFileUpload("novedad_ausentismo", adjunto, nombre_adj + " Adjunto_Novedad_Ausentismo");
		final WinModal winModal_cab = new WinModal();
		winModal_cab.setHeight(250);
		archivo_cab.setMultiCarga(false);
		adjunto.setOnClickClear(true);
		archivo_cab.habilitarNuevaCarga();
		winModal_cab.setWinModalAcciones(archivo_cab);
		archivo_cab.setValidExtensions(extention);
		archivo_cab.setBloquedar_text(false);
		// A single default icon is attached; clicking it opens the upload modal through the
		// handler below.
		adjunto.setIcons(new FormItemIcon[]{ new FormItemIcon() });  
		
		adjunto.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal_cab.iniciarWinModal();
			}
		});
		adjunto.setKeyPressFilter("[]");
		archivo_cab.setValidExtensions(extention);
		adjunto.setRequired(false);
		adjunto.setColSpan(4);
		// The array order is the order of the form items. The hidden items are included so their
		// values are carried with the form.
		FormItem[] array = {id_tipo_ausentismo, id_estado, fecha_inicio, fecha_final, hora_inicio, hora_inicio_sel, hora_final, hora_final_sel, id_jefe, motivo_ausentismo, adjunto};
		return array;
	}

	/**
	 * Moves the start date to the current end date and focuses it, ignoring the dialog answer. It
	 * reads the package-private date items, so defineReplaceFieldItem must have run on dataSource
	 * before execute is called, or those items are still null.
	 */
	static class AjustarFechaInicioCallback implements BooleanCallback {
		final NovedadAusentismoDS dataSource;

		AjustarFechaInicioCallback(NovedadAusentismoDS dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public void execute(Boolean value) {
			dataSource.fecha_inicio.setValue(dataSource.fecha_final.getValueAsDate());
			dataSource.fecha_inicio.focusInItem();
		}
	}
}
