/*
 * Builds a filter-and-grid screen for a payroll projection report over a date range, and starts a
 * long server-side generation whose progress is polled. The superclass supplies the form, the grid
 * and four buttons, and this class fills them in through its overrides. The constructor's
 * inicializar call relies on generarFilterItems having already created every item field, because
 * inicializar dereferences them. Change handlers on the two date items keep the hidden year and
 * month items in step and limit the range. Button 1 sends the generation request and, at the same
 * time, polls a cache data source each second under the shared key "generar_consol_rango_proy".
 * The polling timer sits in field t, so the polling path and the request callback can both stop
 * it.
 */
package net.oblabex.nomina.client.mod.transaction.proyeccion;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.InformeRangoAnualProyeccionesDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenRangoProyDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class InformeRangoAnualProyeccionesTR extends FiltroGeneralTR {
	private static final String titulo = "Informe por Rango Anual de Proyecciones";
	
	private CcTextItem nombre_reporte;
	
	private CcAnho anho_ini;
	private CcAnho anho_fin;
	private CcMes mes_ini;
	private CcMes mes_fin;
	
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tip_concep;
	private CcConceptoNomina conceptoNomina;
	private CcTextItem tipo_concepto;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcComponenteEscala id_com_esc;
	/**
	 * Last progress value read from the cache record, kept as the raw string before it is parsed.
	 */
	private String valor = "";
	private Timer t;

	public InformeRangoAnualProyeccionesTR() {
		super(InformeRangoAnualProyeccionesDS
				.getInstance(), true);
		inicializar();
	}

	public void inicializar() {
		setTitulo(titulo);
		
		setDrag(true);
		
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png"
				.toString());
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// The hidden items stay in the form so that their values still travel with the filter
		// criteria.
		nombre_reporte.setVisible(false);
		
		// Because the year and month items are both required and hidden, validation depends on the
		// date handlers having filled them.
		anho_ini.setRequired(true);
		anho_fin.setRequired(true);
		mes_ini.setRequired(true);
		mes_fin.setRequired(true);
		
		anho_ini.setVisible(false);
		anho_fin.setVisible(false);
		mes_ini.setVisible(false);
		mes_fin.setVisible(false);
		
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		funcionario_tipdoc.setVisible(false);
		
		tip_concep.setOnClickClear(true);
		conceptoNomina.setOnClickClear(true);
		
		tipo_concepto.setVisible(false);
		
		condicionesItems();
		
		// The results area starts hidden and is shown only after the first filter action in
		// eventoFiltrarTransaction.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Nada
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho_ini = new CcAnho();
		anho_ini.setName("anho_ini");
		anho_ini.setTitle("Vigencia Inicial");
		
		anho_fin = new CcAnho();
		anho_fin.setName("anho_fin");
		anho_fin.setTitle("Vigencia Final");
		
		mes_ini = new CcMes();
		mes_ini.setName("mes_ini");
		mes_ini.setTitle("Mes Inicial");
		// Months default to 1 and 12, a full year, until a date change overwrites them.
		mes_ini.setValue(1);
		
		mes_fin = new CcMes();
		mes_fin.setName("mes_fin");
		mes_fin.setTitle("Mes Inicial");
		mes_fin.setValue(12);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// The end date's initial value is built from anho_fin's current string plus the fixed day
		// "12-31", which DateToolSH.invertFormat then converts.
		fecha_fin.setValue(DateToolSH.invertFormat(anho_fin.getValueAsString() + "-" + "12" + "-" + "31"));
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		
		// The handler fills the hidden document-type item from the selected employee record and
		// clears it when no record is selected. It can refer to funcionario_tipdoc before that
		// item is created, because it only runs later, on user changes.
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
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		centro = new CcCentroOperacion();
		
		tip_concep = new CcTipoConcepto();
		
		tipo_concepto = new CcTextItem("tipo_concepto", "tipo_concepto");
		// Hidden, so the user cannot edit this item and its true default goes with the filter
		// values.
		tipo_concepto.setDefaultValue(true);
		
		conceptoNomina = new CcConceptoNomina();
		// Restricts the payroll-concept lookup by whichever concept type is currently chosen in
		// tip_concep.
		conceptoNomina.addItemFiltro(tip_concep);
		
		area = new CcArea();
		
		id_com_esc = new CcComponenteEscala();
		
		FormItem[] array = {
			nombre_reporte,
			
			anho_ini,
			anho_fin,
			mes_ini,
			mes_fin,
			
			fecha_ini,
			fecha_fin,
			
			funcionario,
			funcionario_tipdoc,
			tip_concep,
			tipo_concepto,
			
			centro,
			
			conceptoNomina,
			area,
			id_com_esc
		};
		
		return array;
	}
	
	/**
	 * Lists the date items separately so that DateToolSH.mapDateToCriteria can handle them apart
	 * from the other filter values.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = {
			fecha_ini,
			fecha_fin	
		};
		
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeRangoAnualProyeccionesDS.getInstance().JASPER_NAME;
	}
	
	private void condicionesItems() {
		fecha_ini.updateYearFirstDay();
		
		// fecha inicial
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(final ChangedEvent event) {
				// Syncs the hidden start year and month first, so that the range checks below use
				// the new start date.
				anho_ini.setValue(DateToolSH.getYear(fecha_ini.getValueAsDate()));
				mes_ini.setValue(DateToolSH.getMonth(fecha_ini.getValueAsDate()));
				
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									
									fecha_ini.focusInItem();
									
									anho_ini.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
									mes_ini.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
								}
							});
				} else {
					// With years Y and Y+2 the difference is 2, so the end date is replaced by the
					// date DateToolSH.addYearToDate computes from the start date.
					if(Integer.parseInt(anho_fin.getValueAsString()) - Integer.parseInt(anho_ini.getValueAsString()) >= 2) { // van dos años seguidos o más
						Date fecha_ran = DateToolSH.addYearToDate(fecha_ini.getValueAsDate(), true);
						
						fecha_fin.setValue(fecha_ran);
						
						fecha_fin.focusInItem();
						
						anho_fin.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
						mes_fin.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
					} else if(Integer.parseInt(anho_fin.getValueAsString()) - Integer.parseInt(anho_ini.getValueAsString()) == 1) { // dos años seguidos
						// The months are counted inclusively in each year. For example, a start in
						// March and an end in the next February give 10 + 2 = 12, which is kept,
						// while an end in March gives 10 + 3 = 13, which triggers the reset.
						int cant_ini = 12 - Integer.parseInt(mes_ini.getValueAsString()) + 1;
						int cant_fin = Integer.parseInt(mes_fin.getValueAsString());
						
						if((cant_ini + cant_fin) >= 13) {
							Date fecha_ran = DateToolSH.addYearToDate(fecha_ini.getValueAsDate(), true);
							
							fecha_fin.setValue(fecha_ran);
							
							fecha_fin.focusInItem();
							
							anho_fin.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
							mes_fin.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
						}
					}
				}
			}
		});
		
		// fecha final
		fecha_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(final ChangedEvent event) {
				// Mirrors the start-date handler: the hidden end year and month are synced before
				// the checks run.
				anho_fin.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
				mes_fin.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
				
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "
							+ fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							
							fecha_fin.focusInItem();
							
							anho_fin.setValue(DateToolSH.getYear(fecha_ini.getValueAsDate()));
							mes_fin.setValue(DateToolSH.getMonth(fecha_ini.getValueAsDate()));
						}
					});
				} else {
					// The user's new end date is discarded here and recomputed from the start
					// date, not from the value just entered.
					if(Integer.parseInt(anho_fin.getValueAsString()) - Integer.parseInt(anho_ini.getValueAsString()) >= 2) { // van dos años seguidos o más
						Date fecha_ran = DateToolSH.addYearToDate(fecha_ini.getValueAsDate(), true);
						
						fecha_fin.setValue(fecha_ran);
						
						fecha_fin.focusInItem();
						
						anho_fin.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
						mes_fin.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
					} else if(Integer.parseInt(anho_fin.getValueAsString()) - Integer.parseInt(anho_ini.getValueAsString()) == 1) { // dos años seguidos
						int cant_ini = 12 - Integer.parseInt(mes_ini.getValueAsString()) + 1;
						int cant_fin = Integer.parseInt(mes_fin.getValueAsString());
						
						if((cant_ini + cant_fin) >= 13) {
							Date fecha_ran = DateToolSH.addYearToDate(fecha_ini.getValueAsDate(), true);
							
							fecha_fin.setValue(fecha_ran);
							
							fecha_fin.focusInItem();
							
							anho_fin.setValue(DateToolSH.getYear(fecha_fin.getValueAsDate()));
							mes_fin.setValue(DateToolSH.getMonth(fecha_fin.getValueAsDate()));
						}
					}
				}
			}
		});
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		
		aux.setTituloGrilla("Funcionarios y Conceptos");

		aux.getListGrid().setDataSource(InformeRangoAnualProyeccionesDS
				.getInstance());
		aux.getListGrid().setFields(InformeRangoAnualProyeccionesDS
				.getInstance().getFieldsLabel());
		
		// Groups rows by the combined concept-type field with every group expanded. SmartGWT only
		// groups while the data has at most 6000 records.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeRangoAnualProyeccionesDS.Fields.completo_tipcon.toString());
		aux.getListGrid().setGroupByMaxRecords(6000);
		
		// Grid and group summaries show totals for the whole result set and for each concept-type
		// group.
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		
		aux.getListGrid().setShowRowNumbers(false);
		
		return aux;
	}

	@Override
	protected void eventoBoton1() {
		// Validation enforces the required dates and the hidden year and month items before
		// anything is sent.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if (value) {
						// This grid is never drawn. It exists only to run fetches against
						// MemCacheHandlerDS for the progress record.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS
								.getInstance());
						Criteria cri2 = new Criteria();
				    	cri2.addCriteria("progress_key", "generar_consol_rango_proy");
						
						Criteria cri = new Criteria();
						
						// The criteria are rebuilt from the form, and the same progress key is
						// added so the server reports progress under the key the timer polls.
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						
						cri.addCriteria("progress_key", "generar_consol_rango_proy");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);
						// consulta el avance del proceso cada segundo
						t = new Timer() {
							public void run() {
								// Invalidating the cache forces each tick to fetch from the server
								// again instead of reusing the previous result.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										// A failed poll is ignored and the next tick simply tries
										// again.
										if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr != null) {
												if(arr.length > 0) {
													Record temp = arr[0];
													if(temp.getAttribute("resultado") != null) {
														valor = temp.getAttributeAsString("resultado");
														// The value of "resultado" must be an integer
														// string. A non-numeric value would make
														// Integer.parseInt throw a NumberFormatException
														// inside this callback.
														progreso.progressBarIncremento("generar_consol_rango_proy: " + valor, Integer.parseInt(valor));
														
														// Polling stops once progress reaches 100, or when
														// the generation request fails.
														if(Integer.parseInt(valor) >= 100) {
															t.cancel();
															
															AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
														}
													}
												}
											}
										}
									}
								});
							}
						};
						
						// Polling starts before the generation request is issued, so progress is
						// watched from the very start.
						t.scheduleRepeating(1000);
						
						GenerarCertifIngreRetenRangoProyDS.getInstance().fetchData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);

				        		// A negative status means the request failed. A server timeout is
				        		// excluded, so in that case the timer keeps polling and the
				        		// progress window stays open.
				        		if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
				        			t.cancel();
				        			progreso.cerrar();
				        		}
				        		// Any other non-success status ends the callback here without a
				        		// success message.
				        		if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
				        			return;
				        		
				        		AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
							}
						});
					}
				}
			});
		}
	}
}
