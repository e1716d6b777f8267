/*
 * Builds a filter screen on FiltroGeneralTR whose first button starts a server calculation through
 * addData on InformeBaseCalculoRetefuenteDS and whose second starts an update through updateData.
 * Each launch opens a progress bar and schedules a Timer. Every second the Timer refetches a
 * MemCacheHandlerDS record matched by progress_key and moves the bar to that record's "resultado"
 * value. Reaching 100 cancels the timer and reruns the filter. The field t is shared between the
 * poll and the request callback. The nested timer and callback classes, with FetchCallback, hold
 * the same steps as standalone classes that reach this screen through a LimpiarFuncionarioHandler.
 */
package net.oblabex.nomina.client.mod.transaction.retefuente;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.InformeBaseCalculoRetefuenteDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class InformeBaseCalculoRetefuenteTR extends FiltroGeneralTR {

	
	/**
	 * Used as the window title, as the hidden report-name default and as the nombre_reporte
	 * attribute sent with each export.
	 */
	private String 					titulo="Cálculo Retefuente";
	private CcTextItem  			nombre_reporte;
	private CcAnho					vig_ini;
	private CcAnho					vig_fin;
	private CcMes					per_ini;
	private CcMes					per_fin;
	private CcAgrupacionConcepto	agrup_dev;
	private CcAgrupacionConcepto	agrup_apovol;
	private CcPeriodo				periodo;
	
	/**
	 * Package-private so LimpiarFuncionarioHandler can clear this item and funcionario_tipdoc.
	 */
	CcFuncionarios 					funcionario;
	CcTextItem  					funcionario_tipdoc;
	/**
	 * Last "resultado" string read by any poll callback, kept as text and parsed on each use.
	 */
	String							valor="";
	/**
	 * Each launch assigns a new timer here. The poll and the request callbacks both cancel
	 * whatever timer this field holds when they run.
	 */
	Timer							t;
	
	/**
	 * init configures items that generarFilterItems creates, so those items must already exist
	 * when the constructor body runs.
	 */
	public InformeBaseCalculoRetefuenteTR(){
		super(InformeBaseCalculoRetefuenteDS.getInstance());
		init();
	}
	
	private void init(){

		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(true);
		getButton1().setTitle("Calcular ReteFuente");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/start.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Actualizar ReteFuente");
		getButton2().setWidth(200);
		getButton2().setIcon("./icon/run.png");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// Hidden but still on the form, so its default title stays among the form values.
		nombre_reporte.setVisible(false);
		
		// Required items make validate() in eventoBoton1 and eventoBoton2 refuse to launch until
		// all are filled. Funcionario is optional.
		vig_ini.setRequired(true);
		vig_fin.setRequired(true);
		per_ini.setRequired(true);
		per_fin.setRequired(true);
		agrup_dev.setRequired(true);
		agrup_apovol.setRequired(true);
		periodo.setRequired(true);
		
		// Condiciones de inicio
		funcionario_tipdoc.setVisible(false);
		
		// Defaults the initial year to one less than the configured vigencia.
		int year=ServicesPropertiesHandler.getInstance().getVigencia();
		vig_ini.setValue(year-1);
		
		// Los procesos solo se habilitan para el periodo activo
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Compares case-insensitively against the active id_periodo property. This runs
				// only on a user change, and the period's default is the active period.
				if(AppPropertiesHolder.getInstance().getProperty("id_periodo").equalsIgnoreCase(periodo.getValueAsString())){
					getButton1().setDisabled(false);
					getButton2().setDisabled(false);
				}else{
					getButton1().setDisabled(true);
					getButton2().setDisabled(true);
				}
			}
		});
		
		// Results stay hidden until eventoFiltrarTransaction first runs.
		hideResultadosLayout(null);
		
	}
	
	
	@Override
	public void eventoFiltrarTransaction() {
		// Runs the base filter and then reveals the results. The completion paths also call this
		// to show fresh data.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	/**
	 * Selecting a result row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	/**
	 * Returns the items in the order the form shows them and stores each one in its field for init
	 * and the event methods.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte   = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		vig_ini   = new CcAnho();
		vig_ini.setName("vig_ini");
		vig_ini.setTitle("Vigencia Inicial");
		
		vig_fin   = new CcAnho();
		vig_fin.setName("vig_fin");
		vig_fin.setTitle("Vigencia Final");
		
		per_ini   = new CcMes();
		per_ini.setName("per_ini");
		per_ini.setTitle("Periodo Inicial");
		
		per_fin   = new CcMes();
		per_fin.setName("per_fin");
		per_fin.setTitle("Periodo Final");
		
		agrup_dev   = new CcAgrupacionConcepto();
		agrup_dev.setName("id_agrup_dev");
		agrup_dev.setTitle("Agrupación Devengados");
		
		agrup_apovol   = new CcAgrupacionConcepto();
		agrup_apovol.setName("id_agrup_apovol");
		agrup_apovol.setTitle("Agrupación Aporte Voluntario");
		
		periodo   = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// Restricts the period choices to records whose "periodica" attribute is "1".
		periodo.addAttributeFilter("periodica", "1");
		
		funcionario   = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document type in step with the chosen employee and clears it when
		// nothing is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec=funcionario.getSelectedRecord();
				if(rec!=null) funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else		  funcionario_tipdoc.clearValue();
			}
		});
		
		// Created after the handler above is registered, which works because that handler reads
		// the field only when it fires.
		funcionario_tipdoc   = new CcTextItem("id_tipo_doc","d_tipo_doc");
		// Clicking the employee item clears both the employee and its document type.
		funcionario.addClickHandler(new LimpiarFuncionarioHandler (this));
		
		FormItem[] array={nombre_reporte,vig_ini,vig_fin,per_ini,per_fin,agrup_dev,agrup_apovol,periodo,funcionario,funcionario_tipdoc};
		return array;
	}
	
	
	protected FormItem[] filterFechas(){
		// This screen has no date filter items.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InformeBaseCalculoRetefuenteDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoExcel() {
		// Exports the current filter values with nombre_reporte forced to titulo, so the hidden
		// item's value is overridden.
		Record r=getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper() , r);
	}
	
	@Override
	protected void eventoPDF() {
		Record r=getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper() , r);
	}
	
	@Override
	protected void eventoBoton1() {
		// Launches only after validation and a user confirmation. It then starts polling before
		// sending the request, so progress is tracked while the request is pending.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if(value){
			
						// This grid is never shown and serves only as a fetch target for the
						// progress record.
						final ListGrid fantasma=new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2=new Criteria();
						// The same key goes into the poll criteria and the request record, which
						// lets the poll find the progress of this process.
						cri2.addCriteria("progress_key", "calcular_retefuente");
						
						Record rec=getFilterForm().getValuesAsRecord();
						rec.setAttribute("progress_key", "calcular_retefuente");
						
						final WinModalProgressBar progreso=new WinModalProgressBar();
						// A maximum of 100 matches the ">= 100" completion check below.
						progreso.progressBarInit("Calcular ReteFuente", "Espere un momento por favor", 100, true, false);
						
						int i=0;
						// Consulta cada segundo el avance del proceso en el servidor
						t=new Timer(){
							@Override
							public void run() {
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback(){
									@Override
									public void execute(DSResponse response, Object rawData, 	DSRequest request) {
										if(response.getStatus()==DSResponse.STATUS_SUCCESS){
											ListGridRecord[] arr=fantasma.getRecords();
											if(arr!=null && arr.length>0){
												Record temp=arr[0];
												if(temp.getAttribute("resultado")!=null){
													valor=temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("calcular_retefuente: "+valor, Integer.parseInt(valor));
													if(Integer.parseInt(valor)>=100) {
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}	
								});
							}
						};
						// The first poll fires after 1000 ms and repeats until cancel() is called.
						t.scheduleRepeating(1000);
						
						
						// Success here also shows the message and refilters, so both this path and
						// a poll reaching 100 can fire for one run.
						InformeBaseCalculoRetefuenteDS.getInstance().addData(rec, new DSCallback(){
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// A timeout is not reported, so the running poll keeps tracking
								// progress. Every other status, success included, goes to
								// WinModalError.
								if(response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT)  WinModalError.mostrarMensaje(response, rawData, request);
								// A failure other than a timeout stops the poll and closes the bar.
								if(response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
									t.cancel();
									progreso.cerrar();
								}
								// Success does not cancel the timer here; it stops when a poll
								// reads 100.
								if(response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
								AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
								eventoFiltrarTransaction();
							}
						});
					
					}
				}
			});
		}
	}
	
	@Override
	protected void eventoBoton2() {
		// Same flow as eventoBoton1, but with key "actualizar_retefuente" and updateData.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if(value){
			
						final ListGrid fantasma=new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2=new Criteria();
						cri2.addCriteria("progress_key", "actualizar_retefuente");
						
						Record rec=getFilterForm().getValuesAsRecord();
						rec.setAttribute("progress_key", "actualizar_retefuente");
						
						final WinModalProgressBar progreso=new WinModalProgressBar();
						progreso.progressBarInit("Actualizar ReteFuente", "Espere un momento por favor", 100, true, false);
						
						int i=0;
						// Consulta cada segundo el avance del proceso en el servidor
						t=new Timer(){
							@Override
							public void run() {
								
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback(){
									@Override
									public void execute(DSResponse response, Object rawData, 	DSRequest request) {
										if(response.getStatus()==DSResponse.STATUS_SUCCESS){
											ListGridRecord[] arr=fantasma.getRecords();
											if(arr!=null && arr.length>0){
												Record temp=arr[0];
												if(temp.getAttribute("resultado")!=null){
													valor=temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("actualizar_retefuente: "+valor, Integer.parseInt(valor));
													if(Integer.parseInt(valor)>=100) {
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Actualizar ReteFuente Terminado.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}	
								});
							}
						};
						t.scheduleRepeating(1000);
						
						
						InformeBaseCalculoRetefuenteDS.getInstance().updateData(rec, new DSCallback(){
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// A timeout stays silent so polling continues. A negative status
								// other than a timeout stops the poll and closes the bar.
								if(response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT)  WinModalError.mostrarMensaje(response, rawData, request);
								if(response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
									t.cancel();
									progreso.cerrar();
								}
								if(response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
								AlertMessagePanel.getInstance().successfulMessage("Actualizar ReteFuente Terminado.");
								eventoFiltrarTransaction();
							}
						});
					
					}
				}
			});
		}
	}
	
	

	/**
	 * Standalone form of the inline poll. Each run refetches with cri2 and passes itself to
	 * FetchCallback, which reads fantasma, progreso and handler.tr.
	 */
	static class ProgresoCalculoRetefuenteTimer extends Timer {

	    final ListGrid fantasma;
	    final Criteria cri2;
	    final WinModalProgressBar progreso;
	    final LimpiarFuncionarioHandler handler;

	    ProgresoCalculoRetefuenteTimer ( LimpiarFuncionarioHandler o , ListGrid fantasma , Criteria cri2 ,
	            WinModalProgressBar progreso ) {
	        this.handler = o;
	        this.fantasma = fantasma;
	        this.cri2 = cri2;
	        this.progreso = progreso;
	    }

	    // Consulta el avance del proceso en el servidor
	    @Override
	    public void run () {
	        // Clearing the cache forces fetchData back to the server. Without it the grid could
	        // return the cached record and the bar would stop moving.
	        fantasma.invalidateCache();
	        fantasma.fetchData(cri2, new FetchCallback(this));
	    }

	}

	/**
	 * Unlike the inline callbacks, this passes every status, timeout included, to WinModalError
	 * and does not touch any timer.
	 */
	static class CalcularRetefuenteCallback implements DSCallback {

	    final LimpiarFuncionarioHandler handler;

	    CalcularRetefuenteCallback ( LimpiarFuncionarioHandler handler ) {
	        this.handler = handler;
	    }

	    @Override
	    public void execute ( DSResponse response , Object rawData , DSRequest request ) {
	        WinModalError.mostrarMensaje(response, rawData, request);
	        if(response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
	        AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
	        handler.tr.eventoFiltrarTransaction();
	    }

	}
}
