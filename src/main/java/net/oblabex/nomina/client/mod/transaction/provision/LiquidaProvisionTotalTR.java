/*
 * Runs the server-side total provision calculation for a period, a concept grouping and an
 * optional funcionario, and reports its progress in a modal bar. After the form validates and the
 * user confirms, the filter values go to LiquidaProvisionTotalDS. Meanwhile a one-second timer
 * reads MemCacheHandlerDS under the key "liquidar_provision_total" to move the bar. A progress of
 * 100 or a successful reply shows the success message and reloads the results, which are hidden
 * until then. The grouping is preset and locked from the concept parameters on load.
 */
package net.oblabex.nomina.client.mod.transaction.provision;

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

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.InformeLiquidaProvisionDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaProvisionTotalDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidaProvisionTotalTR extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private String valor = "";
	/**
	 * Field so the poll callback and the job callback both reach and cancel the same timer.
	 */
	private Timer t;

	public LiquidaProvisionTotalTR() {
		super(InformeLiquidaProvisionDS.getInstance());
		init();
	}

	/**
	 * Depends on the items created by generarFilterItems, which must already have run.
	 */
	private void init(){
		getButton1().setVisible(true);
		getButton1().setTitle("Calculo Provisiones");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/start.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setTitulo("Calculo de Provisiones Totales");
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		// Hidden here and shown again by eventoFiltrarTransaction.
		hideResultadosLayout(null);
		condicionesItems();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Inherited filtering first, then the results layout is made visible.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * No row-selection behaviour here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
                periodo.setName("id_periodo_filtro");
		// Period defaults to the id_periodo application property and is limited to id_tipo_periodo
		// 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		agrup = new CcAgrupacionConcepto();
		funcionario = new CcFuncionarios();
		// Keeps the hidden id_tipo_doc item in step with the chosen funcionario, so the document
		// type is sent with it, and clears it when the selection is cleared.
		funcionario.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
            	Record rec = funcionario.getSelectedRecord();
            	if(rec != null){
            		funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
            	}else{
            		funcionario_tipdoc.clearValue();
            	}
            }
        });
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		FormItem[] array = {
			periodo
			, agrup
			, funcionario
			, funcionario_tipdoc
		};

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
		
		// The calculation needs a valid form, with period and grouping both required.
		if (getFilterForm().validate()) {
			
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
                
               
				public void execute(Boolean value) {
                    if (value) {
                        final ListGrid fantasma = new ListGrid();
                        // Invisible grid whose only job is fetching progress records.
                        fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                        Criteria cri2 = new Criteria();
                        cri2.addCriteria("progress_key", "liquidar_provision_total");
                        Criteria cri = new Criteria();
                        cri = getFilterForm().getValuesAsCriteria();
                        // The filter values plus this key go to the calculation, and the key alone
                        // goes to the progress poll.
                        cri.addCriteria("progress_key", "liquidar_provision_total");
                        final WinModalProgressBar progreso = new WinModalProgressBar();
                        progreso.progressBarInit("Calculo de Provisiones Totales", "Espere un momento por favor", 100, true, false);
                        int i = 0;
                                    
                        
                        // Polls the server-side progress every second
                        t = new Timer() {
							
							@Override
							public void run() {
								// Without this, each tick would reuse cached rows instead of
								// fetching fresh progress.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
								public void execute(
								DSResponse response, Object rawData,
								DSRequest request) {
								if(response.getStatus() == DSResponse.STATUS_SUCCESS){
									ListGridRecord[] arr = fantasma.getRecords();
									if(arr!=null && arr.length > 0){
										Record temp = arr[0];
										if(temp.getAttribute("resultado")!=null){
											valor = temp.getAttributeAsString("resultado");
											// Expects an integer string: "70" sets the bar to 70,
											// and a non-numeric value throws in parseInt.
											progreso.progressBarIncremento("liquidar_provision_total: "+valor, Integer.parseInt(valor));
											// At 100 or more, polling stops on its own, which
											// covers a job reply lost to a timeout.
											if(Integer.parseInt(valor) >= 100){
												t.cancel();
												 AlertMessagePanel.getInstance().successfulMessage("Calculo de Provisiones Totales exitosa.");
									             eventoFiltrarTransaction();
											}
										}
									}
								}
								}
								});
							}
						};
						// Started before the calculation request so progress is tracked from the
						// start.
						t.scheduleRepeating(1000);
						LiquidaProvisionTotalDS.getInstance().fetchData(cri, new DSCallback() {
                        
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                // A timeout shows no error, and the timer keeps running so
                                // completion can still be seen through the progress value.
                                if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) WinModalError.mostrarMensaje(response, rawData, request);
                                // Any negative status other than timeout is treated as a failure:
                                // polling stops and the bar closes.
                                if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
                                    t.cancel();
                                    progreso.cerrar();
                                }
                                // Non-success statuses, a timeout among them, return before the
                                // success alert.
                                if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
                                 AlertMessagePanel.getInstance().successfulMessage("Calculo de Provisiones Totales exitosa.");
                                 eventoFiltrarTransaction();
                            }
                        });
                    }
                }
			});
		}
	}
	
	private void condicionesItems(){
		// Loads the concept parameters without criteria and sets the grouping to the first
		// record's id_agrup_calpro, disabling the item. If nothing comes back, the grouping stays
		// editable and required.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
                                if (response.getStatus() != DSResponse.STATUS_SUCCESS ) 	return;
				Record[] datos = response.getData();
				
				if (datos.length > 0){
					String id_agrup_calpro = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_calpro.toString());
					agrup.setValue(id_agrup_calpro);
					agrup.setDisabled(true);
				}
				
			}
		});
	}
	
}
