/*
 * Builds a filter screen for the periodic payroll settlement consolidation: the user picks a year,
 * a date range, an optional employee, operation centre and period type, and one of two report
 * variants. The "Generar" button sends the form's criteria to a generation data source while a
 * timer polls a memory-cache data source each second under a shared progress key, driving a
 * progress bar. When the generation call succeeds, or the polled progress reaches 100, the filter
 * is re-run and the grouped results grid is shown. Change handlers keep both dates inside the
 * chosen year and in order.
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
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoLiquidacionNominaPeriodoDS;
import net.oblabex.nomina.client.ds.transaction.GenerarConsolidadoLiquidacionNominaPerDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ConsolidadoLiquidacionNominaPeriodoTR extends
		FiltroGeneralTR {
	
	private static final String CONSOL = "Consolidado Liquidación de Nómina Periódica";
	private static final String PERSONA = "Consolidado Liquidación de Nómina Periódica Detallado";

	/**
	 * Chooses between the two report variants; its value decides which report name
	 * defineServicioJasper returns.
	 */
	private RadioGroupItem combo;
	
	private String titulo = CONSOL;

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcCentroOperacion centro;
	private CcTipoPeriodo tipoperiodo;

	/**
	 * Last progress text read from the memory cache, kept in a field so the anonymous polling
	 * callback can update it.
	 */
	private String valor = "";
	/**
	 * Polling timer, held in a field so both the poll callback and the generation callback can
	 * cancel it.
	 */
	private Timer t;

	public ConsolidadoLiquidacionNominaPeriodoTR() {
		super(ConsolidadoLiquidacionNominaPeriodoDS.getInstance(), true);
		inicializar();
	}

	/**
	 * Every item used here is created in generarFilterItems, so that method must already have run
	 * or these calls would dereference null fields.
	 */
	public void inicializar() {

		this.setTitulo(titulo);

		setDrag(true);

		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Generar");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/start.png".toString());

		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.getPdfButton().setVisible(false);

		// The report name and the employee document type are hidden items: they are filled by
		// code, not by the user.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		funcionario_tipdoc.setVisible(false);

		condicionesItems();
		// The results area stays hidden until a filter or a generation completes and
		// eventoFiltrarTransaction shows it.
		hideResultadosLayout(null);
	}

	/**
	 * metodo hook que define el comportamiento despues de un fetchData
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Showing the results here is what reveals the grid that inicializar hid.
		showResultadosLayout(null);
	}

	/**
	 * sin accion al cambiar el registro seleccionado
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/**
	 * agrega items al formulario
	 */
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);

		// Starts the end date at "year-12-31" built from the year item's current value, so the
		// range ends on the last day of that year.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()
				+ "-12" + "-31"));

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the selected employee's document type into the hidden item so it travels
				// with the form values; with no selection, for example after the clear action, the
				// hidden value is removed too.
				Record rec = funcionario.getSelectedRecord();
				if(rec!= null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		centro = new CcCentroOperacion();

		tipoperiodo = new CcTipoPeriodo();
		tipoperiodo.setTitle("Tipo Periodo");
		tipoperiodo.setName("id_tipo_periodo");
		tipoperiodo.setOnClickClear(true);

		
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte XLS");
		combo.setValueMap(new String[] { CONSOL, PERSONA
		});
		combo.setDefaultValue(CONSOL);
		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin,
				funcionario, funcionario_tipdoc, centro, tipoperiodo, combo };
		return array;
	}
	
	/**
	 * These two items are the ones DateToolSH.mapDateToCriteria turns into date criteria when
	 * generation starts.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	/**
	 * elige el nombre del reporte jasper a generar
	 */
	protected String defineServicioJasper() {
		// Besides returning the report name, writes the matching title into the hidden
		// nombre_reporte item. A null or unmatched radio value returns an empty name and leaves
		// the title unchanged.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			nombre_reporte.setValue(CONSOL);
			return "consol_liquid_nomina_per";
		} else {
			if (combo.getValueAsString() != null
					&& combo.getValueAsString().equalsIgnoreCase(PERSONA)) {
				nombre_reporte.setValue(PERSONA);
				return "consol_liquid_nomina_per_deta";
			}
		}
		return "";
	}
	
	private void condicionesItems() {
		// Changing the year rebuilds both dates with the new year while keeping their month and
		// day.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				String year = anho.getValueAsString();

				// Ajusta la Fecha Inicial al año seleccionado
				fecha_ini
						.setValue(DateToolSH.invertFormat(year
								+ "-"
								+ DateToolSH.getMonth(fecha_ini
										.getValueAsDate())
								+ "-"
								+ DateToolSH.getDay(fecha_ini.getValueAsDate())));

				// Ajusta la Fecha Final al año seleccionado
				fecha_fin
						.setValue(DateToolSH.invertFormat(year
								+ "-"
								+ DateToolSH.getMonth(fecha_fin
										.getValueAsDate())
								+ "-"
								+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateYearFirstDay();
		// Any edit of the start date is forced back into the selected year before it is compared
		// with the end date.
		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				fecha_ini.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));

				if (fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {
					// The callback ignores the answer, so either button of the dialog resets the
					// start date to the end date.
					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a "
									+ fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin
											.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});
				}
			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Same year correction as the start date, then the mirror check: an end date
				// before the start date is reset to the start date whatever the dialog answer.
				fecha_fin.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));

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
								}
							});
				}
			}
		});
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();

		aux.setTituloGrilla("Funcionarios");

		aux.getListGrid().setDataSource(
				ConsolidadoLiquidacionNominaPeriodoDS.getInstance());
		aux.getListGrid().setFields(
				ConsolidadoLiquidacionNominaPeriodoDS.getInstance()
						.getFieldsLabel());

		// Rows are grouped by description with every group open and with a summary row per group
		// and for the whole grid.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(
				ConsolidadoLiquidacionNominaPeriodoDS.Fields.descripcion
						.toString());
		// SmartGWT disables grouping when the data holds more records than this limit, so above
		// 6000 rows the grid shows ungrouped.
		aux.getListGrid().setGroupByMaxRecords(6000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

	@Override
	protected void eventoBoton1() {
		// Nothing starts unless the required year and dates pass validation, and then only if the
		// user accepts the warning.
		if (this.getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.",
					new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							if (value) {
								// An off-screen grid used only to fetch the progress entry; it is
								// never drawn.
								final ListGrid fantasma = new ListGrid();
								fantasma.setDataSource(MemCacheHandlerDS
										.getInstance());
								// The poll criteria carry only the progress key, while the
								// generation criteria carry the mapped dates plus the same key, so
								// both requests refer to one progress entry.
								Criteria cri2 = new Criteria();
								cri2.addCriteria("progress_key",
										"generar_consol_nom");
								Criteria cri = new Criteria();
								cri = DateToolSH.mapDateToCriteria(getFilterForm(),
										filterFechas());
								cri.addCriteria("progress_key",
										"generar_consol_nom");
								final WinModalProgressBar progreso = new WinModalProgressBar();
								// The bar runs on a 0 to 100 scale, matching the numeric
								// "resultado" the poll reads.
								progreso.progressBarInit("Generación",
										"Espere un momento por favor", 100, true,
										false);
								
								int i = 0;
								// The timer polls the memory-cache source once per second with the
								// same "progress_key" sent to the generation request, so both
								// sides share one progress entry. It stops when "resultado" parses
								// to 100 or more, or when the generation request fails. A
								// non-numeric "resultado" would make
								// Integer.parseInt throw inside the callback.
								t = new Timer() {
									public void run() {
										// Clearing the cache forces each tick to go to the server
										// instead of reusing the previous fetch.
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
																// Only the first record returned is read as the
																// progress entry.
																Record temp = arr[0];
																if (temp.getAttribute("resultado") != null) {
																	valor = temp
																			.getAttributeAsString("resultado");
																	progreso.progressBarIncremento(
																			"generar_consol_nom: "
																					+ valor,
																			Integer.parseInt(valor));
																	// Example: a "resultado" of "100" stops the timer,
																	// shows the success message and re-runs the filter;
																	// "45" only advances the bar.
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
									}
								}; // Consulta el avance de la generacion
								t.scheduleRepeating(1000); // cada segundo
								
								// Generation runs in parallel with the already scheduled poll.
								GenerarConsolidadoLiquidacionNominaPerDS
									.getInstance().fetchData(
										cri,
										new DSCallback() {

											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												// The response is passed to the shared error window
												// first, whatever its status.
												WinModalError
														.mostrarMensaje(
																response,
																rawData,
																request);
												if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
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
												// This success path does not cancel the timer, so
												// polling goes on until the progress entry reaches
												// 100.
												AlertMessagePanel
														.getInstance()
														.successfulMessage(
																"Generación exitosa.");
												eventoFiltrarTransaction();
											}
										});
							}
						}
					});
		}
	}
}
