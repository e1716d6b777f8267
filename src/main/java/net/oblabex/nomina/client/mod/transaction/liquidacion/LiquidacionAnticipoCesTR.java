/*
 * Lists cesantía records filtered by period, grouping and an optional official, and runs the
 * cesantía advance liquidation. It also opens a child editor to record a novelty for the selected
 * row, and presets the grouping from ParametrosConceptosDS asynchronously during init.
 * eventoBoton1 sends the form values to LiquidacionAnticipoCesDS while a timer polls
 * MemCacheHandlerDS every second under the key liquidar_anticipo_ces to drive a progress bar;
 * either callback can stop the shared timer. eventoBoton2 passes the row remembered by
 * cambiaSelectedRecord to CeDetalleNovedadAnticipoCesTR with INICIALIZAR, the only action that
 * editor's actualizarEstadoItem acts on.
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
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.transaction.CesantiaDS;
import net.oblabex.nomina.client.ds.transaction.LiquidacionAnticipoCesDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * Liquidacion de Anticipo de cesantias
 */

public class LiquidacionAnticipoCesTR extends FiltroGeneralTR {
	
	
	//objetos de trabajos	
	private ListGridRecord record;
	/**
	 * Created once in the constructor and registered with addTransaction before invocarHijo
	 * switches to it.
	 */
	private CeDetalleNovedadAnticipoCesTR ceDetalleNovedadAnticipoCesTR;
	
	//cc objetos
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem consolidado;
	/**
	 * Last progress value read by the poller, shared with the timer callback.
	 */
	private String valor = "";
	/**
	 * Kept in a field so both the polling callback and the liquidation callback can cancel it.
	 */
	private Timer timer;
	
	public LiquidacionAnticipoCesTR() {
		super(CesantiaDS.getInstance());
		ceDetalleNovedadAnticipoCesTR = new CeDetalleNovedadAnticipoCesTR();
		addTransaction(ceDetalleNovedadAnticipoCesTR);
		init();
	}
	
	/**
	 * The filter items used here are built in generarFilterItems, so that method must already have
	 * run, or these calls throw NullPointerException.
	 */
	private void init() {		
		
		//configuracion de los botones
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Cesantía");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		
		getButton2().setTitle("Registrar Novedad");
		getButton2().setWidth(180);
		// Starts disabled; cambiaSelectedRecord enables it once a row is selected.
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		//--titulo
		setTitulo("Liquidación Anticipo Cesantias");
		
		//configuracion de los obligatorios
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		
		consolidado.setVisible(false);
		
		hideResultadosLayout(null);//para que no muestre los resultados antes de que el usuario filtre
		
		// Starts an asynchronous fetch, so the grouping value appears only after the parameters
		// arrive.
		condicionesItems();
		
	}


	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	
	
	/**
	 * The row is remembered for eventoBoton2. A null selection disables Registrar Novedad, so the
	 * editor is not opened without a record.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		//Al cambiar el registro se habilita o deshabilita el boton Registrar Novedad
		record = listGridRecord;
		if(listGridRecord == null)
			getButton2().disable();
		else
			getButton2().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		
		periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        // Defaults the period to the id_periodo application property and offers only active
        // periods whose periodica is 1.
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
 		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
 		periodo.addAttributeFilter("periodica", "1");
 		
 		agrup = new CcAgrupacionConcepto();
 		
 		
		//---funcionario
		  funcionario = new CcFuncionarios();
		  // Copies the selected official's id_tipo_doc into the hidden item and clears it when the
		  // selection is cleared, so the criteria never carry a stale document type. The handler
		  // can use funcionario_tipdoc, assigned below, because it runs only on a later change.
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
		   
		   consolidado = new CcTextItem("consolidado", "consolidado");
		   // Hidden item with a fixed default of 2 that travels with the form values.
		   consolidado.setDefaultValue(Integer.valueOf(2));
		   
		FormItem[] array = {periodo, agrup, funcionario, funcionario_tipdoc, consolidado};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	};
	
	@Override
	protected String defineServicioJasper() {
		return null;
	};
	
	@Override
	protected void eventoBoton1()  {// boton asignado para liquidar la cesantia
        // Validation enforces the required period and grouping before confirmation is asked.
        if (getFilterForm().validate()){
				
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback()
			{ 
				
				public void execute(Boolean value) 
				{  
					if (value)
					{
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						
						// The poll key must match the one added to the liquidation criteria so the
						// poller reads this run's progress.
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "liquidar_anticipo_ces");
						
						Criteria cri = new Criteria();
						
						cri = getFilterForm().getValuesAsCriteria();
						cri.addCriteria("progress_key", "liquidar_anticipo_ces");
						
			        	final WinModalProgressBar progreso = new WinModalProgressBar();
			        	progreso.progressBarInit("Liquidación Anticipo Cesantias", "Espere un momento por favor", 100, true, false);
			        	int i = 0;
			        	
			        	// consulta periodicamente el avance del proceso
			        	timer = new Timer(){
			    			public void run() 
			    			{
			    				// Invalidating first makes each one-second tick query the server
			    				// instead of reusing the cached result.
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
													// throws. For example, "60" sets the bar to 60 of
													// 100 and polling continues, while "100" stops the
													// timer, reports success and refreshes the list.
													progreso.progressBarIncremento("liquidar_anticipo_ces: " + valor, Integer.parseInt(valor));
													
													// The timer stops at 100 or more, or when the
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
			    		
			    		 // Polling starts before the liquidation request, so progress shows while
			    		 // the server works.
			    		 timer.scheduleRepeating(1000);
			        	
						
				        //pasa la liquidacion
						  LiquidacionAnticipoCesDS.getInstance().fetchData(cri, new DSCallback() 
						  {
							   
							@Override
							public void execute(DSResponse response, Object rawData,DSRequest request) {
								
									// Every response, including a server timeout, goes to
									// WinModalError.mostrarMensaje.
									WinModalError.mostrarMensaje(response, rawData, request);
									
									// A negative status other than a timeout stops polling and
									// closes the progress bar; after a timeout the poller keeps
									// tracking the process.
									if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
										timer.cancel();
										progreso.cerrar();
									}
									if (response.getStatus() != DSResponse.STATUS_SUCCESS)
										return;
									
									// This success path runs independently of the poller, which
									// may also report success on reaching 100.
									AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
									
									eventoFiltrarTransaction();
								
							}
						});
					}
				}
			});
		}
    }; 
      
    /**
     * Hands over the remembered row and the INICIALIZAR action before invocarHijo switches to the
     * child editor.
     */
    @Override
    protected void eventoBoton2()  {
    	setRecordItem(record);
    	setAccionItem(ConstanteItem.INICIALIZAR);
    	invocarHijo(ceDetalleNovedadAnticipoCesTR);
    }
    
   /**
    * Asigna a la agrupacion la configurada para el anticipo de cesantias en los parametros de conceptos
    */ 
  private void condicionesItems(){	  
		 
	  // Null criteria fetch the parameter records. On success at least one record must come back,
	  // because datos[0] is read, and only that first record's id_agrup_cesanticipo presets the
	  // grouping.
	  ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {				
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				
				Record[] datos = response.getData();
				
				String id_agrup_cesanticipo = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesanticipo.toString());
				agrup.setValue(id_agrup_cesanticipo);
			}
		});
  }
}
