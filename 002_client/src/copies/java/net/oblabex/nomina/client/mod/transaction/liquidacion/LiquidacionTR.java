/*
 * Launches the payroll settlement for a chosen period, optionally for one employee, and follows
 * its progress. generarFilterItems creates the form items, init configures them and leaves one
 * button visible, and eventoBoton1 runs the settlement. That method sends the form values through
 * LiquidacionDS while a one-second timer polls MemCacheHandlerDS under the key liquidar to move a
 * progress bar. A poll result of 100 or a successful reply shows a success message and refreshes
 * the results through eventoFiltrarTransaction, and defineServicioJasper names the report of
 * LiquidaNominaDS.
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
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class LiquidacionTR extends FiltroGeneralTR {

	private CanvasItem line;
	private CanvasItem line2;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item holding the selected employee's document type, sent in the criteria with the
	 * employee.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tipcon;
	/**
	 * Concept list filtered by the concept type in tipcon.
	 */
	private CcConceptoNomina concep;
	/**
	 * Last progress text read by the polling timer, kept between ticks.
	 */
	private String valor = "";
	/**
	 * Timer of the current run; a field so both callbacks in eventoBoton1 can cancel it.
	 */
	private Timer t;
	
	
	public LiquidacionTR() {
		// The parent gets LiquidaNominaDS; the settlement request itself goes to LiquidacionDS.
		super(LiquidaNominaDS.getInstance());
		this.init();
	}

	/**
	 * Uses items built in generarFilterItems, so that method must have run before the constructor
	 * calls this one.
	 */
	private void init() {
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Nómina");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		setTitulo("Liquidación de Nómina");
		
		// Only the period is required, so validate() in eventoBoton1 lets a run cover all
		// employees.
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		tipcon.setOnClickClear(true);
		
		// Results stay hidden until eventoFiltrarTransaction shows them after a settlement.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Parent filter first, then the results layout that init hid is shown.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		// LINEA 
		line = new LineItem(AfiliaFondoDS.Fields.linea.toString(),"Liquidar Nómina").getLine();
		// LINEA 
		line2 = new LineItem(AfiliaFondoDS.Fields.linea2.toString(),"Consulta").getLine();
		
		// PERIODO =================================================
		periodo = new CcPeriodo();
		// The period goes into the criteria under id_periodo_filtro.
		periodo.setName("id_periodo_filtro");
		// Preselects the period stored in the application property id_periodo.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		// Active periods are filtered on two period-type attributes, with values 1 and 2.
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		periodo.addAttributeFilter("id_tipo_periodo_b", "2");
		
		// ITEM DE FUNCIONARIO =============================
		funcionario = new CcFuncionarios();
		// Picking an employee copies its id_tipo_doc into the hidden item; clearing the employee
		// empties it, so no stale document type is sent.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		
		
		// CONCEPTO DE NOMINA Y TIPO DE CONCEPTO ===========================
		// tipo de concepto
		tipcon = new CcTipoConcepto();
		// concepto nomina
		concep = new CcConceptoNomina();
		
		// Clicking the concept type clears the chosen concept, so a concept from another type is
		// not kept.
		tipcon.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				concep.clearValue();
			}
		});
		
		// Ties the concept list to the selected concept type.
		concep.addItemFiltro(tipcon);
		

		// The returned array, and so the criteria, holds period, employee and document type.
		FormItem[] array = {periodo,funcionario,funcionario_tipdoc};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Report name comes from LiquidaNominaDS, the same data source given to the parent.
		return LiquidaNominaDS.getInstance().JASPER_NAME;
	}

	// ACA SE REALIZA LA LIQUIDACION
	@Override
	protected void eventoBoton1() {
		
		// Nothing runs without a period.
		if (getFilterForm().validate()) {

			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							if (value) {
								
								// ACA SE PIDE EL AVANCE DEL PROGRESS_KEY
								final ListGrid fantasma = new ListGrid();
							    fantasma.setDataSource(MemCacheHandlerDS.getInstance());
							    final Criteria cri2 = new Criteria();
							    // Must match the key added to cri below so the poll reads this
							    // run's progress.
							    cri2.addCriteria("progress_key", "liquidar");
							    
								// ACA SE PIDE LO DE LIQUIDACION EN SI
								Criteria cri = new Criteria();
								// Settlement criteria are the filter values plus the progress key.
								cri = getFilterForm().getValuesAsCriteria();
								cri.addCriteria("progress_key", "liquidar");
								
								final WinModalProgressBar progreso = new WinModalProgressBar();
								// A scale of 100 matches the percentage read from resultado.
								progreso.progressBarInit("Liquidación", "Espere un momento por favor",100,true,false);
								
								// CADA SEGUNDO
								int i = 0;
								t = new Timer() {
									
									@Override
									public void run() {
										
										// Clearing the cache forces a fresh fetch each tick rather
										// than the first result again.
										fantasma.invalidateCache();
										fantasma.fetchData(cri2,new DSCallback() {
											
											@Override
											public void execute(DSResponse response,Object rawData, DSRequest request) {
												if(response.getStatus() == DSResponse.STATUS_SUCCESS){
													
										          	ListGridRecord[] arr = fantasma.getRecords();
										          	
										          	if (arr != null && arr.length > 0){
										          		Record temp = arr[0];
										          		if(temp.getAttribute("resultado") != null){
										          			// Example: resultado "20" sets the bar to 20 and
										          			// polling goes on; "100" or more cancels the timer,
										          			// reports success and refreshes.
										          			valor = temp.getAttributeAsString("resultado"); 
										          			
										          			progreso.progressBarIncremento("liquidar: " + valor, Integer.parseInt(valor));
										          			
										          			// si el procedmiento retorna 100 detiene el ciclo y cancela el timer
										          			if(Integer.parseInt(valor) >= 100){
										          				
										          				//CANCELA EL TIMER
										          				t.cancel();
										          				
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
								
								// First poll one second after start; repeats until a callback
								// cancels t.
								t.scheduleRepeating(1000);
								
								
								// ACA REALMENTE SE LANZA LA LIQUIDACION
								LiquidacionDS.getInstance().fetchData(cri, new DSCallback() {

									@Override
									public void execute(DSResponse response,
											Object rawData, DSRequest request) {

										// Shows any error or warning in the reply before the
										// status check.
										WinModalError.mostrarMensaje(response, rawData, request);

										if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
											// A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
											if (response.getStatus() < 0 && response.getStatus() != -100) {
												t.cancel();
												progreso.cerrar();
											}
											return;
										}
										
										// A successful reply reports and refreshes even if the
										// poll has not yet reached 100.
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
