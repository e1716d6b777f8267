/*
 * Builds a report screen for income and withholding figures: a filter form of year, date range,
 * employee and concept groupings, a grouped result grid, and a "Generar" button that fills the
 * data on the server. The concept grouping items take their values from the first record of
 * ParametrosConceptosDS. Date handlers keep both dates inside the chosen year and in order.
 * Generation runs as one DataSource fetch while a one-second Timer polls MemCacheHandlerDS under
 * the shared key "generar_consol" to drive a progress bar, and either path ends by re-running the
 * filter, which shows the result grid. The radio choice picks the Jasper report name and writes
 * the matching title into the hidden nombre_reporte item.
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
	 * The three report choices serve both as radio values and as the title written to
	 * nombre_reporte in defineServicioJasper.
	 */
	private static final String CONSOL = "Consolidado de Ingresos y Retenciones";
	private static final String PERSONA = "Ingresos y Retenciones por Funcionario";
	private static final String RESUMIDO = "Ingresos y Retenciones por Funcionario - Resumido";
	private RadioGroupItem combo;
	/**
	 * Default title for the window and for nombre_reporte; it equals CONSOL.
	 */
	private String titulo = "Consolidado de Ingresos y Retenciones";

	private CcTextItem nombre_reporte; // Oculto Para Tabla de Registro

	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item carrying the id_tipo_doc of the selected employee, kept in step by the
	 * funcionario change handler.
	 */
	private CcTextItem funcionario_tipdoc;

	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupSalud;
	private CcAgrupacionConcepto agrupFsp;
	private CcAgrupacionConcepto agrupVol;
	private CcAgrupacionConcepto agrupRete;
	private CcAgrupacionConcepto agrupGasrep;

	private CcAgrupacionConcepto agrupCes;
	private CcAgrupacionConcepto agrupOtrIng;

	private CcAgrupacionConcepto id_agrup_aporte_vol;
	private CcAgrupacionConcepto id_agrup_aporte_afc;
	private CcAgrupacionConcepto id_agrup_pagos_prestsoc;

	/**
	 * Last progress value read from the cache, kept as text.
	 */
	private String valor = "";
	/**
	 * Polling timer kept in a field so the generation callback can cancel it when the run fails.
	 */
	private Timer t;

	public ConsolidadoIngresosRetencionesTR() {
		// All form items are created in generarFilterItems, not here; inicializar dereferences
		// them, so it works only once that method has run.
		super(ConsolidadoIngresosRetencionesDS.getInstance(), true);

		inicializar();
	}

	/**
	 * Shows only the first action button, renamed "Generar", marks the required items and hides
	 * the helper items, then wires the date and parameter logic and hides the result grid until
	 * the first filter.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Generar");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/start.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);

		agrupDev.setOnClickClear(true);
		agrupSalud.setOnClickClear(true);
		agrupFsp.setOnClickClear(true);
		agrupVol.setOnClickClear(true);
		agrupRete.setOnClickClear(true);
		agrupGasrep.setOnClickClear(true);
		agrupCes.setOnClickClear(true);
		agrupOtrIng.setOnClickClear(true);

		// condicionesItems needs the items to exist, since it attaches handlers to anho and both
		// dates and fills the grouping items from an asynchronous fetch.
		condicionesItems();
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// After the parent filter runs, the result layout hidden by inicializar becomes visible.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// nombre_reporte starts with the default title; defineServicioJasper overwrites it for
		// each recognised choice.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Presets the end date to the last day of the year currently held by anho.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12-31"));

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's document type into the hidden item, and clears it when
		// the selection is emptied.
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

		// Created after the handler above refers to it; this works because the handler only runs
		// on a later user change.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");

		agrupSalud = new CcAgrupacionConcepto();
		agrupSalud.setTitle("Aportes Obligatorio Salud");
		agrupSalud.setName("agrup_salud");

		agrupFsp = new CcAgrupacionConcepto();
		agrupFsp.setTitle("Aportes Obligatorio Pensi\u00f3n - FSP");
		agrupFsp.setName("agrup_fsp");

		agrupVol = new CcAgrupacionConcepto();
		agrupVol.setTitle("Aportes Voluntarios Pensi\u00f3n - AFC");
		agrupVol.setName("agrup_vol");
		// Hidden but still returned with the form items, so the value loaded from the parameters
		// stays in the form.
		agrupVol.setVisible(false);

		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");

		agrupCes = new CcAgrupacionConcepto();
		agrupCes.setTitle("Cesant\u00edas Pagadas");
		agrupCes.setName("agrup_ces");

		agrupGasrep = new CcAgrupacionConcepto();
		agrupGasrep.setTitle("Gastos de Representaci\u00f3n");
		agrupGasrep.setName("agrup_gasrep");

		agrupOtrIng = new CcAgrupacionConcepto();
		agrupOtrIng.setTitle("Otros Ingresos");
		agrupOtrIng.setName("agrup_otring");

		id_agrup_aporte_vol = new CcAgrupacionConcepto();
		id_agrup_aporte_vol.setTitle("Aportes Voluntarios");
		id_agrup_aporte_vol.setOnClickClear(true);
		id_agrup_aporte_vol.setName("id_agrup_aporte_vol");

		id_agrup_aporte_afc = new CcAgrupacionConcepto();
		id_agrup_aporte_afc.setTitle("Aportes a cuentas AFC");
		id_agrup_aporte_afc.setOnClickClear(true);
		id_agrup_aporte_afc.setName("id_agrup_aporte_afc");

		id_agrup_pagos_prestsoc = new CcAgrupacionConcepto();
		id_agrup_pagos_prestsoc.setTitle("Prestaciones Sociales");
		id_agrup_pagos_prestsoc.setOnClickClear(true);
		id_agrup_pagos_prestsoc.setName("id_agrup_pagos_prestsoc");

		// Radio group whose value selects the report template; CONSOL is preselected.
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(CONSOL, PERSONA, RESUMIDO);
		combo.setDefaultValue(CONSOL);

		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, agrupDev, agrupSalud, agrupCes,
				agrupFsp, id_agrup_pagos_prestsoc, agrupVol, id_agrup_aporte_vol, agrupGasrep, id_agrup_aporte_afc, agrupOtrIng,
				agrupRete, combo };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// These two date items are what DateToolSH.mapDateToCriteria receives when the generation
		// criteria are built.
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// The comparison ignores case; a null or unmatched value falls to the default report
		// without changing nombre_reporte. Example: choosing PERSONA sets nombre_reporte to that
		// title and returns "consol_ingre_reten_func".
		if (this.combo.getValueAsString() != null && this.combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			this.nombre_reporte.setValue(CONSOL);
			return ConsolidadoIngresosRetencionesDS.getInstance().JASPER_NAME;
		} else if (this.combo.getValueAsString() != null && this.combo.getValueAsString().equalsIgnoreCase(PERSONA)) {
			this.nombre_reporte.setValue(PERSONA);
			return "consol_ingre_reten_func";
		} else if (this.combo.getValueAsString() != null && this.combo.getValueAsString().equalsIgnoreCase(RESUMIDO)) {
			this.nombre_reporte.setValue(RESUMIDO);
			return "consol_ingre_reten_func_res";
		} else {
			return ConsolidadoIngresosRetencionesDS.getInstance().JASPER_NAME;
		}
	}

	/**
	 * Condiciones de aceptacion datos
	 */
	private void condicionesItems() {

		// A year change rebuilds both dates from the new year plus each date's own month and day,
		// so a range from month 3 day 15 to month 6 day 30 keeps those same days in the new year.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				String year = anho.getValueAsString();

				fecha_ini.setValue(DateToolSH.invertFormat(
						year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));

				fecha_fin.setValue(DateToolSH.invertFormat(
						year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));

			}
		});

		fecha_ini.updateYearFirstDay();

		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				// Forces the picked date into the selected year while keeping its month and day;
				// setValue from code does not fire ChangedEvent in SmartGWT, so this rewrite does
				// not call the handler again.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));

				// A start after the end opens a dialog whose callback ignores the answer: either
				// button sets the start equal to the end and returns focus to it.
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});
				}

			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));

				// Mirror of the start date rule: an end before the start is reset to the start
				// date whichever button is pressed.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});
				}

			}
		});

		// Loads the parameters with no criteria and reads only the first returned record; a failed
		// response shows the error dialog and leaves the grouping items unchanged.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}

				Record datos[] = response.getData();

				String id_agrup_deven = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven_iyr.toString());
				String id_agrup_salud = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				String id_agrup_gasrep = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());

				String idagrup_aporte_vol = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_aporte_vol.toString());
				String idagrup_aporte_afc = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_aporte_afc.toString());
				String idagrup_pagos_prestsoc = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_pagos_prestsoc.toString());

				String id_agrup_cespag = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cespag.toString());
				String id_agrup_otros_ingre = datos[0]
						.getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_otros_ingre.toString());

				// Each parameter column fills the grouping item of the same meaning; agrupVol gets
				// its value even though it is hidden.
				agrupDev.setValue(id_agrup_deven);
				agrupSalud.setValue(id_agrup_salud);
				agrupFsp.setValue(id_agrup_fsp);
				agrupVol.setValue(id_agrup_vol);
				agrupRete.setValue(id_agrup_rete);
				agrupGasrep.setValue(id_agrup_gasrep);

				id_agrup_aporte_vol.setValue(idagrup_aporte_vol);
				id_agrup_aporte_afc.setValue(idagrup_aporte_afc);
				id_agrup_pagos_prestsoc.setValue(idagrup_pagos_prestsoc);

				agrupCes.setValue(id_agrup_cespag);
				agrupOtrIng.setValue(id_agrup_otros_ingre);
			}
		});
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Conceptos y Funcionarios");

		aux.getListGrid().setDataSource(ConsolidadoIngresosRetencionesDS.getInstance());
		aux.getListGrid().setFields(ConsolidadoIngresosRetencionesDS.getInstance().getFieldsLabel());

		// Rows are grouped by nombre_agrup with every group open, grouping applies up to 6000
		// records, and totals show per group and for the whole grid.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(ConsolidadoIngresosRetencionesDS.Fields.nombre_agrup.toString());
		aux.getListGrid().setGroupByMaxRecords(6000);

		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);

		aux.getListGrid().setShowRowNumbers(false);

		return aux;
	}

	@Override
	protected void eventoBoton1() {

		// Nothing happens unless the form validates, which enforces the required year and both
		// dates.
		if (this.getFilterForm().validate()) { // Disparar Datos Tabla Temporal

			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					// Only a positive answer starts generation; the invisible grid exists only to
					// read the progress entry through MemCacheHandlerDS.
					if (value) {
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());

						// Both criteria carry the same progress_key, so the value the generation
						// writes under "generar_consol" is the one the poll reads back.
						Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "generar_consol");

						Criteria cri = new Criteria();
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_consol");

						WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar's maximum of 100 matches the stop test in the poll, which treats
						// 100 as done.
						progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);

						int i = 0;

						t = new Timer() { // Progress Bar

							@Override
							public void run() {
								// Dropping the cache makes each tick fetch fresh data instead of
								// reusing the last cached record.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {

									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
											// Only the first record's "resultado" is read; a tick
											// with no record or no value leaves the bar as it is.
											// Example: "45" moves the bar to 45 and polling
											// continues, while "100" stops the timer, shows
											// success and re-filters.
											ListGridRecord arr[] = fantasma.getRecords();
											if (arr != null && arr.length > 0) {
												Record temp = arr[0];

												if (temp.getAttribute("resultado") != null) {
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("generar_consol: " + valor,
															Integer.parseInt(valor));
													// The timer stops once the reported value reaches
													// 100; a failed generation stops it from the
													// generation callback. A non-numeric "resultado"
													// makes parseInt throw inside the callback.
													if (Integer.parseInt(valor) >= 100) {
														t.cancel();
														AlertMessagePanel.getInstance()
																.successfulMessage("Generación exitosa.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
							}
						};
						// Polling starts every 1000 ms before the generation request is sent, and
						// keeps running until the value reaches 100 or the request fails.
						t.scheduleRepeating(1000);

						// Cargar Tabla Temporal
						GenerarCertifIngreRetenInformeDS.getInstance().fetchData(cri, new DSCallback() {

							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Every response passes through the error dialog helper first; on
								// success the grid is re-filtered here as well as when the poll
								// reaches 100.
								WinModalError.mostrarMensaje(response, rawData, request);
								if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
									// A failed run (not a timeout, after which the server goes on)
									// stops the polling and closes the progress window.
									if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
										t.cancel();
										progreso.cerrar();
									}
									return;
								}
								AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
								eventoFiltrarTransaction();
							}
						});

					}
				}
			});

		}

	}
}
