/*
 * Starts the server-side provision liquidation for the chosen period, concept grouping and
 * optional employee, and shows a progress bar while it runs. The filter items are built by
 * generarFilterItems and stored in fields that init then configures. When confirmed, button 1
 * sends the filter values with a progress key to LiquidaProvisionDS. A one-second timer reads
 * progress for the same key from a memory-cache data source. Both the timer and the job callback
 * can end the wait. Both share the timer field t, and each can show the success message and
 * refresh the results from InformeLiquidaProvisionDS.
 */
package net.oblabex.nomina.client.mod.transaction.provision;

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

/**
 * Transaccion para realizar la liquidación de las provisiones de Prestaciones
 * Sociales.
 */
public class LiquidaProvisionTR extends FiltroGeneralTR {

	// ****************************************************************************************************************************
	// * P R O P I E D A D E S
	// *****************************************************************************************************************************

	private CcPeriodo periodo;
	/**
	 * Preselected by condicionesItems from the parameter record once the asynchronous fetch
	 * returns.
	 */
	private CcAgrupacionConcepto agrup;

	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	/**
	 * Last progress value read from the cache, kept as the text received, for example "45".
	 */
	private String valor = "";
	/**
	 * Shared between the polling task and the job callback so either can cancel polling.
	 */
	private Timer t;

	// ****************************************************************************************************************************
	// * C O N S T R U C T O R
	// *****************************************************************************************************************************

	/** Constructor general */
	public LiquidaProvisionTR() {
		// The results grid is backed by the report data source, so eventoFiltrarTransaction lists
		// the liquidation report rather than the job's own response.
		super(InformeLiquidaProvisionDS.getInstance());

		init();

	}

	// ****************************************************************************************************************************
	// * I N I T
	// *****************************************************************************************************************************

