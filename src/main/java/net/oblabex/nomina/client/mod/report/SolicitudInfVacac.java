/*
 * Builds the filter form for the vacation request report: required start and end dates, employee,
 * manager and a multi-select of request states. The state choices come from a client-only
 * DataSource filled from the Estados enum. Every selection change is copied as text into a hidden
 * estado_general item, which falls back to all state ids when nothing is chosen. The results area
 * stays hidden until the first filter run, and items are created in generarFilterItems before init
 * configures them.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

/**
 * Parametros del informe de Solicitud de vavaciones
 */
public class SolicitudInfVacac extends FiltroGeneralTR {

	private static final String titulo = "Solicitud Informe de Vacaciones";
	private CcTextItem nombre_reporte;
	private CcFuncionarios num_doc;
	private CcMaeTer id_mae_ter;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem null_estado_general;
	private SelectItem selection;
	private DataSource ds;

	/**
	 * Each state pairs the id stored in the data with the label shown in the picker; RECHAZADO
	 * uses "0".
	 */
	protected enum Estados {
		PENDIENTE("1", "Pendiente"),
		APROBADO("2", "Aprobado"),
		CANCELADO("3", "Cancelado"),
		ANULADO("4", "Anulado"),
		APLAZADO("5", "Aplazado"),
		INTERRUMPIDO("6", "Interrumpido"),
		SOLICITADA("7", "Anulación Solicitada"),
		RECHAZADO("0", "Rechazado");
		
		private String id;
		private String nombre;

		Estados(String id, String nombre) {
			this.id = id;
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
		public String getid() {
			return id;
		}
	}
	
	/**
	 * Empty until init fills it with the ids offered in the picker and used as the fallback
	 * filter.
	 */
	private String[] estados = {};

	public SolicitudInfVacac() {
		super(SolicitudNovedadVacDS.getInstance());
		init();
	}

	private void init() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false); //No mostrar
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		fecha_fin.updateLastDay();

		// Client-only source with "id" as primary key and "nombre" as label, so the picker is
		// filled without a server call.
		this.ds = new DataSource();
		DataSourceIntegerField pkField = new DataSourceIntegerField("id");
		pkField.setPrimaryKey(true);
		DataSourceTextField labelField = new DataSourceTextField("nombre");
		this.ds.setFields(new DataSourceField[] { pkField, labelField });
		this.ds.setClientOnly(true);
		
		// All eight enum ids are listed, so the loop below adds every state to the picker.
		estados = new String[] { "0", "1", "2", "3", "4", "5", "6", "7" };

		//estados
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace(
				"]", ""));
		for (Estados est : Estados.values()) {
			if (Arrays.asList(estados).contains(est.getid())){
				Record rec = new Record();
				rec.setAttribute("id", est.getid());
				rec.setAttribute("nombre", est.getNombre());
				this.ds.addData(rec);
			}
		}
		// Defaults to Aprobado, Aplazado and Interrumpido, matching the picker defaults set next.
		null_estado_general.setValue("2,5,6");
		//Valor por defecto
		String[] defecto = new String[20];
		// Only the first three of the 20 slots are set; the remaining 17 stay null.
		defecto[0] = "2";
		defecto[1] = "5";
		defecto[2] = "6";
		selection.setValues(defecto);
		
		selection.setOptionDataSource(ds);
		selection.setValueField("id");
		selection.setDisplayField("nombre");
		// The end date is derived from the start date through DateToolSH.addYearToDate.
		fecha_fin.setValue(DateToolSH.addYearToDate(fecha_ini.getValueAsDate(), true));
		// Results stay hidden until eventoFiltrarTransaction runs.
		hideResultadosLayout(null);
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}
	
	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		// Shown only after the inherited filter call has returned.
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		fecha_ini = new CcDateItem("fecha_ini","Fecha inicial",true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha final",false,true);
		// Links the two date items so their range is checked together.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		num_doc = new CcFuncionarios();
		num_doc.setOnClickClear(true);
		num_doc.setName("num_doc");
		num_doc.setTitle("Funcionario");

		id_mae_ter = new CcMaeTer();
		id_mae_ter.setOnClickClear(true);
		id_mae_ter.setName("id_mae_ter");
		id_mae_ter.setTitle("Jefe");
		
		// The form name is estado_general; the second argument is only the title.
		null_estado_general = new CcTextItem("estado_general", "null_estado_general");
		selection = new SelectItem("select_estado_general", "Estado");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		// Copies the picker's value text into the hidden item; if the selection is emptied, the
		// full id list is restored so the filter still covers every state.
		selection.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {

				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				if ("".equals(null_estado_general.getValueAsString())) {
					null_estado_general.setValue(Arrays.toString(estados).replace(
							"[", "").replace("]", ""));
				}
			}
		});

		null_estado_general.setVisible(false);
		
		FormItem[] array = { nombre_reporte, fecha_ini, fecha_fin, num_doc, id_mae_ter, null_estado_general, selection};

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// The two date items returned as the date range filter.
		FormItem[] array = { fecha_ini, fecha_fin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return "list_novedad_vac_solit";
	}

	// Accesor usado por LimpiarSeleccionClickHandler y por SolicitudInfVacacClosure2
	static SelectItem getSelection(SolicitudInfVacac owner) {
		return owner.selection;
	}

	/**
	 * Click handler holding its owning form and clearing the state picker through getSelection.
	 */
	static class LimpiarSeleccionClickHandler implements ClickHandler {
		final SolicitudInfVacac outer;

		LimpiarSeleccionClickHandler(SolicitudInfVacac outer) {
			this.outer = outer;
		}

		public void onClick(ClickEvent event) {
			// A click on the item clears the value of the item behind getSelection.
			SolicitudInfVacac.getSelection(this.outer).clearValue();
		}
	}
}
