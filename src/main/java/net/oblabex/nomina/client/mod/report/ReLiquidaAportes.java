/*
 * Builds a filter screen that generates contribution settlement records for a period and, for
 * administrator profiles, lets one row be edited. The filter form picks an active type-1 period
 * and, optionally, an employee. "Generar" sends the filter to LiquidaAporteDS while a one-second
 * timer polls a progress record in MemCacheHandlerDS. When progress reaches 100, it asks
 * RegeneradorSaldosAportesDS to rebuild balances for that year, month and employee. Selecting a
 * result row stores it in record and enables "Editar", whose modal form saves amounts, base value
 * and days through EditLiquidaAporteDS.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.FuncionariosDS;
import net.oblabex.nomina.client.ds.report.EditLiquidaAporteDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteDS;
import net.oblabex.nomina.client.ds.transaction.RegeneradorSaldosAportesDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReLiquidaAportes extends FiltroGeneralTR {
	/**
	 * Used both as the window title and as the default value of the hidden report-name filter
	 * item.
	 */
	private static final String titulo = "Autoliquidacion de Aportes";
	private CcTextItem nombre_reporte;
	/**
	 * Row currently selected in the results, set by cambiaSelectedRecord and read by the edit
	 * dialog to prefill its fields; it is non-null whenever the edit button is enabled.
	 */
	private ListGridRecord record;
	CcPeriodo periodo;
	private CcTextItem nombre_periodo;
	CcFuncionarios funcionario;
	CcTextItem funcionario_tipdoc;
	private ListGrid boletin;
	/**
	 * Last progress text read from the polling record; it is parsed as an integer percentage, so a
	 * non-numeric value would make Integer.parseInt throw.
	 */
	private String valor = "";
	/**
	 * Polling timer, held in a field so both the timer body and the generation callback can cancel
	 * it; each run of eventoBoton1 replaces it.
	 */
	private Timer t;
	private CcTextItem tipo_planilla;

	public ReLiquidaAportes(){
		super(LiquidaAporteDS.getInstance());
		// inicializar dereferences the filter items assigned in generarFilterItems, which this
		// constructor never calls itself, so they must already exist once super returns.
		inicializar();
	}
	
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		
		// Button 1 starts generation. Button 2 opens the edit dialog and stays disabled until a
		// row is selected. Buttons 3 and 4 are hidden.
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/run.png");
		getButton2().setVisible(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getButton2().setTitle("Editar");
		getButton2().setWidth(150);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/edit.png");
		getButton2().setTooltip("Editar");
		
		// Hidden items still hold their values: nombre_reporte carries titulo and nombre_periodo
		// mirrors the period's display text.
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		nombre_periodo.setVisible(false);
		
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		tipo_planilla.setVisible(false);
		
		// Solo el perfil administrador puede editar liquidaciones
		boolean tag_peril_admin = false;
		// A missing id_perfil property is treated like any non-administrator profile, so the edit
		// button is hidden.
		String id_perfil = AppPropertiesHolder.getInstance().getProperty("id_perfil");
		String peril_admin = "1"; 
		if(id_perfil != null){
			if(id_perfil.equals(peril_admin))
				tag_peril_admin=true;
		}
		if(!tag_peril_admin){
			getButton2().setDisabled(true);
			getButton2().setVisible(false);
		}else{
			// For administrators the results load straight away, but hideResultadosLayout below
			// still runs afterwards for every profile.
			eventoFiltrarTransaction();
		}
		
		hideResultadosLayout(null);
	}
	
	@Override	
	public void eventoFiltrarTransaction() {
		// Reloads the results with the current filter, then makes the result area visible.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// Defaults to the session's current period and lists only periods with estado true and
		// id_tipo_periodo_a equal to 1.
		periodo = new CcPeriodo(); 
		periodo.setName("id_periodo_filtro"); 
		periodo.setDefaultValue( AppPropertiesHolder.getInstance().getProperty("id_periodo") );
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");  //solo los periodos de tipo 1
		periodo.addChangedHandler(new ChangedHandler() {	
            public void onChanged(ChangedEvent event) {
            	// Keeps the hidden nombre_periodo in step with the chosen period's visible text.
            	nombre_periodo.setValue( periodo.getDisplayValue() );
            }
        });
		
		nombre_periodo = new CcTextItem("nombre_periodo","nombre_periodo");
		
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the employee's document type into the hidden id_tipo_doc item, which the
				// balance regeneration later sends along with the document number; clearing the
				// employee clears it too.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		tipo_planilla = new CcTextItem("tipo_planilla", "Tipo Planilla");
		// Defaults to "A" and is hidden, so the user never changes it.
		tipo_planilla.setDefaultValue("A");
		
		FormItem[] array = {nombre_reporte, nombre_periodo, periodo, funcionario, funcionario_tipdoc, tipo_planilla};
		
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		// Report service name taken from the data source's JASPER_NAME.
		return LiquidaAporteDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// A null row means nothing is selected, which disables editing.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton2().disable();
		}else{
			getButton2().enable();
		}
	}
	
	@Override
	protected void eventoBoton2() {	
		
	WinModal win = new WinModal();
	// Dialog callbacks: defineCuerpoWinModal builds the form from the selected row, eventoAceptar
	// saves it and eventoCancelar closes the window.
	WinModalAcciones acc = new WinModalAcciones(){
		
		DynamicForm dyn;
		private CanvasItem line;
		private CcTextItem funcionario_num_doc;
		// Plain read-only text item that shadows the outer employee selector inside this dialog.
		private CcTextItem funcionario;
		private CcTextItem clase_fondo;
		private CcTextItem fondo;
		private CcTextItem id_liquida_aporte;
		private CcTextItem aporte_funcionario;
		private CcTextItem aporte_patrono;
		private CcTextItem valor_base;
		private CcTextItem num_dias;
	
		@Override
		public void postDraw() {
		}
		
		@Override
		public boolean permiteCancelar() {
			return true;
		}
		
		@Override
		public void eventoCancelar() {
			win.getWindow().destroy();
		}
		
		@Override
		public void eventoAceptar(WinModal winModal) {
			// Nothing is sent until every required numeric field passes its validator.
			if (dyn.validate()) {
				// This local record shadows the outer selected row; only the ID and the four
				// editable values are sent.
				Record record = new Record();
				
				record.setAttribute(EditLiquidaAporteDS.Fields.id_liquida_aporte.toString(), id_liquida_aporte.getValueAsString() );
				record.setAttribute(EditLiquidaAporteDS.Fields.aporte_func.toString(), aporte_funcionario.getValueAsString() );
				record.setAttribute(EditLiquidaAporteDS.Fields.aporte_patrono.toString(), aporte_patrono.getValueAsString() );
				record.setAttribute(EditLiquidaAporteDS.Fields.valor_base.toString(), valor_base.getValueAsString() );
				record.setAttribute(EditLiquidaAporteDS.Fields.num_dias.toString(), num_dias.getValueAsString() );
				
				// Saved as an add request. On failure the error window is shown and the results
				// are not reloaded; on success the grid is refiltered.
				EditLiquidaAporteDS.getInstance().addData(
						record,
						new DSCallback() {
							@Override
							public void execute(DSResponse response,
									Object rawData, DSRequest request) {
								if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
									WinModalError.mostrarMensaje(response, rawData, request);
									return;
								}
								SC.say("Edici\u00f3n de liquidaci\u00f3n", "Completada...");
								eventoFiltrarTransaction();
								
							}
						});
				
						// The window closes as soon as the request is issued, without waiting for
						// the server reply.
						win.getWindow().destroy();
			}
		}
		
		@Override
		public String defineTituloWinModal() {
			return "Edici\u00f3n de Liquidaci\u00f3n de Aportes";
		}
		
		@Override
		public Canvas defineCuerpoWinModal() {
			line = new LineItem("linea","Liquidaci\u00f3n de aportes").getLine();
			line.setVisible(true);
			
			id_liquida_aporte = new CcTextItem(LiquidaAporteDS.Fields.id_liquida_aporte.toString(), "ID");
			// Concatenating onto an empty string turns the attribute into text, so a missing
			// attribute becomes the text "null". The ID is hidden but sent back on save to
			// identify the row.
			String id = "";
			id = id + record.getAttributeAsString(EditLiquidaAporteDS.Fields.id_liquida_aporte.toString());
			id_liquida_aporte.setValue(id);
			id_liquida_aporte.setVisible(false);
			
			
			// Document, name, fund class and fund are shown disabled for context only and are not
			// sent on save.
			funcionario_num_doc = new CcTextItem(LiquidaAporteDS.Fields.num_doc.toString(), "Documento");
			String num_doc = "";
			num_doc = num_doc + record.getAttributeAsString(LiquidaAporteDS.Fields.num_doc.toString());
			funcionario_num_doc.setValue(num_doc);
			funcionario_num_doc.setWidth(150);
			funcionario_num_doc.setDisabled(true);
			
			funcionario = new CcTextItem(LiquidaAporteDS.Fields.nombre_apellido.toString(), "Funcionario");
			String func = "";
			func = func + record.getAttributeAsString(LiquidaAporteDS.Fields.nombre_apellido.toString());
			funcionario.setValue(func);
			funcionario.setDisabled(true);
			
			clase_fondo = new CcTextItem(LiquidaAporteDS.Fields.clase_fondo.toString(), "Clase de fondo");
			String clase= "";
			clase = clase + record.getAttribute(LiquidaAporteDS.Fields.clase_fondo.toString());
			clase_fondo.setValue(clase);
			clase_fondo.setDisabled(true);
			
			String fondos= "";
			fondos = fondos + record.getAttribute(LiquidaAporteDS.Fields.fondo.toString());
			fondo = new CcTextItem(LiquidaAporteDS.Fields.fondo.toString(), "Fondo");
			fondo.setValue(fondos);
			fondo.setDisabled(true);
			
			aporte_funcionario = new CcTextItem(LiquidaAporteDS.Fields.aporte_func.toString(), "Aporte funcionario");
			aporte_funcionario.setTextAlign(Alignment.LEFT);
			aporte_funcionario.setWidth(150);
			aporte_funcionario.setMoney(true);
			// The key filter lets digits, comma, point and minus through while typing;
			// IsFloatValidator then rejects a malformed entry such as "1.2.3" when the form is
			// validated.
			aporte_funcionario.setValidators(new Validator[] { new IsFloatValidator() });
			aporte_funcionario.setKeyPressFilter("[0-9,.-]");
			aporte_funcionario.setRequired(true);
			aporte_funcionario.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.aporte_func.toString()));
			
			aporte_patrono = new CcTextItem(LiquidaAporteDS.Fields.aporte_patrono.toString(), "Aporte patrono");
			aporte_patrono.setTextAlign(Alignment.LEFT);
			aporte_patrono.setWidth(150);
			aporte_patrono.setMoney(true);
			aporte_patrono.setValidators(new Validator[] { new IsFloatValidator() });
			aporte_patrono.setKeyPressFilter("[0-9,.-]");
			aporte_patrono.setRequired(true);
			aporte_patrono.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.aporte_patrono.toString()));
			
			valor_base = new CcTextItem(LiquidaAporteDS.Fields.valor_base.toString(), "Valor base");
			valor_base.setTextAlign(Alignment.LEFT);
			valor_base.setWidth(150);
			valor_base.setValidators(new Validator[] { new IsFloatValidator() });
			valor_base.setMoney(true);
			valor_base.setKeyPressFilter("[0-9,.-]");
			valor_base.setRequired(true);
			valor_base.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.valor_base.toString()));
			
			num_dias = new CcTextItem(LiquidaAporteDS.Fields.num_dias.toString(), "N\u00famero de dias");
			num_dias.setTextAlign(Alignment.LEFT);
			num_dias.setWidth(100);
			// The key filter admits comma and point, but IsIntegerValidator rejects a value like
			// "30.5" on validation.
			num_dias.setValidators(new Validator[] { new IsIntegerValidator() });
			num_dias.setKeyPressFilter("[0-9,.-]");
			num_dias.setRequired(true);
			num_dias.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.num_dias.toString()));
			
			dyn = new DynamicForm();
			// With four columns, each label-and-value pair takes two, so fields sit two per row.
			dyn.setNumCols(4);
			
			dyn.setFields(new FormItem[] { line, id_liquida_aporte, funcionario_num_doc, funcionario, clase_fondo, fondo, aporte_funcionario, aporte_patrono, valor_base, num_dias});
			
			return dyn;
		}
	};
	
	win.setWinModalAcciones(acc);
	win.setWidth(800);
	win.setHeight(350);
	win.setEspacioTop("5%");
	win.iniciarWinModal();
       
}
	@Override
	protected void eventoBoton1() {
		// Nothing starts unless the filter form validates, which requires a period.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if (value) {
						// INICIO DE PROGRESSBAR
						final ListGrid fantasma = new ListGrid();
						// This grid is never displayed; it only fetches the progress record from
						// MemCacheHandlerDS.
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "autoliquidar");

						Criteria cri = new Criteria();
						// The filter values are sent with the same progress_key the timer polls
						// on, plus accion_filtro "1".
						cri = getFilterForm().getValuesAsCriteria();
						cri.addCriteria("progress_key", "autoliquidar");
						cri.addCriteria("accion_filtro", "1");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar is scaled to 100 so the server's resultado value can be used
						// directly as the percentage.
						progreso.progressBarInit("Autoliquidaci\u00f3n","Espere un momento por favor", 100, true,false);
						int i = 0;

						t = new Timer() {
							@Override
							public void run() {
								// cada segundo se ejecuta el codigo que esta
								// aqui
								fantasma.invalidateCache();
								// The cache is invalidated first so each fetch asks the server
								// again instead of reusing the previous result.
								fantasma.fetchData(cri2, new DSCallback() {
									@Override
									public void execute(DSResponse response,
											Object rawData, DSRequest request) {
										if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
											ListGridRecord[] arr = fantasma.getRecords();
											if (arr != null) {
												if (arr.length > 0) {
													Record temp = arr[0];
													// esta verificacion es por si el metodo no termina a tiempo y
													// esta vacio aun
													if (temp.getAttribute("resultado") != null) {
														valor = temp.getAttributeAsString("resultado");
														// For example, resultado "45" moves the bar to 45
														// and polling goes on; "100" or more stops the timer
														// and runs the steps below.
														progreso.progressBarIncremento("autoliquidar: " + valor,Integer.parseInt(valor));

														if (Integer.parseInt(valor) >= 100) {
															t.cancel();
														
															Record record=new Record();
															
															// Year and month come from the selected period
															// record, so the regeneration covers the same month
															// that was settled.
															record.setAttribute("id_anhos", periodo.getSelectedRecord().getAttribute("id_anhos"));
															record.setAttribute("id_meses", periodo.getSelectedRecord().getAttribute("id_meses"));
															record.setAttribute("estado", "true");
															// Without a chosen employee no document fields are
															// set, so the request carries only year, month and
															// estado.
															if(funcionario.getSelectedRecord()!=null){
																record.setAttribute(FuncionariosDS.Fields.num_doc.toString(),
																		funcionario.getValue());
																record.setAttribute(FuncionariosDS.Fields.id_tipo_doc.toString(),
																		funcionario_tipdoc.getValue());
															}
															
															// Called without a callback, so its outcome is not
															// reported here.
															RegeneradorSaldosAportesDS
																	.getInstance()
																	.updateData(record );

															AlertMessagePanel.getInstance()
																	.successfulMessage("Proceso finalizado.");
															
															eventoFiltrarTransaction();
														}
													}
												}
											}
										}
									}
								});
							}
						};
						// The first poll happens one second after scheduling, while the generation
						// request below is already in flight.
						t.scheduleRepeating(1000);
						
					// Starts the generation with the filter criteria; this callback and the timer
					// run independently, and either may reload the results.
					LiquidaAporteDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response,Object rawData, DSRequest request) {
							// Status 2 gets its own notice asking to check fund affiliation; being
							// non-success, it then skips the reload below.
							if (response.getStatus() == 2) {
								AlertMessagePanel.getInstance().successfulMessage("Verifique que el funcionario(s) este afiliado a todos los fondos.");
							} else if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
								AlertMessagePanel.getInstance().successfulMessage("Autoliquidaci\u00f3n exitosa.");
							}	
							// A failed run (not a timeout, after which the server goes on) stops the
							// polling and closes the progress window.
							if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
								t.cancel();
								progreso.cerrar();
							}
							// Every status except a timeout, success included, is passed to
							// WinModalError.mostrarMensaje.
							if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
								WinModalError.mostrarMensaje(response,rawData, request);
							}

							// Only success reloads here; after a timeout the timer keeps polling
							// and reloads once progress reaches 100.
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							eventoFiltrarTransaction();
						}
					});
					
				}		
			}});	
		}
	}
		
}