	/** Configura botones de la pantalla */
	private void init() {

		getButton1().setVisible(true);
		getButton1().setTitle("Liquidar Provisiones");

		getButton1().setWidth(200);

		getButton1().setIcon("./icon/start.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		setTitulo("Liquidación de Provisiones");

		// Requires periodo, agrup, funcionario and funcionario_tipdoc to be built by
		// generarFilterItems before init runs, or these calls hit null fields.
		periodo.setRequired(true);
		agrup.setRequired(true);

		// The employee picker stays optional; setOnClickClear lets the user clear it to liquidate
		// without an employee filter.
		funcionario.setOnClickClear(true);

		// Hidden, yet still part of the filter form, so its value is sent with the criteria.
		funcionario_tipdoc.setVisible(false);

		// Results stay hidden until the first search or a finished liquidation calls
		// eventoFiltrarTransaction.
		hideResultadosLayout(null);

		// /Condiciones Iniciales de los items
		condicionesItems();

	}

	// ****************************************************************************************************************************
	// * E V E N T O F I L T R A R
	// *****************************************************************************************************************************

	/** Normal Search */
	@Override
	public void eventoFiltrarTransaction() {

		// The base search runs first, and only then is the results layout shown.
		super.eventoFiltrarTransaction();

		showResultadosLayout(null);

	}

	// ****************************************************************************************************************************
	// * M E T O D O S
	// *****************************************************************************************************************************

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {

		/** Periodo Actual */

		periodo = new CcPeriodo();
		// Renamed so the period goes to the server as id_periodo_filtro instead of the item's
		// default name.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));
		// The default comes from the id_periodo application property, and the choices are
		// restricted to periods whose id_tipo_periodo is "1".
		periodo.addAttributeFilter("id_tipo_periodo", "1");

		agrup = new CcAgrupacionConcepto();

		funcionario = new CcFuncionarios();

		// Keeps the hidden document-type field in step with the chosen employee; a cleared
		// selection clears it as well.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {

				Record rec = funcionario.getSelectedRecord();

				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}

			}
		});

		// Created after the handler is attached, which works because the handler only reads the
		// field when a change event fires.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		FormItem[] array = { periodo, agrup, funcionario, funcionario_tipdoc };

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

	/**
	 * {@inheritDoc }
	 * <p>
	 * Calcula el proceso de Liquidacion de Provisiones de Prestaciones
	 * Sociales.
	 * </p>
	 */
	@Override
	protected void eventoBoton1() {

		// Nothing starts unless required period and grouping pass validation, and the user then
		// confirms the long-running warning.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							if (value) {

								// An unattached grid used only to fetch and read the progress
								// record from the memory-cache source.
								final ListGrid fantasma = new ListGrid();
								fantasma.setDataSource(MemCacheHandlerDS
										.getInstance());
								final Criteria cri2 = new Criteria();
								// The job criteria and the poll criteria carry the same
								// progress_key, which links the running job to the progress the
								// timer reads.
								cri2.addCriteria("progress_key",
										"liquidar_provision");

								Criteria cri = new Criteria();
								cri = getFilterForm().getValuesAsCriteria();
								cri.addCriteria("progress_key",
										"liquidar_provision");

								final WinModalProgressBar progreso = new WinModalProgressBar();
								progreso.progressBarInit(
										"Liquidación de Provisiones",
										"Espere un momento por favor", 100,
										true, false);

								// Consulta cada segundo el avance del proceso
								int i = 0;
								// The timer exists before the job request is sent, so its first
								// ticks may find no progress record yet.
								t = new Timer() {
									@Override
									public void run() {
										// Clearing the grid's cache makes each tick fetch again
										// instead of reusing the previous result.
										fantasma.invalidateCache();
										fantasma
												.fetchData(
														cri2,
														new DSCallback() {
															@Override
															public void execute(
																	DSResponse dsresponse,
																	Object rawData,
																	DSRequest request) {
																// Status 0 is success; failed polls are ignored, and
																// the timer keeps trying on the next tick.
																if (dsresponse
																		.getStatus() == 0) {
																	ListGridRecord[] arr = fantasma
																			.getRecords();
																	if (arr != null
																			&& arr.length > 0) {

																		Record temp = arr[0];

																		if (temp.getAttribute("resultado") != null) {

																			// Only the first returned record is read, and
																			// resultado is expected as a whole number such as
																			// "45", which moves the bar to 45.
																			valor = temp
																					.getAttributeAsString("resultado");
																			progreso.progressBarIncremento(
																					"liquidar_provision: "
																							+ valor,
																					Integer.parseInt(valor));

																			// Any value at or above 100 ends polling, for
																			// example "100" cancels the timer, shows success and
																			// refreshes the report.
																			if (Integer
																					.parseInt(valor) >= 100) {
																				t.cancel();
																				AlertMessagePanel
																						.getInstance()
																						.successfulMessage(
																								"Liquidación de Provisiones exitosa.");
																				eventoFiltrarTransaction();
																			}

																		}
																	}
																}
															}
														});
									}
								};
								// Repeats every 1000 ms, alongside the still-pending job request
								// sent next.
								t.scheduleRepeating(1000);

								// When the job response returns, success is shown and results
								// refreshed again, so with the 100% poll the message can appear
								// twice; the timer is not cancelled here on success.
								LiquidaProvisionDS.getInstance().fetchData(
										cri, new DSCallback() {

											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												// The server's message is shown before the status
												// check, so failures and warnings reach the user in
												// both branches.
												WinModalError
														.mostrarMensaje(
																response,
																rawData,
																request);
												// On a failure other than a timeout the timer is
												// cancelled and polling stops.
												if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
													// A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
													if (response.getStatus() < 0 && response.getStatus() != -100) {
														t.cancel();
														progreso.cerrar();
													}
													return;
												}

												AlertMessagePanel
														.getInstance()
														.successfulMessage(
																"Liquidación de Provisiones exitosa.");
												eventoFiltrarTransaction();

											}
										});

							}
						}
					});
		}
	}

	// ****************************************************************************************************************************
	// * C O N D I C I O N E S I N I T
	// *****************************************************************************************************************************

	private void condicionesItems() {

		// Fetched with no criteria, and only the first returned row is read, so the parameter
		// source must return at least one row.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				Record datos[] = response.getData();

				String id_agrup_liqpro = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_liqpro
								.toString());

				// Sets the grouping used for provision liquidation as the form's default, which
				// the user can still change.
				agrup.setValue(id_agrup_liqpro);

			}
		});

	}

}
