/*
 * Shows a month calendar of holidays fetched from FestivosDS and marks each day that has an event
 * with an icon. The constructor builds the calendar, starts the asynchronous fetch and adds the
 * calendar to the results area. The fetch callback later replaces the calendar's data with one
 * event per holiday plus one for today, so after a successful load today carries the today icon.
 * No filter, edit or action buttons are used.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.calendar.Calendar;
import com.smartgwt.client.widgets.calendar.CalendarEvent;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.FestivosDS;

public class CalendarioFestivos extends GenericTransaction {
	private String eventWindowStyle = null;
	private String style1 = "green";

	private Calendar calendar;

	public CalendarioFestivos() {
		init();
	}
	
	private void init() {
		this.setTitulo("Calendario de Festivos");

		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		calendar = new Calendar() {
			// Days with events show an icon; today gets its own icon
			protected String getDayBodyHTML(Date date, CalendarEvent[] events, Calendar calendar, int rowNum, int colNum) {  
			    // Starts with the day number; an icon is appended only for days with events, and
			    // today is found by comparing formatted dates.
			    String returnStr = date.getDate()+"";
			    
			    if(events != null && events.length > 0){
			    	if (DateToolSH.formatDate(date).equals(DateToolSH.formatDate(new Date()))){
			    		String mStr = "style='margin-top:6px'";
			    		returnStr += imgHTML("icon/today.jpg", 32, 32, "image", mStr, null);
			    	} else
			    		returnStr += imgHTML("icon/evento.png", 36, 36, "image", "style='margin-top:6px'", null);

			    }
			    
		        return returnStr;  
		    }  
		};
		
		// The fetch is asynchronous, so the size and view settings below are applied before the
		// data arrives.
		cargarFechas();
		
		calendar.setWidth(600);
		calendar.setHeight(600);
		calendar.setCanCreateEvents(false);
		calendar.setCanDrop(false);
		// Day and week views are off, leaving only the month view; firstDayOfWeek 1 starts each
		// week on Monday.
		calendar.setShowDayView(false);
		calendar.setShowWeekView(false);
		calendar.setFirstDayOfWeek(1);
		this.getResultados().setAlign(Alignment.CENTER);
		this.getResultados().addMember(calendar);
		
		hideEditLayout(null);
	}
	
	private void cargarFechas(){
		final Collection<CalendarEvent> data = new ArrayList<CalendarEvent>();
		
		Criteria cri = new Criteria();
		// Empty criteria fetch every holiday.
		FestivosDS.getInstance().fetchData(cri,new DSCallback() {
			CalendarEvent cea; 

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Called for every response, before the status check; on failure the callback
				// returns and the calendar gets no data.
				WinModalError.mostrarMensaje(response, rawData, request);
				if(response.getStatus()!=DSResponse.STATUS_SUCCESS){
					return;
				}
				
				Record[] datos=response.getData();
				
				for (Record s : datos) {
					System.out.println("entro"+s.getAttributeAsInt("id_festivo"));
					// Each holiday becomes a one-day event whose id is id_festivo and whose start
					// and end are both its fecha.
					cea = new CalendarEvent(s.getAttributeAsInt("id_festivo"), "Festivo", "Dia Festivo", s.getAttributeAsDate("fecha"),s.getAttributeAsDate("fecha"),false,eventWindowStyle);
			        data.add(cea);
				}
				
				if(data.isEmpty()){
					System.out.println("Vacio");
				}
				
		        // Today's event is added even when no holidays came back, so the current day still
		        // gets an icon.
		        cea = new CalendarEvent(1, "Fecha Actual", "Dia Actual", new Date(), new Date(), false, eventWindowStyle);
				data.add(cea);
				
				calendar.setData(data.toArray(new CalendarEvent[] {}));
			}
		});
	}

	public void maximizar(){
		
	}

	@Override
	public void eventoFiltrarTransaction() {
		
	}

	protected FormItem[] generarFilterItems() {
		TextAreaItem condicion  = new TextAreaItem("condicion","Condición");
		FormItem[] array = {condicion };
		return null;
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
