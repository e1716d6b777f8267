/*
 * Builds the filter screen for the payroll projection settlement report. The filters are a year, a
 * required date range, an employee, a concept type, a payroll concept, an operation center, an
 * area, a scale component and a detailed/summary choice. Button 2 asks for confirmation, then
 * starts a server generation request under the key "generar_consol_proy" and polls a cache data
 * source each second to drive a progress bar before refreshing the results grid. The date handlers
 * keep both dates inside the chosen year and in order. defineServicioJasper maps the radio choice
 * to a report service name.
 */
package net.oblabex.nomina.client.mod.transaction.proyeccion;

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
import net.oblabex.nomina.client.ds.report.ConsolidadoLiquidacionProyeccionDS;
import net.oblabex.nomina.client.ds.report.InformeLiquidacionProyeccionDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenProyeccionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class InformeLiquidacionProyeccionTR extends FiltroGeneralTR {

	/**
	 * These labels are both the radio values compared in defineServicioJasper and the text copied
	 * into nombre_reporte, so editing one also changes the report title.
	 */
	private static final String DETA = "Liquidaci\u00f3n de Proyecciones - Detallado";
	private static final String RESUM = "Liquidaci\u00f3n de Proyecciones - Resumido";
	private RadioGroupItem combo;

	private String titulo = "Informe Liquidación de Proyecciones";

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tip_concep;
	private CcConceptoNomina conceptoNomina;
	private CcTextItem tipo_concepto;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcComponenteEscala id_com_esc;

	ListGrid periodoRango;
	/**
	 * Holds the last progress string read by the polling timer, kept as a field because the
	 * anonymous callback assigns it.
	 */
	private String valor = "";
	/**
	 * Shared by the polling timer and the generation callback so that either one can cancel the
	 * polling.
	 */
	private Timer t;

	public InformeLiquidacionProyeccionTR() {
		super(InformeLiquidacionProyeccionDS.getInstance(), true);
		inicializar();
	}

	/**
	 * Dereferences the items that generarFilterItems creates, so it must run after they exist.
	 * Only button 2 stays visible, and the results layout starts hidden until a filter runs.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton1().setVisible(false);
		this.getButton1().setTitle("Generar Proyección");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/run.png".toString());

		this.getButton2().setVisible(true);
		this.getButton2().setTitle("Generar Informe");
		this.getButton2().setWidth(150);
		this.getButton2().setIcon("./icon/start.png".toString());

		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		// These three items are hidden but stay in the item array, so their values remain part of
		// the form without user input.
		nombre_reporte.setVisible(false);

		anho.setRequired(true);
		anho.setColSpan(4);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		funcionario_tipdoc.setVisible(false);

		tip_concep.setOnClickClear(true);
		conceptoNomina.setOnClickClear(true);
		tipo_concepto.setVisible(false);

		condicionesItems();
		hideResultadosLayout(null);

	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Shows the results that inicializar hid, only after the superclass filter has run.
		showResultadosLayout(null);
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);// fecha
																			// desde
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);// fecha
																			// hasta
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+ "-12-31"));
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden funcionario_tipdoc, or clears
		// it when the selection is removed.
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
		// Created after the handler above is attached, which works because the handler reads this
		// field only when a change event fires.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		centro = new CcCentroOperacion();
		tip_concep = new CcTipoConcepto();
		tipo_concepto = new CcTextItem("tipo_concepto", "tipo_concepto");
		tipo_concepto.setDefaultValue(true);
		conceptoNomina = new CcConceptoNomina();
		conceptoNomina.addItemFiltro(tip_concep);
		area = new CcArea();
		id_com_esc = new CcComponenteEscala();
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(DETA, RESUM);
		combo.setDefaultValue(DETA);

		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, tip_concep,
				tipo_concepto, centro, conceptoNomina, area, id_com_esc, combo };
		return array;
	}

	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	/**
	 * Picks the report service from the radio value and, as a side effect, writes the matching
	 * label into nombre_reporte before the report is requested.
	 */
	protected String defineServicioJasper() {
		if ((combo.getValueAsString() != null) && combo.getValueAsString().equalsIgnoreCase(DETA)) {
			nombre_reporte.setValue(DETA);
			return "consol_liquid_proyeccion_deta";
		} else if ((combo.getValueAsString() != null) && combo.getValueAsString().equalsIgnoreCase(RESUM)) {
			nombre_reporte.setValue(RESUM);
			return "consol_liquid_proyeccion_res";
		}
		// A null or unmatched choice falls back to the detailed service and leaves nombre_reporte
		// unchanged.
		return "consol_liquid_proyeccion_deta";
	}

	private void condicionesItems() {
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Rebuilds each date from the new year plus that date's own month and day. For
				// example, switching to 2024 turns a March 15 start date into year 2024, month 3,
				// day 15, passed through invertFormat.
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateYearFirstDay();

		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Forces the typed start date back into the selected year before comparing it
				// against the end date.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									// The callback ignores the Yes/No answer, so either button
									// clamps the start date to the end date and refocuses it.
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
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
				// Mirrors the start-date rule: an end date earlier than the start is clamped up to
				// the start date whatever the user answers.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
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

	}

	@Override
	protected ListGridSH defineAdminGrid() {

		// Groups rows by completo_tipcon with every group open and summaries per group and for the
		// whole grid. Grouping applies to at most 6000 records.
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Conceptos y Funcionarios");
		aux.getListGrid().setDataSource(ConsolidadoLiquidacionProyeccionDS.getInstance());
		aux.getListGrid().setFields(ConsolidadoLiquidacionProyeccionDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(ConsolidadoLiquidacionProyeccionDS.Fields.completo_tipcon.toString());
		aux.getListGrid().setGroupByMaxRecords(6000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);

		return aux;
	}

	@Override
	protected void eventoBoton2() {
		// Nothing starts unless the required year and both dates pass form validation.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				public void execute(Boolean value) {
					if (value) {
						// This grid is never displayed. It only serves to fetch the progress
						// record from MemCacheHandlerDS.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "generar_consol_proy");

						Criteria cri = new Criteria();
						// Both criteria carry the same progress_key, which ties the generation
						// request to the cache entry that the timer polls.
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_consol_proy");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);

						// Consulta cada segundo el avance del proceso para actualizar la barra de progreso
						t = new Timer() {
							public void run() {
								// Dropping the cached rows makes each tick's fetch query the data
								// source again instead of reusing the previous result.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {

									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
											Record temp;
											ListGridRecord[] arr = fantasma.getRecords();
											// Only the first returned record is read. For example,
											// a "resultado" of "45" moves the bar to 45, and "100"
											// or more cancels the timer, reports success and
											// refreshes the grid.
											if (arr != null && arr.length > 0) {
												temp = arr[0];
												if (temp.getAttribute("resultado") != null) {
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("generar_consol_proy: " + valor, Integer.parseInt(valor));
													if (Integer.parseInt(valor) >= 100) {
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
							}
						};
						// Polls the progress cache entry "generar_consol_proy" every 1000 ms while
						// the generation request runs. The timer is cancelled once the reported
						// value reaches 100 or the generation request fails.
						t.scheduleRepeating(1000);

						GenerarCertifIngreRetenProyeccionDS.getInstance().fetchData(cri, new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);
								// Negative statuses stop the polling and close the bar, except a
								// server timeout. On a timeout the timer keeps polling, so the bar
								// can still reach 100 from the cache entry.
								if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
									t.cancel();
									progreso.cerrar();
								}
								// Success is announced here only for a successful response. Error
								// details have already been shown by WinModalError.
								if (response.getStatus() != DSResponse.STATUS_SUCCESS)
									return;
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
