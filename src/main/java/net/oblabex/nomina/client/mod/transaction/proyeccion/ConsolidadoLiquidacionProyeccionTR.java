/*
 * A report screen that filters consolidated projection-liquidation rows into a grid grouped by
 * concept type, and runs two long server jobs. Button 1 opens a modal that lists the periods in
 * the filtered range, each with a confirm button that starts projection liquidation for that
 * period. Button 2 starts generating the consolidated data. Each job polls MemCacheHandlerDS once
 * a second under its own progress key, moves a progress bar and stops at 100. The timer field t
 * and the progress string valor are shared by both jobs, and inicializar uses items that only
 * generarFilterItems creates, so that method must already have run.
 */
package net.oblabex.nomina.client.mod.transaction.proyeccion;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodosRangoProyDS;
import net.oblabex.nomina.client.ds.report.ConsolidadoLiquidacionProyeccionDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenProyeccionDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionProyeccionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ConsolidadoLiquidacionProyeccionTR extends FiltroGeneralTR{
	
	
	/**
	 * These two labels are both the radio-button values and the report names that
	 * defineServicioJasper writes into nombre_reporte.
	 */
	private static final String CONSOL="Consolidado Liquidación de Proyecciones";
	private static final String RESUM="Resumido Liquidación de Proyecciones";
	
	/**
	 * This radio group picks which report variant defineServicioJasper returns. Its default is
	 * CONSOL.
	 */
	private RadioGroupItem combo;
	/**
	 * This title is used for the screen and as the default value of nombre_reporte.
	 */
	private String titulo="Consolidado Liquidación de Proyecciones";
	
	private CcTextItem nombre_reporte;
	private 		CcAnho anho;
	private			CcDateItem fecha_ini;
	private 		CcDateItem fecha_fin;
	private 	 	CcFuncionarios funcionario;
	private 		CcTextItem funcionario_tipdoc;
	private 		CcTipoConcepto tip_concep;
	private 		CcConceptoNomina conceptoNomina;
	private 		CcTextItem tipo_concepto;
	private 		CcCentroOperacion centro;
	
	/**
	 * A new periods grid is built each time button 1 is pressed, and it is shown inside the modal
	 * window.
	 */
	ListGrid periodoRango ;
	
	
	/**
	 * This holds the last progress value read by whichever polling timer ran most recently. It is
	 * a string such as "45".
	 */
	String valor="";
	/**
	 * There is one timer slot for both jobs, and each new generation or liquidation replaces it.
	 * GeneracionConsolidadoCallback reaches it through owner.t to cancel polling on errors.
	 */
	Timer t;
	

	
	public ConsolidadoLiquidacionProyeccionTR(){
		super(ConsolidadoLiquidacionProyeccionDS.getInstance(),true);
		// This runs after the superclass constructor, because it dereferences filter items that
		// are assigned in generarFilterItems.
		inicializar();
	}



	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		// Buttons 1 and 2 are relabelled for the two jobs, and buttons 3 and 4 are hidden.
		getButton1().setVisible(true);
		getButton1().setTitle("Generar Proyección");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/run.png".toString());
		getButton2().setVisible(true);
		getButton2().setTitle("Generar Informe");
		getButton2().setWidth(150);
		getButton2().setIcon("./icon/start.png".toString()); 
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The item is hidden but stays in the form, so its value goes out with the filter values
		// and defineServicioJasper can overwrite it.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		// This hidden item is filled only by the employee change handler set up in
		// generarFilterItems.
		funcionario_tipdoc.setVisible(false);
		tip_concep.setOnClickClear(true);
		conceptoNomina.setOnClickClear(true);
		tipo_concepto.setVisible(false);
		// The date-consistency handlers are attached here. The results area stays hidden until the
		// first filter run.
		condicionesItems();
		hideResultadosLayout(null);
	}



	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Results become visible only after a filter has been applied, which includes the refresh
		// after generation finishes.
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho=new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini=new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin=new CcDateItem("fecha_fin", "Fecha Hasta", false, true); 
		// The year item has only just been built, so this reads its initial value. That value and
		// "-12-31" are joined in year-first form and passed through invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat((anho.getValueAsString()+"-12-31"))); // Se deja por defecto el Ultimo día del año
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		
		// This copies the selected employee's id_tipo_doc into the hidden item. When there is no
		// selected record, as after clearing, the hidden value is cleared too.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
				
			}});
		// para buscar en el campo tipo_doc
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");
		centro = new CcCentroOperacion();
		tip_concep=new CcTipoConcepto();
		// para buscar en el campo tipo_concepto
		tipo_concepto = new CcTextItem("tipo_concepto","tipo_concepto");
		// The hidden tipo_concepto item defaults to true, so that criterion is always sent with
		// the filter.
		tipo_concepto.setDefaultValue(true); 
		conceptoNomina=new CcConceptoNomina();
		conceptoNomina.addItemFiltro(tip_concep);
		// -- Agrega item al formulario
		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		// Colocamos opciones parametricas 
		combo.setValueMap(new String[]{CONSOL,RESUM});
		combo.setDefaultValue(CONSOL); 

		// The array order sets the order of the items in the filter form.
		FormItem item[]={nombre_reporte,anho,fecha_ini,fecha_fin,funcionario,funcionario_tipdoc,tip_concep,tipo_concepto,centro,conceptoNomina,combo};
		
		return item;
	}



	/**
	 * Only the two date items are listed here, so that DateToolSH.mapDateToCriteria in
	 * eventoBoton2 converts just these fields.
	 */
	protected FormItem[] filterFechas() {
		FormItem item[] = {fecha_ini, fecha_fin};
		return item;
	}
	
	@Override
	protected String defineServicioJasper() {
		// RESUM selects the base Jasper name plus "_resum". CONSOL, a null value or any other
		// value selects the base name. In the fallback branch nombre_reporte keeps whatever value
		// it already had.
		if(combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(RESUM))
		{ 
			nombre_reporte.setValue(RESUM);
			return ConsolidadoLiquidacionProyeccionDS.getInstance().JASPER_NAME+"_resum";	
		}
		else{
			if(combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(CONSOL)){
				nombre_reporte.setValue(CONSOL);
				return ConsolidadoLiquidacionProyeccionDS.getInstance().JASPER_NAME;
				}
			else
			{
				return ConsolidadoLiquidacionProyeccionDS.getInstance().JASPER_NAME;
			}
		}

	}

	private void condicionesItems(){
		
		anho.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// When the year changes, both dates are rebuilt with the new year and their
				// current month and day, so the range stays inside the chosen year.
				String year=anho.getValueAsString();												
				fecha_ini.setValue(DateToolSH.invertFormat((year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate()))));							
				fecha_fin.setValue(DateToolSH.invertFormat((year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate()))));
			}
			});
		
		// Se debe actualizar el año que corresponde
		fecha_ini.updateYearFirstDay();
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Whatever year the user typed is replaced with the selected year, keeping the
				// month and day.
				fecha_ini.setValue(DateToolSH.invertFormat((anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate()))));
				
				// If the start date falls after the end date, a confirmation dialog appears. Its
				// callback ignores which button was pressed, always resets the start date to the
				// end date and focuses the start field.
				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
					SC.confirm(fecha_ini.getTitle() ,"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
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
				// This mirrors the start-date handler. The year is forced back to the selected
				// year, and an end date earlier than the start date is reset to the start date.
				fecha_fin.setValue(DateToolSH.invertFormat((anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate()))));							
				
				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){
					SC.confirm(fecha_fin.getTitle() ,"La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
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
		// The results grid groups rows by completo_tipcon with every group open. It shows
		// per-group and overall summaries and allows grouping for up to 6000 records.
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
	protected void eventoBoton1() {
		
		
		// This grid subclass draws an ImgButton only in the "confirmar" column and returns null
		// for every other cell, so those cells get no component.
		periodoRango    = new ListGrid(){  
            //Create the special record component for the confirm button  
            protected Canvas createRecordComponent(final ListGridRecord record, Integer colNum) {  
                     
            	final ListGridRecord finalRecord=record;
            	
                String fieldName = this.getFieldName(colNum);  
                if (fieldName.equalsIgnoreCase("confirmar")) {  
                    
                	final ImgButton confirmar = new ImgButton();  
                    confirmar.setShowDown(false);  
                    confirmar.setShowRollOver(false);  
                    confirmar.setLayoutAlign(Alignment.CENTER);  
                    confirmar.setSrc("./icon/start.png");  
                    confirmar.setPrompt("Confirmar");  
                    confirmar.setHeight(16);  
                    confirmar.setWidth(16); 
                    
                    confirmar.addClickHandler(new ClickHandler() {  
                        public void onClick(ClickEvent event) {  
                        	// Each button passes its own row and itself, so liquidarProyeccion can
                        	// send that row's values and disable this button after success.
                        	liquidarProyeccion(finalRecord,confirmar); 
                        } 
                    }
                    );
                     
                    return confirmar;  
                } 
                
               return null;  
            }  
        }; 
        		
        
		periodoRango.setFields(PeriodosRangoProyDS.getInstance().defineListGridFields());  
		periodoRango.setDataSource(PeriodosRangoProyDS.getInstance());  
		periodoRango.setHeight("150");
		periodoRango.setWidth("400");
		periodoRango.setAlign(Alignment.CENTER);
		
		 //Indicate we want to show components for each record  
        periodoRango.setShowRecordComponents(true);          
        //Indicate we want the record Components drawn by cell  (per-field)  
        periodoRango.setShowRecordComponentsByCell(true);  
        
        
		
		// The modal opens only when the filter form validates. The period fetch after this block
		// runs either way.
		if(getFilterForm().validate()) {
			
			final WinModal ventana = new WinModal();
			ventana.setHeight(250);
			ventana.setWidth(420);
			ventana.setEspacioTop("10%"); 
			ventana.setTituloBotonOK("Cerrar");
			
			WinModalAcciones accion = new WinModalAcciones() {

				@Override
				public boolean permiteCancelar() {
					// The modal has no cancel option. Both of its actions just destroy the window.
					return false;
				}

				@Override
				public void eventoCancelar() {
					ventana.getWindow().destroy();
				}

				@Override
				public void eventoAceptar(WinModal winModal) {
					ventana.getWindow().destroy();
				}
				/** 
				 * @see net.oblabex.client.util.winModal.WinModalAcciones#defineTituloWinModal()
				 */
				@Override
				public String defineTituloWinModal() {
					return "Liquidación Proyección por Periodo";
				}
				private VLayout ccLayout;
				/** 
				 * @see net.oblabex.client.util.winModal.WinModalAcciones#defineCuerpoWinModal()
				 */
				@Override
				public Canvas defineCuerpoWinModal() {
					ccLayout= new VLayout();
					ccLayout.setHeight(170);
					ccLayout.addMember(periodoRango);
					return ccLayout;
				}
				@Override
				public void postDraw() {
				}

			};

			ventana.setWinModalAcciones(accion);
			ventana.iniciarWinModal();

		} 
		
		

		// The periods are loaded with the raw filter values as criteria. invalidateCache forces a
		// fresh server fetch instead of reusing rows from an earlier press.
		Criteria criteria_per = getFilterForm().getValuesAsCriteria();

		periodoRango.invalidateCache();
		periodoRango.fetchData(criteria_per);
		
	}

	
	/**
	 * Generates the consolidated data after validation and confirmation; the timer polls
	 * "generar_consol_proy" and the request result is handled by
	 * GeneracionConsolidadoCallback, which also refreshes the grid.
	 */
	@Override
	protected void eventoBoton2() {	 
		if(getFilterForm().validate()) 
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {   
				@SuppressWarnings("deprecation")
				public void execute(Boolean value) {
					if(value){
						// This grid is never drawn. It only serves to fetch the progress record
						// for the "generar_consol_proy" key from the memory-cache data source.
						final	ListGrid fantasma =new ListGrid();  
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());  
						// cri2 carries only the progress key, for polling. cri carries the mapped
						// dates plus the same key, so the server job and the poller refer to the
						// same progress entry.
						Criteria cri2 = new Criteria();					
						cri2.addCriteria("progress_key", "generar_consol_proy");
						Criteria cri = new Criteria();
						cri= DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_consol_proy");
						final WinModalProgressBar progreso= new WinModalProgressBar();
						progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);
				
						// On each tick this re-fetches the progress record and skips non-success
						// responses. It reads "resultado" from the first record, which must be an
						// integer string. For example, "45" moves the bar to 45, and "100" cancels
						// the timer, shows success and re-runs the filter.
						t= new Timer() {
							  
							  @Override
							  public void run() {
							 
								  fantasma.invalidateCache();
								  fantasma.fetchData(cri2, new DSCallback() {   
											@Override  
											public void execute(DSResponse response, Object rawData, DSRequest request) {
												
												if(response.getStatus()!= DSResponse.STATUS_SUCCESS) 
													return;  
												
												
												ListGridRecord[] arr =fantasma.getRecords();	
												if(arr!=null && arr.length>0){		
													Record temp =arr[0];

													if(temp.getAttribute("resultado")!=null)
													{
														valor=temp.getAttributeAsString("resultado");	
														
														
														progreso.progressBarIncremento("generar_consol_proy: "+valor,Integer.parseInt(valor));
														
														if(Integer.parseInt(valor)>=100)
														{
															t.cancel();
															
															AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
															
															// Se refresca el grid 
															eventoFiltrarTransaction();
														}
														
													}
													
												}
												
											}
								  
								  			});
								  
							  };
						  	};	
							
							// Repetir cada 1 segundo
							t.scheduleRepeating(1000);
						

						    // The timer is scheduled before this request is sent, so polling runs
						    // while the server works. Errors and the final result are handled in
						    // GeneracionConsolidadoCallback.
						    GenerarCertifIngreRetenProyeccionDS.getInstance().fetchData(cri,
						    		new GeneracionConsolidadoCallback(ConsolidadoLiquidacionProyeccionTR.this, progreso));	
					}

				}
		});
		
	}
	
	/**
	 * The run starts only after the user confirms. The clicked period row becomes the request
	 * criteria, and progress is tracked under the "liquidar_proyeccion" key.
	 */
	protected void liquidarProyeccion(final ListGridRecord finalRecord,final ImgButton confirmar) {
		
		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {   
			
			@SuppressWarnings("deprecation")
			public void execute(Boolean value) {
				
				if(value){
					
					final	ListGrid fantasma =new ListGrid();  
							fantasma.setDataSource(MemCacheHandlerDS.getInstance());  
					Criteria cri2 = new Criteria();					
							cri2.addCriteria("progress_key", "liquidar_proyeccion");
					Criteria cri = new Criteria();
							// Se agregan los valores del registro seleccionado
							for(int j=0; j<finalRecord.getAttributes().length;j++){						
								cri.addCriteria(finalRecord.getAttributes()[j], finalRecord.getAttribute(finalRecord.getAttributes()[j]));
							}
							cri.addCriteria("progress_key", "liquidar_proyeccion");
							
							//agrega los campo si vienen con datos
							if (funcionario.getValue()!=null){
								
								if (funcionario_tipdoc.getValue()!=null)
									cri.addCriteria("id_tipo_doc", funcionario_tipdoc.getValueAsString());
								else
									cri.addCriteria("id_tipo_doc","1");
								cri.addCriteria("num_doc", funcionario.getValueAsString());
							}

					final WinModalProgressBar progreso= new WinModalProgressBar();
					progreso.progressBarInit("Liquidación Proyección", "Espere un momento por favor", 100, true, false);
					
					int i=0;
							// This assignment replaces t, so a liquidation started while a
							// generation is polling leaves the earlier timer out of reach of the
							// callbacks.
							t= new Timer() {
								  
								  @Override
								  public void run() {
								 
									  fantasma.invalidateCache();
									  fantasma.fetchData(cri2, new DSCallback() {   
												@Override  
												public void execute(DSResponse response, Object rawData, DSRequest request) {
													
													if(response.getStatus()!= DSResponse.STATUS_SUCCESS) 
														return;  
													
													
													ListGridRecord[] arr =fantasma.getRecords();	
													if(arr!=null && arr.length>0){		
														Record temp =arr[0];

														if(temp.getAttribute("resultado")!=null)
														{
															valor=temp.getAttributeAsString("resultado");	
															
															
															// When polling reaches 100 the job is treated as
															// finished, and the button is disabled. The request
															// callback below may later do the same.
															progreso.progressBarIncremento("liquidar: "+valor,Integer.parseInt(valor));
															
															if(Integer.parseInt(valor)>=100)
															{
																t.cancel();
																
																AlertMessagePanel.getInstance().successfulMessage("Liquidación Proyección exitosa.");
																
																confirmar.setDisabled(true);
															}
															
														}
														
													}
													
												}
									  
									  			});
									  
								  };
							  	};	
								
								// Repetir cada 1 segundo
								t.scheduleRepeating(1000); 

						    LiquidacionProyeccionDS.getInstance().fetchData(cri, new DSCallback() {   
							public void execute(DSResponse response, Object rawData, DSRequest request) { 								
								
								// Every status except a server timeout shows its message. A
								// negative non-timeout status stops polling and closes the bar. A
								// timeout leaves both running, so the poller can still reach 100.
								if (response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT){
									WinModalError.mostrarMensaje(response, rawData, request);}
								if(response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
									t.cancel();
									progreso.cerrar();
								}
								if(response.getStatus() != DSResponse.STATUS_SUCCESS)    
									return;	
								// The success message and button disable are repeated here for
								// when the request returns before the poller sees 100.
								AlertMessagePanel.getInstance().successfulMessage("Liquidación Proyección exitosa.");
								
								// Se deshabilita el botón del periodo ya liquidado
								confirmar.setDisabled(true);
							}
						 
						});
				}
			}

		});
		
	}
	

	/**
	 * This callback keeps a reference to the screen so it can cancel the screen's shared timer and
	 * refresh its grid, and it closes the progress bar it was given.
	 */
	static class GeneracionConsolidadoCallback implements DSCallback {

		/**
		 * Pantalla cuyo grid se refresca al terminar la generación
		 */
		private final ConsolidadoLiquidacionProyeccionTR owner;
		private final WinModalProgressBar progreso;

		GeneracionConsolidadoCallback(
				final ConsolidadoLiquidacionProyeccionTR owner, final WinModalProgressBar progreso) {

			this.owner = owner;
			this.progreso = progreso;
		}

		/**
			 * @see com.smartgwt.client.data.DSCallback#execute(com.smartgwt.client.data.DSResponse, java.lang.Object, com.smartgwt.client.data.DSRequest)
			 */

		@Override
		public void execute(final DSResponse response, final Object rawData, final DSRequest request) {

			// Unlike the liquidation callback, this shows the message for every status, timeouts
			// included.
			WinModalError.mostrarMensaje(response, rawData, request);
			// A server timeout leaves the timer and bar running, so a generation that is still
			// progressing can be completed by the poller.
			if(response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT) {
				owner.t.cancel();
				progreso.cerrar();
			}
			if(response.getStatus() != DSResponse.STATUS_SUCCESS) return;

			AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
			// Re-running the filter reloads the grid with the freshly generated rows and shows the
			// results area.
			owner.eventoFiltrarTransaction();
		}
	}
}
