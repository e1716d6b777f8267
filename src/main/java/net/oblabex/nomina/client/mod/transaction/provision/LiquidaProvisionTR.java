/*
 * Runs the server-side provision liquidation for a period, a concept grouping and an optional
 * funcionario, and shows its progress while it runs. After validation and a confirmation, the
 * button sends the filter values to LiquidaProvisionDS. While that request is pending, a timer
 * reads MemCacheHandlerDS once a second under the key "liquidar_provision" and feeds a modal
 * progress bar. A progress value of 100 or a successful reply shows the success message and
 * reloads the results, which stay hidden until then. When the screen opens, the grouping is filled
 * and locked from the concept parameters.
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
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaProvisionDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidaProvisionTR extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private String valor = "";
	/**
	 * Kept in a field so both the poll callback and the job callback can cancel the same timer.
	 */
	private Timer t;

	public LiquidaProvisionTR() {
		super(InformeLiquidaProvisionDS.getInstance());
		init();
	}

	/**
	 * Uses the items built in generarFilterItems, so that method must have run before this call.
	 */
	private void init(){
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Provisiones");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/start.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setTitulo("Liquidación de Provisiones");
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		// Results stay hidden until eventoFiltrarTransaction reveals them.
		hideResultadosLayout(null);
		condicionesItems();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Runs the inherited filtering, then shows the results layout that init hid.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * Selecting a row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
                periodo.setName("id_periodo_filtro");
		// Defaults to the application's id_periodo property and offers only periods whose
		// id_tipo_periodo is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		agrup = new CcAgrupacionConcepto();
		funcionario = new CcFuncionarios();
		// Copies the selected funcionario's id_tipo_doc into the hidden item so it goes into the
		// criteria with the funcionario; clearing the selection clears it, so an old document type
		// is not sent.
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
		// Created after the handler that uses it, which works because the handler runs only on a
		// later change.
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
		
		// Nothing starts unless the required period and grouping are filled.
		if (getFilterForm().validate()) {
			
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
                
               
				public void execute(Boolean value) {
                    if (value) {
                        final ListGrid fantasma = new ListGrid();
                        // Off-screen grid used only to fetch progress records.
                        fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                        Criteria cri2 = new Criteria();
                        cri2.addCriteria("progress_key", "liquidar_provision");
                        Criteria cri = new Criteria();
                        cri = getFilterForm().getValuesAsCriteria();
                        // The job gets the filter values plus this progress_key, and the poll
                        // sends the same key alone.
                        cri.addCriteria("progress_key", "liquidar_provision");
                        final WinModalProgressBar progreso = new WinModalProgressBar();
                        // Scale of 100 matches the percentage read from resultado.
                        progreso.progressBarInit("Liquidación de Provisiones", "Espere un momento por favor", 100, true, false);
                        int i = 0;
                                    
                        
                        // Polls the server-side progress every second
                        t = new Timer() {
							
							@Override
							public void run() {
								// Drops cached rows so each tick fetches current progress instead
								// of reusing the first reply.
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
											// resultado must parse as an integer: "45" moves the
											// bar to 45, while a non-numeric value makes parseInt
											// throw.
											progreso.progressBarIncremento("liquidar_provision: "+valor, Integer.parseInt(valor));
											// Reaching 100 stops the timer even if the job reply
											// never arrives, for example after a timeout.
											if(Integer.parseInt(valor) >= 100){
												t.cancel();
												 AlertMessagePanel.getInstance().successfulMessage("Liquidación de Provisiones exitosa.");
									             eventoFiltrarTransaction();
											}
										}
									}
								}
								}
								});
							}
						};
						// Polling is scheduled before the job request goes out, so progress is
						// tracked from the first second.
						t.scheduleRepeating(1000);
						LiquidaProvisionDS.getInstance().fetchData(cri, new DSCallback() {
                        
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                // A timeout gets no error dialog; the timer keeps polling, and
                                // completion is then detected from the progress value.
                                if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) WinModalError.mostrarMensaje(response, rawData, request);
                                // Only real errors, meaning a negative status other than timeout,
                                // stop polling and close the bar.
                                if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
                                    t.cancel();
                                    progreso.cerrar();
                                }
                                // Any non-success status, a timeout included, ends here without
                                // the success message.
                                if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
                                 AlertMessagePanel.getInstance().successfulMessage("Liquidación de Provisiones exitosa.");
                                 eventoFiltrarTransaction();
                            }
                        });
                    }
                }
			});
		}
	}
	
	private void condicionesItems(){
		// Fetches the concept parameters with no criteria and takes id_agrup_liqpro from the first
		// record as the grouping, then disables the item. With no records, the item stays editable
		// and required.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
                                if (response.getStatus() != DSResponse.STATUS_SUCCESS ) 	return;
				Record[] datos = response.getData();
				
				if (datos.length > 0){
					String id_agrup_liqpro = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_liqpro.toString());
					agrup.setValue(id_agrup_liqpro);
					agrup.setDisabled(true);
				}
				
			}
		});
	}
	
	/**
	 * Shows the response message and, on success, the success alert and a refresh of the given
	 * screen.
	 */
	static class LiquidarProvisionCallback implements DSCallback {

		final LiquidaProvisionTR provision;

		LiquidarProvisionCallback(LiquidaProvisionTR provision){
			this.provision = provision;
		}

		@Override
		public void execute(DSResponse response, Object rawData,
				DSRequest request) {
			WinModalError.mostrarMensaje(response, rawData, request);
	                if (response.getStatus() != DSResponse.STATUS_SUCCESS ) 	return;
			 AlertMessagePanel.getInstance().successfulMessage("Liquidación de Provisiones exitosa.");
			 provision.eventoFiltrarTransaction();
		}

	}
}
