/*
 * Collects a pay period, suggested health and pension contribution year and month, a sheet number,
 * a payment date and an optional employee, then either starts a server-side correction run or
 * opens a generated file. "Generar" validates the form, asks for confirmation, sends the form
 * criteria to LiquidaAporteCorreccionDS and, in parallel, polls a memory-cache data source every
 * second under the same progress key to drive a progress bar. The results grid reloads when the
 * cached progress reaches 100 or when the main request returns status 0. "Generar Archivo" turns
 * the same criteria into URL parameters and opens the address in a new window. The timer and the
 * last progress value are fields so the asynchronous callbacks can share them.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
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

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteCorreccionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * Autoliquidacion de Aportes
 * Genera los datos de Aportes en Planilla de Correccion
 */
public class GeneracionPlanillaAutoCorreccion extends ConsultaFijaTR {
	private CcPeriodo periodo;
	private CcPeriodo periodoRetroA;
	private CcPeriodo periodoRetroR;
	private CcAnho añoSalud;
	private CcMes mesSalud;
	private CcAnho añoPension;
	private CcMes mesPension;
	private CcTextItem numPlanilla;
	private CcDateItem fechaPago;
	
	//Filtro - Funcionario
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that carries the selected employee's document type along with the other form
	 * values.
	 */
	private CcTextItem funcionario_tipdoc;
	
	private String titulo = "Autoliquidación de Aportes - Generación de Planilla de Corrección";
	private CcTextItem nombre_reporte;   
	private ListGrid grillalist;
	/**
	 * Last progress value read from the cache, kept as the text it arrived in.
	 */
	private String valor = "";
	/**
	 * Polling timer; it is a field so both the poll callback and the generation callback can
	 * cancel it.
	 */
	private Timer t;
	
	public GeneracionPlanillaAutoCorreccion() {
		inicializar();
	}
	
