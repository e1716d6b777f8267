/*
 * Builds a report screen that consolidates payroll liquidation data over a date range, filtered by
 * employee, operation center, concept type and payroll concept. Its two date items drive hidden
 * year and month items, and their change handlers pull the end date back when the range runs past
 * about a year. The Generate button sends the filter criteria to a server generation request and
 * polls a progress record every second under the same progress key. When the progress reaches 100
 * or the request succeeds, the results grid is filtered again.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoRangoLiqNominaDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenRangoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ConsolidadoRangoLiqNominaTR extends FiltroGeneralTR {

	/**
	 * Also used as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Consolidado por Rango Liquidación de Nómina";

	// Items
	private CcTextItem nombre_reporte;
	/**
	 * The year and month items are hidden and required; the date change handlers keep them in step
	 * with fecha_ini and fecha_fin.
	 */
	private CcAnho anho_ini;
	private CcAnho anho_fin;
	private CcMes mes_ini;
	private CcMes mes_fin;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item holding the selected employee's document type, copied in by the employee change
	 * handler.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tip_concep;
	private CcConceptoNomina conceptoNomina;
	private CcTextItem tipo_concepto;
	private CcCentroOperacion centro;

	// Progreso de la generacion
	private String valor = "";
	/**
	 * Kept as a field so the polling callback and the generation callback can both cancel the same
	 * timer.
	 */
	private Timer t;

	public ConsolidadoRangoLiqNominaTR() {
		super(ConsolidadoRangoLiqNominaDS.getInstance(), true);

		inicializar();
	}

	/**
	 * Dereferences the filter items, so generarFilterItems must already have built them before
	 * this runs.
	 */
	public void inicializar() {
		// TITULO
		setTitulo(titulo);

		setDrag(true);

		// Button1 is the only visible action; eventoBoton1 starts the generation.
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());
		
		
		// OCULTOS
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		// Required though hidden, so form validation fails if the date handlers have not filled
		// them.
		anho_ini.setRequired(true);
		anho_fin.setRequired(true);
		mes_ini.setRequired(true);
		mes_fin.setRequired(true);

		anho_ini.setVisible(false);
		anho_fin.setVisible(false);
		mes_ini.setVisible(false);
		mes_fin.setVisible(false);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tip_concep.setOnClickClear(true);
		conceptoNomina.setOnClickClear(true);
		tipo_concepto.setVisible(false);
		condicionesItems();
		// The results area stays hidden until the first filter runs, because
		// eventoFiltrarTransaction shows it.
		hideResultadosLayout(null);
	}

	/**
	 * Runs the inherited filter, then reveals the results area hidden by inicializar.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * Selecting a row in the results grid triggers nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	/**
	 * Creates every filter item and returns them in the order the form receives them; fields used
	 * by inicializar and the handlers are assigned here.
	 */
	@Override
	protected FormItem[] generarFilterItems() {

		// NO VISIBLE
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// Inicializa
		anho_ini = new CcAnho();
		anho_ini.setName("anho_ini");
		anho_ini.setTitle("Vigencia Inicial");

		anho_fin = new CcAnho();
		anho_fin.setName("anho_fin");
		anho_fin.setTitle("Vigencia Final");

		mes_ini = new CcMes();
		mes_ini.setName("mes_ini");
		mes_ini.setTitle("Mes Inicial");
		// The month range starts at 1 and ends at 12, so a fresh range covers a whole year.
		mes_ini.setValue(1);

		mes_fin = new CcMes();
		mes_fin.setName("mes_fin");
		mes_fin.setTitle("Mes Inicial");
		mes_fin.setValue(12);

		// Inicializa
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);

		// Builds a year-end date string from whatever anho_fin holds at this point and converts it
		// with DateToolSH.invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho_fin.getValueAsString()
				+ "-12-31"));

		// Inicializa
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler refers to funcionario_tipdoc before it is constructed below; it only fires
		// on a later user change, by which time the field is set.
		funcionario.addChangedHandler(new ChangedHandler() {
			// Copia el tipo de documento del funcionario seleccionado
			@Override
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

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		centro = new CcCentroOperacion();

		tip_concep = new CcTipoConcepto();

		tipo_concepto = new CcTextItem("tipo_concepto", "tipo_concepto");
		// Hidden item whose default value true is sent with the other filter values.
		tipo_concepto.setDefaultValue(true);

		conceptoNomina = new CcConceptoNomina();
		conceptoNomina.addItemFiltro(tip_concep);

		// Hidden items are included so their values are part of the form.
		FormItem[] array = { nombre_reporte, anho_ini, anho_fin, mes_ini,
				mes_fin, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc,
				tip_concep, tipo_concepto, centro, conceptoNomina };

		return array;
	}

	/**
	 * These two items are the ones DateToolSH.mapDateToCriteria converts when eventoBoton1 builds
	 * the request criteria.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return ConsolidadoRangoLiqNominaDS.getInstance().JASPER_NAME;
	}

	/**
	 * Wires the two date items so each change updates the hidden year and month and keeps the
	 * range ordered and no longer than about a year.
	 */
	private void condicionesItems() {
		fecha_ini.updateYearFirstDay();

		// The end-date checks below read anho_fin and mes_fin, so they rely on the values last
		// written by the fecha_fin handler.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				anho_ini.setValue(DateToolSH.getYear(fecha_ini
						.getValueAsDate()));
				mes_ini.setValue(DateToolSH.getMonth(fecha_ini
						.getValueAsDate()));

				// A start after the end opens a confirm dialog; its callback ignores the answer
				// and always moves the start onto the end date.
				if (fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a "
									+ fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {

									fecha_ini.setValue(fecha_fin
											.getValueAsDate());
									fecha_ini.focusInItem();
									anho_ini.setValue(DateToolSH
											.getYear(fecha_fin
													.getValueAsDate()));
									mes_ini.setValue(DateToolSH
											.getMonth(fecha_fin
													.getValueAsDate()));
								}
							});
				} else {
					// A year difference of 2 or more always exceeds the allowed span, so the end
					// date is recomputed from the start with DateToolSH.addYearToDate.
					if (Integer.parseInt(anho_fin.getValueAsString())
							- Integer.parseInt(anho_ini.getValueAsString()) >= 2) {
						Date fecha_ran = DateToolSH.addYearToDate(fecha_ini
								.getValueAsDate(), true);
						fecha_fin.setValue(fecha_ran);
						fecha_fin.focusInItem();
						anho_fin.setValue(DateToolSH.getYear(fecha_fin
								.getValueAsDate()));
						mes_fin.setValue(DateToolSH.getMonth(fecha_fin
								.getValueAsDate()));
					} else if (Integer.parseInt(anho_fin.getValueAsString())
							- Integer.parseInt(anho_ini.getValueAsString()) == 1) {
						// months remaining from month_ini to year end
						int cant_ini = 12 - Integer.parseInt(mes_ini
								.getValueAsString()) + 1;
						// month_fin
						int cant_fin = Integer.parseInt(mes_fin
								.getValueAsString());

						// For consecutive years, cant_ini counts the months from mes_ini through
						// December and cant_fin the months of the final year. With mes_ini 3 and
						// mes_fin 3, 10 + 3 = 13 and the end is pulled back; with mes_fin 2, 10 +
						// 2 = 12 and the range stays.
						if (cant_ini + cant_fin >= 13) {

							Date fecha_ran = DateToolSH.addYearToDate(
									fecha_ini.getValueAsDate(), true);
							fecha_fin.setValue(fecha_ran);
							fecha_fin.focusInItem();
							anho_fin.setValue(DateToolSH.getYear(fecha_fin
									.getValueAsDate()));
							mes_fin.setValue(DateToolSH.getMonth(fecha_fin
									.getValueAsDate()));

						}
					}
				}

			}
		});

		// Mirrors the start-date handler: sync year and month, reject an end before the start,
		// then apply the same span limits.
		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				anho_fin.setValue(DateToolSH.getYear(fecha_fin
						.getValueAsDate()));
				mes_fin.setValue(DateToolSH.getMonth(fecha_fin
						.getValueAsDate()));

				// The confirm callback always moves the end onto the start date, whatever the user
				// answers.
				if (fecha_fin.getValueAsDate().compareTo(
						fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a "
									+ fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini
											.getValueAsDate());
									fecha_fin.focusInItem();
									anho_fin.setValue(DateToolSH.getYear(fecha_ini
											.getValueAsDate()));
									mes_fin.setValue(DateToolSH
											.getMonth(fecha_ini
													.getValueAsDate()));
								}
							});
				} else {

					// anho_ini here is the value last set by the fecha_ini handler or its default.
					if (Integer.parseInt(anho_fin.getValueAsString())
							- Integer.parseInt(anho_ini.getValueAsString()) >= 2) {
						Date fecha_ran = DateToolSH.addYearToDate(fecha_ini
								.getValueAsDate(), true);
						fecha_fin.setValue(fecha_ran);
						fecha_fin.focusInItem();
						anho_fin.setValue(DateToolSH.getYear(fecha_fin
								.getValueAsDate()));
						mes_fin.setValue(DateToolSH.getMonth(fecha_fin
								.getValueAsDate()));
					} else if (Integer.parseInt(anho_fin.getValueAsString())
							- Integer.parseInt(anho_ini.getValueAsString()) == 1) {
						// months remaining from month_ini to year end
						int cant_ini = 12 - Integer.parseInt(mes_ini
								.getValueAsString()) + 1;
						// month_fin
						int cant_fin = Integer.parseInt(mes_fin
								.getValueAsString());

						if (cant_ini + cant_fin >= 13) {

							Date fecha_ran = DateToolSH.addYearToDate(
									fecha_ini.getValueAsDate(), true);
							fecha_fin.setValue(fecha_ran);
							fecha_fin.focusInItem();
							anho_fin.setValue(DateToolSH.getYear(fecha_fin
									.getValueAsDate()));
							mes_fin.setValue(DateToolSH.getMonth(fecha_fin
									.getValueAsDate()));

						}
					}
				}

			}
		});
	}

	/**
	 * Results are grouped by completo_tipcon, with all groups open and summary rows per group and
	 * for the whole grid.
	 */
	@Override
	protected ListGridSH defineAdminGrid() { // AGREGA ITEMS AL LISTGRIDSH

		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios y Conceptos");

		aux.getListGrid().setDataSource(ConsolidadoRangoLiqNominaDS.getInstance());

		aux.getListGrid().setFields(ConsolidadoRangoLiqNominaDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(
				ConsolidadoRangoLiqNominaDS.Fields.completo_tipcon.toString());
		// Grouping is applied only while the record count stays within 6000.
		aux.getListGrid().setGroupByMaxRecords(6000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);

		return aux;
	}

	// BOTON GENERAR, EJECUTA LA GENERACION Y MUESTRA EL PROGRESO
	@Override
	protected void eventoBoton1() {

		// Nothing is sent unless the filter form validates, which includes the hidden required
		// year and month items.
		if (getFilterForm().validate()) {

			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							// A negative answer in the dialog does nothing.
							if (value) {
								// Grilla oculta para consultar el progreso
								final ListGrid fantasma = new ListGrid();
								// The hidden grid is never shown; it only fetches the progress
								// record from MemCacheHandlerDS.
								fantasma.setDataSource(MemCacheHandlerDS
										.getInstance());

								// VARIABLES QUE SE DEBEN ENVIAR
								Criteria cri2 = new Criteria();
								cri2.addCriteria("progress_key",
										"generar_consol_rango");

								Criteria cri = new Criteria();
								// The generation criteria come from the form values with the date
								// items converted, plus the progress key shared with the polling
								// criteria cri2.
								cri = DateToolSH.mapDateToCriteria(
										getFilterForm(), filterFechas());
							
								cri.addCriteria("progress_key",
										"generar_consol_rango");

								final WinModalProgressBar progreso = new WinModalProgressBar();
								progreso
										.progressBarInit("Generación",
												"Espere un momento por favor",
												100, true, false);

								// Each tick refetches the progress record; the first record's
								// resultado is parsed as an integer from 0 to 100 and drives the
								// bar.
								t = new Timer() {
									public void run() {

										// Clearing the cache forces a fresh server fetch on every
										// tick rather than reusing the previous records.
										fantasma.invalidateCache();
										fantasma.fetchData(cri2,
												new DSCallback() {
													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response
																.getStatus() == RPCResponse.STATUS_SUCCESS) {
															ListGridRecord[] arr = fantasma
																	.getRecords();
															if (arr != null
																	&& arr.length > 0) {
																// Only the first record is read; an empty result or
																// a missing resultado leaves the bar unchanged until
																// the next tick.
																Record temp = arr[0];

																if (temp
																		.getAttribute("resultado") != null) {
																	valor = temp
																			.getAttributeAsString("resultado");
																	// Actualiza
																	// la barra
																	// con el
																	// progreso
																	// reportado
																	progreso
																			.progressBarIncremento(
																					"generar_consol_rango: "
																							+ valor,
																					Integer
																							.parseInt(valor));
																	// Polling stops when the reported value reaches 100
																	// (or when the generation request fails).
																	if (Integer
																			.parseInt(valor) >= 100) {// DEBE TERMINAR AL
																		// LLEGAR A 100
																		t.cancel();
																		AlertMessagePanel
																				.getInstance()
																				.successfulMessage(
																						"Generación exitosa.");
																		// Refilters the grid with the new data; the
																		// generation callback below may also do this when
																		// its request succeeds.
																		eventoFiltrarTransaction();
																	}
																}
															}
														}
													}
												});
									}
								};

								// Polling starts before the generation request is sent, so
								// progress is visible while the server works.
								t.scheduleRepeating(1000);

								// LLAMA AL SERVIDOR PARA EJECUTAR CALCULOS DEL
								// PROCESO
								GenerarCertifIngreRetenRangoDS.getInstance()
										.fetchData(cri, new DSCallback() {
											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												// Shows the server's message, if any, before the
												// status is checked.
												WinModalError
														.mostrarMensaje(
																response,
																rawData,
																request);
												

												// On success the results are filtered again. On
												// failure the polling stops.
												if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {

													AlertMessagePanel
															.getInstance()
															.successfulMessage(
																	"Generación exitosa.");
													// The timer is not cancelled here; it stops once the
													// polled progress reaches 100.
													eventoFiltrarTransaction();
												} else {
													// A failed run (not a timeout, after which the
													// server goes on) stops the polling and closes
													// the progress window.
													if (response.getStatus() < 0
															&& response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
														t.cancel();
														progreso.cerrar();
													}
													return;
												}
											}
										});
							}
						}
					});
		}
	}

}
