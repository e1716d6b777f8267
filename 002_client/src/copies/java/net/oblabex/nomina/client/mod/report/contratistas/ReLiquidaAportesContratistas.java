/*
 * Runs the contractor contribution self-settlement for a chosen period, and optionally one
 * contractor, then lists the results. Button 1 validates the form, asks for confirmation, and then
 * starts two things at once. One is a fetch on LiquidaAporteContratistasDS carrying the form
 * criteria plus accion_filtro 1. The other is a one-second timer that polls MemCacheHandlerDS for
 * a percentage under the shared key autoliquidar_cont. The timer ends when progress reaches 100 or
 * when the main fetch fails with anything other than a timeout. Results refresh through
 * eventoFiltrarTransaction, which also reveals the results layout hidden at start-up.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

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

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.contratistas.LiquidaAporteContratistasDS;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.contratistas.CcContratista;

public class ReLiquidaAportesContratistas extends FiltroGeneralTR{
	
	private String titulo = "Autoliquidaci\u00f3n de Aportes Contratistas";
	
	//FILTROS
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcTextItem nombre_periodo;
	private CcContratista contratista;
	private CcTextItem contratista_tipdoc;
	/**
	 * Last progress text read by the poll, kept between ticks.
	 */
	private String valor="";
	/**
	 * Shared by the polling callback and the main fetch callback so that either one can cancel it.
	 * Each new run replaces it.
	 */
	private Timer t;
	
	public ReLiquidaAportesContratistas() {
		super(LiquidaAporteContratistasDS.getInstance());
		inicializar();
	}
	
	/**
	 * Relies on the filter items from generarFilterItems already existing. Only button 1 is shown,
	 * and the results layout stays hidden until the first filter.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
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
		contratista.setOnClickClear(true);
		contratista_tipdoc.setVisible(false);
		hideResultadosLayout(null);
	}
	
	/**
	 * Results become visible only after a filter has run, because inicializar hid them.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		//nombre de reporte jasper
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);
		
		// selecccion de periodos de Autoliquidaci\u00f3n a Contratistas
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Offers only periods with estado true and id_tipo_periodo_a equal to 9.
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
        periodo.addAttributeFilter("id_tipo_periodo_a","9");
        periodo.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {
				// Copies the period's display text into the hidden nombre_periodo, so the criteria
				// carry the readable name alongside the id.
				nombre_periodo.setValue(periodo.getDisplayValue());
			}
		});
		nombre_periodo = new CcTextItem("nombre_periodo", "nombre_periodo");
		
		// selecccion del contratista
		contratista = new CcContratista();
		contratista.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {
				// Keeps the hidden id_tipo_doc in step with the chosen contractor. With no
				// selection it is cleared, so no stale document type is sent.
				Record rec = contratista.getSelectedRecord();
				if(rec != null)
					contratista_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					contratista_tipdoc.clearValue();
			}
		});		
		contratista_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		final FormItem[] items = {nombre_reporte, nombre_periodo, periodo, contratista, contratista_tipdoc};
		
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {return null;}

	@Override
	protected String defineServicioJasper() {
		return LiquidaAporteContratistasDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}
	
	@Override
	protected void eventoBoton1() {
		// Nothing runs unless the form validates, which enforces the required period.
		if (getFilterForm().validate()) {

			SC.confirm("Este proceso puede tardar varios minutos.",new BooleanCallback() {
				public void execute(Boolean value) {
					if (value) {
						// Grid attached to no layout, used only to fetch the progress record
						// through MemCacheHandlerDS.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key","autoliquidar_cont");
						Criteria cri = new Criteria();
						cri = getFilterForm().getValuesAsCriteria();
						// The same progress_key as the polling criteria ties the server run to the
						// record that the timer reads.
						cri.addCriteria("progress_key","autoliquidar_cont");
						// Para la generacion de aportes contratistas
						cri.addCriteria("accion_filtro","1");
						
						final WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar is scaled to 100, matching the percentage read from resultado.
						progreso.progressBarInit("Autoliquidaci\u00f3n de contratistas",	"Espere un momento por favor", 100, true, false);
						
						int i = 0;
						
						t = new Timer(){public void run(){
								// Invalidating first forces a server fetch on every tick instead
								// of reusing a cached result.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback(){
									public void execute(DSResponse response,Object rawData, DSRequest request) {
										if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr!=null){
												if(arr.length > 0){
													Record temp = arr[0];
													if(temp.getAttribute("resultado")!=null){
														valor = temp.getAttributeAsString("resultado");
														// Only the first record is read. For example,
														// resultado 45 moves the bar to 45 and polling
														// continues, while 100 or more stops the timer.
														progreso.progressBarIncremento("autoliquidar_cont: "+valor, Integer.parseInt(valor));
														// The timer stops once progress reaches 100 or the
														// main run fails.
														if(Integer.parseInt(valor) >= 100){
															t.cancel();
															AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado."); 
															eventoFiltrarTransaction();
														}
													}
												}
											}
										}
									}
								});
							}
						};
						
						// The first poll fires one second after scheduling, while the main fetch
						// below is issued right away.
						t.scheduleRepeating(1000);
					
						// This starts the actual run. It works alongside the progress timer, and
						// the timer is cancelled here only when the run fails.
						LiquidaAporteContratistasDS.getInstance().fetchData(cri, new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// verificar si el contratista esta afiliado.
								if (response.getStatus() == 2) {
									AlertMessagePanel.getInstance().successfulMessage("Verifique que el contratista(s) este afiliado."); 
								}else{
									AlertMessagePanel.getInstance().successfulMessage("Autoliquidaci\u00f3n de contratistas exitosa.");
								}
								// mostrar mensajes
								WinModalError.mostrarMensaje(response, rawData, request);
								// The results are refreshed only on success. Error details have
								// already been shown by mostrarMensaje; a failure (status below 0)
								// other than a timeout (-100), when the run may still be going on
								// the server, stops the polling and closes the progress window.
								if (response.getStatus() != RPCResponse.STATUS_SUCCESS)	{
									// For example, status -100 leaves the timer polling, so a run
									// still working on the server can later report 100.
									if (response.getStatus() < 0 && response.getStatus() != -100) {
										t.cancel();
										progreso.cerrar();
									}
									return;
								}
								// On success the results refresh here, and again when the poll
								// later reads 100, since a successful response does not stop the
								// timer.
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});
		}
	}
	
}
