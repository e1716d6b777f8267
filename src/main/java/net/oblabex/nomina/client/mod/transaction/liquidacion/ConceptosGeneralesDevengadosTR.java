/*
 * Runs the liquidation of a concept grouping for a period, a date range and an optional official,
 * and lets the user filter the results. eventoBoton1 validates the filter form, asks for
 * confirmation and sends the form values to ConceptosGeneralesDevengadosDS. In parallel it polls
 * MemCacheHandlerDS every second under the progress key liquidar_agrup to drive a progress bar.
 * The timer and the last progress value are fields shared by the polling callback and the
 * liquidation callback, and either callback can stop the timer. Results stay hidden until the
 * first filter run.
 */
package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ConceptosGeneralesDevengadosDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * Liquidacion de agrupaciones de conceptos devengados
 */

public class ConceptosGeneralesDevengadosTR extends FiltroGeneralTR{
	
	private CcDateItem fechaIni; 
	private CcDateItem fechaFin; 
	private CcPeriodo periodo;
	private CcDateItem fechaCorte;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private String valor = "";
	private Timer timer;
	
    public ConceptosGeneralesDevengadosTR() {
		super(LiquidaNominaDS.getInstance());
		inicializar();
	}
	
	/**
	 * The filter items are dereferenced here but built in generarFilterItems. That method must
	 * already have run by the time the base constructor returns, or these calls throw
	 * NullPointerException.
	 */
	private void inicializar() {
		
		setTitulo("Liquidación de Conceptos Generales Devengados");
		getFiltrarButton().setVisible(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Agrupación");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		//obligatorios
		periodo.setRequired(true);
		fechaCorte.setRequired(true);
		fechaIni.setRequired(true);
		fechaFin.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
	
		// Results stay hidden until eventoFiltrarTransaction shows them.
		hideResultadosLayout(null);
		
   }
  
  
  
   /**
    * Shows the results layout after every filter run, whether the user filtered or a finished
    * liquidation triggered the refresh.
    */
   public void eventoFiltrarTransaction()
   {
   	  super.eventoFiltrarTransaction();
   	  showResultadosLayout(null);
   }
  
   
   @Override
   protected FormItem[] generarFilterItems() {
	
	   fechaIni = new CcDateItem("fecha_ini", "Fecha Inicio Liq.", true);
	   fechaFin = new CcDateItem("fecha_fin", "Fecha Fin Liq.", false);
	   fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);
	   // Ties the start and end date items together as a range.
	   DateToolSH.validarRangoFechas(fechaIni, fechaFin);
	  
	   periodo = new CcPeriodo();
	   periodo.setName("id_periodo_filtro");
	   // Period choices are limited to active periods plus two period-type attribute filters.
	   periodo.addAttributeFilterBoolean("estado", Estado.TRUE);//siempre traemos los periodos activos
	   periodo.addAttributeFilter("id_tipo_periodo_a", "3");
	   periodo.addAttributeFilter("id_tipo_periodo_b", "4");
	  
	   agrup = new CcAgrupacionConcepto();

	   //---funcionario
	   funcionario = new CcFuncionarios();
	   // The handler reads funcionario_tipdoc, which is assigned a few lines below; this works
	   // because the handler only runs on a later user change. A selection copies the official's
	   // id_tipo_doc into the hidden item so the criteria carry it. Clearing the selection clears
	   // the item, so no stale type is sent.
	   funcionario.addChangedHandler(new ChangedHandler() {  
		    
			public void onChanged(ChangedEvent event) {
				
			 		Record rec = funcionario.getSelectedRecord();
		            if(rec != null)
		            	funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
		            else
		            	funcionario_tipdoc.clearValue();
			}
		});
	   
	   funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
	  
		// Array order sets the order of the items in the filter form.
		FormItem[] array = {periodo, fechaCorte, fechaIni, fechaFin, agrup, funcionario, funcionario_tipdoc };
		
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Reports the three date items to the base class as this form's date filters.
		FormItem[] array = {fechaCorte, fechaIni, fechaFin};
		return array;
	}	
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Left empty because no button on this screen depends on the selected row.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	@Override
	protected void eventoBoton1()  {// boton asignado para la liquidacion de las agrupaciones de conceptos
        // Validation enforces the required period, cut-off date, date range and grouping before
        // anything is sent.
        if (getFilterForm().validate()){
				
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback()
			{ 
				
				public void execute(Boolean value) 
				{  
					if (value)
					{
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						
						// Polling criteria. The key must match the one added to the liquidation
						// criteria so the poll reads this run's progress.
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "liquidar_agrup");
						
						Criteria cri = new Criteria();
						
						cri = getFilterForm().getValuesAsCriteria();
						// The dates are overwritten with getValueAsStringOblaBex strings,
						// replacing the raw date values taken from the form.
						cri.setAttribute("fecha_ini", fechaIni.getValueAsStringOblaBex());
						cri.setAttribute("fecha_fin", fechaFin.getValueAsStringOblaBex());
						cri.setAttribute("fecha_corte", fechaCorte.getValueAsStringOblaBex());
						cri.addCriteria("progress_key", "liquidar_agrup");
						
			        	final WinModalProgressBar progreso = new WinModalProgressBar();
			        	progreso.progressBarInit("Liquidación", "Espere un momento por favor", 100, true, false);
			        	int i = 0;
			        	
			        	// consulta periodicamente el avance del proceso
			        	timer = new Timer(){
			    			// On each tick the cache is invalidated so fetchData goes back to the
			    			// server instead of reusing the previous answer. The first record's
			    			// resultado is then read as an integer out of 100.
			    			public void run() 
			    			{
			    				fantasma.invalidateCache();
			    				fantasma.fetchData(cri2, new DSCallback() {
									@Override
									public void execute(DSResponse response, Object rawData,
											DSRequest request) {
										
										if (response.getStatus() == DSResponse.STATUS_SUCCESS){
										
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr != null && arr.length > 0 )
											{
												Record temp = arr[0];
												if(temp.getAttribute("resultado")!= null)
												{
													valor = temp.getAttributeAsString("resultado");
												
													// resultado must be an integer string, or parseInt
													// throws. For example, "45" moves the bar to 45 and
													// polling continues, while "100" stops the timer,
													// reports success and refreshes the results.
													progreso.progressBarIncremento("liquidar_agrup: " + valor, Integer.parseInt(valor));
													
													// Polling stops at 100 or more, or when the
													// liquidation request fails.
													if(Integer.parseInt(valor) >= 100 )
													{
														timer.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
														eventoFiltrarTransaction();
													}
												}
											}			
										 }
									}
			    					
			    				});
			    			}
			    			   			  			
			    		  };
			    		
			    		 // Polling starts before the liquidation request is sent, so progress is
			    		 // visible while the server works.
			    		 timer.scheduleRepeating(1000);
			        	
						
						  ConceptosGeneralesDevengadosDS.getInstance().fetchData(cri, new DSCallback() 
						  {
							  
							@Override
							public void execute(DSResponse response, Object rawData,DSRequest request) {
								
								// Every status except a server timeout goes to
								// WinModalError.mostrarMensaje. A timeout is passed over while the
								// poller keeps tracking the still-running process.
								if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT){
									WinModalError.mostrarMensaje(response, rawData, request);
							    }
							
									
									// A negative status other than a timeout stops polling and
									// closes the progress bar; after a timeout both keep running.
									if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
										timer.cancel();
										progreso.cerrar();
									}
									if (response.getStatus() != DSResponse.STATUS_SUCCESS)
										return;
				        		
									// On success this reports and refreshes independently of the
									// poller, which may do the same when it reads 100.
									AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
									
									eventoFiltrarTransaction();
							}
						});
					}
				}
			});
		}
}
	
	
}
