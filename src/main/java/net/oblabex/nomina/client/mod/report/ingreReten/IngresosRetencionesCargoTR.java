/*
 * Builds the filter screen for the income-and-withholding report by position, and lets the user
 * launch the server generation that feeds it. generarFilterItems creates the items, and
 * inicializar configures them and calls condicionesItems. condicionesItems keeps both dates inside
 * the chosen year, keeps the start no later than the end, and loads the default earnings grouping
 * from the concept parameters. Button 1 confirms, sends the filter as criteria to the generation
 * data source, and polls a cache data source every second for a percentage under the key
 * generar_consol until it reaches 100, then refreshes the grid. defineServicioJasper picks the
 * summary or the detailed report.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ingreReten.IngresosRetencionesCargoDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenInformeDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class IngresosRetencionesCargoTR extends FiltroGeneralTR {
	/**
	 * Both titles serve as the radio values and as the value written into nombre_reporte for the
	 * chosen report.
	 */
	private final static String CONSOL = "Ingresos y Retenciones por Cargo";
	private final static String PERSONA = "Ingresos y Retenciones por Cargo Detallado";
	private RadioGroupItem combo;
	private String titulo = CONSOL;
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcComponenteEscala comp_escala;
	private CcArea area;
	private CcTextItem clase_fondo;
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupCes;
    /**
     * Last resultado string read by the progress poll.
     */
    private String valor= "";
    /**
     * Kept in a field so the poll callback and the generation callback can both cancel the same
     * repeating timer.
     */
    private Timer t;

	public IngresosRetencionesCargoTR() {
		super(IngresosRetencionesCargoDS.getInstance());
		inicializar();
	}

	/**
	 * Runs after generarFilterItems has assigned every item, since it dereferences them.
	 * condicionesItems is called last so its handlers attach to the configured items. Only button
	 * 1 stays visible, relabelled Generar, and it drives eventoBoton1.
	 */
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
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		clase_fondo.setVisible(false);
		agrupDev.setOnClickClear(true);
		agrupCes.setOnClickClear(true);
		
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
		
		// Sets the end date to the last day of month 12 of whatever year anho holds at creation,
		// built as a year-month-day string and passed through DateToolSH.invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+"12"+"-"+"31"));
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec =funcionario.getSelectedRecord();					
				if (rec!=null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");
				
		comp_escala = new CcComponenteEscala();
		area = new CcArea();
		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");
		agrupCes = new CcAgrupacionConcepto();
		agrupCes.setTitle("Cesantías");
		agrupCes.setName("agrup_ces_men");
		// Hidden item with a fixed default of 1, included in the filter form like the visible
		// items.
		clase_fondo = new CcTextItem("clase_fondo","clase_fondo");
		clase_fondo.setDefaultValue("1");

		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		combo.setValueMap(CONSOL, PERSONA);
		combo.setDefaultValue(CONSOL);
		
		FormItem[] array = { nombre_reporte, clase_fondo, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, comp_escala, area, agrupDev, agrupCes, combo };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Before returning, writes the chosen title into the hidden nombre_reporte so it matches
		// the report being run. For example, the detailed option stores PERSONA and returns
		// JASPER_NAME with _det appended. A null or unknown value returns the base name and leaves
		// nombre_reporte unchanged.
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOL)){
			nombre_reporte.setValue(CONSOL);
			return IngresosRetencionesCargoDS.getInstance().JASPER_NAME;
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(PERSONA)) {
			nombre_reporte.setValue(PERSONA);
			return IngresosRetencionesCargoDS.getInstance().JASPER_NAME+"_det";
		} else {
			return IngresosRetencionesCargoDS.getInstance().JASPER_NAME;
		}
	}

	private void condicionesItems() {
		// Changing the year keeps the month and day of both dates and swaps in the new year, so
		// the range stays inside the selected year.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(
						year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(
						year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		
		fecha_ini.updateYearFirstDay();
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Any entered date is forced back into the selected year before comparing, so only
				// its month and day survive.
				fecha_ini.setValue(DateToolSH.invertFormat(
						anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// The callback ignores which button was pressed: either way the start date is
				// reset to the end date, leaving a zero-length range, and focus returns to the
				// item.
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(),new BooleanCallback() {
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
				fecha_fin.setValue(DateToolSH.invertFormat(
						anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
				// Mirror of the start-date rule: an end date before the start is reset to the
				// start date.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(),new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
		
		// Valores por defecto
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback(){		
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				// The message is shown before the status check, and a failed fetch leaves agrupDev
				// without a default.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus()!=DSResponse.STATUS_SUCCESS){
					return;
				}
				// Reads only the first record, so the response must hold at least one; agrupDev is
				// then set from its id_agrup_deven.
				Record datos[] = response.getData();
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				String id_agrup_gasrep = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());

				agrupDev.setValue(id_agrup_deven);
			}
		});
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		// Rows are grouped by codigo_cargo and opened on load, with up to 10000 records grouped
		// and summaries per group and for the whole grid.
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Cargos y Agrupaciones");
		aux.getListGrid().setDataSource(IngresosRetencionesCargoDS.getInstance());
		aux.getListGrid().setFields(IngresosRetencionesCargoDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(IngresosRetencionesCargoDS.Fields.codigo_cargo.toString());
		aux.getListGrid().setGroupByMaxRecords(10000);
	    aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);

		return aux;
	}

	@Override
	protected void eventoBoton1() {					
		// Nothing starts unless the filter form validates, which enforces the required year and
		// both dates.
		if(!getFilterForm().validate()) {
			return;
		}
		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
			@Override
			public void execute(Boolean value) {
				// Declining the confirmation does nothing; accepting starts the poll and the
				// generation request together.
				if (value) {
					// An unattached grid used only to fetch from MemCacheHandlerDS. The same
					// progress_key goes into the poll criteria and into the generation criteria,
					// linking the two.
					ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
			        Criteria cri2 = new Criteria();
			        cri2.addCriteria("progress_key", "generar_consol");
			        
					Criteria cri = new Criteria();
					// Replaces the empty Criteria just built with one mapped from the filter form
					// and its date items.
					cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
					cri.addCriteria("progress_key", "generar_consol");
					
			        WinModalProgressBar progreso = new WinModalProgressBar();
			        progreso.progressBarInit("Generación", "Espere un momento por favor",100,true, false);
			        int i=0;
			        
					t = new Timer() {
			            @Override
			            public void run() {
			            	//eliminamos cache para forzar un fetch nuevo
					        fantasma.invalidateCache();
		
					        //Simulamos la recepcion con un nvo fetch
					        fantasma.fetchData(cri2,new DSCallback() {
									
									@Override
						            public void execute(DSResponse response, Object rawData, DSRequest request) {
										
										if(response.getStatus()!=DSResponse.STATUS_SUCCESS) {
											return;
										}
																				
										// Only the first cached record is read. Its resultado is
										// parsed as an integer percent and shown on the bar, so a
										// value of 40 moves the bar to 40 of 100.
										ListGridRecord[] arr = fantasma.getRecords();
										if(arr != null && arr.length > 0) {
											Record temp = arr[0];
											
											if(temp.getAttribute("resultado")!=null) {
									        	valor = temp.getAttributeAsString("resultado");
	
									        	progreso.progressBarIncremento("generar_consol: "+valor, Integer.parseInt(valor));
									        	
									        	// At 100 or more the timer stops, a success message
									        	// shows and the grid reloads with the current
									        	// filter.
									        	if(Integer.parseInt(valor) >= 100) {
									        		t.cancel();
									        		AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
									        		eventoFiltrarTransaction();
									        	}
									        }
										}
									}
								});
			            }
				    };
				
				    // The poll starts before the generation request is sent and runs every 1000 ms
				    // until cancelled.
				    t.scheduleRepeating(1000);
				    
				    GenerarCertifIngreRetenInformeDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
			
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus()!=DSResponse.STATUS_SUCCESS){
								// A failed run (not a timeout, after which the server goes on)
								// stops the polling and closes the progress window.
								if (response.getStatus()<0 && response.getStatus()!=DSResponse.STATUS_SERVER_TIMEOUT){
									t.cancel();
									progreso.cerrar();
								}
								return;
							}
							// This path leaves the timer running; it stops only when the poll
							// reads 100 or when the request fails with a negative status other
							// than a timeout.
							AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
							eventoFiltrarTransaction();
			
						}
					});
				}
			}
		});
	}
}
