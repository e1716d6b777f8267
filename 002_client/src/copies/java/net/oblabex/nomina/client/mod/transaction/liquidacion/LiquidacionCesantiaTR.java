/*
 * Runs the cesantía settlement for a period and concept grouping, optionally for one employee,
 * with results shown through CesantiaDS. At start, condicionesItems asks ParametrosConceptosDS for
 * the grouping and preselects it. Button 1 validates and confirms, then polls MemCacheHandlerDS
 * every second for the liquidar_cesantia progress while LiquidacionCesantiaDS runs the settlement
 * with the form values. The timer field t and the progress bar are shared by both callbacks. The
 * results layout appears only once a filter runs.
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
import net.oblabex.nomina.client.ds.transaction.CesantiaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionCesantiaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidacionCesantiaTR extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden copy of the chosen employee's id_tipo_doc, sent with the other form values.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Hidden item whose default 0 is sent as the consolidado criterion.
	 */
	private CcTextItem consolidado;

	/**
	 * Last progress text read from resultado by the timer.
	 */
	private String valor = "";
	/**
	 * Poll timer of the current run; a field so the settlement callback can cancel it too.
	 */
	private Timer t;

	public LiquidacionCesantiaTR() {
		super(CesantiaDS.getInstance());
		this.init();
	}

	/**
	 * Uses the items built by generarFilterItems, so they must exist first. condicionesItems comes
	 * last because it writes into agrup, and its answer lands after the constructor has returned.
	 */
	private void init(){
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Liquidar Cesant\u00eda");
		this.getButton1().setWidth(200);
		this.getButton1().setIcon("./icon/run.png");
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.setTitulo("Liquidaci\u00f3n de Cesant\u00edas");

		this.periodo.setRequired(true);
		this.agrup.setRequired(true);

		this.funcionario.setOnClickClear(true);
		this.funcionario_tipdoc.setVisible(false);
		this.consolidado.setVisible(false);

		hideResultadosLayout(null);

		condicionesItems();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Shows the results layout after each filter, including the refresh at the end of a
		// settlement.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {}

	@Override
	protected FormItem[] generarFilterItems() {
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		// The period starts at the id_periodo application property. Only active periods with
		// periodica "1" are listed.
		this.periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		this.periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		this.periodo.addAttributeFilter("periodica", "1");

		this.agrup = new CcAgrupacionConcepto();

		this.funcionario = new CcFuncionarios();
		this.funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(final ChangedEvent event) {
				final Record rec = LiquidacionCesantiaTR.this.funcionario.getSelectedRecord();
				// Clearing the employee clears the copied type as well, so no stale value is sent.
				if(rec != null)
					LiquidacionCesantiaTR.this.funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					LiquidacionCesantiaTR.this.funcionario_tipdoc.clearValue();
			}
		});
		this.funcionario_tipdoc =  new CcTextItem("id_tipo_doc", "id_tipo_doc");
		this.consolidado =  new CcTextItem("consolidado", "consolidado");
		this.consolidado.setDefaultValue(0);

		final FormItem[] array = {this.periodo, this.agrup, this.funcionario, this.funcionario_tipdoc, this.consolidado};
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

	@Override
	protected void eventoBoton1() {
		// Only period and grouping are required before the run can start.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					if(value){
						// Grid never shown, used only to read the liquidar_cesantia progress
						// record.
						final ListGrid fantasma = new ListGrid();
			    		fantasma.setDataSource(MemCacheHandlerDS.getInstance());

			    		Criteria cri2 = new Criteria();
			    		cri2.addCriteria("progress_key", "liquidar_cesantia");

			    		Criteria cri = new Criteria();
			    		cri = getFilterForm().getValuesAsCriteria();
			    		// Unlike the devengados screen, the form values go out unchanged except
			    		// for the added progress_key, which matches the one polled.
			    		cri.addCriteria("progress_key", "liquidar_cesantia");

			    		final WinModalProgressBar progreso = new WinModalProgressBar();
			    		progreso.progressBarInit("Liquidaci\u00f3n de Cesantias", "Espere un momento por favor", 100, true, false);

			        	int i = 0;

			        	// Consulta cada segundo el avance del proceso en el servidor
			        	t = new Timer() {

			    			@Override
			    			public void run() {
			    				// Invalidating first forces each tick to fetch fresh data rather
			    				// than reuse the cached answer.
			    				fantasma.invalidateCache();
			    				fantasma.fetchData(cri2, new DSCallback() {

			    					@Override
			    					public void execute(DSResponse response, Object rawData, DSRequest request) {
			    						if(response.getStatus() == DSResponse.STATUS_SUCCESS){
			    							ListGridRecord[] arr = fantasma.getRecords();
			    							if(arr != null && arr.length > 0){
			    								// Only the first record counts, and resultado must
			    								// parse as an integer: "60" sets the bar to 60 and
			    								// keeps polling, and "100" cancels t and refreshes.
			    								Record temp = arr[0];
			    								if(temp.getAttribute("resultado") != null){
			    									valor = temp.getAttributeAsString("resultado");
			    									progreso.progressBarIncremento("liquidar_cesantia: "+valor, Integer.parseInt(valor));
			    									// Polling stops at 100 or above, or when the
			    									// settlement request below fails other than by a
			    									// timeout.
			    									if(Integer.parseInt(valor) >= 100){
			    										t.cancel();
			    										AlertMessagePanel.getInstance().successfulMessage("Liquidaci\u00f3n exitosa.");
			    										eventoFiltrarTransaction();
			    									}
			    								}
			    							}
			    						}
			    					}
			    				});
			    			}
			    		};

			    		// The timer starts before the settlement request is sent, so progress
			    		// shows during the long request.
			    		t.scheduleRepeating(1000);

                        LiquidacionCesantiaDS.getInstance().fetchData(cri, new DSCallback() {

                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                WinModalError.mostrarMensaje(response, rawData, request);
                                if(response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                    // A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
                                    if(response.getStatus() < 0 && response.getStatus() != -100) {
                                        t.cancel();
                                        progreso.cerrar();
                                    }
                                    return;
                                }

                                // Success refreshes the results but leaves t running until the
                                // polled value reaches 100.
                                AlertMessagePanel.getInstance().successfulMessage("Liquidaci\u00f3n exitosa.");
                                eventoFiltrarTransaction();
                            }
                        });
					}
				}
			});
		}

	}

	/**
	 * Fetches ParametrosConceptosDS with no criteria and sets agrup from id_agrup_cesmen of the
	 * first returned record. If the response fails, the grouping is left for the user to choose.
	 */
	private void condicionesItems(){
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {

            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                if(response.getStatus() != DSResponse.STATUS_SUCCESS) return;

                Record[] datos = response.getData();
                String id_agrup_cesmen = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesmen.toString());

                agrup.setValue(id_agrup_cesmen);
            }
        });
	}

}
