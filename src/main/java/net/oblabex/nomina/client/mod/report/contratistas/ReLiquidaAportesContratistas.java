/*
 * Builds the self-settlement screen for contractor contributions: a filter form on a required
 * active period and an optional contractor, and a Generar button that launches the settlement and
 * tracks its progress. The button validates the filter and asks for confirmation. It then starts a
 * one-second timer that polls a memory-cache data source for progress and, in parallel, sends the
 * settlement request with the filter values. Progress reaching 100 stops the polling. The poll at
 * 100 and a successful request each refresh results through eventoFiltrarTransaction, which
 * reveals the results layout hidden at startup.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.contratistas.LiquidaAporteContratistasDS;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.contratistas.CCTipoContratista;
import net.oblabex.nomina.client.mod.cc.contratistas.CcContratista;

public class ReLiquidaAportesContratistas extends FiltroGeneralTR {

	private static final String titulo = "Autoliquidación de Aportes Contratistas";

	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcTextItem nombre_periodo;
	CCTipoContratista tipo_contratista;
	private CcContratista contratista;
	private CcTextItem contratista_tipdoc;

	public ReLiquidaAportesContratistas() {
		super(LiquidaAporteContratistasDS.getInstance());
		inicializar();
	}

	private void inicializar() {

		setTitulo(titulo);
		setDrag(true);
		// Only Button1 stays visible, relabelled Generar to launch the settlement.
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
		// The period lookup lists only periods whose estado is true, with two type attributes
		// added to its filter.
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("id_tipo_periodo_a", "9");
		periodo.addAttributeFilter("id_tipo_periodo_b", "10");
		periodo.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Keeps the hidden nombre_periodo in step with the visible period label, so the
				// label travels with the filter values.
				nombre_periodo.setValue(periodo.getDisplayValue());
			}
		});

		nombre_periodo = new CcTextItem("nombre_periodo", "nombre_periodo");

		tipo_contratista = new CCTipoContratista();

		contratista = new CcContratista();
		contratista.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the selected contractor's id_tipo_doc into the hidden item, and clears it
				// when no record is selected.
				Record rec = contratista.getSelectedRecord();
				if (rec != null) {
					contratista_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					contratista_tipdoc.clearValue();
				}
			}
		});
		// Narrows the contractor lookup by the chosen contractor type.
		contratista.addItemFiltro(tipo_contratista);

		contratista_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		FormItem[] fi = new FormItem[] { nombre_reporte, nombre_periodo, periodo, tipo_contratista, contratista, contratista_tipdoc };
		return fi;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return LiquidaAporteContratistasDS.getInstance().JASPER_NAME;
	}

	/**
	 * Selecting a result row does nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}
	
	
	/**
	 * Timer para el progreso de la barra
	 */
	private Timer t;
	
	/**
	 * Valor de progreso leido del servidor, entero que indica
	 * el porcentaje que se lleva.
	 */
	private String valor = "";
	/**
	 * Ejecuta el proceso de autoliquidacion de contratistas
	 */
	@Override
	protected void eventoBoton1() {
		// Nothing runs unless the filter validates, which requires a period.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					if (value) {
				
						// Off-screen grid used only to read progress rows from MemCacheHandlerDS;
						// cri2 selects the autoliquidar_cont entry that the settlement request
						// also names as its progress_key.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key","autoliquidar_cont");

						Criteria cri = new Criteria();
						// The settlement criteria are all of the filter form's values, hidden
						// items included, plus the shared progress key and accion_filtro 1.
						cri = getFilterForm().getValuesAsCriteria();
						cri.addCriteria("progress_key","autoliquidar_cont");
						cri.addCriteria("accion_filtro", "1");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Autoliquidación de contratistas", "Espere un momento por favor",100, true, false);
						
 						int i = 0;

 						// Cancelling the previous timer keeps a second run from leaving two polls
 						// on the same progress key.
 						if (t != null) {
 							t.cancel();
 						}
 						 t = new Timer() {
							@Override
							public void run() {							
								// Dropping cached rows makes each tick query the server instead of
								// reusing the last progress value.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
					                    public void execute(DSResponse response, Object rawData, DSRequest request) {
					                        if(response.getStatus() == DSResponse.STATUS_SUCCESS) {
					                        	ListGridRecord[] arr = fantasma.getRecords();
					                            if (arr != null && arr.length > 0) {
					                            	// Only the first record's resultado is read. It must
					                            	// be an integer string, since parseInt throws on
					                            	// anything else; for example, 45 moves the bar to 45
					                            	// of 100.
					                            	Record temp = arr[0];
					                            	if(temp.getAttribute("resultado")!=null){
					                            		valor = temp.getAttributeAsString("resultado");
					                            		progreso.progressBarIncremento("autoliquidar_cont: "+valor,Integer.parseInt(valor));
					                        			// Polling stops when progress reaches 100, or when
					                        			// the settlement request fails.
					                        			if(Integer.parseInt(valor)>=100){
					                        				t.cancel();
					                        				AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado.");
					                        				eventoFiltrarTransaction();
					                        			}					                            	
					                            	}
					                            }
					                        }
								}});	
							}												
 						};
 						
						// Polls every 1000 ms until cancelled.
						t.scheduleRepeating(1000);
						// The callback holds this timer, not the field t that a later run
						// replaces, so a failed response cancels its own poll.
						final Timer timerActual = t;
						
						LiquidaAporteContratistasDS.getInstance().fetchData(cri,new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Status 2 is reported to the user as a possible missing
								// affiliation. Only status 0 gets the success message, and
								// WinModalError is still shown.
								if(response.getStatus() == 2){
									AlertMessagePanel.getInstance().successfulMessage("Verifique que el contratista(s) este afiliado.");
								}
								else if(response.getStatus() == DSResponse.STATUS_SUCCESS){
									AlertMessagePanel.getInstance().successfulMessage("Autoliquidación de contratistas exitosa.");
								}
								WinModalError.mostrarMensaje(response, rawData, request);
								
								if(response.getStatus() != DSResponse.STATUS_SUCCESS){
									// A failed run (not a timeout, after which the server goes on)
									// stops the polling and closes the progress window.
									if(response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT){
										timerActual.cancel();
										progreso.cerrar();
									}
									return;
								}				
								// Reached only on success; this refresh happens whether or not
								// polling has already reached 100.
								eventoFiltrarTransaction();
							}
						});				
					}
				}
			});
		}
	}

}
