/*
 * Builds a report screen for annual consolidated statements: a filter form (period, concept
 * grouping, employee) loads employee rows into a grid, and PDF statements are then generated or
 * emailed from that grid. Each row has a PDF button that calls jasperService and an email button
 * that first asks for a message in a modal. The two toolbar buttons do the same for every grid row
 * at once, by opening a report URL through genWindow. During these bulk runs a one-second Timer
 * polls a memory-cache data source for a progress value, keyed by progress_key and username, and
 * refreshes the grid when it reaches 100. State shared across handlers includes the filter items
 * created in generarFilterItems, the agrup value read at click time, and the t and valor fields
 * written by the polling callbacks.
 */
package net.oblabex.nomina.client.mod.report;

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
import net.oblabex.nomina.client.ds.report.ExtractoConsolidadoAnualDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReExtractoConsolidadoAnual extends FiltroGeneralTR {
	/**
	 * Used as the screen title, the default of the hidden nombre_reporte item and the
	 * nombre_reporte report parameter.
	 */
	private String titulo="Extracto Consolidado Anual";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;	
	private CcAgrupacionConcepto agrup;	
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that mirrors the selected employee's id_tipo_doc, so the type of document goes
	 * along with the filter values.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Hidden item that holds the period's display text, kept in sync by the period's changed
	 * handler.
	 */
	private CcTextItem nom_periodo;
	
	private ListGridSH adminGrid;
	
	/**
	 * Last progress value read by a polling callback, as a string that is later parsed with
	 * Integer.parseInt.
	 */
	private String valor="";
	
	/**
	 * Polling timer for the current bulk run; the callbacks cancel it through this field once
	 * progress reaches 100.
	 */
	private Timer t;
	
	public ReExtractoConsolidadoAnual(){
		// The filter items must exist before inicializar runs, because they are assigned only in
		// generarFilterItems and inicializar dereferences them.
		super(ExtractoConsolidadoAnualDS.getInstance());
		inicializar();
	}
	
	@Override
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Envío de Extractos");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/email.png".toString());
		getButton2().setVisible(true);		
		getButton2().setTitle("PDF Documentos");
		getButton2().setWidth(180);
		getButton2().setIcon("./buttons/pdf.png".toString());		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// nombre_reporte, funcionario_tipdoc and nom_periodo stay hidden and only carry values;
		// periodo and agrup must be filled for validate() to pass in the button handlers.
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		nom_periodo.setVisible(false);
		// Seeds the period name from the default period, since the changed handler fires only on
		// later user changes.
		nom_periodo.setValue(periodo.getDisplayValue());
		// Oculta la Grilla de resultados
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// Runs the inherited filter and then shows the grid that inicializar hid; the polling
		// timers also call this to reload rows after a run finishes.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	/**
	 * Selecting a row does nothing on this screen.
	 */
	@Override 
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord){
		
	}
	
	@Override 
	protected FormItem[] generarFilterItems(){
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo =  new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The initial period comes from the application property id_period, and the picker is
		// limited by the attribute filter periodica=1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("periodica", "1");
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				nom_periodo.setValue(periodo.getDisplayValue());
			}
		});
		agrup = new CcAgrupacionConcepto();
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// funcionario is cleared on click, which makes getSelectedRecord return null; in that case
		// the handler clears the hidden type of document too.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec!= null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		nom_periodo = new CcTextItem("nombre_periodo","nom_periodo");
		// Every item, hidden ones included, is returned, so their values become part of the filter
		// form.
		FormItem [] array={nombre_reporte,periodo,agrup,funcionario,funcionario_tipdoc,nom_periodo};
		return array;
		
	}
	
	@Override 
	protected FormItem[] filterFechas(){
		// No date-range items are added to the filter.
		return null;		
	}

	@Override 
	protected String defineServicioJasper(){
		return null;		
	}
	
	@Override
	protected ListGridSH defineAdminGrid(){
		
		// Anonymous subclass with no overrides, configured through setters below.
		adminGrid = new ListGridSH() {
			

		};
		// Fetches up to 500 rows per page.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		
		//Habilita el botón de iconos "Jasper" en el listGrid y determina el título de la columna de botones
		adminGrid.setVisibleColJasperButtons(true);
		
		adminGrid.setVisibleEXCEL(false);
		
		adminGrid.setTituloColJasper("Extracto");
		
		// Called once per row's Jasper button. It captures the row so that a click builds the
		// report parameters from that row.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			
			@Override
			public void jasperRecordConfiguration(ImgButton button,
					final ConsultaGenerica.FormatJasper format,final Record record) {
				final Record finalRecord=record;
				button.addClickHandler(new ClickHandler(){

					@Override
					public void onClick(ClickEvent event) {
						Record record = new Record();
						// The row's id_periodo is sent under the key "periodo", and the row's
						// periodo field is sent as nombre_periodo.
						record.setAttribute("periodo", finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
						record.setAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString(), finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString()));
						record.setAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString()));
						// agrup is read at click time, so a grouping changed after filtering
						// affects the PDF.
						record.setAttribute("id_agrup_concepto", agrup.getValueAsString());
						record.setAttribute("nombre_reporte", titulo);
						jasperService(ConsultaGenerica.FormatJasper.PDF, ExtractoConsolidadoAnualDS.getInstance().JASPER_NAME, record);
					}
					
				});
			}
		});
		
		// Embeds a component only in the envio column; for any other field it returns null, so no
		// component is added.
		adminGrid.setRecordComponent(new RecordComponent() {
			
			@Override
			public Canvas recordComponentConfiguration(String fieldName,
			final	ListGridRecord record) {
				// One record per rendered row, reused across clicks; each accept overwrites its
				// attributes.
				final Record finalRecord=new Record();
				if (fieldName.equalsIgnoreCase(ExtractoConsolidadoAnualDS.Fields.envio.toString())){
					
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new ClickHandler(){
						@Override
						public void onClick(ClickEvent event) {
							WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones()
							{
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
									
									// Builds the same mail parameters as the bulk send, but for
									// this row only: envio_correo=1, the mail server and sender
									// from application properties, and the row's recipient fields.
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
									finalRecord.setAttribute("nombre_periodo", record.getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString()));
									finalRecord.setAttribute("nombre_reporte", titulo);
									finalRecord.setAttribute("id_agrup_concepto", agrup.getValueAsString());
									finalRecord.setAttribute("envio_correo", "1");
									finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									// mensaje is assigned only in defineCuerpoWinModal, so this
									// relies on the modal body having been built before accept.
									finalRecord.setAttribute("mensaje", mensaje.getValue());
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString()));
									finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString(), record.getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString()));
									// A single user in the format the bulk send uses for each row,
									// <num_doc>;<id_tipo_doc>;<email>;<nombre_apellido>, with no
									// "/" because there is only one row.
									String datosUsuario=record.getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+
											record.getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+
											record.getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+
											record.getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
									finalRecord.setAttribute("datos_usuario", datosUsuario);
									
									// The modal is destroyed after the report request is issued.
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
									// Marked as required.
									mensaje.setRequired(true);
									mensaje.setHeight(100);
									
									dyn = new DynamicForm();
									dyn.setNumCols(4);
									dyn.setFields(new FormItem[] { mensaje });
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
				else return null;
			}
		});
		return adminGrid;
	}
	
	@Override
	protected void eventoBoton1() {
		
		// Nothing runs unless period and grouping validate and the grid holds rows.
		if (getFilterForm().validate() && getAdminGrid().getListGrid().getRecordList().getLength()>0)
		{
		WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones()
		{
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
				
				// Hidden grid used only to fetch progress records from MemCacheHandlerDS.
				final ListGrid fantasma = new ListGrid();
				fantasma.setDataSource(MemCacheHandlerDS.getInstance());
				final Criteria cri2 = new Criteria();
				// The key must match PARAM_progress_key in the URL built below, so the poll reads
				// the progress of this run for this user.
				cri2.addCriteria("progress_key","extracto_consol");
				cri2.addCriteria("username",AppPropertiesHolder.getInstance().getProperty("username"));
				
				final WinModalProgressBar progreso=new WinModalProgressBar();
				// Progress bar with a maximum of 100, matching the percentage the poll reads.
				progreso.progressBarInit(titulo, "Espere un momento por favor",100,true,false);

				t = new Timer() {
					
					@Override
					public void run() {
						// Drops cached rows so that each tick fetches a new progress value instead
						// of the first one received.
						fantasma.invalidateCache();
						fantasma.fetchData(cri2, new DSCallback(){
							@Override
							public void execute(DSResponse response,
									Object rawData, DSRequest request) {
								// Status 0 is success in SmartGWT; on a failed response or no
								// rows, the tick does nothing and the next one retries.
								if(response.getStatus() == 0){
									ListGridRecord[] arr=fantasma.getRecords();									
									if (arr != null && arr.length > 0){
										// Only the first progress record is read.
										Record temp=arr[0];
										if (temp.getAttribute("resultado")!=null){
											valor=temp.getAttributeAsString("resultado");
											// For example, a result of 37 shows "Extracto: 37" and
											// polling continues; at 100 or above the timer stops,
											// a success message appears and the grid reloads.
											progreso.progressBarIncremento("Extracto: "+valor,Integer.parseInt(valor));
											if (Integer.parseInt(valor)>=100){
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
				
				// Polling starts before the report window opens; ticks that find no progress
				// record yet simply wait for the next second.
				t.scheduleRepeating(1000);
				final Record finalRecord=new Record();
				RecordList record = getAdminGrid().getListGrid().getRecordList();
				
				String datosUsuario="";
				String datos="";
				// Period id and period name come from the first grid row; the guard above ensures
				// there is at least one row.
				finalRecord.setAttribute(ExtractoConsolidadoAnualDS.Fields.periodo.toString(), record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString()));
				datos+="&PARAM_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString());
				
				// The name sent here is the row's periodo_mes field, whereas the per-row buttons
				// send the periodo field.
				finalRecord.setAttribute("nombre_periodo", record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString()));
				datos+="&PARAM_nombre_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString());
				
				finalRecord.setAttribute("nombre_reporte", titulo);
				datos+="&PARAM_nombre_reporte="+titulo;
				
				datos+="&PARAM_id_agrup_concepto="+agrup.getValueAsString();
				
				finalRecord.setAttribute("envio_correo", "1");
				// envio_correo=1 makes this a mail run, unlike the PDF button, which sends 0.
				datos+="&PARAM_envio_correo=1";
				
				finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
				datos+="&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
				
				finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
				datos+="&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
				
				finalRecord.setAttribute("mensaje", mensaje.getValue());
				datos+="&PARAM_mensaje="+mensaje.getValue();
				
				datos+="&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
				
				// The progress key in the URL is the one the poll's criteria ask for.
				datos+="&format=PDF&PARAM_progress_key="+"extracto_consol";
				
				Boolean separador=false;
				// Rows are joined with "/" and each row's fields with ";". For example, two rows
				// give "1;CC;a@x;Ana/2;TI;b@y;Luis". genWindow adds this string to the URL.
				for (int i=0; i<record.getLength();i++){
					if (separador)
						datosUsuario=datosUsuario+"/";
					
					datosUsuario=datosUsuario+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+
							record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+
							record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+
							record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
					separador=true;
				}
				// Only genWindow's first argument carries the user list to the server.
				finalRecord.setAttribute("datos_usuario", datosUsuario);
				// The URL is the Jasper base URL, then "extracto_consol_anual", then the &-joined
				// parameters; genWindow appends PARAM_datos_usuario.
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
				dyn.setFields(new FormItem[] { mensaje });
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
		// Same guard as the email button: a valid filter form and at least one grid row.
		if (getFilterForm().validate() && getAdminGrid().getListGrid().getRecordList().getLength()>0)
		{
			final ListGrid fantasma = new ListGrid();
			fantasma.setDataSource(MemCacheHandlerDS.getInstance());
			final Criteria cri2 = new Criteria();
			// This run uses its own progress key, matched by PARAM_progress_key below.
			cri2.addCriteria("progress_key","extracto_consol_anual");
			cri2.addCriteria("username",AppPropertiesHolder.getInstance().getProperty("username"));
			
			final WinModalProgressBar progreso=new WinModalProgressBar();
			progreso.progressBarInit("Generación de Extracto Consolidado Anual", "Espere un momento por favor",100,true,false);

			t = new Timer() {
				
				@Override
				public void run() {
					fantasma.invalidateCache();
					fantasma.fetchData(cri2, new DSCallback(){
						@Override
						public void execute(DSResponse response,
								Object rawData, DSRequest request) {
							if(response.getStatus() == 0){
								ListGridRecord[] arr=fantasma.getRecords();									
								if (arr != null && arr.length > 0){
									Record temp=arr[0];
									if (temp.getAttribute("resultado")!=null){
										valor=temp.getAttributeAsString("resultado");
										progreso.progressBarIncremento("Extracto Consolidado Anual: "+valor,Integer.parseInt(valor));
										if (Integer.parseInt(valor)>=100){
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
			RecordList record = getAdminGrid().getListGrid().getRecordList();
			
			String datosUsuario="";
			
			String datos="";
			// Period id and name come from the first row, as in the email button.
			datos+="&PARAM_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_periodo.toString());
			datos+="&PARAM_nombre_periodo="+record.get(0).getAttribute(ExtractoConsolidadoAnualDS.Fields.periodo_mes.toString());
			datos+="&PARAM_nombre_reporte="+titulo;
			datos+="&PARAM_id_agrup_concepto="+agrup.getValueAsString();
			// envio_correo=0 asks for documents only; the mail server and sender parameters are
			// still sent.
			datos+="&PARAM_envio_correo=0";
			datos+="&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
			datos+="&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
			datos+="&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
			datos+="&format=PDF&PARAM_progress_key="+"extracto_consol_anual";			
			// Rows are joined with "/" and fields with ";", as in eventoBoton1.
			Boolean separador=false;
			for (int i=0; i<record.getLength();i++){
				if (separador)
					datosUsuario=datosUsuario+"/";
				
				datosUsuario=datosUsuario+record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.num_doc.toString())+";"+
						record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.id_tipo_doc.toString())+";"+
						record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.email.toString())+";"+
						record.get(i).getAttribute(ExtractoConsolidadoAnualDS.Fields.nombre_apellido.toString());
				separador=true;
			}
			// Unlike eventoBoton1, the report name here is JASPER_NAME from the data source.
			genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+ExtractoConsolidadoAnualDS.getInstance().JASPER_NAME+datos,0);
		}
	}

	/**
	 * Opens the report URL, with the user list as PARAM_datos_usuario, in the window named
	 * 'email-extract', so repeated runs reuse one window. When a pop-up blocker returns null, it
	 * alerts and retries once, so the user can allow the pop-up. The opcion parameter is only
	 * shown in the final alert.
	 */
	public native static void genWindow(String datosUsuario,String url,int opcion)/*-{
		url = url + "&PARAM_datos_usuario=" + encodeURIComponent(datosUsuario);
		var win = window.open(url, 'email-extract', "location=0,status=1,scrollbars=1");
		var i = -1;
		// Reintenta una vez si el navegador bloquea la ventana emergente
		if(win==null){
			$wnd.alert("pop-up bloquedo "+(i+=1));
			win = window.open(url, 'email-extract', "location=0,status=1,scrollbars=1");
		}
		alert("datos_usuario: "+datosUsuario+" datos_adicionales: "+opcion);
	}-*/;
}
