/*
 * Launches the yearly consolidated settlement for a chosen period and concept grouping, optionally
 * for one employee, and shows its progress. generarFilterItems creates the filter fields, init
 * then configures them and the single visible button, and condicionesItems fills in the grouping
 * from the concept parameters. On the button, eventoBoton1 sends the settlement through
 * LiquidacionConsolAnualDS and at the same time starts a one-second timer that polls
 * MemCacheHandlerDS under the same progress key. Either a poll reaching 100 or a successful
 * settlement reply shows a success message and refreshes the results through
 * eventoFiltrarTransaction.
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
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionConsolAnualDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidacionConsolAnualTR extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item carrying the selected employee's document type, so it goes out in the criteria
	 * next to the employee.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Hidden item sent with the form values; generarFilterItems gives it a default of 1.
	 */
	private CcTextItem consolidado;
	/**
	 * Last progress text read by the polling timer, kept between ticks.
	 */
	private String valor = "";
	/**
	 * Timer of the current run; held in a field so both the progress callback and the settlement
	 * callback can cancel it.
	 */
	private Timer t;

	public LiquidacionConsolAnualTR() {
		// Hands CesantiaDS to the parent; the settlement request itself goes to
		// LiquidacionConsolAnualDS in eventoBoton1.
		super(CesantiaDS.getInstance());
		init();
	}

	/**
	 * Dereferences the items built in generarFilterItems, so that method must already have run
	 * when the constructor calls this one.
	 */
	private void init() {
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Cesantía");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		setTitulo("Liquidación Consolidado Anual");

		// Making period and grouping required is what lets validate() in eventoBoton1 stop a run
		// that lacks either.
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		consolidado.setVisible(false);
		
		// Results stay hidden until eventoFiltrarTransaction reveals them after a settlement.
		hideResultadosLayout(null);
		
		// Asynchronous: the default grouping appears only once the parameter fetch answers.
		condicionesItems();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Runs the parent's filter first, then shows the results layout that init hid.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// PERIODO =================================================
		periodo = new CcPeriodo();
		// The period goes into the criteria under id_periodo_filtro.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
		"id_periodo"));

		// Only periods with estado true and periodica 1 are offered.
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("periodica", "1");

		// AGRUPACION DE CONCEPTOS ===========================
		agrup = new CcAgrupacionConcepto();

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
		
		consolidado = new CcTextItem("consolidado","consolidado");
		consolidado.setDefaultValue(1);

		FormItem[] array = { periodo, agrup, funcionario, funcionario_tipdoc,consolidado };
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

		// Nothing runs while period or grouping is empty.
		if (getFilterForm().validate()) {

			// PREGUNTO SI ESTA SEGURO
			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							if (value) {

								// Off-screen grid used only to fetch the progress record from
								// MemCacheHandlerDS.
								final ListGrid fantasma = new ListGrid();
								fantasma.setDataSource(MemCacheHandlerDS
										.getInstance());
								// ACA SE PIDE EL AVANCE DEL PROGRESS_KEY
								final Criteria cri2 = new Criteria();
								// Must match the key added to cri below, so the poll reads this
								// run's progress.
								cri2.addCriteria("progress_key",
										"liquidar_consol_anual");

								// ACA SE PIDE LO DE LIQUIDACION EN SI
								Criteria cri = new Criteria();
								// Settlement criteria are the filter form values plus the progress
								// key.
								cri = getFilterForm().getValuesAsCriteria();
								cri.addCriteria("progress_key",
										"liquidar_consol_anual");
								
								// ABRO UN CUADRO MODAL PARA INFORMAR AVANCE
								final WinModalProgressBar progreso = new WinModalProgressBar();
								// A scale of 100 matches the percentage read from resultado.
								progreso.progressBarInit("Liquidación de Consolidado Anual",
										"Espere un momento por favor", 100, true, false);

								// CADA SEGUNDO
								int i = 0;
								t = new Timer() {

									@Override
									public void run() {

										// Dropping the cache makes every tick go back to the data
										// source instead of reusing the previous fetch.
										fantasma.invalidateCache();
										fantasma.fetchData(cri2,
												new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getStatus() == DSResponse.STATUS_SUCCESS) {

															ListGridRecord[] arr = fantasma
																	.getRecords();

															if (arr != null
																	&& arr.length > 0) {
																Record temp = arr[0];
																if (temp.getAttribute("resultado") != null) {
																	// Example: resultado "40" moves the bar to 40 and
																	// the timer keeps ticking; "100" or more cancels it,
																	// reports success and refreshes the results.
																	valor = temp.getAttributeAsString("resultado");

																	// AQUI SE MUESTRA LA BARRA DE PROGRESO
																	progreso.progressBarIncremento(
																	"liquidar_consol_anual: "+ valor,Integer.parseInt(valor));
																	
																	// si el procedmiento retorna 100 detiene el ciclo y cancela el timer
																	if (Integer.parseInt(valor) >= 100) {

																		// CANCELA EL TIMER
																		t.cancel();
																		
																		AlertMessagePanel.getInstance()
																				.successfulMessage(
																				"Liquidación exitosa.");
																		
																		eventoFiltrarTransaction();
																	}
																}
															}
														}
													}
												});
									}

								};
								
								// First poll one second after start; it repeats until a callback
								// cancels t.
								t.scheduleRepeating(1000);

								// ACA REALMENTE SE LANZA LA LIQUIDACION
								LiquidacionConsolAnualDS.getInstance()
										.fetchData(cri, new DSCallback() {

											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												// Shows any error or warning carried by the reply
												// before the status is checked.
												WinModalError.mostrarMensaje(
														response, rawData,
														request);

												if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
													// A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
													if (response.getStatus() < 0 && response.getStatus() != -100) {
														t.cancel();
														progreso.cerrar();
													}
													return;
												}

												// A successful reply reports and refreshes even if
												// the poll has not yet reached 100.
												AlertMessagePanel
														.getInstance()
														.successfulMessage(
																"Liquidación exitosa.");

												eventoFiltrarTransaction();
											}
										});
							}
						}
					});
		}
	}

	private void condicionesItems() {
		// Fetches the concept parameters with no criteria.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {

				WinModalError.mostrarMensaje(response, rawData, request);

				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				
				Record[] datos = response.getData();
				// The default grouping is the id_agrup_cesanu value of the first parameter record.
				String id_agrup_cesanu = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesanu.toString());
				agrup.setValue(id_agrup_cesanu);
			}
		});
	}
}