	/**
	 * The items used here are created in generarFilterItems, so they must already exist when this
	 * runs or the first call on periodo fails.
	 */
	private void inicializar() {
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(true);
		getButton2().setTitle("Generar Archivo");
		getButton2().setIcon("silk/csv.png");
		getButton2().setWidth(150);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		
		//Datos
		setTitulo(titulo);
		periodo.setRequired(true);
		// Al cambiar el periodo, los aportes se sugieren para el mes siguiente
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (periodo.getSelectedRecord() != null) {
					// Integer.parseInt throws if the selected period's year or month attribute is
					// missing or not numeric; next[0] is used as the year and next[1] as the
					// month.
					int[] next = DateToolSH.getNextDate(Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_anhos.toString()))
							, Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_meses.toString())));
					añoSalud.setValue(next[0]);
					mesSalud.setValue(next[1]);
					añoPension.setValue(next[0]);
					mesPension.setValue(next[1]);
				}
				
			}
		});
		
		añoSalud.setWidth(70);
		mesSalud.setWidth(70);
		añoPension.setWidth(70);
		mesPension.setWidth(70);
		
		//Filtro - Funcionario
		funcionario.setOnClickClear(true);
		// Kept in the form, though hidden, so its value still goes out with the criteria.
		funcionario_tipdoc.setVisible(false);
				
		numPlanilla.setRequired(true);
				
		// Results stay hidden until a filter runs; eventoFiltrarTransaction shows them again.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//titulo_reporte
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		// Periodo
		periodo = new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		// The default period comes from application properties, and the list of choices is
		// narrowed by a fixed attribute filter.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		
		// Periodo Retroactivo A
		periodoRetroA = new CcPeriodo();
		periodoRetroA.setTitle("Periodo Retroactivo Act");
		periodoRetroA.setName("id_periodo_retroA");
		
		// Periodo Retroactivo R
		periodoRetroR = new CcPeriodo();
		periodoRetroR.setTitle("Periodo Retroactivo Ret");
		periodoRetroR.setName("id_periodo_retroB");

		
		//AÑO Seguritdad Social en Salud (70)
		añoSalud = new CcAnho();
		añoSalud.setTitle("Aporte Salud (Año)");
		// The item name, not its title, becomes the criteria key, so the health year is sent as
		// vig_ini and the pension year as vig_fin.
		añoSalud.setName("vig_ini");
		
		//MES Seguritdad Social en Salud (70)
		mesSalud = new CcMes();
		mesSalud.setTitle("Aporte Salud (Mes)");
		mesSalud.setName("per_ini");
		
		//AÑO Seguritdad Social en Pensión (70)
		añoPension = new CcAnho();
		añoPension.setTitle("Aporte Pensión (Año)");
		añoPension.setName("vig_fin");
		
		//MES Seguritdad Social en Pensión (70)
		mesPension = new CcMes();
		mesPension.setTitle("Aporte Pensión (Mes)");
		mesPension.setName("per_fin");

		// No. Planilla
		numPlanilla = new CcTextItem("num_planilla", "No. Planilla");
		numPlanilla.setLength(30);
		numPlanilla.setWidth(200);

		// Fecha Pago
		fechaPago = new CcDateItem("fecha_pago", "Fecha Pago", false);
		
		// Funcionario
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					// Clearing on deselection keeps an earlier employee's document type from being
					// sent with a later request.
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				} 
			}
		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
			
		FormItem items[] = { periodo
				, añoSalud
				, mesSalud
				, añoPension
				, mesPension
				, numPlanilla 
				, fechaPago
				, funcionario
				, funcionario_tipdoc
				};
		
		return items;
		
	}
	

	/**
	 * los campos con fechas
	 */
	@Override
	protected FormItem[] filterFechas() {
		// Only the payment date is handled as a date when the form is mapped to criteria.
		FormItem items[] = {fechaPago};
		return items;
	}
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				public void execute(Boolean value) {
					if (value) {
						// Never displayed; it serves only to fetch the progress record from the
						// cache data source.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "autoliquidar_correc");
						
						Criteria cri = new Criteria();
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						// The same key as in cri2, so the server run and the poll refer to one
						// cache entry.
						cri.addCriteria("progress_key", "autoliquidar_correc");
						cri.addCriteria("accion_filtro", "1");
						WinModalProgressBar progreso = new WinModalProgressBar();
						// The maximum of 100 matches the completion threshold checked in the poll.
						progreso.progressBarInit("Autoliquidación de Corrección", "Espere un momento por favor", 100, true, false);
						
						
						int i=0;
						// Consulta periodicamente el avance del proceso en la cache
						t = new Timer() {
							public void run() {
								// Without invalidating, a repeat fetch with unchanged criteria
								// could be answered from the grid's cache, and the bar would never
								// advance.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										// Responses with a non-zero status are ignored and polling
										// simply continues on the next tick.
										if(response.getStatus() == 0) {
											ListGridRecord[] arr = fantasma.getRecords();
											if ((arr != null) && (arr.length > 0)) {
												Record temp = arr[0];
												if(temp.getAttribute("resultado") != null) {
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("autoliquidar_correc: "  + valor, Integer.parseInt(valor));
													// For example, a resultado of "57" only moves the
													// bar, while "100" stops the timer, shows the
													// success message and reloads the results;
													// non-numeric text makes parseInt throw.
													if(Integer.parseInt(valor) >= 100) {
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
							}
						};
						// Polling starts before the generation request is sent, once per 1000 ms.
						t.scheduleRepeating(1000);
						
						// On status 0 this callback does not cancel the timer, so polling goes on
						// until the cache reports 100, and the results may be reloaded from both
						// paths.
						LiquidaAporteCorreccionDS.getInstance().fetchData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Status 2 is treated as the case of an employee not affiliated to
								// every fund; the success message is shown only for status 0.
								if(response.getStatus() == 2) {
									AlertMessagePanel.getInstance().successfulMessage("Verifique que el funcionario(s) este afiliado a todos los fondos.");
								} else if(response.getStatus() == 0) {
									AlertMessagePanel.getInstance().successfulMessage("Autoliquidación de corrrección exitosa.");
								}
								
								// Called for every response, whatever its status.
								WinModalError.mostrarMensaje(response, rawData, request);
								// On any non-zero status the results are not reloaded; a failure
								// (status below 0) stops the polling and closes the progress window,
								// except a timeout (-100), when the run may still be going on the
								// server.
								if(response.getStatus()!=0) {
									if(response.getStatus() < 0 && response.getStatus() != -100) {
										t.cancel();
										progreso.cerrar();
									}
									return;
								}
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});
		}
	}
	
	@Override
	protected void eventoBoton2() {
		if (getFilterForm().validate()) {
			// Base address from the serviceHtml_url application property plus a fixed service path
			// and the extra parameters from getAdicionalesSF.
			String url = AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "generar_aportes_correc/index"
					+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			Criteria cri = ServicesPropertiesHandler.getInstance()
					.mapDateToCriteria(getFilterForm(), filterFechas());
			// Each criterion is appended as "&name=value", so the query string is expected to be
			// already opened by the extra parameters.
			for (String s : cri.getAttributes()) {
				url += "&" + s + "=" + cri.getAttribute(s);
			}

			// Empty window name and features open the address in a new browser window or tab.
			Window.open(url, "", "");
		}
	}
	
	
	@Override
	public ListGrid defineListGrid() {
		// Bound to the same data source as the generation request, so running the filter shows the
		// records that request produced.
		grillalist = new ListGrid();
		grillalist.setFields(LiquidaAporteCorreccionDS.getInstance().getFieldsLabel());
		
		grillalist.setDataSource(LiquidaAporteCorreccionDS.getInstance());

		grillalist.setHeight("300");
		grillalist.setWidth("800");
		// With auto-fetch off, nothing loads until a filter is run.
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		// Rows are drawn incrementally as the grid scrolls rather than all at once.
		grillalist.setShowAllRecords(false);
		grillalist.setShowRowNumbers(true);
		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);
		return grillalist;
	}

}
