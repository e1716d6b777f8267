/*
 * Builds a Smart GWT form that registers a vacation request against one accrued vacation period,
 * the record handed in by the parent screen. On initialisation the period's data fill a header and
 * hidden fields, the start date is set two months ahead, and the day balance drives a remote
 * lookup of the end date. That lookup's callback then starts a second lookup for the calendar and
 * business day counts. Editing either date re-runs the same chain, so the day fields always come
 * from the server rather than from user input.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.ds.parametricas.FechaMasDiasHabilesDS;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

/**
 * Form over SolicitudNovedadVacDS whose filter form is reused as the entry form, with the filter
 * button acting as the save button.
 */
public class NovedadSolicitudVacacionesCreateTR extends
		FormularioDataSourceTR {

	/**
	 * Read-only day counters, written only by the cargarNumeroDias callback and cleared when that
	 * lookup fails.
	 */
	CcTextItem num_dias_vac;	
	CcTextItem num_dias_hab;
	/**
	 * Stays 0 until actualizarEstadoItem reads the period's pending days; with 0, any start-date
	 * change asks the server for an end date 0 business days away.
	 */
	int saldo_dias = 0; //saldo de dias maximo para seleccionar
	/**
	 * Assigned in defineReplaceFieldItem and written later by the cargarFechaFinal callback, so
	 * that method must run before any date lookup.
	 */
	CcDateItem fecha_fin;
	/**
	 * Kept as a field so its change handler can read and clear the selected boss.
	 */
	CcMaeTer id_mae_ter;
		
	/**
	 * The data source goes to the base class first, so the buttons and form that inicializar
	 * adjusts already exist.
	 */
	public NovedadSolicitudVacacionesCreateTR() {

		super(SolicitudNovedadVacDS.getInstance());
		inicializar();
	}

	/**
	 * Inicializa atributos propios del formulario
	 * 
	 */
	private void inicializar() {
		
		setVisibleVolverButton(true);
		
		// Only the back button and the relabelled filter button stay visible.
		getButton3().setVisible(false);
		
		getButton4().setVisible(false);
		
		getFilterForm().setVisible(true);
		
		getFiltrarButton().setVisible(true);
		
		// The filter button is repurposed to submit the new request.
		getFiltrarButton().setTitle("Guardar");
		
		getFiltrarButton().setIcon("./icon/ok.png");

		setTitulo("Registrar Solicitud");
		
	}
	
	

	/**
	 * Reescribe el metodo actualizarEstadoItem
	 * proporcionando valores por defecto
	 */
	@Override
	public void actualizarEstadoItem() {

		// Without a parent screen there is no source record to copy from, so nothing is
		// initialised.
		if (getPadre() == null) {
			return;
		}

		// Only the INICIALIZAR action with a selected period fills the form; other actions leave
		// it as it is.
		if (getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem() != null) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	    	
			/**
			 * Crea el encabezado de datos para el formulario
			 */
	    	map.put("Funcionario", CausaVacacionesDS.Fields.nombre_completo.toString());
	    	// Labels map to CausaVacacionesDS field names, except the two period dates, which are
	    	// read from the record and formatted here.
	    	Date temp = getRecordItem().getAttributeAsDate(CausaVacacionesDS.Fields.fecha_ini.toString());
	    	map.put("Fecha Inicio Periodo", DateToolSH.formatDate(temp) );
	    	temp = getRecordItem().getAttributeAsDate(CausaVacacionesDS.Fields.fecha_fin.toString());
	    	map.put("Fecha Fin Periodo", DateToolSH.formatDate(temp));
	    	map.put("Dias", CausaVacacionesDS.Fields.num_dias.toString());
	    	map.put("Dias Disfrutados", CausaVacacionesDS.Fields.dias_disfrutados.toString());
	    	map.put("Dias Pendientes", CausaVacacionesDS.Fields.saldos_dias.toString());

			createHtmlHead(map, 2);
			
			// The period's pending days become the length used to compute the default end date and
			// every later start-date recalculation.
			saldo_dias = getRecordItem().getAttributeAsInt(CausaVacacionesDS.Fields.saldos_dias.toString());
			
			//Inicializa el formulario con los valores necesarios para crear el registro correctamente
			//deshabilita la edicion de los campos de esta forma			
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.id_tipo_doc.toString()) );
			// Keys that tie the request to the worker and the period are copied from the record
			// and hidden so they are submitted but not edited.
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.num_doc.toString()) );
			getFilterForm().getField("num_doc").setVisible(false);
			
			getFilterForm().getField("id_causa_vacac").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.id_causa_vacac.toString()) );
			getFilterForm().getField("id_causa_vacac").setVisible(false);
			
			// The accrued period is identified by its end date, shown but locked.
			getFilterForm().getField("fecha_per_cau").setValue(getRecordItem().getAttributeAsDate(CausaVacacionesDS.Fields.fecha_fin.toString()) );
			getFilterForm().getField("fecha_per_cau").setDisabled(true);
			
			// addMonthsToDate changes the Date in place, so a form opened on 15 March proposes 15
			// May as the first vacation day.
			Date fecha_ini_sol = new Date();
			CalendarUtil.addMonthsToDate(fecha_ini_sol, 2);
			
			getFilterForm().getField("fecha_ini").setValue(fecha_ini_sol);
			// Asynchronous: the end date and the day counts arrive later through the data source
			// callbacks.
			cargarFechaFinal(DateToolSH.formatDate(fecha_ini_sol), saldo_dias);

			
			/**
			 * El campo de fecha final siempre va a estar deshabilitado ya que 
			 * el valor de este campo es calculado por el ds externo
			 */
			getFilterForm().getField("fecha_fin").setDisabled(true);
			getFilterForm().getField("fecha_fin").setValue(fecha_fin.getValue() );
			
		}
	}

	/**
	 * Retorna un formItem personalizado
	 */
	@Override
	protected FormItem[] defineReplaceFieldItem() {

		// Final so the anonymous handlers below can read it.
		final CcDateItem fecha_ini = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_ini.toString()	
				,"Fecha Inicial Disfrute",false);
		
		// Stored in the field rather than a local because both lookup callbacks write to it.
		fecha_fin = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_fin.toString()	
				,"Fecha Final Disfrute", false);
		     
		
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
				
		/**
		 * Evento changed para fechas -- Para recalcular el numero de dias
		 **/
		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				
				// Both branches make the same call, so any non-empty start-date change recomputes
				// the end date from the full balance, whatever the order of the dates.
				if (fecha_ini.getValueAsDate() == null) {
					return;
				}
				if (fecha_fin.getValueAsDate() == null || fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
					
					cargarFechaFinal(DateToolSH.formatDate(fecha_ini.getValueAsDate()), saldo_dias);
					
					
				}else {
					
					cargarFechaFinal(DateToolSH.formatDate(fecha_ini.getValueAsDate()), saldo_dias);
					
					
				}
			}
			
		});
		
		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				
				// Example: start 10 June and end changed to 5 June moves the start to 5 June, then
				// days are counted from 5 June to 5 June; in both branches the count is re-fetched
				// from the server.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){
					
					//inicializa la fecha inicial con la fecha final
					fecha_ini.setValue(fecha_fin.getValueAsDate());
					fecha_ini.focusInItem();

					
					//busca los dias 
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
					
					
				}else {
					
					//busca los dias 
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
					
				}
			}
			
		});

		CcDateItem fecha_registro = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_registro.toString(),
				"Fecha Registro", false);
		
		CcDateItem fecha_per_cau = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_per_cau.toString(),
				"Fecha Periodo Causado", false);
		
		// Hidden and optional, so the registration date is never entered on this form.
		fecha_registro.setRequired(false);
		fecha_registro.setVisible(false);
			
		fecha_per_cau.setRequired(true);
		fecha_per_cau.setColSpan(4);
		
		CcTipoNovedadVacaciones tipNovVac = new CcTipoNovedadVacaciones();
		tipNovVac.setRequired(true);
		
		
		// Disabled so the user cannot type them; the values must come from DiasHabilesDS.
		num_dias_vac = new CcTextItem(SolicitudNovedadVacDS.Fields.num_dias_vac.toString(),
				"D\u00edas de Vacaciones");
		
		num_dias_hab = new CcTextItem(SolicitudNovedadVacDS.Fields.num_dias_hab.toString(),
				"D\u00edas habiles Vac.");
		
		num_dias_vac.setRequired(true);
		num_dias_hab.setRequired(true);
		
		num_dias_vac.setTextAlign(Alignment.RIGHT);
		num_dias_vac.setDisabled(true);
		num_dias_vac.setWidth(80);
		
		num_dias_hab.setTextAlign(Alignment.RIGHT);
		num_dias_hab.setWidth(80);
		num_dias_hab.setDisabled(true);
		
		//Numero de soporte con el cual se hizo la solicitud
		CcTextItem numero_doc= new CcTextItem(SolicitudNovedadVacDS.Fields.num_doc.toString(),
				"Documento Soporte");
		numero_doc.setWidth(80);
		numero_doc.setRequired(true);
		
		TextAreaItem  observ = new TextAreaItem(
				SolicitudNovedadVacDS.Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setRequired(true);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		
		
		//combo para el periodo
		CcPeriodo id_periodo = new CcPeriodo();
		id_periodo.setName(SolicitudNovedadVacDS.Fields.id_periodo.toString());
		id_periodo.setTitle("Periodo");
		id_periodo.setOnClickClear(true);
		id_periodo.setRequired(true);	
        
		// The period is fixed to the application's current id_periodo property and locked.
		id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
	    
        id_periodo.setDisabled(true);
        
        //combo para los jefes
        id_mae_ter = new CcMaeTer();			
		id_mae_ter.setName(SolicitudNovedadVacDS.Fields.id_jefe.toString());
		id_mae_ter.setTitle("Jefe");
		id_mae_ter.setOnClickClear(true);
		id_mae_ter.setRequired(true);
		
		// Redraws the form when a boss is chosen so the check below shows its effect at once.
		id_mae_ter.setRedrawOnChange(true);
		
		/**
		 * Valida que el jefe no sea el mismo tercero de la novedad
		 */
		id_mae_ter.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// The worker's document number is read from application properties, not from the
				// form.
				String nitocc = AppPropertiesHolder.getInstance().getProperty("nitocc"); 
				// Trimmed, case-insensitive comparison, so "123 " and "123" count as the same
				// person and the choice is cleared.
				if (id_mae_ter.getAttributeAsString("num_doc").trim().equalsIgnoreCase(nitocc.trim()))
				{
					id_mae_ter.clearValue();
					SC.say("NO puede selecionar el mismo tercero de la novedad.");
				};
				
				
			}
		});
		
			 

        // Hidden items exist only so their field names and values are part of the submitted
        // record.
        CcTextItem id_novedad_vac_solit = new CcTextItem(SolicitudNovedadVacDS.Fields.id_novedad_vac_solit.toString(),
				"Novedad Solicitud de Vacaciones");
        
        id_novedad_vac_solit.setVisible(false);
        
        CcTextItem id_tipo_doc = new CcTextItem(SolicitudNovedadVacDS.Fields.id_tipo_doc.toString(),
				"Tipo Documento");
        
        id_tipo_doc.setVisible(false);
        
        CcTextItem id_causa_vacac = new CcTextItem(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString(),
				"Causa Vacaciones");
        
        id_causa_vacac.setVisible(false);


        CcTextItem id_estado = new CcTextItem(SolicitudNovedadVacDS.Fields.estado.toString(), "Estado");
        
        id_estado.setDefaultValue(Integer.valueOf(0));
        
        id_estado.setVisible(false);
        
        //por defecto el estado es 1
        id_estado.setRequired(true);
        id_estado.setValue(1);
        
        //campo no utilizado
        CcDateItem fecha_estado = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_estado.toString(),
				"Fecha Estado", false);
        
        fecha_estado.setVisible(false);
        
        CcTextItem usuario_estado = new CcTextItem(SolicitudNovedadVacDS.Fields.usuario_estado.toString(), "Usuario Estado");
		
        usuario_estado.setRequired(false);
        usuario_estado.setVisible(false);
        usuario_estado.setValue(0);
        
        //campo no utilizado
        CcTextItem obser_estado = new CcTextItem(SolicitudNovedadVacDS.Fields.obser_estado.toString(), "Observación Estado");
		
        obser_estado.setRequired(false);
        obser_estado.setVisible(false);
        obser_estado.setValue("");


        //campo no utilizado
        CcTextItem aprobado = new CcTextItem(SolicitudNovedadVacDS.Fields.aprobado.toString(), "Aprobado");
        
        aprobado.setDefaultValue(Integer.valueOf(0));
        aprobado.setVisible(false);
        
        CcDateItem fecha_aprobado = new CcDateItem(SolicitudNovedadVacDS.Fields.fecha_aprobado.toString(),
				"Fecha Aprobado", false);
        fecha_aprobado.setVisible(false);
 

        //campo no utilizado
        CcTextItem obser_aprobado = new CcTextItem(SolicitudNovedadVacDS.Fields.obser_aprobado.toString(), "Observación Aprobado");
     
        obser_aprobado.setVisible(false);
        
        obser_aprobado.setValue("");
        
        CcTextItem id_novedad_vac = new CcTextItem(SolicitudNovedadVacDS.Fields.id_novedad_vac.toString(),
				"Novedad de Vacaciones");
        
        id_novedad_vac.setVisible(false);
      	   
		// Hidden status and approval items are included with preset values so a new request starts
		// with fixed defaults.
		FormItem[] array = new FormItem[] { fecha_ini, 
                fecha_fin,	 
                fecha_per_cau,
                fecha_registro,
                tipNovVac,
                observ,
                num_dias_vac,
                num_dias_hab,
                numero_doc,
                id_periodo,
                id_mae_ter,
                id_estado,
                aprobado,
                id_novedad_vac_solit,
                id_tipo_doc,
                id_causa_vacac,
                obser_aprobado,
                fecha_aprobado,
                obser_estado,
                usuario_estado,
                fecha_estado,
                id_novedad_vac };
		return array;

	}
	
	/**
	 * Carga los dias de la novedad de vacaciones
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
		
		// The range is sent as formatted strings; DiasHabilesDS returns one record with both
		// counts.
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		
		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				// Any server message is shown before the status is checked, so failures are
				// reported as well as clearing the counts.
				WinModalError.mostrarMensaje(response, rawData, request);
								
				// On failure both counters are emptied so stale counts from an earlier range are
				// not submitted.
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS){
					num_dias_vac.clearValue();
					num_dias_hab.clearValue();
					return;
				}
								
				Record[] datos = response.getData();
				
				// Only the first returned record is read.
				String dias = datos[0].getAttributeAsString("num_dias");
				String dias_habiles = datos[0].getAttributeAsString("num_dias_habiles");
					
				num_dias_vac.setValue(dias);
				num_dias_hab.setValue(dias_habiles);
												
			}
		});
				
	}
	
	/**
	 * Carga o cuadra la fecha final delas vacaciones dado una fecha inicial y el saldo de dias
	 * @param fecha
	 * @param dias
	 */
	protected void cargarFechaFinal(String fecha, int dias) {
		// Final copy so the callback can pass the same start date on to the day count lookup.
		final String fecha_ini = fecha;
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("dias", dias);
		// The start date, the day balance and an include-start-day flag of 1 are sent; the server
		// returns the resulting end date.
		cri.setAttribute("incluye_dia_inicial", 1);

		
		FechaMasDiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				WinModalError.mostrarMensaje(response, rawData, request);
								
				// On failure the end date and the counters keep their previous values.
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS){
					return;
				}
								
				Record[] datos = response.getData();
				
				// The returned date replaces the end date directly, which does not run the
				// end-date change handler.
				Date fecha = datos[0].getAttributeAsDate("fecha");
					
				fecha_fin.setValue(fecha);
				
				//ejecuta una nueva busqueda de dias habiles
				cargarNumeroDias(fecha_ini, DateToolSH.formatDate(fecha_fin.getValueAsDate()) );
												
			}
		});
		
	}
	
 
}
