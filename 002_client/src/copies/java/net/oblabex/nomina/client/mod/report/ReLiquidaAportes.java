/*
 * Runs a contribution self-settlement for a chosen active period and an optional employee, then
 * shows the results grid. inicializar leaves only the first button visible and retitles it
 * "Generar". After form validation and a confirm dialog, eventoBoton1 starts two things at once: a
 * LiquidaAporteDS fetch carrying the filter values, and a one-second timer. The timer reads
 * progress for key "autoliquidar" from MemCacheHandlerDS into a progress window. The shared timer
 * field t lets both the poll callback and the main request callback stop the polling, and either
 * one can refresh the results through eventoFiltrarTransaction.
 */
package net.oblabex.nomina.client.mod.report;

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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReLiquidaAportes extends FiltroGeneralTR {
	
	private String titulo = "Autoliquidacion de Aportes";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	
	
	private CcTextItem nombre_periodo;

	
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

		
	private ListGrid boletin;
	/**
	 * Last progress text read from the cache, kept between polls as a decimal string.
	 */
	private String valor = "";
	
	/**
	 * A field, so that the anonymous poll and fetch callbacks can reach and cancel it.
	 */
	private Timer t;	
	
	public ReLiquidaAportes() {
		super(LiquidaAporteDS.getInstance());
		inicializar();
	}

	
	
	/**
	 * Relies on generarFilterItems having already stored the form items in these fields, or the
	 * calls below throw NullPointerException.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/run.png");
		
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
			
		nombre_reporte.setVisible(false);
		
		periodo.setRequired(true);
		
		nombre_periodo.setVisible(false);
		
		funcionario.setOnClickClear(true);
		
		funcionario_tipdoc.setVisible(false);
		
		hideResultadosLayout(null);
	}
	
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

		
		
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");		
		nombre_reporte.setDefaultValue(titulo);		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// Only periods with estado TRUE and id_tipo_periodo_a "1" are offered. The default is the
		// application's "id_periodo" property.
		periodo.addAttributeFilterBoolean("estado",Estado.TRUE);
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		
		// Copies the chosen period's display text into the hidden nombre_periodo on each change.
		periodo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				nombre_periodo.setValue(periodo.getDisplayValue());
				
			}
		});
		
		
		nombre_periodo = new CcTextItem("nombre_periodo", "nombre_periodo");

		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec =funcionario.getSelectedRecord();
				if(rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));					
				}else{
					funcionario_tipdoc.clearValue();
				}
				
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		FormItem[] array = { nombre_reporte, nombre_periodo, periodo, funcionario, funcionario_tipdoc };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return LiquidaAporteDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	

	@Override
	protected void eventoBoton1() {
		
		// Validation fails while the required period is empty. In that case no dialog opens and
		// nothing is sent.
		if(getFilterForm().validate()){
		SC.confirm("Este proceso puede tardar varios minutos.",new BooleanCallback() {
			
			@Override
			public void execute(Boolean value) {
				if(value){
					
					// Never shown; it exists only to fetch the cache entry. invalidateCache before
					// each fetch forces a fresh server request instead of reusing the previous
					// poll's rows.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "autoliquidar");
					
					Criteria cri = new Criteria();
					cri =getFilterForm().getValuesAsCriteria();
					// The poll's cri2 holds only progress_key, so it reads the cache entry under
					// the same key that this main request also carries.
					cri.addCriteria("progress_key", "autoliquidar");
					cri.addCriteria("accion_filtro", "1");
					
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// The bar's maximum of 100 matches the poll's stop threshold.
					progreso.progressBarInit("Autoliquidación", "Espere un momento por favor", 100, true, false);
					int i = 0;

					// consulta cada segundo el avance del proceso en la cache del servidor
					 t = new Timer(){

						@Override
						public void run() {
							fantasma.invalidateCache();
							fantasma.fetchData(cri2,new DSCallback() {
								
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if(response.getStatus()==DSResponse.STATUS_SUCCESS){
										ListGridRecord[] arr = fantasma.getRecords();
										// Only the first returned record is read, and a missing
										// resultado leaves the bar unchanged. Example: "45" moves
										// the bar to 45 with the label "autoliquidar: 45". "100"
										// or more also cancels the timer, shows "Proceso
										// finalizado." and refreshes the results. A non-numeric
										// value makes Integer.parseInt throw.
										if(arr != null && arr.length>0){
											Record temp = arr[0];
											if(temp.getAttribute("resultado") != null){
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("autoliquidar: "+valor, Integer.parseInt(valor));
												if(Integer.parseInt(valor)>=100){
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado.");
													eventoFiltrarTransaction();
												}											
											}
										}
									}
									
								}
							});

							
						}
						
					};
					// Polls once per second. The timer is stopped when a poll reports at least
					// 100 or when the main request fails other than by a timeout.
					t.scheduleRepeating(1000);
					
					// Sent right after the timer starts, so progress is polled while this request
					// is still running.
					LiquidaAporteDS.getInstance().fetchData(cri, new DSCallback() {
						
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							// Status 2 is shown as a fund-affiliation warning. Status 0 is shown
							// as success, and then the response goes to WinModalError.
							if(response.getStatus()==2){
								AlertMessagePanel.getInstance().successfulMessage("Verifique que el funcionario(s) este afiliado a todos los fondos.");
							}else if(response.getStatus()==DSResponse.STATUS_SUCCESS){
								AlertMessagePanel.getInstance().successfulMessage("Autoliquidación exitosa.");
							}
							WinModalError.mostrarMensaje(response, rawData, request);


							// Only status 0 refreshes the results from here. A failure (status
							// below 0) stops the polling and closes the progress window, except a
							// timeout (-100), when the run may still be going on the server.
							if (response.getStatus() != 0) {
								if (response.getStatus() < 0 && response.getStatus() != -100) {
									t.cancel();
									progreso.cerrar();
								}
								return;
							}
							
							// Reached only on status 0. A run whose poll also reached 100
							// refreshes the results a second time.
							eventoFiltrarTransaction();
							
						}
					});
					
				}
			}
		});
		}

	}
	
	
}
