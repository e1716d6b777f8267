/*
 * Drives a vacation-resolution report screen over NovedadVacacionesDS. The filter form narrows the
 * employees, the grid lists them, and each row offers a PDF resolution button and an email button.
 * Both row buttons open a WinModal whose form is built in defineCuerpoWinModal and read in
 * eventoAceptar. They then pass a Record of parameters to the inherited jasperService.
 * eventoBoton1 instead sends every grid row in one request by opening a new tab, while a Timer
 * polls MemCacheHandlerDS once per second for progress. The filter items are shared fields created
 * in generarFilterItems, and they must already exist when inicializar runs after super(...).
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
import net.oblabex.nomina.client.ds.report.LiquidaPeriodoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcCargo;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class ReResolucionVacacionesTR extends FiltroGeneralTR {
	private CcPeriodo periodo;
	CcFuncionarios funcionario;
	/**
	 * Hidden filter item kept in step with the selected employee's id_tipo_doc by the funcionario
	 * changed handler.
	 */
	CcTextItem funcionario_tipdoc;
	private CcCargo cargo;
	/**
	 * Resolution type: its value is the report command sent to jasperService, unless the row
	 * already carries its own certification.
	 */
	CcCertificacion tipo_certif;
	CcTipoNovedadVacaciones tipo_nov_vac;

	private ListGridSH adminGrid;
	/**
	 * Last progress value read from the cache, as text; the polling callback writes it.
	 */
	private String valor = "";
	/**
	 * Polling timer, kept as a field so the fetch callback running inside it can cancel it once
	 * progress reaches 100.
	 */
	private Timer t;

	public ReResolucionVacacionesTR() {
		super(NovedadVacacionesDS.getInstance());
		inicializar();
	}

	/**
	 * Runs right after the superclass constructor and dereferences the filter items, so
	 * generarFilterItems must already have created them by then.
	 */
	private void inicializar() {
		setTitulo("Resolución de Vacaciones");

		// Visibilidad de botones
		getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);

		// Hides the PDF and Excel buttons that were just shown and enabled, so the screen ends
		// with both hidden.
		getPdfButton().hide();
		getExcelButton().hide();
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().setVisible(false);
		// The period must be chosen for the filter form to validate; eventoBoton1 checks this
		// through getFilterForm().validate().
		periodo.setRequired(true);

		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		cargo.setOnClickClear(true);

		// Results stay hidden until the first filter, when eventoFiltrarTransaction shows them.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);

	}

	/**
	 * Selecting a row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {}

	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Defaults to the application's current period, taken from the id_periodo property.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.setColSpan(4);
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// tipo_certif filters by the period, so a new period clears both the novelty type
				// and the resolution type and re-enables the resolution type.
				tipo_nov_vac.clearValue();
				tipo_certif.clearValue();
				tipo_certif.setDisabled(false);
			}
		});
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// When no record is selected, for example after the field is cleared, the hidden
				// document type is cleared too.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else
					funcionario_tipdoc.clearValue();
				
				// tipo_certif also filters by the employee, so a new employee invalidates both
				// chosen types.
				tipo_nov_vac.clearValue();
				tipo_certif.clearValue();
				tipo_certif.setDisabled(false);
			}
		});
		funcionario.addClickHandler(new ResolucionVacacionesLimpiarFuncionarioHandler(this));
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		cargo = new CcCargo();
		tipo_nov_vac = new CcTipoNovedadVacaciones();
		tipo_nov_vac.addChangedHandler(new ResolucionVacacionesTipoNovedadChangedHandler(this));
		tipo_nov_vac.addClickHandler(new ResolucionVacacionesLimpiarTipoNovedadHandler(this));
		tipo_certif = new CcCertificacion();
		tipo_certif.setTitle("Tipo Resolución Vacaciones");
		tipo_certif.setRequired(true);
		// Only certifications whose tipo_certificacion is "2" and estado is "1" are offered,
		// further narrowed by the current period and employee values.
		tipo_certif.addAttributeFilter("tipo_certificacion","2");
		tipo_certif.addAttributeFilter("estado","1");
		tipo_certif.addItemFiltro(periodo);
		tipo_certif.addItemFiltro(funcionario);
		
		FormItem[] array = {periodo,funcionario,funcionario_tipdoc,cargo,tipo_nov_vac,tipo_certif};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null: this screen adds no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "no_resol_1";
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ResolucionVacacionesGrid(this);

		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		// Shows the Jasper button column, titled Resolución, and hides the Excel export.
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Resolución");

		adminGrid.setJasperConfiguration(new JasperRecordComponent() {

			@Override
			public void jasperRecordConfiguration(ImgButton imgJasperButton,
					final ConsultaGenerica.FormatJasper formatJasper, final Record record) {
				// The row's data is captured for the click handler; the new Record below collects
				// only the parameters the report needs.
				final Record finalRecord = record;
				imgJasperButton.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						Record record = new Record();
						// The row's period id goes under id_periodo_filtro, the same name as the
						// period filter item.
						record.setAttribute("id_periodo_filtro", finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_periodo.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.num_doc.toString(),
								finalRecord.getAttribute(NovedadVacacionesDS.Fields.num_doc.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString(),
								finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_tipo_doc.toString()));
						record.setAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString(),
								finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_novedad_vac.toString()));
						// This is set even when no resolution type is chosen. Nothing is sent in
						// that case, because the block below needs tipo_certif to have a value, so
						// the click then does nothing.
						record.setAttribute("nombre_reporte",tipo_certif.getDisplayValue());
						if (tipo_certif.getValue() != null) {
							record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());
							// getSelectedRecord is read only inside this check, where a value is
							// known to exist.
							record.setAttribute("id_certificacion",tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
							WinModal wm = new WinModal();
							wm.setWinModalAcciones(new WinModalAcciones() {
								private DynamicForm form;
								private CcTextItem destino;
								@Override
								public void postDraw() {}

								@Override
								public boolean permiteCancelar() {
									return true;
								}

								@Override
								public void eventoCancelar() {}

								@Override
								public void eventoAceptar(WinModal winModal) {
									// Validation gates everything; the modal is destroyed only
									// after the form passes, so an invalid form keeps it open.
									if (form.validate()) {
										winModal.winModalDestroy();
										// Stores the CDP number under num_cdp, the item's name.
										record.setAttribute(destino.getName(), destino.getValueAsString());
										// The command comes from one of two sources. By default it
										// is the selected resolution type's value. If the row
										// already has an id_certificacion, the row's comando,
										// descripcion_certif and id_certificacion replace the
										// filter's. For example, a row with id_certificacion set
										// uses its own comando whatever type is selected.
										String comando = tipo_certif.getValue().toString() ;
										if (finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_certificacion.toString()) != null){
											record.setAttribute("nombre_reporte",finalRecord.getAttribute(NovedadVacacionesDS.Fields.descripcion_certif.toString()));
											record.setAttribute("id_certificacion",finalRecord.getAttribute(NovedadVacacionesDS.Fields.id_certificacion.toString()));
											comando = finalRecord.getAttribute(NovedadVacacionesDS.Fields.comando.toString());
										}
										
										jasperService(ConsultaGenerica.FormatJasper.PDF, comando, record);
									}
								}

								@Override
								public String defineTituloWinModal() {
									return "Resolución";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									form = new DynamicForm();
									destino = new CcTextItem("num_cdp", "No. CDP");
									form.setFields(new FormItem[]{destino});
									return form;
								}});
							wm.setAlign(Alignment.CENTER);
							wm.setWidth(500);
							wm.setHeight(200);
							wm.iniciarWinModal();
						}
						

					}
				});

			}
		});
		adminGrid.setRecordComponent(new RecordComponent() {

			@Override
			public Canvas recordComponentConfiguration(String fieldName,
					final ListGridRecord record) {

				// Only the envio column gets a component; every other field returns null.
				if (fieldName
						.equalsIgnoreCase(LiquidaPeriodoDS.Fields.envio
								.toString())) {
					// A new empty Record per row button, filled only when the email dialog is
					// accepted; the row itself is read through record.
					final Record finalRecord = new Record();
					ImgButton img = new ImgButton();
					img.setShowDown(false);
					img.setShowRollOver(false);
					img.setLayoutAlign(Alignment.CENTER);
					img.setSrc("./icon/email.png".toString());
					img.setPrompt("Envío");
					img.setHeight(16);
					img.setWidth(16);
					img.addClickHandler(new ClickHandler() {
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
									// Cancel destroys the window directly.
									win.getWindow().destroy();

								}

								@Override
								public void eventoAceptar(WinModal winModal) {
									// The row's period id is sent under the key periodo, and its
									// full period text as nombre_periodo.
									finalRecord
											.setAttribute(
													LiquidaPeriodoDS.Fields.periodo
															.toString(),
													record.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
									finalRecord
											.setAttribute(
													"nombre_periodo",
													record.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
									finalRecord.setAttribute("nombre_reporte",
											"Comprobante Pago Nomina");
									finalRecord.setAttribute("envio_correo",
											"1");
									// The mail server address and the sender come from application
									// properties, not from the row.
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
									// The message typed in the dialog body that
									// defineCuerpoWinModal builds.
									finalRecord.setAttribute("mensaje",
											mensaje.getValue());
									finalRecord
											.setAttribute(
													LiquidaPeriodoDS.Fields.num_doc
															.toString(),
													record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
									finalRecord
											.setAttribute(
													LiquidaPeriodoDS.Fields.id_tipo_doc
															.toString(),
													record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(),record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
									finalRecord
											.setAttribute(
													LiquidaPeriodoDS.Fields.nombre_completo
															.toString(),
													record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
									String datos_usuario;
									// One user entry of four fields joined by ';', in the order
									// num_doc;id_tipo_doc;email;nombre_completo. The bulk send in
									// eventoBoton1 joins several such entries with '/'.
									datos_usuario = record
											.getAttribute(LiquidaPeriodoDS.Fields.num_doc
													.toString())
											+ ";"
											+ record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc
													.toString())
											+ ";"
											+ record.getAttribute(LiquidaPeriodoDS.Fields.email
													.toString())
											+ ";"
											+ record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo
													.toString());
									finalRecord.setAttribute("datos_usuario",datos_usuario);
									// Requests the PDF report no_comprobante_pago and then closes
									// the dialog.
									jasperService(ConsultaGenerica.FormatJasper.PDF,
											"no_comprobante_pago", finalRecord);
									win.getWindow().destroy();

								}

								@Override
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									mensaje = new CcTextItem("mensaje",
											"Mensaje del Correo");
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
					return img;
				}

				return null;
			}
		});

		return adminGrid;
	}
	
	@Override
	protected void eventoBoton1() {
		// Nothing happens unless the filter form, with its required period and resolution type,
		// validates.
		if (getFilterForm().validate()) {
			final WinModal wm  = new WinModal();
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
						wm.getWindow().destroy();
						
					}
					 @SuppressWarnings("deprecation")
					@Override
					public void eventoAceptar(WinModal winModal) {
						 	// Off-screen ListGrid bound to the cache data source, used only to
						 	// fetch progress rows.
						 	final ListGrid l = new ListGrid();
						 	l.setDataSource(MemCacheHandlerDS.getInstance());
							Criteria cri2 = new Criteria();
							// progress_key comprobante matches PARAM_progress_key in the request
							// URL built below, and username narrows the fetch to the current
							// user's entry.
							cri2.addCriteria("progress_key", "comprobante");
							cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
							final WinModalProgressBar prog = new WinModalProgressBar();
							prog.progressBarInit("Comprobante Pago Nomina",
									"Espere un momento por favor", 100, true, false);
							// Consulta periodica del avance del proceso
							t = new Timer() {
								 
								@Override
								public void run() {
									// Drops cached rows so each tick fetches fresh data instead of
									// reusing the first result.
									l.invalidateCache();
									l.fetchData(cri2, new DSCallback() {
										@Override
										public void execute(
												DSResponse response, Object rawData,
												DSRequest request) {
											if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
												ListGridRecord[] res = l.getRecords();
												if (res != null && res.length > 0) {
													Record temp = res[0];
													// resultado is parsed as an int percentage, and a
													// non-numeric value throws NumberFormatException
													// inside the callback. At 100 or more, the timer
													// stops, a success message is shown and the grid is
													// filtered again.
													if (temp.getAttribute("resultado") != null) {
														valor = temp.getAttributeAsString("resultado");
														prog.progressBarIncremento(
																"Comprobante: " + valor,Integer.parseInt(valor));
														if (Integer.parseInt(valor) >= 100) {
															t.cancel();
															AlertMessagePanel.getInstance()
																	.successfulMessage(
																			"Comprobante Pago Nomina exitosa.");
															eventoFiltrarTransaction();
														}
													}
												}
											}

										}
									});
								}
							};
							// Polling starts before the tab is opened and runs once a second until
							// a value of at least 100 arrives.
							t.scheduleRepeating(1000);
							 final Record finalRecord = new Record();
								// The first row supplies the period fields, so the grid must hold
								// at least one record.
								RecordList record = getAdminGrid().getListGrid().getRecordList();
								String datos_usuario ="";
								String datos = "";
						finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(),
								record.get(0).getAttribute(
										LiquidaPeriodoDS.Fields.id_periodo.toString()));
						// datos mirrors each finalRecord attribute as a PARAM_ query pair appended
						// to the report URL; the values are appended as they are.
						datos += "&PARAM_periodo="+record.get(0).getAttribute(
								LiquidaPeriodoDS.Fields.id_periodo.toString());
						finalRecord
								.setAttribute(
										"nombre_periodo",
										record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
						datos += "&PARAM_nombre_periodo="+record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString());
						finalRecord.setAttribute("nombre_reporte","Comprobante Pago Nomina");
						datos += "&PARAM_nombre_reporte=Comprobante Pago Nomina";
						finalRecord.setAttribute("envio_correo", "1");
						datos += "&PARAM_envio_correo=1";
						finalRecord
								.setAttribute(
										"ipServidorCorreo",
										AppPropertiesHolder
												.getInstance()
												.getPropiedadAplicacion(
														"ipServidorCorreo")
												.getValue());
						datos += "&PARAM_ipServidorCorreo="+AppPropertiesHolder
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
						datos+= "&PARAM_email_envio="+AppPropertiesHolder
								.getInstance()
								.getPropiedadAplicacion(
										"correoEnvio")
								.getValue();
						finalRecord.setAttribute("mensaje",
								mensaje.getValue());
						datos+= "&PARAM_mensaje="+mensaje.getValue();
						datos+= "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
				        // Adds format=PDF and the progress key that the timer above polls for.
				        datos+=  "&format=PDF&PARAM_progress_key=comprobante";
						Boolean separador = false;
						int i = 0;
						int j = 1;
						int cont = 1;
						// Joins every row as num_doc;id_tipo_doc;email;nombre_completo, separated
						// by '/'; for example, two rows give d1;t1;e1;n1/d2;t2;e2;n2. The '/' is
						// added only from the second row on.
						while (i < record.getLength()) {
							if (separador) {
								datos_usuario += "/";
							}
							datos_usuario += record
									.get(i)
									.getAttribute(
											LiquidaPeriodoDS.Fields.num_doc
													.toString())
									+ ";"
									+ record.get(i)
											.getAttribute(
													LiquidaPeriodoDS.Fields.id_tipo_doc
															.toString())
									+ ";"
									+ record.get(i).getAttribute(
											LiquidaPeriodoDS.Fields.email
													.toString())
									+ ";"
									+ record
											.get(i)
											.getAttribute(
													LiquidaPeriodoDS.Fields.nombre_completo
															.toString());
									separador = true;
							i++;
							j++;
						}
						finalRecord.setAttribute("datos_usuario",
								datos_usuario);
						// datos extends the report's query (jasper_url ends inside it) and the user
						// list follows as the "payload" parameter.
						genWindow(
								datos_usuario,
								ServicesPropertiesHandler.getInstance()
								.getJasper_url() + "no_comprobante_pago"+datos,0);
						
						// The message dialog closes after the tab opens; from then on, progress is
						// shown only through the progress bar.
						wm.getWindow().destroy();
						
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
						dyn.setFields(new FormItem[]{mensaje});
						return dyn;
					}
				};
		
			
			
			wm.setWinModalAcciones(acc);
			wm.setWidth(400);
			wm.setHeight(200);
			wm.setEspacioTop("5%");
			wm.iniciarWinModal();
		}
	}

	// Accesores usados por las clases auxiliares del mismo paquete
	static CcCertificacion getTipoCertif(ReResolucionVacacionesTR owner) {
		return owner.tipo_certif;
	}

	/**
	 * Lets helper classes in this package call the inherited jasperService through a given screen
	 * instance; getTipoCertif above likewise exposes tipo_certif.
	 */
	static void generarJasper(ReResolucionVacacionesTR owner, ConsultaGenerica.FormatJasper format, String comando, Record record) {
		owner.jasperService(format, comando, record);
	}

	/**
	 * Opens url plus "&payload=" plus datos in a new browser tab (url already holds its query). The
	 * modo parameter is not used.
	 */
	public static native void genWindow(String datos,String url,int modo)
		/*-{
			window.open (url+"&payload="+datos,"_blank" );
		}-*/;
}
