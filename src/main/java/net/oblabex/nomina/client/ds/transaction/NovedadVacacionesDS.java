/*
 * Defines the client data source for vacation novelties: the stored record fields with their types
 * and required flags, the grid columns, and the edit form items. The two date items in the form
 * have change handlers. These handlers keep the start date no later than the end date and then
 * call cargarNumeroDias. That method fetches the day counts for the range from DiasHabilesDS and
 * writes them into two read-only day items. Those items are kept in instance fields so the
 * asynchronous callback can reach them, so defineReplaceFieldItem must run before any day count is
 * loaded. getInstance supplies one shared CRUD instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class NovedadVacacionesDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call, then reused by every later call.
	 */
	private static NovedadVacacionesDS instance;

	/**
	 * Both day items are assigned in defineReplaceFieldItem and written by the fetch callback in
	 * cargarNumeroDias. Each new form build replaces them, so a later callback fills the items of
	 * the most recent form.
	 */
	CcTextItem num_dias_vac;
	CcTextItem num_dias_disfrute;
	
	public NovedadVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Lazily builds the shared instance with module name novedad_vac and no jasper name, then
	 * returns that same object on each call.
	 */
	public static NovedadVacacionesDS getInstance() {
		if (instance == null) {
			instance = new NovedadVacacionesDS(TypeDS.CRUD, "novedad_vac", null);
		}
		return instance;
	}

	/**
	 * Attribute keys used by data source fields, grid columns and form items. Only some are
	 * declared in defineDataSourceFields; nombre_completo, completo_tipvac, periodo and prefijo
	 * are read only by grid columns.
	 */
	public enum Fields {
		id_novedad_vac,
		id_tipo_doc,
		num_doc,
		id_tipo_nov_vac,
		fecha_per_cau,
		fecha_ini,
		fecha_fin,
		num_dias_disfrute,
		num_dias_vac,
		numero_doc,
		fecha_doc,
		observaciones,

		nombre_completo,
		nombre_apellido,
		
		codigo,
		descripcion,
		completo_tipvac,
		
		id_periodo,
		
		id_causa_vacac,
		fecha_ini_causa,
		fecha_fin_causa,
		dias_disfrutados_causa,
		saldo_dias_causa,
		periodo,
		
		id_novedad_vac_solit, // Solicitud de Novedad Vacaciones asociada si la hay
		
		estado_general,
		
		id_certificacion,
		descripcion_certif,
		prefijo,
		comando
	}

	/**
	 * Declares the stored attributes. id_novedad_vac is the hidden primary key, and required is
	 * set on the identification, novelty type, three date, vacation-day and vacation-cause fields.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_novedad_vac.toString(), FieldType.INTEGER, "Id Novedad Vac.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField( Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField( Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc" , 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_nov_vac.toString(), FieldType.INTEGER, "Id Tipo Nov. Vac.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_per_cau.toString(), FieldType.DATE, "Fecha Periodo Causado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Unlike num_dias_vac, the enjoyment day count is not marked required, even though
		// cargarNumeroDias fills or clears both together.
		f = new DataSourceField(Fields.num_dias_disfrute.toString(), FieldType.INTEGER, "Días de Disfrute");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_dias_vac.toString(), FieldType.INTEGER, "Días de Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Documento");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_causa_vacac.toString(), FieldType.INTEGER, "Causacion de Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_novedad_vac_solit.toString(), FieldType.INTEGER, "Solicitud Novedad Vacaciones"); 
		f.setRequired(false); 
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado_general.toString(), FieldType.INTEGER, "estado_general");
		f.setRequired(false);
		fieldsDS.add(f);

		return (DataSourceField[]) fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * The three date columns are centred and formatted as short European dates; periodo and
	 * prefijo are shown even though they are not declared as data source fields.
	 */
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.completo_tipvac.toString(), "Tipo Nov. Vac.", 260 );
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado", 140);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias_vac.toString(), "Días de Vacaciones", 120);
		fields.add(f);

		f = new ListGridField(Fields.periodo.toString(), "Periodo Nov. Vac.", 160);
		fields.add(f);
		
		 f = new ListGridField(Fields.prefijo.toString(), "Tipo Resol.", 70);
		 f.setAlign(Alignment.CENTER);
		 fields.add(f);

		return (ListGridField[]) fields.toArray(new ListGridField[0]);
	}

	/**
	 * Builds the edit form items. The date handlers below close over both fecha_ini and fecha_fin,
	 * so both items are created before either handler is attached.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial",false);
		final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final",false);
		
		fecha_ini.addChangedHandler((new ChangedHandler() {

			// Returns early while either date is empty, so no day count is fetched for a
			// half-filled range.
			@Override
			public void onChanged(ChangedEvent event) {
				// validar mientras el usuario digita
				
				if ( fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null ) return;
				// Only a start date strictly after the end date triggers the prompt; equal dates
				// pass and are fetched as a one-day range. For example, with a start on the 15th
				// and an end on the 10th, compareTo is positive, so the start is reset to the
				// 10th.
				if (  fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0 ){
					// Runs when the start date is after the end date. The confirm callback ignores
					// the user's answer: OK or cancel, the start date is clamped to the end date
					// before the days are reloaded.
					SC.confirm( fecha_ini.getTitle() , "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								
								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
									cargarNumeroDias( DateToolSH.formatDate( fecha_ini.getValueAsDate() ) , DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );						
								}
							});
				} else{
					// The dates are in order, so the counts for the edited range are reloaded
					// immediately.
					cargarNumeroDias( DateToolSH.formatDate( fecha_ini.getValueAsDate() ) , DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );						
				}	
			}
		}));
		
		fecha_fin.addChangedHandler((new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// validar mientras el usuario digita
				
				if ( fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null ) return;
				// Mirrors the start-date check. An end date before the start prompts the user, and
				// whatever the answer, the end is set to the start, giving a one-day range before
				// the counts are reloaded.
				if (  fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0 ){
					SC.confirm( fecha_fin.getTitle() , "Fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {
								
								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini.getValueAsDate());
									fecha_fin.focusInItem();
									cargarNumeroDias( DateToolSH.formatDate( fecha_ini.getValueAsDate() ) , DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );						
								}
							});
				} else {
					cargarNumeroDias( DateToolSH.formatDate( fecha_ini.getValueAsDate() ) , DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );	
				}
					
			}
		}));
		
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Documento", false);
		CcDateItem fecha_per_cau = new CcDateItem(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado", false);
		CcTipoNovedadVacaciones tipNovVac = new CcTipoNovedadVacaciones();
		
		num_dias_vac = new CcTextItem(Fields.num_dias_vac.toString(), "Días de Vacaciones");
		num_dias_disfrute = new CcTextItem(Fields.num_dias_disfrute.toString(), "Días de Disfrute Vac.");
		num_dias_vac.setTextAlign(Alignment.RIGHT);
		// Both day items are disabled for the user; their values are set or cleared only through
		// cargarNumeroDias.
		num_dias_vac.setDisabled(true);
		num_dias_vac.setWidth(80);
		num_dias_disfrute.setTextAlign(Alignment.RIGHT);
		num_dias_disfrute.setWidth(80);
		num_dias_disfrute.setDisabled(true);
		
		TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		
		// The request id and general status have form items that stay hidden, matching their
		// optional data source fields.
		CcTextItem id_novedad_vac_solit = new CcTextItem(Fields.id_novedad_vac_solit.toString(), "Solicitud Novedad Vacaciones");
		id_novedad_vac_solit.setRequired(false);
		id_novedad_vac_solit.setVisible(false);
		
		CcTextItem estado_general = new CcTextItem(Fields.estado_general.toString(), "estado_general");
		estado_general.setRequired(false);
		estado_general.setVisible(false);
		
		// These are the form items; the two day items listed here are the same objects that the
		// fetch callback updates.
		FormItem[] array = { fecha_ini, fecha_fin, fecha_per_cau, fecha_doc, tipNovVac, observ, num_dias_vac, num_dias_disfrute, id_novedad_vac_solit, estado_general };
		
		return array;
	}
	
	/**
	 * Sends the formatted range as the fecha_ini and fecha_fin criteria to DiasHabilesDS. The
	 * fetch is asynchronous, so the day items change only after this method has returned.
	 */
	protected void cargarNumeroDias(String fecha_ini , String fecha_fin) {
		  Criteria cri = new Criteria();
		  cri.setAttribute("fecha_ini", fecha_ini);
		  cri.setAttribute("fecha_fin", fecha_fin);
		  
		  DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				 // Called before the status check, so it runs for both failed and successful
				 // responses.
				 WinModalError.mostrarMensaje(response, rawData, request);
				// On any status other than success, both day items are cleared, so counts from an
				// earlier range are not left beside the new dates.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					num_dias_vac.clearValue();
					num_dias_disfrute.clearValue();
					return;
				}
				
				Record[] datos=response.getData();
				
				// Only the first returned record is read: num_dias goes into num_dias_vac, and
				// num_dias_habiles goes into num_dias_disfrute.
				String dias = datos[0].getAttributeAsString("num_dias");	
				String dias_habiles = datos[0].getAttributeAsString("num_dias_habiles");
				
				num_dias_vac.setValue(dias);
				num_dias_disfrute.setValue(dias_habiles);
			}
		});
		
	}
}
