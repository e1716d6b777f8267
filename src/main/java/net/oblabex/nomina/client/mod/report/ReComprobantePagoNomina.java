/*
 * Builds a payroll pay-slip screen. A filter by period, employee, position and a sign flag loads a
 * grid of employees from LiquidaPeriodoDS. Each row can produce a PDF pay slip or email one, and a
 * toolbar button emails the slips of every listed employee. Row actions fill a Record of report
 * parameters and pass it to jasperService with the report "no_comprobante_pago". The bulk send
 * builds a query string, opens it through the page's genWindow JavaScript function, and polls
 * MemCacheHandlerDS every second through the shared Timer until progress reaches 100.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Empresa;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.LiquidaPeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcCargo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * The base filter screen is bound to LiquidaPeriodoDS, so filtering fills the grid with one row
 * per employee settlement of the chosen period.
 */
public class ReComprobantePagoNomina extends FiltroGeneralTR {

	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that mirrors the selected employee's id_tipo_doc; inicializar hides it, and the
	 * funcionario change handler fills it.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcCargo cargo;
	private  BooleanItem firma;
	private ListGridSH adminGrid;
	/**
	 * Holds the last "resultado" text read by the bulk-send progress poll, before it is parsed.
	 */
	private String valor = "";
	/**
	 * Only one bulk-send poll timer exists at a time; eventoBoton1 cancels the previous one before
	 * creating a new one.
	 */
	private Timer t;

	public ReComprobantePagoNomina() {		
		super(LiquidaPeriodoDS.getInstance());
		// The fields touched here are created in generarFilterItems. That method must already have
		// run, or periodo, funcionario, funcionario_tipdoc and cargo are still null.
		inicializar();
	}

	private void inicializar() {		
		setTitulo("Comprobante de Pago de N\u00f3mina");
		getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		getPdfButton().hide();
		getExcelButton().hide();
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		// Button1 is repurposed as the bulk email send handled by eventoBoton1; the other base
		// buttons stay hidden.
		getButton1().setVisible(true);
		getButton1().setTitle("Env\u00edo de Comprobantes");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/email.png".toString());
		// The period is required, so eventoBoton1's getFilterForm().validate() refuses to open the
		// bulk send without one.
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		cargo.setOnClickClear(true);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Base filtering runs first, then the results layout is shown with a null argument.
		showResultadosLayout(null);
	}

