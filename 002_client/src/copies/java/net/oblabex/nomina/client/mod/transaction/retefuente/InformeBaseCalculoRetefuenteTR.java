/*
 * Drives a retention-at-source (retefuente) screen: a filter form collects years, months, concept
 * groupings, a period and an optional employee, and the two buttons start a long server job on
 * InformeBaseCalculoRetefuenteDS with those values. Button 1 sends the values as an add request
 * and button 2 sends them as an update request. While the job runs, a timer polls
 * MemCacheHandlerDS once a second for a progress record keyed by "progress_key" and moves a modal
 * progress bar. The results grid stays hidden until a filter runs. The Excel and PDF exports send
 * the same form values to a Jasper report service.
 */
package net.oblabex.nomina.client.mod.transaction.retefuente;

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
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.InformeBaseCalculoRetefuenteDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class InformeBaseCalculoRetefuenteTR extends FiltroGeneralTR {

	/**
	 * Shown as the window title, and written over "nombre_reporte" in every export record.
	 */
	private String titulo = "Cálculo Retefuente";

	private CcTextItem nombre_reporte;
	private CcAnho vig_ini, vig_fin;
	private CcMes per_ini, per_fin;
	private CcAgrupacionConcepto agrup_dev, agrup_apovol;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;

	/**
	 * Hidden item; the funcionario changed handler keeps it equal to the selected employee's
	 * "id_tipo_doc", so the form's values carry the document type next to the employee.
	 */
	private CcTextItem funcionario_tipdoc;

	/**
	 * Holds the latest progress string read from the "resultado" attribute of the polled record,
	 * for example "45".
	 */
	private String valor = "";
	/**
	 * Shared by both button handlers; the callbacks cancel whichever timer the field holds when
	 * they run.
	 */
	private Timer t;

	public InformeBaseCalculoRetefuenteTR() {
		super(InformeBaseCalculoRetefuenteDS.getInstance());
		// init dereferences the items that generarFilterItems assigns, so those items must already
		// exist when the constructor reaches this call, or it throws NullPointerException.
		init();
	}

	private void init() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Calcular ReteFuente");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/start.png");
		getButton2().setVisible(true);
		getButton2().setTitle("Actualizar ReteFuente");
		getButton2().setWidth(200);
		getButton2().setIcon("./icon/run.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		vig_ini.setRequired(true);
		vig_fin.setRequired(true);
		per_ini.setRequired(true);
		per_fin.setRequired(true);
		agrup_dev.setRequired(true);
		agrup_apovol.setRequired(true);
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);

		int year = ServicesPropertiesHandler.getInstance().getVigencia();

		// Defaults the start year to the year before the configured vigencia: a vigencia of N
		// gives N - 1.
		vig_ini.setValue(year - 1);

		// The results area stays hidden until eventoFiltrarTransaction shows it after a filter or
		// a finished job.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	/**
	 * Left empty, so selecting a result row has no effect.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		vig_ini = new CcAnho();
		vig_ini.setName("vig_ini");
		vig_ini.setTitle("Vigencia Inicial");

		vig_fin = new CcAnho();
		vig_fin.setName("vig_fin");
		vig_fin.setTitle("Vigencia Final");

		per_ini = new CcMes();
		per_ini.setName("per_ini");
		per_ini.setTitle("Periodo Inicial");

		per_fin = new CcMes();
		per_fin.setName("per_fin");
		per_fin.setTitle("Periodo Final");

		agrup_dev = new CcAgrupacionConcepto();
		agrup_dev.setName("id_agrup_dev");
		agrup_dev.setTitle("Agrupación Devengados");

		agrup_apovol = new CcAgrupacionConcepto();
		agrup_apovol.setName("id_agrup_apovol");
		agrup_apovol.setTitle("Agrupación Aporte Voluntario");

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Preselects the period from the application property "id_periodo"; the attribute filter
		// limits the choices to records whose "estado" is TRUE.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc, which is assigned further down; that works because
		// the handler runs only after the items exist. When the selection is cleared, the hidden
		// document type is cleared too.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		// This order sets the order of the items in the filter form. nombre_reporte and
		// funcionario_tipdoc are included so that their values reach the request, even though init
		// hides both.
		FormItem[] array = { nombre_reporte, vig_ini, vig_fin, per_ini, per_fin, agrup_dev, agrup_apovol, periodo,
				funcionario, funcionario_tipdoc };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so no date-range items are added.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeBaseCalculoRetefuenteDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoExcel() {
		Record r = getFilterForm().getValuesAsRecord();
		// Overwrites whatever the hidden item holds, so the report is always titled "Cálculo
		// Retefuente".
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), r);
	}

	@Override
	protected void eventoPDF() {
		Record r = getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), r);
	}

	@Override
	protected void eventoBoton1() {
		// Stops before asking for confirmation if any required item (years, months, groupings,
		// period) is empty.
		if (!getFilterForm().validate())
			return;

		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

			@Override
			public void execute(Boolean value) {
				if (value) {
					// Never shown; the grid only serves to fetch the progress record from the
					// in-memory cache data source.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "calcular_retefuente");
					final Record rec = getFilterForm().getValuesAsRecord();
					// The same key goes into both the job request and the poll criteria, so the
					// server can store progress under it and the poller can find it.
					rec.setAttribute("progress_key", "calcular_retefuente");
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// The maximum of 100 matches the percentage that the poller reads from
					// "resultado".
					progreso.progressBarInit("Calcular ReteFuente", "Espere un momento por favor", 100, true, false);
					int i = 0;

					// Polls the server-side progress of the calculation every second
					t = new Timer() {
						@Override
						public void run() {
							// The cache is dropped before each fetch; without that, fetchData
							// could answer from the records already loaded and the bar would stop
							// moving.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										if (arr != null && arr.length > 0) {
											// Only the first matching record is read. "resultado"
											// must be a whole-number string, because parseInt
											// throws on anything else and that tick then ends
											// without updating the bar.
											Record temp = arr[0];
											if (temp.getAttribute("resultado") != null) {
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento(
														"calcular_retefuente: " + valor, Integer.parseInt(valor));
												// For example, "45" moves the bar to 45 and polling
												// goes on, while "100" stops the timer, reports
												// success and refreshes the results.
												if (Integer.parseInt(valor) >= 100) {
													t.cancel();
													AlertMessagePanel.getInstance()
															.successfulMessage("Calcular ReteFuente Terminado.");
													eventoFiltrarTransaction();
												}
											}
										}
									}
								}
							});
						}
					};

					// Polling starts before the request is sent, so progress shows while the call
					// is still pending.
					t.scheduleRepeating(1000);

					InformeBaseCalculoRetefuenteDS.getInstance().addData(rec, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							// Shows any server message before the status is checked, whatever the
							// outcome.
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								// A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
								if (response.getStatus() < 0 && response.getStatus() != -100) {
									// A real failure stops polling and closes the bar, so the
									// modal window does not stay open.
									t.cancel();
									progreso.cerrar();
								}
								return;
							}

							// A successful response also reports completion and refreshes the
							// results, even when the poller has not yet seen 100.
							AlertMessagePanel.getInstance().successfulMessage("Calcular ReteFuente Terminado.");
							eventoFiltrarTransaction();
						}
					});
				}
			}
		});
	}

	@Override
	protected void eventoBoton2() {
		// Follows the same flow as eventoBoton1, except that it uses the key
		// "actualizar_retefuente" and sends an update request instead of an add request.
		if (!getFilterForm().validate())
			return;

		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

			@Override
			public void execute(Boolean value) {
				if (value) {
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "actualizar_retefuente");
					final Record rec = getFilterForm().getValuesAsRecord();
					rec.setAttribute("progress_key", "actualizar_retefuente");
					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Actualizar ReteFuente", "Espere un momento por favor", 100, true, false);
					int i = 0;

					// Polls the server-side progress of the update every second
					t = new Timer() {
						@Override
						public void run() {
							// The cache is invalidated here for the same reason as in
							// eventoBoton1: each tick must fetch fresh progress from the server.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										if (arr != null && arr.length > 0) {
											Record temp = arr[0];
											if (temp.getAttribute("resultado") != null) {
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("actualizar_retefuente: " + valor,
														Integer.parseInt(valor));
												if (Integer.parseInt(valor) >= 100) {
													t.cancel();
													AlertMessagePanel.getInstance()
															.successfulMessage("Actualizar ReteFuente Terminado.");
													eventoFiltrarTransaction();
												}
											}
										}
									}
								}
							});
						}
					};

					t.scheduleRepeating(1000);

					// The update runs on the same data source and uses the same form values as the
					// calculation, so the same required items apply.
					InformeBaseCalculoRetefuenteDS.getInstance().updateData(rec, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								// A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
								if (response.getStatus() < 0 && response.getStatus() != -100) {
									t.cancel();
									progreso.cerrar();
								}
								return;
							}

							// Refreshing after success shows the updated values in the results
							// grid.
							AlertMessagePanel.getInstance().successfulMessage("Actualizar ReteFuente Terminado.");
							eventoFiltrarTransaction();
						}
					});
				}
			}
		});
	}

}
