/*
 * Launches the definitive settlement for a chosen period and concept grouping, optionally for one
 * employee, and follows its progress. generarFilterItems creates the filter fields, init
 * configures them and leaves one button visible, and condicionesItems preselects the grouping from
 * the concept parameters. eventoBoton1 sends the settlement through LiquidacionDefinitivaDS while
 * a one-second timer polls MemCacheHandlerDS under the key liquidar_definitiva to move a progress
 * bar. A poll result of 100 or a successful settlement reply shows a success message and refreshes
 * the results through eventoFiltrarTransaction.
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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidacionDefinitivaTR extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item holding the selected employee's document type, sent in the criteria with the
	 * employee.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Last progress text read by the polling timer, kept between ticks.
	 */
	private String valor = "";
	/**
	 * Timer of the current run; a field so both callbacks in eventoBoton1 can cancel it.
	 */
	private Timer t;

	public LiquidacionDefinitivaTR() {
		// The parent gets LiquidaNominaDS; the settlement request goes to LiquidacionDefinitivaDS.
		super(LiquidaNominaDS.getInstance());
		init();
	}

	/**
	 * Uses the items built in generarFilterItems, so that method must have run before the
	 * constructor calls this one.
	 */
	private void init() {
		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Definitiva");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		setTitulo("Liquidación Definitiva");

		// Required period and grouping let validate() in eventoBoton1 block an incomplete run.
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		
		// Results stay hidden until eventoFiltrarTransaction shows them after a settlement.
		hideResultadosLayout(null);
		
		// Asynchronous: the grouping is filled in only when the parameter fetch answers.
		condicionesItems();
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
		// PERIODO =================================================
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		// Only active periods with id_tipo_periodo 5 are offered; unlike the other settlement
		// screens, no default period is set.
		periodo.addAttributeFilter("id_tipo_periodo", "5");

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
		
		// These four items form the filter whose values become the settlement criteria.
		FormItem[] array = { periodo, agrup, funcionario,funcionario_tipdoc };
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
								// Must match the key added to cri below so the poll reads this
								// run's progress.
								cri2.addCriteria("progress_key",
										"liquidar_definitiva");

								// ACA SE PIDE LO DE LIQUIDACION EN SI
								Criteria cri = new Criteria();
								// Settlement criteria are the filter values plus the progress key.
								cri = getFilterForm().getValuesAsCriteria();
								cri.addCriteria("progress_key",
										"liquidar_definitiva");
								
								// ABRO UN CUADRO MODAL PARA INFORMAR AVANCE
								final WinModalProgressBar progreso = new WinModalProgressBar();
								progreso.progressBarInit("Liquidación Definitiva",
										"Espere un momento por favor", 100, true, false);

								// CADA SEGUNDO
								int i = 0;
								t = new Timer() {

									@Override
									public void run() {

										// Clearing the cache forces a fresh fetch each tick rather
										// than the first result again.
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
																// Only the first progress record is read.
																Record temp = arr[0];
																if (temp.getAttribute("resultado") != null) {
																	// Example: resultado "75" sets the bar to 75 and
																	// polling goes on; "100" or more cancels the timer,
																	// reports success and refreshes.
																	valor = temp.getAttributeAsString("resultado");

																	// AQUI SE MUESTRA LA BARRA DE PROGRESO
																	progreso.progressBarIncremento(
																	"liquidar_definitiva: "+ valor,Integer.parseInt(valor));
																	
																	// si el procedmiento retorna 100 detiene el ciclo y cancela el timer
																	if (Integer.parseInt(valor) >= 100) {

																		// CANCELA EL TIMER
																		t.cancel();
																		
																		AlertMessagePanel.getInstance()
																				.successfulMessage(
																				"Liquidación definitiva exitosa.");
																		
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
								LiquidacionDefinitivaDS.getInstance()
										.fetchData(cri, new DSCallback() {

											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												// Shows any error or warning in the reply before the
												// status check.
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
																"Liquidación Definitiva exitosa.");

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

				// On failure the grouping stays empty and the required check blocks a run.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				
				Record[] datos = response.getData();
				// The default grouping is the id_agrup_cesdef value of the first parameter record.
				String id_agrup_cesdef = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesdef.toString());
				agrup.setValue(id_agrup_cesdef);
			}
		});
	}
}