	/**
	 * Selecting a grid row triggers no action on this screen.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The period filter starts at the session's current id_periodo application property.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.setColSpan(4);
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {    public void onChanged(ChangedEvent event) {
			Record rec=funcionario.getSelectedRecord(); 
			if(rec!=null){
				funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
			}else{
				funcionario_tipdoc.clearValue();
			}			
		}  
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		cargo = new CcCargo();
		firma = new BooleanItem("firma", "Firmar Comprobante");
		FormItem[] array = {periodo, funcionario,funcionario_tipdoc, cargo, firma};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This screen offers no date-range filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_comp_nomina";
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};

		// The grid fetches all of a period's employees at once (basic fetch mode), because the bulk
		// send uses only rows already in the record list.
		adminGrid.getListGrid().setDataPageSize(500);		
		// With a 500-row page size, a period with more employees than that may still be split
		// across fetches.
		adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Comprobante");
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			public void jasperRecordConfiguration(ImgButton button,
					ConsultaGenerica.FormatJasper format, Record record)
			{
				// Captures the grid row so the click handler below reads that row's values at
				// click time.
				Record finalRecord=record;
				button.addClickHandler(new ClickHandler() {

					public void onClick(ClickEvent event) 
					{						
						// A fresh parameter Record is built on every click, so nothing carries
						// over between clicks. The period id is sent under "periodo" and its full
						// name under "nombre_periodo".
						Record record=new Record();						
						record.setAttribute("periodo", finalRecord.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
						record.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(),finalRecord.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
						record.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(),finalRecord.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
						record.setAttribute("nombre_reporte", "Comprobante Pago Nomina");												
						// The sign checkbox is read from the current filter criteria when the
						// button is clicked, not when the row was drawn. Null (never set) counts
						// as unchecked, so firma is sent as 0 or 1.
						Boolean firmar = getCriteriaFilter().getAttributeAsBoolean("firma");
						Integer poner_firma = 0;
						if(firmar != null && firmar)
							poner_firma = 1;
						
						// entidad_cliente must be a numeric string, or Integer.parseInt throws
						// NumberFormatException and no report is requested. Only values 1 and 5
						// add anexo_emp, formed as "_" followed by getEntidadNom's result.
						int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
						String anexo_emp = "";
						if(aplica_emp == 1 || aplica_emp == 5){
							Empresa emp = new Empresa();
							anexo_emp = "_"+ emp.getEntidadNom(aplica_emp);
							record.setAttribute("anexo_emp",anexo_emp);
						}
						record.setAttribute("firma", poner_firma);							
						jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", record);
					}
				});
			}
		});		

		adminGrid.setRecordComponent(new RecordComponent() {
			public Canvas recordComponentConfiguration(String fieldName,
					ListGridRecord record) 
			{
				// One Record is created per drawn row component and reused for every accept on
				// that row's email button. Each accept overwrites its attributes, but an anexo_emp
				// set earlier stays.
				final Record finalRecord = new Record();
				// Only the envio column gets a component; every other field returns null below.
				if (fieldName.equalsIgnoreCase(LiquidaPeriodoDS.Fields.envio.toString())) 
				{					
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Env\u00edo");
					envio.setHeight(16);
					envio.setWidth(16);
					
					envio.addClickHandler(new ClickHandler() {
						
						@Override
						public void onClick(ClickEvent event) {
							WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones() {
								
								DynamicForm dyn;
								FormItem mensaje;
								public void postDraw(){
									
								}
								
								public boolean permiteCancelar() {
									return true;
								}
								
								public void eventoCancelar() {
									win.getWindow().destroy();	
								}
								
								public void eventoAceptar(WinModal winModal) {															
									// Everything is read from this grid row, so the email goes to
									// that row's email address with that row's period.
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
									finalRecord.setAttribute("nombre_periodo", record.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
									finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
									finalRecord.setAttribute("envio_correo",  "1");
									finalRecord.setAttribute("ipServidorCorreo",  AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());									
									finalRecord.setAttribute("email_envio",  AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());									
									
									// Accents are stripped from the message before it is sent. The
									// message item must hold a value here, or toString() on null
									// fails.
									finalRecord.setAttribute("mensaje",  quitarTilde(mensaje.getValue().toString()));									
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
									String datosUsuario = record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString())+";"+record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString())+";"+record.getAttribute(LiquidaPeriodoDS.Fields.email.toString())+";"+quitarTilde(record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
									finalRecord.setAttribute("datos_usuario", datosUsuario);
									int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
									String anexo_emp = "";
									if(aplica_emp == 1 || aplica_emp == 5){
										Empresa emp = new Empresa();
										anexo_emp = "_"+ emp.getEntidadNom(aplica_emp);
										finalRecord.setAttribute("anexo_emp",anexo_emp);
									}
									
									// The PDF report is requested with envio_correo set to "1",
									// and the dialog is closed right after the call is made.
									jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", finalRecord);						
									win.getWindow().destroy();						
								}
								
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}
								
								public Canvas defineCuerpoWinModal() {
									// Defines the required multi-line message item that
									// eventoAceptar reads when the user accepts.
									mensaje=new CcTextItem("mensaje", "Mensaje del Correo");  
									mensaje.setRequired(true);
									mensaje.setHeight(100);
									dyn = new DynamicForm();  
									dyn.setNumCols(4);						
									dyn.setFields(mensaje);								
									return dyn;
								}
							};
							win.setWinModalAcciones(acc);
							win.setWidth(400);
							win.setHeight(200);
							win.setEspacioTop("5%");
							win.iniciarWinModal();	
						}
					});									
					return envio;
				}
				return null;
			}
		});		
		
		return adminGrid;		
	}
	
	// Reemplaza vocales con tilde y la letra \u00f1 por su equivalente sin tilde
	public String quitarTilde(String texto)
	{
		String nombre_texto=texto;
		nombre_texto = nombre_texto.replace("\u00e1","a");
		nombre_texto = nombre_texto.replace("\u00e9","e"); 
		nombre_texto = nombre_texto.replace("\u00ed","i"); 
		nombre_texto = nombre_texto.replace("\u00f3","o"); 
		nombre_texto = nombre_texto.replace("\u00fa","u"); 
		nombre_texto = nombre_texto.replace("\u00f1","n");
		nombre_texto = nombre_texto.replace("\u00c1","A");
		nombre_texto = nombre_texto.replace("\u00c9","E"); 
		nombre_texto = nombre_texto.replace("\u00cd","I"); 
		nombre_texto = nombre_texto.replace("\u00d3","O"); 
		nombre_texto = nombre_texto.replace("\u00da","U"); 
		nombre_texto = nombre_texto.replace("\u00d1","N");
		
		return nombre_texto;
	}
	
	
	
	@Override
	protected void eventoBoton1() {
		// Nothing opens unless the filter form is valid, which includes having a period.
		if(getFilterForm().validate())
		{			  
			WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {
				
				DynamicForm dyn;
				FormItem mensaje;
				public void postDraw(){
					
				}
				
				public boolean permiteCancelar() {
					return true;
				}
				
				public void eventoCancelar() {
					win.getWindow().destroy();	
				}
				
				public void eventoAceptar(WinModal winModal) {
					
					// With an empty grid the dialog just closes, so record.get(0) below is never
					// reached on an empty list.
					if(getAdminGrid().getListGrid().getRecordList().getLength() == 0){
						win.getWindow().destroy();
						return;
					}
					// This grid is never drawn; it only fetches the progress record from
					// MemCacheHandlerDS. The fetch matches on the same progress_key, username and
					// id_periodo values that are sent later in the report URL as
					// PARAM_progress_key, PARAM_username and PARAM_id_periodo.
					final ListGrid fantasma=new ListGrid();
			   		fantasma.setDataSource(MemCacheHandlerDS.getInstance());
			   		
			   		Criteria cri2=new Criteria();  
			   		cri2.addCriteria("progress_key","comprobante");
			   		cri2.addCriteria("username",AppPropertiesHolder.getInstance().getProperty("username"));
			   		// The progress key uses the session's id_periodo property, while PARAM_periodo
			   		// below comes from the first grid row. The two can differ if another period
			   		// was filtered.
			   		cri2.addCriteria("id_periodo", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
			   		
			   		final WinModalProgressBar progreso=new WinModalProgressBar();								
			   		// The bar is given a maximum of 100, which matches the 100 that ends the
			   		// polling.
			   		progreso.progressBarInit("Comprobante Pago Nomina", "Espere un momento por favor", 100, true,false);
					
			   		// Consulta el avance del envio cada segundo hasta llegar a 100
			   		if(t != null){
			   			// A timer left from an earlier bulk send is stopped, so two polls never
			   			// update the bars at once.
			   			t.cancel();
			   		}
			   		t = new Timer()
			   		{
			   			@Override
			   			public void run() {
			   				 // The cache is dropped before each fetch so every tick sees the
			   				 // current progress value rather than the previous result.
			   				 fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback()
								{
									public void execute(DSResponse response,
											Object rawData, DSRequest request) 
									{
										if(response.getStatus()==DSResponse.STATUS_SUCCESS){
											ListGridRecord[] arr=fantasma.getRecords();

											if(arr!=null && arr.length>0){
												// Only the first returned record is read; a tick
												// with no record or no "resultado" leaves the bar as
												// it is.
												Record temp=arr[0];
												if(temp.getAttribute("resultado")!=null){
											     	 valor = temp.getAttributeAsString("resultado");
											     	 // "resultado" is parsed as an integer; a non-numeric
											     	 // value stops the polling.
											     	 int avance;
											     	 try {
											     		 avance = Integer.parseInt(valor);
											     	 } catch (NumberFormatException e) {
											     		 t.cancel();
											     		 return;
											     	 }
											     	 progreso.progressBarIncremento("Comprobante: " + valor,avance);
											     	 // At 100 or more, polling stops, a success message
											     	 // is shown, and the grid is filtered again to reload
											     	 // it.
											     	 if(avance >= 100){
											     		 t.cancel();
											     		 AlertMessagePanel.getInstance().successfulMessage("Comprobante Pago Nomina exitosa.");
											     		 eventoFiltrarTransaction();
													}
												}												
											}
										}
									}
								});				   			
			   			}
			   		};  
			        // The timer starts before the report request is sent, so the first polls may
			        // find no progress record; it is cancelled when "resultado" reaches 100 or is
			        // not a number, or when a new bulk send starts, and otherwise keeps polling.
			        t.scheduleRepeating(1000);
				
					Record finalRecord=new Record();
					RecordList record =getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					String datos = "";
					// The bulk send reads period and period name from the first grid row only, so
					// every listed employee is assumed to share that period; an empty grid is
					// turned away before the progress timer starts.
					finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
					// Period id and name are URL-encoded; String.valueOf turns a missing attribute
					// into the text "null".
					datos += "&PARAM_periodo="+URL.encodeQueryString(String.valueOf(record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString())));					
					finalRecord.setAttribute("nombre_periodo", record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
					datos += "&PARAM_nombre_periodo="+URL.encodeQueryString(String.valueOf(record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString())));					
					finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
					datos += "&PARAM_nombre_reporte=Comprobante Pago Nomina";					
					finalRecord.setAttribute("envio_correo",  "1");
					datos += "&PARAM_envio_correo=1";
					finalRecord.setAttribute("ipServidorCorreo",  AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
					datos += "&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					finalRecord.setAttribute("email_envio",  AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
					datos += "&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					finalRecord.setAttribute("mensaje",  quitarTilde(mensaje.getValue().toString()));
					// The message is encoded before it is appended to the URL, so '&', '=' or
					// spaces in it do not change how the query string is read.
					datos += "&PARAM_mensaje="+URL.encodeQueryString(quitarTilde(mensaje.getValue().toString()));
					// Username and id_periodo go into the URL unencoded; they match the progress
					// criteria built above.
					datos += "&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");					
					datos += "&PARAM_id_periodo="+AppPropertiesHolder.getInstance().getProperty("id_periodo");
					datos += "&format=PDF&PARAM_progress_key="+"comprobante";					
					Boolean separador = false;
					for(int i = 0, j=1, cont = 1;i< record.getLength();i++, j++){
						
						if(separador){
							datosUsuario +="/";
						}
						datosUsuario +=record.get(i).getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString())+";"+record.get(i).getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString())+";"+record.get(i).getAttribute(LiquidaPeriodoDS.Fields.email.toString())+";"+quitarTilde(record.get(i).getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
						separador = true;
						
					}
			
					finalRecord.setAttribute("datos_usuario", datosUsuario);		
					// As with the per-row actions, entidad_cliente must parse as an integer. On
					// this path, anexo_emp only reaches the URL and never finalRecord.
					int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
					String anexo_emp = "";
					if(aplica_emp == 1 || aplica_emp == 5){
						Empresa emp = new Empresa();
						anexo_emp = "_"+ emp.getEntidadNom(aplica_emp);
						datos += "&PARAM_anexo_emp="+ anexo_emp;
					}
					// The URL is the Jasper base URL, then "no_comprobante_pago", then the
					// "&PARAM_..." pairs. The employee list is passed as a separate argument
					// instead of inside the URL, with tipo set to 0.
					genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+ "no_comprobante_pago" + datos, 0);
					win.getWindow().destroy();						
				}
				
				public String defineTituloWinModal() {
					return "Mensaje Correo";
				}
				
				public Canvas defineCuerpoWinModal() {
					mensaje=new CcTextItem("mensaje", "Mensaje de Correo");  
					mensaje.setRequired(true);
					mensaje.setHeight(100);
					dyn = new DynamicForm();  
					dyn.setNumCols(4);						
					dyn.setFields(mensaje);								
					return dyn;
				}
			};
			win.setWinModalAcciones(acc);
			win.setWidth(400);
			win.setHeight(200);
			win.setEspacioTop("5%");
			win.iniciarWinModal();	
		}		
	}
	
	/**
	 * A JSNI bridge that calls a genWindow function on the host page's window object. That page
	 * must define the function, or the call fails in the browser.
	 */
	public static native void genWindow(String datos,String url, int tipo)/*-{
		$wnd.genWindow(datos,url, tipo);
	}-*/;

}
