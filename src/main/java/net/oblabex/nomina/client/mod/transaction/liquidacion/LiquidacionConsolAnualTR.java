/*
 * Builds the annual consolidated liquidation screen with the same filter layout and polling flow
 * as the cesantía screen, but the run goes to LiquidacionConsolAnualDS under the progress key
 * liquidar_consol_anual and the hidden consolidado item defaults to 1. Polling and the liquidation
 * reply are handled by two static nested classes that keep a reference to the screen and update
 * its valor and cancel its t. The period default is applied only after a PeriodoDS lookup shows
 * the current period is periodic, and the grouping default comes from the id_agrup_cesanu
 * parameter.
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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.transaction.CesantiaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionConsolAnualDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidacionConsolAnualTR extends FiltroGeneralTR {
	
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	CcFuncionarios funcionario;
	CcTextItem funcionario_tipdoc;
	private CcTextItem consolidado;
	/**
	 * Last progress percentage as text, written by ProgresoConsolAnualTimer through its owner
	 * reference.
	 */
	private String valor = "";
	/**
	 * Timer of the current run; both nested classes cancel it via owner.t, so it must be assigned
	 * before the liquidation request is sent.
	 */
	private com.google.gwt.user.client.Timer t;

	public LiquidacionConsolAnualTR(){
		super(CesantiaDS.getInstance());
		init();
	}
	
	/**
	 * Uses the items built in generarFilterItems, so those fields must already be set when the
	 * constructor calls this.
	 */
	private void init(){
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Cesantía");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setTitulo("Liquidación Consolidado Anual");
		
		// Required items make getFilterForm().validate() in eventoBoton1 refuse a run until period
		// and grouping are filled.
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		
		funcionario_tipdoc.setVisible(false);
		consolidado.setVisible(false);
		// Results stay hidden until eventoFiltrarTransaction shows them.
		hideResultadosLayout(null);
		condicionesItems();
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// Runs the base filter, then reveals the results layout that init hid.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	@Override 
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		
		// Looks up the current period by id_periodo_actual; the reply is asynchronous, so the
		// default can be applied after the form has been built.
		Criteria criteria = new Criteria("id_periodo_actual", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		PeriodoDS.getInstance().fetchData(criteria, new DSCallback() {				
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				Record[] datos = response.getData();
				// The current period becomes the default only when its record is marked periodic;
				// otherwise the item starts empty. Only the first returned record is read.
				if (datos[0].getAttributeAsBoolean(PeriodoDS.Fields.periodica.toString())) {
					periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
				}
			}
		});		
		
		// These filters limit the offered periods whatever the default turns out to be.
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("periodica", "1");

		agrup = new CcAgrupacionConcepto();
		
		funcionario = new CcFuncionarios();
		// Copies id_tipo_doc of the chosen employee into the hidden item, or clears it when no
		// employee is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec!=null){
				funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));}
				else{funcionario_tipdoc.clearValue();}
			}
		});
		funcionario_tipdoc =  new CcTextItem("id_tipo_doc", "id_tipo_doc");
		consolidado =  new CcTextItem("consolidado", "consolidado");
		// 1 here, against 0 on the cesantía screen.
		consolidado.setDefaultValue(1);
		
		FormItem[] array = new FormItem[5];
		array[0] = periodo;
		array[1] = agrup;
		array[2] = funcionario;
		array[3] = funcionario_tipdoc;
		array[4] = consolidado;
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override protected void eventoBoton1(){
		// A run needs valid required items and a confirmed warning.
		if (getFilterForm().validate()){
		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
			public void execute(Boolean value) {
				if(value){
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					// cri2 carries only the progress key for polling; cri carries all filter
					// values plus the same key, linking the request to what the poller reads.
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "liquidar_consol_anual");				
					Criteria cri = new Criteria();
					cri = getFilterForm().getValuesAsCriteria();
					cri.addCriteria("progress_key", "liquidar_consol_anual");
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// Bar scaled 0 to 100 to match the integer percentages in resultado.
					progreso.progressBarInit("Liquidación de Consolidado Anual", "Espere un momento por favor", 100, true, false);
					int i = 0;
					// The polling timer is a nested class that reads valor and t directly.
					t = new ProgresoConsolAnualTimer(LiquidacionConsolAnualTR.this, fantasma, cri2, progreso);
					// Polling starts once a second before the liquidation request goes out.
					t.scheduleRepeating(1000);					
					// The reply is handled by LiquidarConsolAnualCallback, which reaches the same
					// timer through the owner.
					LiquidacionConsolAnualDS.getInstance().fetchData(cri, new LiquidarConsolAnualCallback(LiquidacionConsolAnualTR.this, progreso));
				}
		}});
	}}
	private void condicionesItems(){
		// Fetches the concept parameters unfiltered; a successful reply is assumed to contain at
		// least one row.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
				Record[] datos = response.getData();
	        	// The annual grouping id from the parameters becomes agrup's value.
	        	String id_agrup_cesanu = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesanu.toString());
	        	agrup.setValue(id_agrup_cesanu);
			}
		});
	}

	// Polls the progress cache and updates the progress bar until the liquidation reaches 100
	static class ProgresoConsolAnualTimer extends Timer {
		/**
		 * Per-run objects created in eventoBoton1, plus the owning screen whose state this timer
		 * updates.
		 */
		final ListGrid fantasma;
		final Criteria cri2;
		final WinModalProgressBar progreso;
		final LiquidacionConsolAnualTR owner;

		ProgresoConsolAnualTimer(LiquidacionConsolAnualTR owner, ListGrid fantasma, Criteria cri2,
				WinModalProgressBar progreso) {
			this.owner = owner;
			this.fantasma = fantasma;
			this.cri2 = cri2;
			this.progreso = progreso;
		}

		public void run() {
			// Clears the cached rows so each tick fetches the progress record again.
			fantasma.invalidateCache();
			fantasma.fetchData(cri2, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					if (response.getStatus()==DSResponse.STATUS_SUCCESS){
						ListGridRecord[] arr = fantasma.getRecords();
						// No record yet means nothing has been reported; the tick ends and polling
						// continues.
						if(arr == null || arr.length <=0 ) {return;}
						Record temp = arr[0];
						if(temp.getAttribute("resultado")!=null){
							owner.valor = temp.getAttributeAsString("resultado");
							// Example: resultado "65" sets the bar to 65 and polling continues;
							// "100" moves it to full and passes the check below.
							progreso.progressBarIncremento("liquidar_consol_anual: "+owner.valor,Integer.parseInt(owner.valor));
							// At 100 or more the timer stops and the results are refreshed; unlike
							// the cesantía screen, no base liquidation data is fetched.
							if(Integer.parseInt(owner.valor)>=100){
								owner.t.cancel();
								AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
								owner.eventoFiltrarTransaction();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Handles the reply to the liquidation request itself, reporting errors and closing the
	 * progress bar when the run fails.
	 */
	static class LiquidarConsolAnualCallback implements DSCallback {
		final LiquidacionConsolAnualTR owner;
		final WinModalProgressBar progreso;

		LiquidarConsolAnualCallback(LiquidacionConsolAnualTR owner, WinModalProgressBar progreso) {
			this.owner = owner;
			this.progreso = progreso;
		}

		public void execute(DSResponse response, Object rawData, DSRequest request) {
			WinModalError.mostrarMensaje(response, rawData, request);
			// STATUS_SERVER_TIMEOUT is excluded, so a request that times out leaves the timer
			// polling and the bar open until the cache reports 100.
			if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
				owner.t.cancel();
				progreso.cerrar();
			}
			// Any non-success status ends here after the error window; only success shows the
			// message and refreshes.
			if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
			AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
			owner.eventoFiltrarTransaction();
		}
	}
}
