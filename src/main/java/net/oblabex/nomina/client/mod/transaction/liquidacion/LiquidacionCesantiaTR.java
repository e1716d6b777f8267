/*
 * Builds the cesantía liquidation screen: a filter form with period, concept grouping and
 * employee, two hidden items, and one run button that starts a server-side liquidation. The button
 * handler sends the form values to LiquidacionCesantiaDS and at the same time polls
 * MemCacheHandlerDS once a second under the key liquidar_cesantia to drive a progress bar. The
 * timer in t and the last progress text in valor are shared by the click handler and the polling
 * callback. Either a progress value of 100 or a successful liquidation response shows the success
 * message and refreshes the results.
 */
package net.oblabex.nomina.client.mod.transaction.liquidacion;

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
import net.oblabex.nomina.client.ds.transaction.CesantiaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.BaseLiquidacionDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionCesantiaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * The base class gets CesantiaDS as its data source; the results area stays hidden until a filter
 * or a liquidation runs.
 */
public class LiquidacionCesantiaTR extends FiltroGeneralTR {
	
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem consolidado;
	/**
	 * Last progress percentage read from the cache, kept as text; it is overwritten on each poll
	 * that finds a resultado.
	 */
	private String valor = "";
	/**
	 * Polling timer for the current run; each confirmed click replaces it, and both the poll
	 * callback and the liquidation callback cancel it through this field.
	 */
	private com.google.gwt.user.client.Timer t;

	public LiquidacionCesantiaTR(){
		super(CesantiaDS.getInstance());
		init();
	}
	
	/**
	 * Dereferences periodo, agrup, funcionario and the hidden items, so generarFilterItems must
	 * already have created them by the time the constructor calls this.
	 */
	private void init(){
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Cesantía");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setTitulo("Liquidación de Cesantías");
		
		// Both are required, so getFilterForm().validate() in eventoBoton1 blocks a run until
		// period and grouping hold a value.
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		
		// Hidden: funcionario_tipdoc is filled only by the employee change handler, and
		// consolidado keeps its default.
		funcionario_tipdoc.setVisible(false);
		consolidado.setVisible(false);
		hideResultadosLayout(null);
		// Sets the grouping default asynchronously; agrup stays empty until that reply arrives.
		condicionesItems();
	}
	
	@Override
	public void eventoFiltrarTransaction() {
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
		// Defaults to the application's current period; the choices are limited to active periods
		// flagged as periodic.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("periodica", "1");

		agrup = new CcAgrupacionConcepto();
		
		funcionario = new CcFuncionarios();
		// Keeps the hidden document-type item in step with the employee: a selection copies its
		// id_tipo_doc, and no selection clears it.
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
		// Fixed at 0 here; the annual consolidated screen sets the same item to 1.
		consolidado.setDefaultValue(0);
		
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
		if (getFilterForm().validate()){
		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
			public void execute(Boolean value) {
				if(value){
					// Grid that is never added to a layout, used only to read the progress record
					// from MemCacheHandlerDS.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					// cri2 holds only the progress key for polling, while cri holds every filter
					// value plus the same key, so the request and the poller share
					// liquidar_cesantia.
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "liquidar_cesantia");				
					Criteria cri = new Criteria();
					cri = getFilterForm().getValuesAsCriteria();
					cri.addCriteria("progress_key", "liquidar_cesantia");
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// Scaled 0 to 100 to match the integer percentages read from resultado.
					progreso.progressBarInit("Liquidación de Cesantias", "Espere un momento por favor", 100, true, false);
					int i = 0;
					t = new com.google.gwt.user.client.Timer() {
						public void run() {
							// Invalidating first makes each tick fetch again instead of reusing
							// the previous rows.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if (response.getStatus()==DSResponse.STATUS_SUCCESS){
										ListGridRecord[] arr = fantasma.getRecords();
										// No record yet means no progress has been reported; this
										// tick is skipped and the timer keeps running.
										if(arr == null || arr.length <=0 ) {return;}
										Record temp = arr[0];
										if(temp.getAttribute("resultado")!=null){
											valor = temp.getAttributeAsString("resultado");
											// Example: resultado "40" moves the bar to 40 and
											// polling continues; "100" also passes the check below
											// and stops the timer.
											progreso.progressBarIncremento("liquidar_cesantia: "+valor,Integer.parseInt(valor));
											// The timer is cancelled when the progress reaches
											// 100 or more, or when the liquidation request fails.
											if(Integer.parseInt(valor)>=100){
												t.cancel();
												AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
												eventoFiltrarTransaction();
												Criteria cri = new Criteria();
												cri = getFilterForm().getValuesAsCriteria();
												// After completion, base liquidation data is also
												// fetched for the same filters, with the grouping
												// replaced by 125.
												cri.setAttribute("id_agrup_concepto", "125");
												BaseLiquidacionDS.getInstance().fetchData(cri);
											}
										}
									}
								}						
							});
						}
					};
					// Polling starts before the liquidation request is sent, one tick per 1000 ms.
					t.scheduleRepeating(1000);					
					LiquidacionCesantiaDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							// A server timeout is negative but excluded here, so the timer and
							// progress bar survive it and completion is left to polling; any other
							// negative status stops both.
							if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
								t.cancel();
								progreso.cerrar();
							}
							if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;						
								AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
								eventoFiltrarTransaction();
						}
					});
				}
		}});
	}}
	private void condicionesItems(){
		// Null criteria fetches the concept parameters unfiltered; datos[0] below assumes a
		// successful reply has at least one row.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
				Record[] datos = response.getData();
	        	String id_agrup_cesmen = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesmen.toString());
	        	agrup.setValue(id_agrup_cesmen);
			}
		});
	}
}
