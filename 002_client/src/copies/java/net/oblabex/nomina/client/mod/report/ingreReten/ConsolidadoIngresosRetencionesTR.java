/*
 * Builds a report screen for income and withholdings: a filter form with a year, a date range, an
 * employee, seven concept-grouping selectors and a radio that picks one of two report layouts,
 * above a grid grouped by grouping name. generarFilterItems creates every filter item, and then
 * inicializar configures them. condicionesItems ties both dates to the chosen year and preloads
 * six groupings from ParametrosConceptosDS. The Generar button starts a long server run through
 * GenerarCertifIngreRetenInformeDS. While it runs, a timer polls a progress record keyed
 * "generar_consol" in MemCacheHandlerDS. At 100 the timer stops and the grid is refiltered.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoIngresosRetencionesDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenInformeDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ConsolidadoIngresosRetencionesTR extends FiltroGeneralTR {

	/**
	 * These two labels are both the radio's values and the text written into the hidden
	 * nombre_reporte item; defineServicioJasper matches them case-insensitively.
	 */
	private static final String CONSOL = "Consolidado de Ingresos y Retenciones";
	private static final String PERSONA = "Ingresos y Retenciones por Funcionario";

	/**
	 * Radio that picks the report layout; defineServicioJasper reads it.
	 */
	private RadioGroupItem combo;

	private String titulo = CONSOL;

	// Fields
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupSalud;
	private CcAgrupacionConcepto agrupFsp;
	private CcAgrupacionConcepto agrupVol;
	private CcAgrupacionConcepto agrupRete;
	private CcAgrupacionConcepto agrupGasrep;
	private CcAgrupacionConcepto agrupCes;
	/**
	 * Last progress value read by the polling timer, kept as the string from the record's
	 * "resultado" attribute and parsed as an integer.
	 */
	private String valor = "";
	/**
	 * Held in a field rather than a local so the timer's own callback and the generation callback
	 * can both cancel it.
	 */
	private Timer t;

	// Fin Fields

	/**
	 * Constructor
	 */
	public ConsolidadoIngresosRetencionesTR() {
		// inicializar dereferences the filter items, and generarFilterItems is the only place that
		// creates them, so that method must already have run by this point.
		super(ConsolidadoIngresosRetencionesDS.getInstance());
		this.inicializar();
	}

	/**
	 * Shows only the first button, relabelled Generar. The hidden items stay in the form, so their
	 * values still go out with the filter. condicionesItems runs last because it attaches handlers
	 * to items configured here.
	 */
	public void inicializar() {
		// Transaction Room
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Generar");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/start.png".toString());
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		// FilterPanel
		this.nombre_reporte.setVisible(false);
		this.anho.setRequired(true);
		this.anho.setColSpan(4);
		this.fecha_ini.setRequired(true);
		this.fecha_fin.setRequired(true);
		this.funcionario.setColSpan(4);
		this.funcionario_tipdoc.setVisible(false);
		this.agrupDev.setOnClickClear(true);
		this.agrupSalud.setOnClickClear(true);
		this.agrupFsp.setOnClickClear(true);
		this.agrupVol.setOnClickClear(true);
		this.agrupRete.setOnClickClear(true);
		this.agrupGasrep.setOnClickClear(true);
		this.agrupCes.setOnClickClear(true);
		this.condicionesItems();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Vacio
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden item that carries the report title; defineServicioJasper overwrites it with the
		// chosen layout's label.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Builds the end date as the current year plus "-12-31" and converts it with invertFormat,
		// so the range ends on the last day of the year.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden item, and clears it when no
		// record is selected, so a stale document type is not sent with the filter.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}// fin onChanged
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		// Agrup Conceptos
		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");

		agrupSalud = new CcAgrupacionConcepto();
		agrupSalud.setTitle("Aportes Obligatorio Salud");
		agrupSalud.setName("agrup_salud");

		agrupFsp = new CcAgrupacionConcepto();
		agrupFsp.setTitle("Aportes Obligatorio Pensión FSP");
		agrupFsp.setName("agrup_fsp");

		agrupVol = new CcAgrupacionConcepto();
		agrupVol.setTitle("Aportes Voluntarios Pensión AFC");
		agrupVol.setName("agrup_vol");

		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");

		agrupCes = new CcAgrupacionConcepto();
		agrupCes.setTitle("Cesantías Pagadas");
		agrupCes.setName("agrup_ces");
		
		agrupGasrep = new CcAgrupacionConcepto();
		agrupGasrep.setTitle("Gastos de Representación");
		agrupGasrep.setName("agrup_gasrep");
		
		// fin
		
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(CONSOL, PERSONA);
		combo.setDefaultValue(CONSOL);
		
		// Every item created above is returned, hidden ones included, because the hidden items
		// still carry values.
		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin,
				funcionario, funcionario_tipdoc, agrupDev, agrupSalud, agrupFsp,
				agrupVol, agrupRete, agrupCes, agrupGasrep, combo};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		if (this.combo.getValueAsString() != null && this.combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			this.nombre_reporte.setValue(CONSOL);
			return ConsolidadoIngresosRetencionesDS.getInstance().JASPER_NAME;
		} else if (this.combo.getValueAsString() != null && this.combo.getValueAsString().equalsIgnoreCase(PERSONA)) {
			this.nombre_reporte.setValue(PERSONA);
			return "consol_ingre_reten_func";
		}
		// A null or unmatched radio value falls back to the consolidated report, but
		// nombre_reporte is left unchanged.
		return ConsolidadoIngresosRetencionesDS.getInstance().JASPER_NAME;
	}

	private void condicionesItems() {
		// When the year changes, both dates are rebuilt with the new year while keeping their
		// month and day, so the range stays inside the chosen year.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year
						+ "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}// fin onChanged
		});

		// Sets the start date to the first day of the year before its handler is attached.
		fecha_ini.updateYearFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Whatever year the user types, the start date is rewritten with the selected
				// year.
				fecha_ini.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));

				// If the start date is after the end date, a confirm dialog appears. Its callback
				// ignores the answer and always copies the end date into the start date, then
				// refocuses the start item.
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
								}// fin exe
							});
				}// fin if
			}// fin onChanged
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// The same year-forcing as the start date, applied to the end date.
				fecha_fin.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));

				// Mirror of the start-date check: an end date before the start date is reset to
				// the start date on either answer.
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
								}// fin exe
							});
				}// fin if
			}// fin onChanged
		});
		
		// Loads the parameter row that supplies the default grouping for six of the selectors.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// On any non-zero status, the error is shown and the selectors keep their current
				// values.
				if (response.getStatus() != 0) {
					return;
				}
				// Representar en el formulario
				Record[] datos = response.getData();
				
				// Only the first returned record is read. No value is read for agrupCes, so that
				// selector gets no default.
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				String id_agrup_gasrep = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());
				agrupDev.setValue(id_agrup_deven);
				agrupSalud.setValue(id_agrup_salud);
				agrupFsp.setValue(id_agrup_fsp);
				agrupVol.setValue(id_agrup_vol);
				agrupRete.setValue(id_agrup_rete);
				agrupGasrep.setValue(id_agrup_gasrep);
			}// fin exe
		});
		
	}// condicionesItems

	// Fin campos para el filtro

	/*
	 * ---------------------------------------------- Inicio defineAdminGrid ---
	 * --
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Conceptos y Funcionarios");
		aux.getListGrid().setDataSource(
				ConsolidadoIngresosRetencionesDS.getInstance());
		aux.getListGrid().setFields(
				ConsolidadoIngresosRetencionesDS.getInstance().getFieldsLabel());
		// Groups rows by grouping name, all groups expanded, with a subtotal per group and a grand
		// total for the grid.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(
				ConsolidadoIngresosRetencionesDS.Fields.nombre_agrup.toString());
		// Sets the record count up to which the grid still groups its rows.
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}// defineAdminGrid

	/*
	 * ---------------------------------------------- Fin defineAdminGrid ---
	 * --
	 */

	// Eventos de los botones

	@Override
	protected void eventoBoton1() {
		// Nothing runs unless every required filter item validates.
		if (this.getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							// Only a "yes" answer starts the generation; "no" leaves the screen
							// untouched.
							if (value) {
								// Consulta duplicada para consultar el proceso
								final ListGrid fantasma = new ListGrid();
								fantasma.setDataSource(MemCacheHandlerDS
										.getInstance());

								// The polling criteria contain only the progress key, so any run
								// under "generar_consol" is what gets read.
								Criteria cri2 = new Criteria();
								cri2.addCriteria("progress_key",
										"generar_consol");

								Criteria cri = new Criteria();
								// The generation criteria are the form values with dates mapped,
								// plus the same progress key the poller reads.
								cri = DateToolSH.mapDateToCriteria(
										getFilterForm(), filterFechas());
								cri.addCriteria("progress_key",
										"generar_consol");

								final WinModalProgressBar progreso = new WinModalProgressBar();
								// The maximum of 100 matches the percentage read from "resultado".
								progreso.progressBarInit("Generación",
										"Espere un momento por favor", 100,
										true, false);
								int i = 0;

								// Polls the progress record once a second; the timer stops itself
								// when "resultado" reaches 100, and a failed generation call (but
								// for a timeout) stops it too.
								t = new Timer() {
									public void run() {

										// Invalidating the cache makes each fetch go back to the
										// data source instead of reusing the previous result.
										fantasma.invalidateCache();
										fantasma.fetchData(cri2,
												new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response
																.getStatus() == 0) {
															ListGridRecord[] arr = fantasma
																	.getRecords();
															if (arr != null
																	&& arr.length > 0) {
																Record temp = arr[0];
																// A record without "resultado" yet is skipped, and
																// the bar keeps its last value.
																if (temp.getAttribute("resultado") != null) {
																	valor = temp
																			.getAttributeAsString("resultado");
																	progreso.progressBarIncremento(
																			"generar_consol"
																					+ ": "
																					+ valor,
																			Integer.parseInt(valor));
																	// For example, "resultado" = "57" moves the bar to
																	// 57 and polling continues; "100" or more cancels
																	// the timer, shows success and refilters the grid.
																	if (Integer
																			.parseInt(valor) >= 100) {
																		t.cancel();
																		AlertMessagePanel
																				.getInstance()
																				.successfulMessage(
																						"Generación exitosa.");
																		eventoFiltrarTransaction();
																	}
																}
															}
														}
													}
												});
									}// fin run
								};// fin timer t

								// The first poll fires one second after scheduling and keeps
								// running alongside the generation request below.
								t.scheduleRepeating(1000);

								// Long-running request that performs the generation, using the
								// criteria built from the form.
								GenerarCertifIngreRetenInformeDS
										.getInstance().fetchData(cri,
												new DSCallback() {
													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														WinModalError
																.mostrarMensaje(
																		response,
																		rawData,
																		request);
														if (response.getStatus() != 0) {
															// Except on a timeout (-100), when the run
															// may still be going on the server, a
															// failure (status below 0) stops the polling
															// and closes the progress window.
															if (response.getStatus() < 0 && response.getStatus() != -100) {
																t.cancel();
																progreso.cerrar();
															}
															return;
														}
														// A successful response does not cancel the timer,
														// so polling continues until the progress record
														// reaches 100.
														AlertMessagePanel
																.getInstance()
																.successfulMessage(
																		"Generación exitosa.");
														eventoFiltrarTransaction();
													}// fin execute DSCallback
												});
								// fin ejecucion
							}// fin if
						}// fin exe
					});
		}// fin if
	}// Fin eventoBoton1

}// ConsolidadoIngresosRetencionesTR
