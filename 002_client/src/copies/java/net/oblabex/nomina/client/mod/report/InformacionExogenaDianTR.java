/*
 * Builds the filter screen for the DIAN exogenous-information report and starts its generation on
 * the server. The items made in generarFilterItems are kept in fields that inicializar,
 * condicionesItems and the change handlers then configure, so those items must exist before
 * inicializar runs. The Vigencia year drives both dates, which are kept inside that year and in
 * order, while the report type chooses the Jasper report name and disables Generar for type "2".
 * Generar sends the filter criteria to the generation data source while a one-second timer polls a
 * shared progress key until the server reports 100.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.InformacionExogenaDianDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenDIANDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class InformacionExogenaDianTR extends FiltroGeneralTR{
	private String titulo = "Información Exógena DIAN";
	private CcTextItem nombre_reporte; 
	private CcAnho anho;
	private CcDateItem fecha_ini; 
	private CcDateItem fecha_fin; 
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	/**
	 * Report-type select whose values "0", "1" and "2" come from valueMap2; both the
	 * Generar-button handler and defineServicioJasper read it.
	 */
	FormItem tipo_valor;
	LinkedHashMap<String, String> valueMap2;	
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupRete;
	/**
	 * Last progress text read by the polling timer; each poll overwrites it and parses it with
	 * Integer.parseInt.
	 */
	private String valor = ""; 
	/**
	 * Kept in a field so that the poll callback and the generation callback can both cancel it;
	 * each confirmed Generar replaces it with a new timer.
	 */
	private Timer t ;
	
	
	public InformacionExogenaDianTR() {
		super(InformacionExogenaDianDS.getInstance());
		
		inicializar();
	}
	


	/**
	 * Dereferences the items made in generarFilterItems, so that method must have run before this
	 * point or these calls fail with a null pointer.
	 */
	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);		
		
		// Button1 is the only visible action and is handled by eventoBoton1.
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// The hidden items stay in the form, so their values stay in it even though they are not
		// shown.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		fecha_ini.setVisible(false);
		fecha_fin.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		agrupDev.setOnClickClear(true);
		agrupRete.setOnClickClear(true);

		tipo_valor.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
					
					// Choosing "Formato DIAN 1647" (value "2") disables Generar; switching back to
					// "0" or "1" enables it again.
					if(tipo_valor.getValue().equals("2"))
						getButton1().disable();
					else
						getButton1().enable();
						
					
			}
		});
		
		condicionesItems();
	}
	
	
	
	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini = new CcDateItem("fecha_ini","Fecha Desde", true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Hasta", false,true);
		// Defaults the end date to 31 December of the year shown when the item is built; for
		// Vigencia 2023 the string passed is "2023-12-31".
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12" + "-31"));
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
				
						// Copies the selected employee's id_tipo_doc into the hidden item, and
						// clears it when the selection is emptied, so the document type always
						// matches the chosen employee.
						Record rec = funcionario.getSelectedRecord();
						
						if(rec != null)
							funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
						else
							funcionario_tipdoc.clearValue();
			}
		});
		
		// Created after the handler above that writes to it; this works because that handler only
		// runs on a later user change.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");

		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");

		// A LinkedHashMap keeps insertion order, so the options appear as 0, 1, 2 and "0" is the
		// default.
		valueMap2 =new LinkedHashMap<String, String>();
		valueMap2.put("0", "Información DIAN");
		valueMap2.put("1", "Formato DIAN 1001");
		valueMap2.put("2", "Formato DIAN 1647");
		tipo_valor= BuilSelectItem.buildSelectItemMap("tipo_valor", "Tipo Informe", valueMap2, "0");
		tipo_valor.setRequired(true);
		tipo_valor.setColSpan(4);
		
		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin, funcionario,funcionario_tipdoc, agrupDev, agrupRete, tipo_valor };
		return array;
	}
	

	@Override
	protected FormItem[] filterFechas() {
		// Only these two date items are passed to DateToolSH.mapDateToCriteria when Generar builds
		// its criteria.
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	
	@Override
	protected String defineServicioJasper() {
		// "1" selects inf_exogena_dian_1001, "2" selects inf_exogena_dian_1647, and any other
		// value uses the data source's default JASPER_NAME.
		if(tipo_valor.getValue().equals("1"))
			return "inf_exogena_dian_1001";
		else if(tipo_valor.getValue().equals("2"))
			return "inf_exogena_dian_1647";
		else
			return InformacionExogenaDianDS.getInstance().JASPER_NAME;
	}

	
	private void condicionesItems(){
		
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
				
					// Moves both dates into the new year while keeping their month and day; for
					// example, 15 March with the year changed to 2024 becomes 15 March 2024.
					String year = anho.getValueAsString();
					
					fecha_ini.setValue(DateToolSH.invertFormat(year + "-" 
																			 + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" 
																			 + DateToolSH.getDay(fecha_ini.getValueAsDate())) );
					
					fecha_fin.setValue(DateToolSH.invertFormat(year + "-" 
																			 + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" 
																			 + DateToolSH.getDay(fecha_fin.getValueAsDate())) );
				
			}
		});
		
		
		
		fecha_ini.updateYearFirstDay();
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {		
				
				
				// Re-applies the Vigencia year to a newly picked date, so choosing 10 February of
				// another year while Vigencia is 2023 gives 10 February 2023.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" 
						 +  DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" 
						 +  DateToolSH.getDay(fecha_ini.getValueAsDate()) ) );
				
				// A start date after the end date opens a confirm dialog whose callback ignores
				// the answer, so both buttons reset the start date to the end date and refocus it.
				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0 ){
					SC.confirm(fecha_ini.getTitle(),"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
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
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
					
						fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" 
								 +  DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" 
								 +  DateToolSH.getDay(fecha_fin.getValueAsDate()) ) );						
					
						// Mirror of the start-date check: an end date before the start date is
						// reset to the start date whichever button is pressed.
						if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0 ){
						
							SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
								
								@Override
								public void execute(Boolean value) {		
										fecha_fin.setValue(fecha_ini.getValueAsDate());
										fecha_fin.focusInItem();
								}
							});
	
						}
			}
		});
		
		// Loads the parameter record with no criteria to preset the Devengados and Retefuente
		// groupings.
		ParametrosConceptosDS.getInstance().fetchData(null, 
				  new DSCallback() {
			 			@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
	
			 				WinModalError.mostrarMensaje(response, rawData, request);
			 				
							// On failure the groupings keep no preset; the error was already shown
							// on the line above.
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							
							Record[] datos = response.getData();						
							
							// Only the first returned record is read; an empty successful result
							// would leave datos without an element 0.
							String id_agrup_deven 	= datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
							String id_agrup_rete 	= datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
														
							agrupDev.setValue(id_agrup_deven);
							agrupRete.setValue(id_agrup_rete);
							
						}
				});
		
	}
	
	
	
	@Override
	protected void eventoBoton1() {
		// Nothing happens unless the form validates, which enforces the required Vigencia and
		// report type.
		if( getFilterForm().validate() ) {
			
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				
				@Override
				public void execute(Boolean value) {
					// Only an accepted confirmation starts generation; cancelling leaves
					// everything as it was.
					if(value){						
						// An off-screen grid bound to MemCacheHandlerDS serves only to fetch the
						// progress record.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "generar_consol");
						Criteria cri = new Criteria();
						// The generation criteria carry the same progress_key as the polling
						// criteria, so the server run and the poll share the key "generar_consol".
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_consol");
						
						final WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar is scaled to 100, the same value at which the poll below stops.
						progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);
						
						int i=0;
						
						// Polls the server-side progress every second until it reaches 100
						t = new Timer() {
							
							@Override
							public void run() {
								// Invalidating first makes each fetch go to the server instead of
								// returning the grid's cached records.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
									
									@Override
									public void execute(DSResponse response, Object rawData,
											DSRequest request) {

										if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
											return;
										}
										else{											
											
											// Reads resultado from the first record only; with no
											// record or no resultado this tick changes nothing and
											// the timer keeps running.
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr != null){
												if(arr.length > 0){
													Record temp = arr[0];
													if(temp.getAttribute("resultado") != null){
														valor = temp.getAttributeAsString("resultado");
														progreso.progressBarIncremento("generar_consol: " + valor, Integer.parseInt(valor));								
														
														// Reaching 100 stops the timer, reports success and
														// refreshes the results through
														// eventoFiltrarTransaction.
														if(Integer.parseInt(valor) >= 100){
															t.cancel();
															AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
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
						
						// The timer is started before the generation request is sent, so progress
						// is polled while that request is pending.
						t.scheduleRepeating(1000);
						
						

						
						// On success the result is refreshed here as well; the polling timer only
						// stops itself once progress reaches 100.
						GenerarCertifIngreRetenDIANDS.getInstance().fetchData(
								cri,
								new DSCallback() {
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										WinModalError.mostrarMensaje(response, rawData, request);
										// A failed run (status below 0) stops the polling and
										// closes the progress window, except on a timeout (-100),
										// when the run may still be going on the server.
										if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
											if (response.getStatus() < 0 && response.getStatus() != -100) {
												t.cancel();
												progreso.cerrar();
											}
											return; 	
										}
										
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
