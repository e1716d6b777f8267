/*
 * Builds the fund-affiliation report screen: a filter form of dates, employee, fund class, fund
 * and new/transfer status, a grid of matching employees, and email notifications about their
 * affiliations. The constructor hands the report data source to the parent, and inicializar then
 * adjusts items that generarFilterItems created, so those items must already exist when it runs.
 * Each grid row has a mail button that sends one notification through jasperService. Button 1
 * sends one notification covering every loaded row by opening the report URL in a new browser
 * window. It then polls a progress record every second until that record reports 100.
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
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.InformeAfiliacionFondosDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;

public class ReInformeAfiliacionFondos extends FiltroGeneralTR {

	/**
	 * Shown as the screen title and also used as the default value of the hidden nombre_reporte
	 * item.
	 */
	private static final String titulo = "Informe de Afiliaci\u00f3n a Fondos";

	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item named id_tipo_doc; it mirrors the document type of the selected employee so the
	 * filter carries it with the employee.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	/**
	 * Hidden item named "traslado"; it holds the Estado value derived from the labels picked in
	 * estadoCompleto.
	 */
	private CcTextItem estado;
	/**
	 * Visible multi-pick of the Estados labels; its changed handler keeps estado and estado_nombre
	 * in step with it.
	 */
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	private ListGridSH adminGrid;
	//Tipo de movimiento.
	protected enum Estados {
		/**
		 * The labels are both the pick-list options and the substrings the changed handler looks
		 * for in the selection, so renaming one changes both.
		 */
		NUEVO("Nuevas Afiliaciones"), TRASLADO("Traslado");

		private String nombre;

		private Estados(String nombre) {
			this.nombre = nombre;
		}

		/**
		 * @return the nombre
		 */
		public String getNombre() {
			return nombre;
		}

	}
	
	/**
	 * Last progress percentage read from the progress record, kept as the text the server
	 * returned.
	 */
	private String valor = "";
	/**
	 * Repeating poll timer created by eventoBoton1; it is cancelled from inside its own callback
	 * once progress reaches 100.
	 */
	private Timer t;

	public ReInformeAfiliacionFondos() {
		// The parent receives the report data source singleton; the filter items used below must
		// exist once this call returns.
		super(InformeAfiliacionFondosDS.getInstance());
		this.inicializar();
	}

	/**
	 * Dereferences the item fields assigned in generarFilterItems, so calling it before those
	 * items are built ends in a NullPointerException.
	 */
	public void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		// Of the parent's four buttons only button 1 stays visible; it triggers the bulk
		// notification in eventoBoton1.
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Env\u00edo de Notificaci\u00f3n");
		this.getButton1().setWidth(200);
                this.getButton1().setIcon("./icon/email.png");
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		// Hidden but still holds the title as its default value.
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		//Validación para estados
		CustomValidator val = new CustomValidator() {
			// Fails when no option is picked, so the filter form cannot validate with an empty
			// status selection.
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length != 0;
			}
		};
		estadoCompleto.setValidators(val);

		estadoCompleto.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				// With nothing selected the value is null, which is turned into "" so that every
				// contains test below is false.
				String s = estadoCompleto.getValueAsString();
				if (s == null) {
					s = "";
				}
				if (s.contains(Estados.NUEVO.getNombre())
						&& s.contains(Estados.TRASLADO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				} else if (s.contains(Estados.NUEVO.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Nuevas Afiliaciones");
				} else if (s.contains(Estados.TRASLADO.getNombre())) {
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Traslado");
				} else {
					// With no option picked, estado becomes empty and estado_nombre keeps whatever
					// label it had before.
					estado.setValue("");
				}

			}
		});

		estadoCompleto.setValues(new String[] { Estados.NUEVO.getNombre(),
				Estados.TRASLADO.getNombre() });
	}

	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Afiliaci\u00f3n", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Afiliaci\u00f3n", false, true);
		// Ties the two date items together as a start/end range; both are later returned by
		// filterFechas.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				// Copies the picked employee's id_tipo_doc into the hidden item, or clears it when
				// no record is selected, so the pair never carries a stale type.
				Record rec = funcionario.getSelectedRecord();
                                if (rec != null){
                                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                                }else{
                                    funcionario_tipdoc.clearValue();
                                }
			}
		});
                // Created after the handler above is registered; the handler reads the field only
                // when it fires, so this order works.
                funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();
		
		//Clear del ComboBox.
			claFondo.addClickHandler(new ClickHandler() {
				
				// Clicking the class item empties the fund item, so a fund picked under another
				// class does not stay selected.
				public void onClick(ClickEvent event) {				
					maefondos.clearValue();
				}
			});
		
		// The class item is registered as a filter of the fund item.
		maefondos.addItemFiltro(claFondo);
		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		// bloque para el SelectItem
		String[] estados = { Estados.NUEVO.getNombre(),
				Estados.TRASLADO.getNombre() };
		// Multi-select pick list named traslado_comp, built from the Estados labels with no extra
		// setting.
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
				"traslado_comp", "Nueva/Traslado", estados, null);

		//Clear del ComboBox.
		estadoCompleto.addClickHandler(new ClickHandler() {
			
			// Clicking the pick list clears its whole selection.
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();				
			}
		});
		estadoCompleto.setRequired(true);
		estado = new CcTextItem("traslado", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		// Order of this array is the order of the items in the filter form; the hidden items
		// travel with the filter values.
		FormItem[] array = { nombre_reporte, fecha_ini, fecha_fin,
				funcionario, funcionario_tipdoc, claFondo, maefondos,
				estado, estadoCompleto, estado_nombre };


		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		 FormItem[] array={fecha_ini,fecha_fin}; 
		 return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Report name the parent uses for its Jasper calls.
		return InformeAfiliacionFondosDS.getInstance().JASPER_NAME;

	}

	/**
	 * Selecting a grid row triggers nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected ListGridSH defineAdminGrid() {

		adminGrid = new ListGridSH() {		
		};
		// The bulk send reads only the records the grid has loaded, so the grid fetches every row
		// of the filter at once (basic fetch mode).
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(false);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Notificaci\u00f3n");

		// Supplies per-row widgets: a mail button for the envio field and no widget (null) for
		// every other field.
		adminGrid.setRecordComponent(new RecordComponent() {

			public Canvas recordComponentConfiguration(String fieldName,
					final ListGridRecord record) {
				// Created once per row component and reused by each click of that row's button;
				// each accept overwrites the same attributes.
				final Record finalRecord = new Record();
				if (fieldName
						.equalsIgnoreCase(InformeAfiliacionFondosDS.Fields.envio
								.toString())) {

					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png");
					envio.setPrompt("Env\u00edo");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

						
						public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
							// Every click opens a new modal that asks for the mail text before
							// anything is sent.
							final WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones() {
								DynamicForm dyn;
								FormItem mensaje;

								
								public void postDraw() {

								}

								
								public boolean permiteCancelar() {
									return true;
								}

								
								public void eventoCancelar() {

									// Cancel only closes the modal; nothing is sent.
									win.getWindow().destroy();
								}

								
								public void eventoAceptar(final WinModal winModal) {
									// The periodo parameter takes the row's id_periodo, while
									// nombre_periodo (next) takes the row's periodo text.
									finalRecord
									.setAttribute(
											InformeAfiliacionFondosDS.Fields.periodo
													.toString(),
											record.getAttribute(InformeAfiliacionFondosDS.Fields.id_periodo
													.toString()));

									finalRecord.setAttribute("nombre_periodo",
											record.getAttribute(InformeAfiliacionFondosDS.Fields.periodo
													.toString()));
									finalRecord.setAttribute("nombre_reporte",
									"Notificaci\u00f3n");

									// Marks the request as a mail send; the mail server and sender
									// address come from the application properties.
									finalRecord.setAttribute("envio_correo", "1");
									finalRecord
									.setAttribute(
											"ipServidorCorreo",
											AppPropertiesHolder
											.getInstance()
											.getPropiedadAplicacion(
											"ipServidorCorreo")
											.getValue());
									finalRecord
									.setAttribute(
											"email_envio",
											AppPropertiesHolder
											.getInstance()
											.getPropiedadAplicacion(
											"correoEnvio")
											.getValue());
									// Text the user typed in the modal body built by
									// defineCuerpoWinModal.
									finalRecord.setAttribute("mensaje", mensaje.getValue());
									finalRecord
									.setAttribute(InformeAfiliacionFondosDS.Fields.num_doc
											.toString(),
											record.getAttribute(InformeAfiliacionFondosDS.Fields.num_doc
													.toString()));
									finalRecord
									.setAttribute(InformeAfiliacionFondosDS.Fields.id_tipo_doc
											.toString(),
											record.getAttribute(InformeAfiliacionFondosDS.Fields.id_tipo_doc
													.toString()));
									finalRecord
									.setAttribute(InformeAfiliacionFondosDS.Fields.email
											.toString(),
											record.getAttribute(InformeAfiliacionFondosDS.Fields.email
													.toString()));
									finalRecord
									.setAttribute(InformeAfiliacionFondosDS.Fields.nombre
											.toString(),
											record.getAttribute(InformeAfiliacionFondosDS.Fields.nombre
													.toString()));
									String datosUsuario = record.getAttribute(InformeAfiliacionFondosDS.Fields.num_doc
											.toString())
											+ ";"
											+ record.getAttribute(InformeAfiliacionFondosDS.Fields.id_tipo_doc
													.toString())
													+ ";"
													+ record.getAttribute(InformeAfiliacionFondosDS.Fields.email
															.toString())
															+ ";"
															+ record.getAttribute(InformeAfiliacionFondosDS.Fields.nombre
																	.toString())
																	+ ";"
																	+ "Se realizó registro o cambio en la afiliación de: "
																	+ ",,"
																	+ "Clase Fondo: "
																	+ record.getAttribute(InformeAfiliacionFondosDS.Fields.completo_cla
																			.toString())
																			+ " "
																			+ ",Fondo: "
																			+ record.getAttribute(InformeAfiliacionFondosDS.Fields.completo_fondo
																					.toString())
																					+ " "
																					+ ",Riesgo: "
																					+ record.getAttribute(InformeAfiliacionFondosDS.Fields.descripcion_aporte
																							.toString())
																							+ " "
																							+ ",Tarifa: "
																							+ record.getAttribute(InformeAfiliacionFondosDS.Fields.tarifa
																									.toString())
																									+ "% "
																									+ ",Centro de Trabajo: "
																									+ record.getAttribute(InformeAfiliacionFondosDS.Fields.completo_cen
																											.toString())
																											+ "," ;
									finalRecord.setAttribute("datos_usuario",datosUsuario);
									
									// Sends the single notification as a PDF request for the
									// inf_afilia_fondo report, carrying every attribute set above.
									ReInformeAfiliacionFondos.this.jasperService(
											ConsultaGenerica.FormatJasper.PDF,
											"inf_afilia_fondo",
											finalRecord);
									// The modal is closed right after the request is issued,
									// without waiting for its result.
									win.getWindow().destroy();

								}

								
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}

								
								public Canvas defineCuerpoWinModal() {
									// The message is required; it is read in eventoAceptar when
									// Accept is pressed.
									mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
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
	@SuppressWarnings("unused")
	protected void eventoBoton1() {
		// Nothing opens unless the filter form passes validation, including the date items and the
		// status selection.
		if (getFilterForm().validate()) {			
			final WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				FormItem mensaje;
				
				public void postDraw() {

				}

				
				public boolean permiteCancelar() {
					return true;
				}
				
				public void eventoCancelar() {

					win.getWindow().destroy();
				}

				public void eventoAceptar(final WinModal winModal) {
					// With no loaded rows, Accept only closes the modal and no report window or
					// polling starts.
					if (getAdminGrid().getListGrid().getRecordList().getLength() == 0) {
						win.getWindow().destroy();
						return;
					}
					// Hidden grid bound to the memory-cache data source; it exists only to fetch
					// the progress record.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());

					final Criteria cri2 = new Criteria();
					// The key must equal the PARAM_progress_key sent in the report URL, and the
					// username must equal PARAM_username, or the poll finds no matching record.
					cri2.addCriteria("progress_key", "notificacion");
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
					
					final WinModalProgressBar progreso = new WinModalProgressBar();
					// The bar runs from 0 to 100, the same scale as the resultado values read by
					// the timer.
					progreso.progressBarInit("Notificación", "Espere un momento por favor", 100, true, false);

					// Consulta cada segundo el avance del envío hasta llegar al 100%
					t = new Timer() {	
			            public void run() {
			            	// Dropping the cache makes each tick fetch from the server instead of
			            	// reusing the previous answer.
			            	fantasma.invalidateCache();
			            	fantasma.fetchData(cri2, new DSCallback() {  
	    	                    public void execute(DSResponse response, Object rawData, DSRequest request) {  	
	    	                        
	    	                    	if(response.getStatus()==DSResponse.STATUS_SUCCESS){
	    	                    		// Only the first returned record is read; resultado must
	    	                    		// be an integer percentage, since Integer.parseInt throws
	    	                    		// on anything else.
	    	                    		ListGridRecord[] arr = fantasma.getRecords();

	    	                    		if(arr!= null && arr.length>0){
		    	            	    		Record temp = arr[0];

		    	            	    		if(temp.getAttribute("resultado")!= null){
		    	            	    			valor = temp.getAttributeAsString("resultado");

		    	            	    			progreso.progressBarIncremento("Notificación: "+valor, Integer.parseInt(valor));
		    	            	    			// Polling stops only here; on completion the timer
		    	            	    			// ends, a success message is shown, and the grid is
		    	            	    			// filtered again.
		    	            	    			if(Integer.parseInt(valor)>=100){
		    	            	    				t.cancel();
			    	                    			AlertMessagePanel.getInstance().successfulMessage("Notificación exitosa.");
		    	            	    				eventoFiltrarTransaction();
		    	            	    			}
		    	            	    		}
	    	                    		}
	    	                    	} 
	    	                    }
	                    	});
			            }
			        };
			        
		            // Polling starts before the report window is opened, so the first ticks can
		            // come back empty and change nothing.
		            t.scheduleRepeating(1000);
                                Record finalRecord = new Record();
				RecordList record = getAdminGrid().getListGrid()
						.getRecordList();
                                String datosUsuario="";
                                String datos="";

			finalRecord
							.setAttribute(
									InformeAfiliacionFondosDS.Fields.periodo
											.toString(),
									record
											.get(0)
											.getAttribute(InformeAfiliacionFondosDS.Fields.id_periodo
													.toString()));
                                   // Period id and period name come from the first loaded row
                                   // only.
                                   datos=datos+"&PARAM_periodo="+record.get(0).getAttribute(InformeAfiliacionFondosDS.Fields.id_periodo.toString());

			finalRecord.setAttribute("nombre_periodo",
					record
							.get(0)
							.getAttribute(InformeAfiliacionFondosDS.Fields.periodo
									.toString()));
                                   datos=datos+"&PARAM_nombre_periodo="+record.get(0).getAttribute(InformeAfiliacionFondosDS.Fields.periodo.toString());
			finalRecord.setAttribute("nombre_reporte",
			"Notificaci\u00f3n");
                                   datos=datos+"&PARAM_nombre_reporte=Notificación";
			finalRecord.setAttribute("envio_correo", "1");
                                   datos=datos+"&PARAM_envio_correo=1";
			finalRecord
					.setAttribute(
							"ipServidorCorreo",
							AppPropertiesHolder
									.getInstance()
									.getPropiedadAplicacion(
											"ipServidorCorreo")
									.getValue());
                                    datos=datos+"&PARAM_ipServidorCorreo="+AppPropertiesHolder
									.getInstance()
									.getPropiedadAplicacion(
											"ipServidorCorreo")
									.getValue();
			finalRecord
					.setAttribute(
							"email_envio",
							AppPropertiesHolder
									.getInstance()
									.getPropiedadAplicacion(
											"correoEnvio")
									.getValue());
                                    datos=datos+"&PARAM_email_envio="+AppPropertiesHolder
									.getInstance()
									.getPropiedadAplicacion(
											"correoEnvio")
									.getValue();
			finalRecord.setAttribute("mensaje", mensaje.getValue());
                                   // Only the message text is URL-encoded here; the recipient list
                                   // is encoded later by genWindow.
                                   datos=datos+"&PARAM_mensaje="+codificar(String.valueOf(mensaje.getValue()));
                                   datos=datos+"&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
                                   // Requests PDF output and names the progress key that the poll
                                   // criteria above look for.
                                   datos=datos+"&format=PDF&PARAM_progress_key=notificacion";
		    
         			      // No "/" goes before the first recipient. Two rows give "rowA…,/rowB…,",
         			      // where each part has the same layout as the single-send datosUsuario.
         			      Boolean separador=false;
                                    int i = 0;
                                    int j=1;
                                int cont=1;
                                // Concatena los datos de cada funcionario separados por "/"
                                while (i < record.getLength()) {
                                    if (separador) {
                                         datosUsuario += "/";
                                    } 
                                    datosUsuario += record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.num_doc
                                                .toString())
                                                + ";"
                                                + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.id_tipo_doc
                                                        .toString())
                                                        + ";"
                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.email
                                                                .toString())
                                                                + ";"
                                                                + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.nombre
                                                                        .toString())
                                                                        + ";"
                                                                        + "Se realizó registro o cambio en la afiliación de: "
                                                                        + ",,"
                                                                        + "Clase Fondo: "
                                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.completo_cla
                                                                                        .toString())
                                                                                        + " "
                                                                                        + ",Fondo: "
                                                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.completo_fondo
                                                                                                        .toString())
                                                                                                        + " "
                                                                                                        + ",Riesgo: "
                                                                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.descripcion_aporte
                                                                                                                        .toString())
                                                                                                                        + " "
                                                                                                                        + ",Tarifa: "
                                                                                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.tarifa
                                                                                                                                        .toString())
                                                                                                                                        + "% "
                                                                                                                                        + ",Centro de Trabajo: "
                                                                                                                                        + record.get(i).getAttribute(InformeAfiliacionFondosDS.Fields.completo_cen
                                                                                                                                                        .toString())
                                                                                                                                                        + "," ;
                                separador = true;
                                i++;
                                j++;
                                  
                                }
			finalRecord.setAttribute("datos_usuario",datosUsuario);
				// The URL is the Jasper base URL, then the report name, then the parameter string;
				// genWindow adds the encoded recipient list as email_destino.
				genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+ "inf_afilia_fondo"+datos,0);

			// Closes the message modal while the timer keeps polling.
			win.getWindow().destroy();
		}
	

			public String defineTituloWinModal() {
				return "Mensaje Correo";
			}

			public Canvas defineCuerpoWinModal() {
				// Builds the modal body: a required 100-pixel message item in a four-column form.
				mensaje = new CcTextItem("mensaje", "Mensaje de Correo");
				mensaje.setRequired(true);
				mensaje.setHeight(100);
				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setFields(mensaje);				
				
				return dyn;
			}
		}; 
		// The modal is 400 by 200 pixels and placed 5% from the top; iniciarWinModal shows it.
		win.setWinModalAcciones(acc);
		win.setWidth(400);
		win.setHeight(200);
		win.setEspacioTop("5%");
		win.iniciarWinModal();	

		}		
	}
	
	/**
	 * Opens a browser window on the report URL with the joined recipient data appended as
	 * email_destino, encoded: the list holds a bare "%" ("Tarifa: 16% "), which no address may
	 * carry as it is.
	 */
	public static native void genWindow(String datosUsuario,String url,int modo)/*-{
        $wnd.window.open(url+'&email_destino='+encodeURIComponent(datosUsuario));
	}-*/;

	/**
	 * Applies the browser's encodeURIComponent, so characters such as "&", "=" or spaces in the
	 * message cannot split the query string.
	 */
	private static native String codificar(String valor)/*-{
        return encodeURIComponent(valor);
	}-*/;
	

}
