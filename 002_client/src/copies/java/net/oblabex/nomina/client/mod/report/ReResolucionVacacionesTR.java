/*
 * Builds a report screen over the vacation-novelty data source, with filters for period, employee,
 * position and certificate type. Filtering fills a grid of employees. Each row has a report button
 * that asks for a CDP number and then calls jasperService, using the selected certificate type as
 * the report service. An "envio" column adds a mail button that sends one payment receipt. The
 * bulk action in eventoBoton1 opens a browser window whose URL is built from every grid row, and a
 * timer polls a memory-cache data source every second until the server reports 100 percent.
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
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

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
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcCargo;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReResolucionVacacionesTR extends FiltroGeneralTR{
	
	
	/**
	 * These filter items are assigned only in generarFilterItems, yet inicializar dereferences
	 * them right after super returns, so that method has already run during the superclass
	 * constructor. Giving these fields an initializer would overwrite them afterwards, because
	 * Java runs field initializers after the super call.
	 */
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that mirrors the selected employee's id_tipo_doc, kept in step by the changed
	 * handler on funcionario.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcCargo cargo;
	private CcCertificacion tipo_certif;
	private ListGridSH adminGrid;
	/**
	 * Last progress string read from the cache data source, later parsed as an integer percentage.
	 */
	private String valor="";
	/**
	 * Held in a field so the fetch callback inside the timer can cancel its own timer.
	 */
	private Timer t;
	
	public ReResolucionVacacionesTR() {
		// Every fetch made by the base filter screen goes to the NovedadVacacionesDS singleton.
		super(NovedadVacacionesDS.getInstance());
		inicializar();
	}

	private void inicializar(){
		this
	      .setTitulo("Resolución de Vacaciones");
		// All export and extra action buttons end up hidden, including button1, which launches
		// eventoBoton1.
		this.getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		getPdfButton().hide();
		getExcelButton().hide();
		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		getButton1().setVisible(false);
		// Making the period required means getFilterForm().validate() fails while no period is
		// chosen.
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		cargo.setOnClickClear(true);
		
		// Results stay hidden until the first filter run, and eventoFiltrarTransaction shows them.
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// The base filtering runs first, and only then is the results layout made visible.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {	
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		// The "_filtro" suffix keeps the filter name apart from the grid field; the report button
		// likewise sends the period as "id_periodo_filtro".
		periodo.setName(NovedadVacacionesDS.Fields.id_periodo.name()+"_filtro");
		// Defaults to the application's current period property.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.setColSpan(4);
		funcionario = new CcFuncionarios();
		// The handler refers to funcionario_tipdoc, which is created a few lines later; this works
		// because the handler only runs on a later user change. If no employee record is selected,
		// the hidden type is cleared.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");		
		cargo = new CcCargo();
		tipo_certif = new CcCertificacion();
		tipo_certif.setRequired(true);
		// Limits the certificate lookup to records whose tipo_certificacion is 2 and whose estado
		// is 1.
		tipo_certif.addAttributeFilter("tipo_certificacion", "2");
		tipo_certif.addAttributeFilter("estado", "1");
		// This array order is the order in which the items appear in the filter form.
		FormItem[] items = {periodo,funcionario,funcionario_tipdoc,cargo,tipo_certif};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returning null means no date-range filter items are added.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "no_resol_1";
	}

	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};
		// Fetches grid data in pages of 500 rows.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Resolución");
		// Runs once for each report button the grid draws, wiring that button to its own row.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton ibBot,
					ConsultaGenerica.FormatJasper formato, Record record) {
				final Record finalRecord = record;
				ibBot.addClickHandler(new ClickHandler() {				
					@Override
					public void onClick(ClickEvent event) {
						// Each click builds a new parameter record from the row, so earlier clicks
						// leave nothing behind.
						Record record = new Record();
						record.setAttribute("id_periodo_filtro", finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_periodo.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.num_doc.toString(), finalRecord.getAttribute(NovedadVacacionesDS.Fields.num_doc.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString(), finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString()));
						record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());
						// With no certificate type chosen, the click does nothing further; the
						// filter form marks the type as required.
						if(tipo_certif.getValue() != null){
							record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());
							WinModal modal = new WinModal();
							modal.setWinModalAcciones(new WinModalAcciones() {
								private DynamicForm form;
								private CcTextItem destino;
								@Override
								public void postDraw() {							
								}
								@Override
								public boolean permiteCancelar() {
									return true;
								}
								@Override
								public void eventoCancelar() {
								}
								@Override
								public void eventoAceptar(WinModal winModal) {
									// The dialog closes and the report is requested only if the
									// CDP form validates. The CDP value is stored under the item
									// name "num_cdp", and the certificate type's value becomes the
									// Jasper service name.
									if (form.validate()) {
										winModal.winModalDestroy();
										record.setAttribute(destino.getName(),destino.getValueAsString());
										jasperService(ConsultaGenerica.FormatJasper.PDF, tipo_certif.getValue().toString(), record);
									}
								}
								@Override
								public String defineTituloWinModal() {
									return "Resolución";
								}
								
								@Override
								public Canvas defineCuerpoWinModal() {
									// form and destino are created here and read in eventoAceptar,
									// so the modal must build its body before accept can run.
									form = new DynamicForm();
									destino = new CcTextItem("num_cdp","No. CDP");								
									form.setFields(destino);
									return form;
								}
							});
							modal.setAlign(Alignment.CENTER);
							modal.setWidth(500);
							modal.setHeight(200);
							modal.iniciarWinModal();							
						}
					}
				});
			}

				
		});
		// Only the envio field gets a custom component; returning null for every other field
		// leaves those cells at their default rendering.
		adminGrid.setRecordComponent(new RecordComponent() {
			
			@Override
			public Canvas recordComponentConfiguration(String fieldName,
					ListGridRecord record) {
				// One record per mail button, shared by every accept on that button, and each
				// accept overwrites the same attributes.
				final Record finalRecord = new Record();
				if (fieldName.equalsIgnoreCase(
						LiquidaPeriodoDS.Fields.envio.toString())) { 
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new ClickHandler() {
						
						@Override
						public void onClick(ClickEvent event) {
							final WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones() {
								DynamicForm dyn;
								FormItem mensaje;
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
									// Copies period, document, email and name data from the grid
									// row into the mail request.
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
									finalRecord.setAttribute("nombre_periodo",record.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
									finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
									finalRecord.setAttribute("envio_correo","1");
									// Takes the mail server and sender address from
									// application-level properties.
									finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio",AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									finalRecord.setAttribute("mensaje",mensaje.getValue());
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
									String datosUsuario = record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString())+";"+record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString())
											+";"+record.getAttribute(LiquidaPeriodoDS.Fields.email.toString())+";"+record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString());
									finalRecord.setAttribute("datos_usuario", datosUsuario);
									// Requests the payment-receipt report, with envio_correo set
									// to "1" and the message attached.
									jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", finalRecord);
									win.getWindow().destroy();
								}

								@Override
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									mensaje = new CcTextItem("mensaje","Mensaje del Correo");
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
	
	@Override
	protected void eventoBoton1() {
		// The mail dialog opens only when the filter form is valid.
		if (getFilterForm().validate()) {
			final WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				FormItem mensaje;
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
					// An undrawn grid used only as a fetch target for the progress records.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					final Criteria cri2  = new Criteria();
					// progress_key "comprobante" and the username match PARAM_progress_key and
					// PARAM_username in the generated URL, so each poll reads this user's job.
					cri2.addCriteria("progress_key", "comprobante");
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));							
					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Comprobante Pago Nomina","Espere un momento por favor", 100, true,false);
					// Polls the server-side progress every second until it reaches 100
					t = new Timer() {
						public void run() {
							// Dropping the cache makes every tick fetch from the server instead of
							// reusing the previous rows.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response,Object rawData, DSRequest request) {											
									// Only a status-0 response whose first record carries
									// "resultado" updates the bar. Integer.parseInt throws if that
									// value is not an integer.
									if(response.getStatus() == 0){
										ListGridRecord[] arr = fantasma.getRecords();											
										if(arr != null && arr.length > 0){												
											Record temp = arr[0];
											if(temp.getAttribute("resultado")!=null){
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Comprobante: "+ valor, Integer.parseInt(valor));
												// At 100 or more the timer stops, a success message
												// is shown and the grid is filtered again.
												if(Integer.parseInt(valor)>=100){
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
									
					// Polling starts before the report window opens, so progress is watched from
					// the first second.
					t.scheduleRepeating(1000);                                    
					
					
					Record finalRecord = new Record();								
					// The first row supplies the period values, so the grid has to hold at least
					// one row when accept is pressed.
					RecordList record = getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					String datos = "";
					finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
					// datos collects the query string, with a PARAM_ parameter for each attribute
					// set on finalRecord.
					datos += "&PARAM_periodo="+record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString());
					finalRecord.setAttribute("nombre_periodo",record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
					datos += "&PARAM_nombre_periodo="+record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString());
					finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
					datos += "&PARAM_nombre_reporte=Comprobante Pago Nomina";	
					finalRecord.setAttribute("envio_correo","1");
					datos += "&PARAM_envio_correo=1";
					finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
					datos += "&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					finalRecord.setAttribute("email_envio",AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
					datos += "&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					finalRecord.setAttribute("mensaje",mensaje.getValue());
					// The message text is encoded before it is appended to the URL.
					datos += "&PARAM_mensaje="+URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					datos +=  "&PARAM_username="+ AppPropertiesHolder.getInstance().getProperty("username");
					// Requests PDF output and tags the job with the same progress key the timer
					// polls for.
					datos +="&format=PDF&PARAM_progress_key=comprobante";
					Boolean separador = false;
					int i=0; int j=1; int cont = 1;
					// Joins every grid row with "/", for example two rows give
					// "1;CC;a@x;A/2;TI;b@x;B".
					while(i<record.getLength()){
						if(separador)
							datosUsuario+="/";
						datosUsuario += record.get(i).getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString())+";"+record.get(i).getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString())
								+";"+record.get(i).getAttribute(LiquidaPeriodoDS.Fields.email.toString())+";"+record.get(i).getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString());

						separador = true;
						i++;j++;
					}
					finalRecord.setAttribute("datos_usuario", datosUsuario);
					// The URL is the Jasper base URL followed by "no_comprobante_pago" and the
					// collected parameters; genWindow appends the user list.
					genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + "no_comprobante_pago"+datos,0);

					win.getWindow().destroy();
				}

				@Override
				public String defineTituloWinModal() {
					return "Mensaje Correo";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					mensaje = new CcTextItem("mensaje","Mensaje de Correo");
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
	 * Opens the report in a new window at full available height and width availWidth/(3.5 -
	 * indice); with indice 0 and a 1400-pixel screen that is 400 pixels.
	 */
	public static native void genWindow(String datosUsuario, String url,int indice)/*-{  
		window.open(""+url+"&PARAM_datos_usuario=" + datosUsuario+ "", "_blank", "resizable=yes,scrollbars=yes,width="
				+ screen.availWidth
				/ (3.5 - 1 * indice) + ",height="
				+ screen.availHeight + "");
    }-*/;
	
}
