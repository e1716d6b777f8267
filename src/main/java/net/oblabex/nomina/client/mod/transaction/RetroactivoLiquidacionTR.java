/*
 * Calculates retroactive payroll settlements. A filter form picks a period, an optional employee
 * and a period range, and the button opens a modal grid of periods fetched with those filters,
 * each row carrying a confirm button. Confirming a row sends a settlement request built from that
 * row and the form, while a repeating timer polls a progress record keyed "liquidar_retroactivo"
 * to drive a progress bar. The timer and the request callback share the timer field t and the flag
 * liqDef, so the definitive settlement request goes out once per run, sent by whichever sees
 * completion first.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodosRangoDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDetalleRetroDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaRetroactivoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionRetroactivoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.RetroactivoRetefuenteDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class RetroactivoLiquidacionTR extends ConsultaTR {
	
	private String titulo = "Retroactivo de Liquidación";
	private CcTextItem nombre_reporte;
	/**
	 * Main filter period, limited to active periods of type 6 or 7; its value is sent as
	 * id_periodo_filtro in every request.
	 */
	CcPeriodo periodo;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that mirrors the document type of the selected employee, so that the pair
	 * id_tipo_doc and num_doc identifies one person.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcPeriodo periodo_ini;
	private CcPeriodo periodo_fin;
	/**
	 * Rebuilt on every press of the calculate button and placed inside the modal window.
	 */
	ListGrid periodoRango;
	
	/**
	 * Last progress percentage read by the polling timer, kept as the string received from the
	 * server.
	 */
	String valor = ""; 
	/**
	 * The polling timer of the latest confirmation; each confirmation replaces it, and both the
	 * timer and the request callback stop it through this field.
	 */
	Timer t;
	/**
	 * Reset to true on each confirmation and cleared once the definitive settlement request has
	 * been sent.
	 */
	boolean liqDef = true;
	
	public RetroactivoLiquidacionTR() {
		// The items configured here must already exist, built by generarFilterItems; otherwise the
		// first use of nombre_reporte or periodo throws NullPointerException.
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Calcular Retroactivo");
		getButton1().setWidth(180);
		getButton1().setIcon("./icon/run.png".toString());
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		// Hidden, yet it stays in the form, so its default value still travels in the form
		// criteria.
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		
		funcionario_tipdoc.setVisible(false);
		periodo_ini.setRequired(true);
		periodo_fin.setRequired(true);
		
		// Starts two asynchronous lookups, so the range defaults may change after the screen is
		// shown.
		condicionesItems();
	}

	@Override
	public Canvas visualizarComponent()  {
		
		// Detail level: retroactive concept lines, filtered by the same criteria as the master.
		DetailHolder concepto = new DetailHolder(InformePrenominaDetalleRetroDS.getInstance().getConsultaDS(),InformePrenominaDetalleRetroDS.getInstance(),InformePrenominaDetalleRetroDS.getInstance().defineListGridFields());
		concepto.setCriteria(getCriteriaFilter());
		concepto.setAutoExpand(false);
		
		// Fields that link a detail row to its master row: document type, document number and
		// period, plus every attribute of the current filter.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(InformePrenominaDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.num_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.id_periodo.toString());
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}

		// Master level: one pre-payroll row per employee and period, which expands into the
		// concept detail.
		DetailHolder funcionario = new DetailHolder(InformePrenominaDS.getInstance(),null,InformePrenominaDS.getInstance().defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		funcionario.setChild(moviQueryFields2,concepto);
		funcionario.setAutoExpand(false);
		return funcionario;
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);
		
		periodo=new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Offers only active periods of type 6 or 7.
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("id_tipo_periodo_a", "6");
		periodo.addAttributeFilter("id_tipo_periodo_b", "7");
		periodo.addAttributeFilter("activo", "1");
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document type in step with the selected employee and clears it when no
		// record is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec=funcionario.getSelectedRecord();
				if(rec!=null){					
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		// Clicking the employee field clears the employee and the document type together, so that
		// a stale document type can't travel with a new employee.
		funcionario.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				funcionario.clearValue();
				funcionario_tipdoc.clearValue();
			}
		});
		
		periodo_ini = new CcPeriodo();
		periodo_ini.setTitle("Periodo Desde");
		periodo_ini.setName("id_periodo_ini");
		// Starts at the application period; the condicionesItems callbacks overwrite it when they
		// find a match.
		periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_ini.addAttributeFilter("id_tipo_periodo", "1");	
		
		periodo_fin = new CcPeriodo();
		periodo_fin.setTitle("Periodo Hasta");
		periodo_fin.setName("id_periodo_fin");
		periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_fin.addAttributeFilter("id_tipo_periodo", "1");	
		
		FormItem[] array = { nombre_reporte, periodo, funcionario,funcionario_tipdoc,periodo_ini,periodo_fin };
		return array;
	}
	
	/**
	 * Presets the range from month 1 of the current year through the month before the current one,
	 * all of period type 1. Each callback reads only the first record; an empty result keeps the
	 * default, as for month 1, where the end query asks for month 0.
	 */
	private void condicionesItems(){
		
		// Year and month taken from the service properties drive both default lookups.
		int year = ServicesPropertiesHandler.getInstance().getVigencia();
		int mes = ServicesPropertiesHandler.getInstance().getPeriodo();		
		
		Criteria criteria = new Criteria();
		criteria.addCriteria("id_anhos", year);
		criteria.addCriteria("id_meses", 1);
		criteria.addCriteria("id_tipo_periodo", "1");
		PeriodoDS.getInstance().fetchData(criteria, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
				Record[] datos = response.getData();
				if (datos == null || datos.length == 0) return;
				// Only the first matching period is used, even if the query returns more than one.
				String pre = datos[0].getAttributeAsString(PeriodoDS.Fields.id_periodo.toString());
				periodo_ini.setValue(pre);
			}
		}); 
		
		criteria = new Criteria();
		criteria.addCriteria("id_anhos", year);
		// With mes = 5 this asks for month 4, so the default range runs from January through
		// April.
		criteria.addCriteria("id_meses", mes-1);
		criteria.addCriteria("id_tipo_periodo", "1");
		PeriodoDS.getInstance().fetchData(criteria, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
				Record[] datos = response.getData();
				if (datos == null || datos.length == 0) return;
				String pre = datos[0].getAttributeAsString(PeriodoDS.Fields.id_periodo.toString());
				periodo_fin.setValue(pre);
			}
		});  
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	protected void eventoBoton1() {
		
		// The grid puts a button only in cells of the "confirmar" column and leaves every other
		// cell without a component.
		periodoRango = new ListGrid() {   
			@Override   
			protected Canvas createRecordComponent(ListGridRecord record, Integer colNum) {
				ListGridRecord finalRecord = record;
				String fieldName = this.getFieldName(colNum);
	 
	 			if (fieldName.equalsIgnoreCase("confirmar")) {
	 				final ImgButton confirmar = new ImgButton();
		                confirmar.setShowDown(false);   
		                confirmar.setShowRollOver(false);   
		                confirmar.setLayoutAlign(Alignment.CENTER);   
		                confirmar.setSrc("./icon/start.png");  
		                confirmar.setPrompt("Confirmar");   
		                confirmar.setHeight(16);   
		                confirmar.setWidth(16); 
		                
		                // A named handler holds the row and its button, so that each button
		                // confirms its own period.
		                confirmar.addClickHandler(new ConfirmarClickHandler(RetroactivoLiquidacionTR.this, finalRecord, confirmar));	
		                
		                return confirmar;
	 			}
	 			return null;
			}   
		}; 
		
		periodoRango.setFields(PeriodosRangoDS.getInstance().defineListGridFields());
		periodoRango.setDataSource(PeriodosRangoDS.getInstance());
		periodoRango.setHeight("150");
		periodoRango.setWidth("480");
		periodoRango.setAlign(Alignment.CENTER);
		// Record components per cell are needed for createRecordComponent to be called for each
		// cell.
		periodoRango.setShowRecordComponents(true);
		periodoRango.setShowRecordComponentsByCell(true);
		
		// The modal opens only when the required periods are filled in.
		if (this.getFilterForm().validate()) {
			final WinModal ventana = new WinModal();
			ventana.setHeight(250);
			ventana.setEspacioTop("10%");
			ventana.setTituloBotonOK("Cerrar");
			WinModalAcciones accion = new WinModalAcciones() {
				
				private VLayout ccLayout;
				
				@Override
				public void postDraw() {					
				}
				@Override
				public boolean permiteCancelar() {					
					// Returning false means the window offers no cancel action, so it is closed
					// with its single "Cerrar" button.
					return false;
				}
				@Override
				public void eventoCancelar() {
					ventana.getWindow().destroy();
				}
				@Override
				public void eventoAceptar(WinModal winModal) {
					// Closing the window also sends a withholding-tax request with the form
					// criteria, the progress key and the main period; no callback is passed, so
					// the response isn't handled here.
					ventana.getWindow().destroy();
					Criteria crirete = getFilterForm().getValuesAsCriteria();
					crirete.addCriteria("progress_key", "liquidar_retroactivo");
					crirete.addCriteria("id_periodo_filtro", periodo.getValueAsString());
					RetroactivoRetefuenteDS.getInstance().fetchData(crirete, null);
				}
				@Override
				public String defineTituloWinModal() {
					return "Liquidación Retroactivo por Periodo";
				}
				@Override
				public Canvas defineCuerpoWinModal() {
					ccLayout = new VLayout();
					ccLayout.setHeight(170);
					ccLayout.addMember(periodoRango);
					return ccLayout;
				}
			};
			ventana.setWinModalAcciones(accion);
			ventana.iniciarWinModal();
		}
		// The grid fetch runs even when validation fails; it uses the same form values as
		// criteria.
		Criteria criteria_per = getFilterForm().getValuesAsCriteria();
		periodoRango.invalidateCache();
		periodoRango.fetchData(criteria_per);
	}
	
	protected void liquidarRetroactivo(final ListGridRecord finalRecord, ImgButton confirmar) {
		
		// Resets the once-only guard, so that a new confirmation can send the definitive
		// settlement again.
		liqDef = true;
		
		SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							
							// Nothing happens when the user declines the confirmation.
							if (value) {
								
								// An invisible grid on the cache data source, used only to poll
								// the progress record through cri2.
								final ListGrid fantasma = new ListGrid();			
								fantasma.setDataSource(MemCacheHandlerDS.getInstance());
								
								Criteria cri2 = new Criteria();
								cri2.addCriteria("progress_key", "liquidar_retroactivo");
								
								Criteria cri = new Criteria();   
				    			// Copies every attribute of the chosen period row into the
				    			// request, so the server receives the range details shown in that
				    			// row.
				    			for (int j = 0; j < finalRecord.getAttributes().length; j++) {
				    				cri.addCriteria(finalRecord.getAttributes()[j], finalRecord.getAttribute(finalRecord.getAttributes()[j]));
								}
								cri.addCriteria("progress_key", "liquidar_retroactivo");
								cri.addCriteria("id_periodo_filtro", periodo.getValueAsString());
 								// The end of the range comes from the form, not from the row.
 								cri.addCriteria("id_periodo_hasta", periodo_fin.getValueAsString());
 								
 								// The employee filter is added only when an employee is chosen; if
 								// the hidden document type is empty, type "1" is sent with the
 								// number.
 								if(funcionario.getValue()!=null){
 									if(funcionario_tipdoc.getValue()!=null){ 
 										cri.addCriteria("id_tipo_doc", funcionario_tipdoc.getValueAsString());
									}else{ 
 										cri.addCriteria("id_tipo_doc", "1");
									}
 									
 									cri.addCriteria("num_doc", funcionario.getValueAsString());
								}
								
								final WinModalProgressBar progreso  = new WinModalProgressBar();
								// The bar is scaled to 100, which matches the percentage read by
								// the timer.
								progreso.progressBarInit("Liquidación Retroactivo", "Espere un momento por favor", 100, true, false);
								
								int i = 0;
								
								// Polling starts before the request is sent and repeats every
								// second until a reading reaches 100 or the request fails.
								t = new ProgresoLiquidacionTimer(RetroactivoLiquidacionTR.this, confirmar, fantasma, cri2, progreso, cri);
								t.scheduleRepeating(1000);
								
								// The settlement request itself; its callback handles errors and
								// may also finish the run.
								LiquidacionRetroactivoDS.getInstance().fetchData(cri, new LiquidacionRetroactivoCallback(RetroactivoLiquidacionTR.this, confirmar, cri, progreso));						
								
							}						
						} 
		});
		
	}
	

	/**
	 * Connects a row's button to liquidarRetroactivo, passing the row and the button so that the
	 * button can be disabled after success.
	 */
	static class ConfirmarClickHandler implements com.smartgwt.client.widgets.events.ClickHandler {

		private final RetroactivoLiquidacionTR owner;
		private final ListGridRecord finalRecord;
		private final ImgButton confirmar;

		ConfirmarClickHandler(RetroactivoLiquidacionTR owner, ListGridRecord finalRecord, ImgButton confirmar) {
			this.owner = owner;
			this.finalRecord = finalRecord;
			this.confirmar = confirmar;
		}

		public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
			owner.liquidarRetroactivo(finalRecord, confirmar);
		}
	}

	/**
	 * Polls the progress of the retroactive settlement and updates the progress bar.
	 */
	static class ProgresoLiquidacionTimer extends Timer {

		/**
		 * Each field is a reference shared with the run that created this timer: the progress
		 * grid, the poll criteria, the progress bar and the full settlement criteria.
		 */
		private final RetroactivoLiquidacionTR owner;
		private final ImgButton confirmar;
		private final ListGrid fantasma;
		private final Criteria cri2;
		private final WinModalProgressBar progreso;
		private final Criteria cri;

		ProgresoLiquidacionTimer(RetroactivoLiquidacionTR owner, ImgButton confirmar, ListGrid fantasma, Criteria cri2,
				WinModalProgressBar progreso, Criteria cri) {
			this.owner = owner;
			this.confirmar = confirmar;
			this.fantasma = fantasma;
			this.cri2 = cri2;
			this.progreso = progreso;
			this.cri = cri;
		}

		@Override
		public void run() {

			// Clearing the cache forces each tick to fetch again from the server instead of
			// reusing the previous progress record.
			fantasma.invalidateCache();
			fantasma.fetchData(cri2, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					if(response.getStatus()==DSResponse.STATUS_SUCCESS){

						ListGridRecord[] arr = fantasma.getRecords();

						if(arr !=null && arr.length > 0) {

							// Only the first progress record is read, and ticks without a
							// "resultado" value leave the bar unchanged.
							Record temp = arr[0];

							if(temp.getAttribute("resultado")!=null){

								owner.valor = temp.getAttributeAsString("resultado");

								// "resultado" must be an integer string; for example "37" moves
								// the bar to 37, and "100" completes the run on the next check.
								progreso.progressBarIncremento("liquidar: "+owner.valor, Integer.parseInt(owner.valor));

								if(Integer.parseInt(owner.valor)>=100){

									// Stops polling through the owner's field, which is this timer
									// unless a newer confirmation has replaced it.
									owner.t.cancel();

									AlertMessagePanel.getInstance().successfulMessage("Liquidación Retroactivo exitosa.");

									confirmar.setDisabled(true);
									// The callback checks the same flag, so the definitive
									// settlement is requested only once however the run completes.
									if(owner.liqDef){
										LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
										owner.liqDef=false;
									}

								}											

							}

						}
					}
				}
			});		

		}
	}

	/**
	 * Handles the reply to the settlement request, working alongside the polling timer.
	 */
	static class LiquidacionRetroactivoCallback implements DSCallback {

		private final RetroactivoLiquidacionTR owner;
		private final ImgButton confirmar;
		private final Criteria cri;
		private final WinModalProgressBar progreso;

		LiquidacionRetroactivoCallback(RetroactivoLiquidacionTR owner, ImgButton confirmar, Criteria cri, WinModalProgressBar progreso) {
			this.owner = owner;
			this.confirmar = confirmar;
			this.cri = cri;
			this.progreso = progreso;
		}

		@Override
		public void execute(DSResponse response, Object rawData, DSRequest request) {
			// A server timeout shows no message, since the process may still be running and the
			// timer keeps reporting progress.
			if(response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT){
				WinModalError.mostrarMensaje(response, rawData, request);
			}
			// Any other negative status is a failure: polling stops and the progress bar closes.
			if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
				owner.t.cancel();
				progreso.cerrar();
			}
			// On success the timer is not cancelled here; it keeps polling until it reads 100.
			if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
			AlertMessagePanel.getInstance().successfulMessage("Liquidación Retroactivo exitosa.");
			confirmar.setDisabled(true);
			// Whichever of this callback and the timer reaches this point first sends the
			// definitive settlement and clears the flag.
			if(owner.liqDef){
				LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
				owner.liqDef=false;
			}

		}
	}
}
