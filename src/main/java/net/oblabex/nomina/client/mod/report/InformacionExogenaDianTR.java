/*
 * Builds the filter screen that starts the yearly DIAN exogenous-information generation and picks
 * which report format to show. generarFilterItems creates the form items. inicializar then
 * configures them, so it must run after those items exist. The year, date and grouping items
 * become request criteria. eventoBoton1 starts the server generation and, at the same time, polls
 * a memory-cache data source every second to drive a progress bar. Either the poll reaching 100 or
 * the generation call succeeding refreshes the results through eventoFiltrarTransaction. The
 * report name sent to Jasper comes from tipo_valor in defineServicioJasper.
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
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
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

public class InformacionExogenaDianTR extends FiltroGeneralTR {
	private String titulo = "Información Exógena DIAN";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcDateItem fecha_expe;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	FormItem tipo_valor;
	/**
	 * Maps each tipo_valor code to its label; LinkedHashMap keeps insertion order, so code "4" is
	 * listed right after "1" rather than in numeric order.
	 */
	LinkedHashMap<String, String> valueMap2;
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupRete;
	private CcAgrupacionConcepto agrupOtrIng;
	
	/**
	 * Last progress percentage read from the cache, kept as the raw string from the "resultado"
	 * attribute.
	 */
	private String valor = "";
	/**
	 * Polling timer, held in a field so the poll callback and the generation callback can both
	 * cancel it.
	 */
	private Timer t;

	public InformacionExogenaDianTR() {
		super(InformacionExogenaDianDS.getInstance());
		// Runs after super(...), because it dereferences form items that only generarFilterItems
		// assigns.
		inicializar();
	}

	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// Hidden, but still a form item; defineServicioJasper rewrites its default to the title
		// plus the chosen format suffix.
		nombre_reporte.setVisible(false);
		
		anho.setRequired(true);
		fecha_ini.setVisible(false);
		fecha_fin.setVisible(false);
		fecha_expe.setVisible(false);
		
		funcionario_tipdoc.setVisible(false);
		
		agrupDev.setOnClickClear(true);
		agrupRete.setOnClickClear(true);
		agrupOtrIng.setOnClickClear(true);
		
		// Codes "2", "3" and "5" disable the Generar button, so those formats can only be
		// consulted. Codes "3" and "5" also reveal the issue date. Every other code re-enables
		// generation and hides it.
		tipo_valor.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(tipo_valor.getValue().equals("2")){
					getButton1().disable();
					fecha_expe.hide();
				} else if(tipo_valor.getValue().equals("3")){
					getButton1().disable();
					fecha_expe.show();
				} else if(tipo_valor.getValue().equals("5")){
					getButton1().disable();
					fecha_expe.show();
				} else {
					getButton1().enable();
					fecha_expe.hide();
				}
			}
		});
		
		// Must come after the items are configured, since it attaches handlers to anho and the
		// dates and fetches the default groupings.
		condicionesItems();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Sets December 31 of whatever year anho holds at construction; later year changes go
		// through the anho handler in condicionesItems.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));
		
		fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false, true);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the selected employee's document type into the hidden id_tipo_doc item;
				// clearing the employee also clears it.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		// Created after the handler that uses it, which is fine because the handler only reads it
		// when the user changes the employee.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");
		
		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");
		
		agrupOtrIng = new CcAgrupacionConcepto();
		agrupOtrIng.setTitle("Otros Ingresos");
		agrupOtrIng.setName("agrup_otring");
		
		valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("0", "Información DIAN");
		valueMap2.put("1", "Formato DIAN 1001");
		valueMap2.put("4", "Formato DIAN 1001 V2");
		valueMap2.put("2", "Formato DIAN 1647");
		valueMap2.put("3", "Formato DIAN 2276");
		valueMap2.put("5", "Formato DIAN 2276 V2");
		valueMap2.put("6", "Formato DIAN 2276 V3");
		valueMap2.put("7", "Formato DIAN 2276 V4");
		
		// Defaults to "0", which defineServicioJasper maps to the data source's own JASPER_NAME.
		tipo_valor = BuilSelectItem.buildSelectItemMap("tipo_valor", "Tipo Informe", valueMap2, "0");
		tipo_valor.setRequired(true);

		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin,
				funcionario, funcionario_tipdoc, agrupDev, agrupRete, agrupOtrIng, tipo_valor, fecha_expe };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// These three dates are what DateToolSH.mapDateToCriteria receives in eventoBoton1 when it
		// turns the form into criteria.
		FormItem[] array = { fecha_ini, fecha_fin, fecha_expe };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Each code returns its own Jasper service and sets the matching report title. For
		// example, "5" gives "inf_exogena_dian_2276_v2" with the title suffix " 2276 V2".
		if(tipo_valor.getValue().equals("1")){
			nombre_reporte.setDefaultValue(titulo+" 1001");
			return "inf_exogena_dian_1001";
		}
		if(tipo_valor.getValue().equals("2")){
			nombre_reporte.setDefaultValue(titulo+" 1647");
			return "inf_exogena_dian_1647";
		}
		if(tipo_valor.getValue().equals("3")){
			nombre_reporte.setDefaultValue(titulo+" 2276");
			return "inf_exogena_dian_2276";
		}
		
		if(tipo_valor.getValue().equals("4")){
			nombre_reporte.setDefaultValue(titulo+" 1001 V2");
			return "inf_exogena_dian_1001_v2";
		}
		if(tipo_valor.getValue().equals("5")){
			nombre_reporte.setDefaultValue(titulo+" 2276 V2");
			return "inf_exogena_dian_2276_v2";
		}
		if(tipo_valor.getValue().equals("6")){
			nombre_reporte.setDefaultValue(titulo+" 2276 V3");
			return "inf_exogena_dian_2276_v3";
		}
		if(tipo_valor.getValue().equals("7")){
			nombre_reporte.setDefaultValue(titulo+" 2276 V4");
			return "inf_exogena_dian_2276_v4";
		}
		// Reached for "0" or any unlisted code, and leaves nombre_reporte's default unchanged.
		return InformacionExogenaDianDS.getInstance().JASPER_NAME;
	}
	
	private void condicionesItems(){
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Moves both dates into the new year while keeping their month and day. For
				// example, with a start of March 15 and year 2022, the start becomes 2022-03-15.
				String year = anho.getValueAsString();
				
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		
		fecha_ini.updateYearFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Forces whatever date the user picks back into the selected year before it is
				// compared with the end date.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					// The callback ignores the answer, so both buttons reset the start to the end
					// date.
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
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
			public void onChanged(ChangedEvent event) {
				// Same year forcing as the start date. An end earlier than the start is reset to
				// the start, whichever button the user presses.
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
				
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "	+ fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
		
		// Preselects the devengados and retefuente groupings from the first parameter record.
		// Otros ingresos stays empty, and a failed fetch leaves both groupings untouched after the
		// error is shown.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				Record[] datos = response.getData();
				// Assumes at least one parameter record on success.
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				
				agrupDev.setValue(id_agrup_deven);
				agrupRete.setValue(id_agrup_rete);
			}
		});
	}

	@Override
	protected void eventoBoton1() {
		// Does nothing unless required items such as anho and tipo_valor have values.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
					@Override
					public void execute(Boolean value) {
						if (value) {
							// Grid that is never displayed; it is only used to read the progress
							// record stored under the key "generar_consol".
							final ListGrid fantasma = new ListGrid();
							fantasma.setDataSource(MemCacheHandlerDS.getInstance());
							Criteria cri2 = new Criteria();
							cri2.addCriteria("progress_key", "generar_consol");
							Criteria cri = new Criteria();
							// Carries the filter form's values and dates plus the same progress
							// key, so the server can publish progress where the poll reads it.
							cri = DateToolSH.mapDateToCriteria(getFilterForm(),	filterFechas());
							cri.addCriteria("progress_key", "generar_consol");
							final WinModalProgressBar progreso = new WinModalProgressBar();
							// The progress bar runs from 0 to 100, matching the percentage stored
							// in "resultado".
							progreso.progressBarInit("Generación","Espere un momento por favor", 100, true, false);
							int i=0;
							// Polls the cached progress every second until it reaches 100
							t = new Timer() {
								public void run() {
									// Without dropping the cache, fetching with the same criteria
									// could return the first cached record instead of the new
									// percentage.
									fantasma.invalidateCache();
						             fantasma.fetchData(cri2, new DSCallback() {
								             @Override
								             public void execute(DSResponse response, Object rawData, DSRequest request) {
								            	 if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
								            		 ListGridRecord[] arr = fantasma.getRecords();
								            		 
								            		 if(arr!=null && arr.length>0){
								            			 Record temp = arr[0];
								            			 
								            			 // Expects an integer percentage string. At 100 or
								            			 // above the poll stops and the results are reloaded.
								            			 if(temp.getAttribute("resultado")!=null){
								            				valor = temp.getAttributeAsString("resultado");
										 					progreso.progressBarIncremento("generar_consol: "+valor, Integer.parseInt(valor));
										 					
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
						    // Starts the one-second polling before the generation request is sent,
						    // so progress shows while that request is still pending.
						    t.scheduleRepeating(1000);
						    
						    // Sends the full filter criteria to the generation data source.
						    GenerarCertifIngreRetenDIANDS.getInstance().fetchData(cri, new DSCallback() {
									@Override
									public void execute(	DSResponse response, Object rawData,
											DSRequest request) {
										
										WinModalError.mostrarMensaje(response, rawData, request);
										if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
											// A failed run (not a timeout, after which the server
											// goes on) stops the polling and closes the progress.
											if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
												t.cancel();
												progreso.cerrar();
											}
											return;
										}
										// A successful response also reloads the results, even if
										// the poll has not yet reached 100.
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
