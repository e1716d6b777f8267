/*
 * Builds an annual consolidated statement screen: the filter form picks a period, a concept
 * grouping and optionally one employee, and the filtered employee rows fill a grid whose per-row
 * buttons request one PDF or mail one statement through jasperService. The two toolbar buttons act
 * on every grid row at once. They pack each employee into a slash-separated list and open a report
 * URL in a new browser window via genWindow. While that runs, a one-second Timer polls
 * MemCacheHandlerDS for a progress row keyed by progress key and username, drives a progress bar,
 * and re-runs the filter when the value reaches 100. Both bulk actions read the period from the
 * first grid row, so a filter run must come before them.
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
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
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
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ExtractoConsolidadoAnualDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReExtractoConsolidadoAnual extends FiltroGeneralTR{

	/**
	 * Screen title, also sent as the report name in every PDF and mail request built below.
	 */
	private String titulo="Extracto Consolidado Anual de Cesantias";
	//items
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item kept in step with the employee picker by its changed handler, holding the
	 * selected employee's id_tipo_doc.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Hidden copy of the period's display text, set in inicializar and again on each period
	 * change.
	 */
	private CcTextItem nom_periodo;
	/**
	 * Hidden flag passed as tag_firma or PARAM_tag_firma to every report request; it defaults to 1
	 * and inicializar sets it to 0 when entidad_cliente is 1.
	 */
	private CcTextItem tag_firma;
	/**
	 * Overwritten by the first question in eventoBoton2 before each use: 1 when the user chooses
	 * to delete and regenerate stored PDFs, 0 otherwise.
	 */
	int tag_regenerar=1;
	/**
	 * Overwritten by the second question in eventoBoton2: 0 for one consolidated PDF, 1 for a ZIP
	 * of individual PDFs.
	 */
	int tag_individual=0;
	
	private ListGridSH adminGrid;
	
	/**
	 * Last progress text read by a polling callback; it is parsed as an integer percentage.
	 */
	private String valor="";
	/**
	 * Current polling timer, held in a field so the fetch callback running inside it can cancel it
	 * once progress reaches 100.
	 */
	private Timer t;
	
	public ReExtractoConsolidadoAnual(){
		super(ExtractoConsolidadoAnualDS.getInstance());
		inicializar();
	}
	
	/**
	 * Configures the item fields directly, so generarFilterItems must already have built them when
	 * this runs.
	 */
	public void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		// Button 1 becomes the bulk mail action handled by eventoBoton1 and button 2 the bulk PDF
		// action handled by eventoBoton2; buttons 3 and 4 are hidden.
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Envío de Extractos");
		this.getButton1().setWidth(200);
		this.getButton1().setIcon("./icon/email.png".toString());
		
		this.getButton2().setVisible(true);
		this.getButton2().setTitle("PDF Certificados");
		this.getButton2().setWidth(180);
		this.getButton2().setIcon("./buttons/pdf.png".toString());
		
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		this.periodo.setRequired(true);
		this.agrup.setRequired(true);
		this.funcionario.setColSpan(4);
		this.funcionario_tipdoc.setVisible(false);
		this.nom_periodo.setVisible(false);
		// Seeds the hidden period name from the default period, because the changed handler on
		// periodo only covers later edits.
		this.nom_periodo.setValue(this.periodo.getDisplayValue());
		
		// parseInt throws NumberFormatException if the entidad_cliente property is not a plain
		// integer; when it is 1 the signature flag drops to 0, and any other value keeps the
		// default of 1.
		int aplica_emp = Integer.parseInt( AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue() );
		if(aplica_emp==1)
			this.tag_firma.setValue(0);
		
		this.tag_firma.setVisible(false);
		// The results area stays hidden until the first filter run, which eventoFiltrarTransaction
		// reveals.
		this.hideResultadosLayout(null);
		
		condicionesItems();
	}
	
	/**
	 * Also called by both polling timers once a bulk job reports 100 or more, so the grid reloads
	 * and the results area is shown.
	 */
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}
	
	protected void cambiaSelectedRecord(ListGridRecord record) {
		
	}
	
	/**
	 * Creates every filter item and stores each one in its field; the hidden items carry values
	 * into requests without being edited by the user.
	 */
	protected FormItem[] generarFilterItems(){
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Starts on the session's current id_periodo and lists only period records whose periodica
		// attribute is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("periodica", "1");
		periodo.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				ReExtractoConsolidadoAnual.this.nom_periodo.setValue(ReExtractoConsolidadoAnual.this.periodo.getDisplayValue());
			}
		});
		
		agrup = new CcAgrupacionConcepto();
		funcionario = new CcFuncionarios();
		// With onClickClear the employee can be emptied, which leaves no selected record, so the
		// handler below then clears the hidden document type.
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = ReExtractoConsolidadoAnual.this.funcionario.getSelectedRecord();
				if(rec!=null){
					ReExtractoConsolidadoAnual.this.funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else{
					ReExtractoConsolidadoAnual.this.funcionario_tipdoc.clearValue();
				}
			}
		});
		
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		nom_periodo = new CcTextItem("nombre_periodo", "nom_periodo");
		tag_firma = new CcTextItem("tag_firma", "tag_firma");
		// Default 1; inicializar may change it to 0.
		tag_firma.setDefaultValue(1);
		
		FormItem array[] = {nombre_reporte, periodo, agrup,funcionario,funcionario_tipdoc,nom_periodo,tag_firma};
		return array;
	}
	
	protected FormItem[] filterFechas(){
		return null;
	}
	
	protected String defineServicioJasper(){
		return null;
	}
	
	@Override
    protected ListGridSH defineAdminGrid() {
    	adminGrid = new ListGridSH() {
    		
    	};
    	// All employee rows of the filter are loaded at once (basic fetch mode).
    	adminGrid.getListGrid().setDataPageSize(500);
    	adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
    	adminGrid.setTituloGrilla("Funcionarios");

	//LANZA OPCION DE PDF EN UNA COLUMNA APARTE PDF DE INDIVIDUAL
    	adminGrid.setVisibleColJasperButtons(true);
    	adminGrid.setVisibleEXCEL(false);
    	adminGrid.setTituloColJasper("Extracto");
    	// Each row's extra jasper column gets a button whose click requests that employee's PDF.
    	adminGrid.setJasperConfiguration(new	 JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
				final Record finalRecord=record;
				button.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {
						
						// Builds a fresh request on each click, with the row's id_periodo under
						// periodo, the row's periodo text as nombre_periodo and the employee's
						// document keys; grouping and tag_firma are read from the filter form at
						// click time, not from the row.
						Record record=new Record();
						record.setAttribute("periodo", finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
						record.setAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString(), finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString()));
						record.setAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString()));

						record.setAttribute("id_agrup_concepto", agrup.getValueAsString());
						record.setAttribute("nombre_reporte",titulo);
						record.setAttribute("tag_firma",tag_firma.getValue());
						
						jasperService(ConsultaGenerica.FormatJasper.PDF, ExtractoConsolidadoAnualDS.getInstance().JASPER_NAME, record);

					}
				});
				
			}
		});
    	
        adminGrid.setRecordComponent(new RecordComponent(){
            // Called per cell; only the envio column gets a button, and every other field gets
            // null.
            public Canvas recordComponentConfiguration(String fieldName, final ListGridRecord record) {
            	
            	// One record per envio button, reused and overwritten on each accepted send from
            	// that button.
            	final Record finalRecord=new Record();
            	if(fieldName.equalsIgnoreCase(ExtractoConsolidadoAnualDS.Fields.envio.toString()))
            	{
	            	ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
							// Modal asking for a required mail text; cancelling only destroys the
							// window.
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
									// Fills finalRecord with the row's period, the mail server and
									// sender from application properties, the typed message and
									// the employee's keys, with envio_correo set to 1.
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
									finalRecord.setAttribute("nombre_periodo", record.getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString()));
									finalRecord.setAttribute("nombre_reporte",titulo);
									finalRecord.setAttribute("id_agrup_concepto", agrup.getValueAsString());
									finalRecord.setAttribute("envio_correo", "1");
									finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									finalRecord.setAttribute("mensaje", mensaje.getValue());
									finalRecord.setAttribute("tag_firma",tag_firma.getValue());
									
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString()));
									
									// Same layout as one entry of the bulk list,
									// num_doc;id_tipo_doc;email;nombre_apellido, with no slash
									// since there is a single employee.
									String datosUsuario=record.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+record.getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+record.getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
			                finalRecord.setAttribute("datos_usuario", datosUsuario);
			                
			                
			                // Goes through jasperService rather than genWindow, so no progress
			                // polling is started for a single send.
			                jasperService(ConsultaGenerica.FormatJasper.PDF, ExtractoConsolidadoAnualDS.getInstance().JASPER_NAME, finalRecord);
			                
			                win.getWindow().destroy();
			                
								}
								
								@Override
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}
								
								@Override
								public Canvas defineCuerpoWinModal() {
									
									mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
									mensaje.setRequired(true);
									mensaje.setHeight(100);
									
									dyn = new DynamicForm();
									dyn.setNumCols(4);
									dyn.setFields(new FormItem[]{mensaje});
									
									return dyn;
								}
							};
							
							win.setWinModalAcciones(acc);
							// Same 400 by 200 mail-text modal as the bulk send in eventoBoton1.
							win.setWidth(400);
							win.setHeight(200);
							win.setEspacioTop("5%");
							win.iniciarWinModal();

						}
					});
					
					
					return envio;
            }
				else
					return null;
            }
        });
        return adminGrid;
    }
	
	@Override
	protected void eventoBoton1() {
		
		// Nothing happens unless the required period and grouping validate.
		if(getFilterForm().validate())	{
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
					

		//GENERAR PROGRESSBAR PARA PROCESO LARGO
		
					if(getAdminGrid().getListGrid().getRecordList().getLength()==0){
						// An empty grid stops here before any timer starts, so no polling runs
						// without a request.
						SC.warn("No hay funcionarios para procesar.");
						win.getWindow().destroy();
						return;
					}
					// Hidden grid used only to fetch progress rows from MemCacheHandlerDS; it is
					// never drawn.
					final ListGrid fantasma=new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					
					// These criteria match the PARAM_progress_key and PARAM_username sent in the
					// report URL below, so the poll finds this user's row for this job.
					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key","extracto_consol");
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
					
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// Bar scaled to 100, the same scale as the percentage read from resultado.
					progreso.progressBarInit(titulo,"Espere un momento por favor",100, true, false);
					
					// Runs every 1000 ms. invalidateCache makes each fetch with identical criteria
					// go back to the data source. The first row's resultado, for example 45, moves
					// the bar to 45; a value of 100 or more cancels the timer, shows success and
					// re-runs the filter. A tick with no row or no resultado changes nothing and
					// polling continues.
					t = new Timer() {
						public void run() {

							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									
									if(response.getStatus()==DSResponse.STATUS_SUCCESS){
										ListGridRecord[] arr = fantasma.getRecords();
										if(arr!=null && arr.length>0){
											Record temp = arr[0];
											
											if(temp.getAttribute("resultado")!=null){
												valor=temp.getAttributeAsString("resultado");
					    						
					    						progreso.progressBarIncremento("Extracto: "+valor,Integer.parseInt(valor));		
												
												if(Integer.parseInt(valor)>=100){
			    									t.cancel();
			    									
			    									AlertMessagePanel.getInstance().successfulMessage("Extracto Consolidado Anual exitosa.");
													eventoFiltrarTransaction();
			    								}
											}
										}
									}
								}
							});
							
						}
				    };
				    // Polling starts before genWindow opens the report window.
				    t.scheduleRepeating(1000);
				    
		//GENERAR PROGRESSBAR PARA PROCESO LARGO
					
					Record finalRecord=new Record();
					RecordList record=getAdminGrid().getListGrid().getRecordList();
					String datosUsuario="";
					String datos="";
					
					// Period data is read from the first grid row, so the grid must already hold
					// results from a filter run; an empty grid is refused above.
					finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString(), record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
					datos+= "&PARAM_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString());
					finalRecord.setAttribute("nombre_periodo",record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString()));
					datos+= "&PARAM_nombre_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString());
					finalRecord.setAttribute("nombre_reporte",titulo);
					datos+= "&PARAM_nombre_reporte="+titulo;
					datos+= "&PARAM_id_agrup_concepto="+agrup.getValueAsString();
					finalRecord.setAttribute("envio_correo", "1");
					datos+= "&PARAM_envio_correo=1";
					finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
					datos+= "&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
					datos+= "&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					finalRecord.setAttribute("mensaje", mensaje.getValue());
					// el mensaje es texto libre; se codifica para que no altere los parametros de la url
					datos+= "&PARAM_mensaje="+URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					
					datos+= "&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
					// format=PDF and the extracto_consol progress key share one literal; the key
					// must stay equal to the progress_key in cri2 or the bar never moves.
					datos+= "&format="+"PDF&PARAM_progress_key=extracto_consol"+"&PARAM_tag_firma="+tag_firma.getValue();
					
					Boolean separador=false;
					// Appends num_doc;id_tipo_doc;email;nombre_apellido for each row, joined by a
					// slash; for example, two rows give 111;1;e1;n1/222;1;e2;n2. separador is
					// false only for the first row, so no leading slash appears.
					for(int i=0,j=1,cont=1;i<record.getLength();i++,j++){
						
						if(separador)
							//separador con el simbolo / para que el javascript divida entre funcionarios
							datosUsuario+="/";
						
						datosUsuario+=record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
						
						separador=true;
						
					}
					finalRecord.setAttribute("datos_usuario", datosUsuario);
					
					// The employee list is not part of the URL; with tipo 0 genWindow appends it
					// unchanged to the pdf_resultado field of the opener document.
					genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+"extracto_consol_anual"+datos,0);
					win.getWindow().destroy();
					
				}
				
				@Override
				public String defineTituloWinModal() {
					return "Mensaje Correo";
				}
				
				@Override
				public Canvas defineCuerpoWinModal() {
					
					mensaje = new CcTextItem("mensaje", "Mensaje de Correo");
					mensaje.setRequired(true);
					mensaje.setHeight(100);
					
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(new FormItem[]{mensaje});
					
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

	@Override
	protected void eventoBoton2() {
		
		// Both questions are asked only after the filter form validates.
		if (getFilterForm().validate()) {
			
			// Answering yes sets tag_regenerar to 1, meaning delete the stored PDFs and process
			// again; no sets it to 0.
			SC.ask("Regenerar PDF de certificados guardados; opcion SI, borrar y procesa nuevamente el reporte?", new BooleanCallback() {
				public void execute(Boolean value) {
					tag_regenerar=0;
					
					if (value) {
						tag_regenerar=1;
					}
					
					// Nested so it runs only after the first answer; yes gives tag_individual 0
					// (one consolidated PDF) and no gives 1 (a ZIP of individual PDFs). The
					// empty-grid check comes only after both answers.
					SC.ask("Generar PDF consolidado; opcion SI, de lo contrario descarga un archivo .ZIP con los PDF individuales?", new BooleanCallback() {
						public void execute(Boolean value) {
							
							tag_individual=1;
							
							if (value) {
								tag_individual=0;
							}
							
							if(getAdminGrid().getListGrid().getRecordList().getLength()==0){
								SC.warn("No hay funcionarios para procesar.");
								return;
							}
							final ListGrid fantasma=new ListGrid();
							fantasma.setDataSource(MemCacheHandlerDS.getInstance());
							
							final Criteria cri2 = new Criteria();
							// Uses a different key from the extracto_consol key in eventoBoton1,
							// matching the PARAM_progress_key built below, so the two bulk jobs
							// report progress separately.
							cri2.addCriteria("progress_key","extracto_consol_anual");
							cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
							
							final WinModalProgressBar progreso = new WinModalProgressBar();
							progreso.progressBarInit("Generación de Extracto Consolidado Anual","Espere un momento por favor",100, true, false);
							
							// Same polling as eventoBoton1: one fetch per second, the bar set from
							// resultado, and a stop plus a new filter run at 100 or more.
							t = new Timer() {
								public void run() {

									fantasma.invalidateCache();
									fantasma.fetchData(cri2, new DSCallback() {
										@Override
										public void execute(DSResponse response, Object rawData, DSRequest request) {
											
											if(response.getStatus()==DSResponse.STATUS_SUCCESS){
												ListGridRecord[] arr = fantasma.getRecords();
												if(arr!=null && arr.length>0){
													Record temp = arr[0];
													
													if(temp.getAttribute("resultado")!=null){
														
														valor=temp.getAttributeAsString("resultado");
							    						
							    						progreso.progressBarIncremento("Extracto Consolidado Anual: "+valor,Integer.parseInt(valor));		
														
														if(Integer.parseInt(valor)>=100){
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
						    t.scheduleRepeating(1000);
							
							RecordList record=getAdminGrid().getListGrid().getRecordList();

							String datosUsuario="";
							String datos="";
							
							// The first grid row supplies the period, so filtering must have
							// returned at least one employee; an empty grid is refused above.
							datos+= "&PARAM_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString());
							datos+="&PARAM_nombre_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString());
							datos+="&PARAM_nombre_reporte="+titulo;
							datos+="&PARAM_tag_regenerar="+tag_regenerar;
							datos+="&PARAM_tag_individual="+tag_individual;
							
							datos+="&PARAM_id_agrup_concepto="+agrup.getValueAsString();
							// envio_correo 0 marks this as generation only, although the mail
							// server and sender are still passed.
							datos+="&PARAM_envio_correo=0";
							datos+="&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
							datos+="&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
							
							datos+="&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
							datos+="&format="+"PDF&PARAM_progress_key=extracto_consol_anual"+"&PARAM_tag_firma="+tag_firma.getValue();
							
							Boolean separador=false;
							// Builds the same slash-joined employee list as eventoBoton1.
							for(int i=0;i<record.getLength();i++){
								
								if(separador)
									//separador con el simbolo / para que el javascript divida entre funcionarios
									datosUsuario+="/";
								
								datosUsuario+=record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
								
								separador=true;
								
							}
							
							// The report name here is the data source's JASPER_NAME, while
							// eventoBoton1 uses the fixed name extracto_consol_anual.
							genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+ExtractoConsolidadoAnualDS.getInstance().JASPER_NAME+datos,0);
							
				}
			});
			}
		});
		}
	}

	/**
	 * Presets the concept grouping from the parameter data fetched with no criteria; WinModalError
	 * shows any error from the response, and a failed status returns without setting the grouping.
	 */
	private void condicionesItems(){
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				WinModalError.mostrarMensaje(response, rawData, request);
				
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS)
                    return;
				
				Record datos[] = response.getData();
				// Only the first returned parameter row is read.
				String id_agrup_plan_consces = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_plan_consces.toString());
				agrup.setValue(id_agrup_plan_consces);
			}
		});
	}
	
	/**
     * Este metodo abre una nueva ventana con una url determinada.
     * 
     * @param url
     */
    public static native void genWindow(String datosUsuario, String url, int tipo)/*-{
		var newwin = $wnd.open(url, '', 'scrollbars=1');

		if ($wnd.focus) {
			newwin.focus();
		}
		
		if($wnd.focus && tipo==1) {
			newwin.opener.document.getElementById('pdf_resultado').value +=datosUsuario+";"+"\n"; 
			
		}else if($wnd.focus && tipo==0) {
			newwin.opener.document.getElementById('pdf_resultado').value +=datosUsuario; 
			
		}else if($wnd.focus && tipo==2) {
				newwin.opener.document.getElementById('pdf_resultado').value +=datosUsuario+";"+"\n"; ;
				
		}else if($wnd.focus && tipo==3) {
				newwin.opener.document.getElementById('pdf_resultado').value +=datosUsuario;
				
		}else if(tipo==3 && datosUsuario!=null && datosUsuario.length>0) {
			alert("El extracto de:"+datosUsuario+" no se generó correctamente");
			
		}else if($wnd.focus) {
			newwin.focus();
		}
	}-*/;
	
}
