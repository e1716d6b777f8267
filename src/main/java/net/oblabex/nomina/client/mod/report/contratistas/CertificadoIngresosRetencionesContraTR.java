/*
 * A filter screen for contractor income and withholding certificates. The base filter transaction
 * is built on the certificates data source, and the filter items and the contractor grid are
 * created through the overridden factory methods. The year item keeps the start and end dates
 * inside one year. Each grid row can open its own PDF or email it to one contractor. Button 2
 * emails every loaded row at once by opening a report URL in a new browser window, while a timer
 * polls a cache data source for progress. Button 4 asks the server to generate form numbers and
 * then refilters.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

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
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica.FormatJasper;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosContratistasDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosContratistasDS.Fields;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

/**
 * The filter items are kept in fields so the grid buttons, modal windows and timer callbacks can
 * read their values when clicked, not when they were built.
 */
public class CertificadoIngresosRetencionesContraTR extends FiltroGeneralTR {

	/**
	 * This title names the window and is the default of the hidden nombre_reporte item. It is also
	 * sent as nombre_reporte in the single-row PDF and email requests, while the bulk URL sends
	 * "Certificado" instead.
	 */
	private static final String titulo = "Certificado de Ingresos y Retenciones Contratistas";
	private CcTextItem nombre_reporte;
	private CcAnhoAntActual anho;
	private CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	private CcDateItem fecha_expe;
	private CcMaeTer mae_ter;
	private CcTextItem no_formulario;
	private CcTextItem no_num_doc;
	private BooleanItem dian;
	private ListGridSH adminGrid;
	/**
	 * Holds the last progress value as text, which is parsed with Integer.parseInt. A non-numeric
	 * resultado would throw inside the polling callback.
	 */
	private String valor = "";
	/**
	 * One timer per screen. Accepting the bulk window cancels any earlier timer before starting a
	 * new one, so only one poll runs at a time.
	 */
	private Timer t;

	public CertificadoIngresosRetencionesContraTR() {
		super(CertificadoIngresosContratistasDS.getInstance(), true);
		// inicializar dereferences every filter item. They must already exist when the super
		// constructor returns, or the first call here would throw a NullPointerException.
		inicializar();
	}

	/**
	 * Sets which items are required and visible, hides buttons 1 and 3, and relabels buttons 2 and
	 * 4. The results stay hidden until a filter runs. The date handlers are attached last, after
	 * the items and their first values are in place.
	 */
	public void inicializar()
	{
		setTitulo(titulo);
		setDrag(true);
		// Hidden but still part of the filter form, so its default title travels with
		// getValuesAsRecord in eventoBoton4.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		fecha_expe.setRequired(true);

		fecha_ini.setVisible(true);
		fecha_fin.setVisible(true);
		fecha_expe.setVisible(true);

		// Hidden holder for the chosen third party's document number. It is filled only by the
		// mae_ter change handler.
		no_num_doc.setVisible(false);

		getButton1().setVisible(false);


		getButton2().setVisible(true);
		getButton2().setTitle("Envío de Certificados");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/email.png".toString());

		getButton3().setVisible(false);

		getButton4().setVisible(true);
		getButton4().setTitle("Generar No. Formulario");
		getButton4().setWidth(180);
		getButton4().setIcon("./icon/run.png".toString());



		hideResultadosLayout(null);
		condicionesItems();

	}


	/**
	 * Runs the base filter and then shows the results. It is also called to reload the grid after
	 * bulk generation reaches 100 and after form numbers are generated.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	/**
	 * Creates the filter items. The order of the returned array is the order in which they appear
	 * in the form.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		// The configured vigencia year is passed to the year item as its id_anhos_dif filter
		// attribute.
		int year = ServicesPropertiesHandler.getInstance().getVigencia();
		
		anho.addAttributeFilter("id_anhos_dif",String.valueOf(year));

		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// The default period is the whole selected year. Year Y builds "Y-12-31" and "Y-01-01",
		// which invertFormat turns into the display format before they are set.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()
				+ "-12-31"));
		fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()
				+ "-01-01"));

		fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false,
				true);

		mae_ter = new CcMaeTer();
		// A click clears both the third-party item and the hidden num_doc, so a new pick starts
		// from empty values.
		mae_ter.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(com.smartgwt.client.widgets.form.fields.events.ClickEvent event) {
				no_num_doc.clearValue();
				mae_ter.clearValue();
			}
		});

		// Copies num_doc from the selected third party into the hidden item, so the filter sends
		// that document number.
		mae_ter.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				no_num_doc.clearValue();
				no_num_doc.setValue(mae_ter.getSelectedRecord().getAttribute(
						"num_doc"));

			}

		});

		// Its name is "secuencia", and that name is also the attribute the single-row PDF request
		// carries.
		no_formulario = new CcTextItem("secuencia", "Numero del Formulario");

		
		no_num_doc = new CcTextItem(
				"num_doc", "num_doc");

		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin, fecha_expe, mae_ter,no_formulario,no_num_doc };

		return array;
	}

	
	/**
	 * Groups the three date items: the period start, the period end and the issue date.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin, fecha_expe };
		return array;
	}

	/**
	 * The Jasper service name the base class uses for this report.
	 */
	@Override
	protected String defineServicioJasper() {
		return ("inf_certif_dian_contra");
	}

	/**
	 * Each handler rebuilds a date as year-month-day using the year item's value. This keeps both
	 * ends of the period in the chosen year.
	 */
	private void condicionesItems() {

		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				// Moves both dates to the new year and keeps their month and day. For example, a
				// start on 03-15 of Y becomes 03-15 of the newly chosen year.
				String year = anho.getValueAsString();

			
				fecha_ini.setValue(DateToolSH.invertFormat(year
						+ "-"
						+ DateToolSH.getMonth(fecha_ini
								.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini
								.getValueAsDate())));

				fecha_fin.setValue(DateToolSH.invertFormat(year
						+ "-"
						+ DateToolSH.getMonth(fecha_fin
								.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin
								.getValueAsDate())));

			}
		});
		
		
		// The value is reset to 1 January of the selected year after updateYearFirstDay. Because
		// this setValue comes later, it decides the start date.
		fecha_ini.updateYearFirstDay();
		
		fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()
				+ "-01-01"));
		
		// If the user types another year, the year is forced back to the year item's value. After
		// that, a start date later than the end date opens a confirmation whose callback ignores
		// the answer, so either button sets the start equal to the end.
		fecha_ini.addChangedHandler(new ChangedHandler() {
				@Override
			public void onChanged(ChangedEvent event) {

			
				fecha_ini.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_ini
								.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini
								.getValueAsDate())));

				if (fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {

					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a "
									+ fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin
											.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});

				}
			}
		});



		// This mirrors the start-date handler. An end date earlier than the start is reset to the
		// start date, whichever answer is given.
		fecha_fin.addChangedHandler(new ChangedHandler() {
				@Override
			public void onChanged(ChangedEvent event) {

			
				fecha_fin.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_fin
								.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin
								.getValueAsDate())));

				if (fecha_fin.getValueAsDate().compareTo(
						fecha_ini.getValueAsDate()) < 0) {

					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a "
									+ fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini
											.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});

				}
			}
		});
		
	}

	/**
	 * Builds the contractor grid with two controls per row: the Jasper PDF button and the envio
	 * email button. The page size of 500 applies with BASIC fetch mode.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {

		adminGrid = new GrillaContratistas(this);
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);

		adminGrid.setTituloGrilla("Contratistas");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);

		adminGrid.setTituloColJasper("Certificados");
		// Each row's PDF button builds a fresh request. It takes id_tercero, num_doc and id_anhos
		// from the row and reads the dates and form number from the filter when clicked.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {

			@Override
			public void jasperRecordConfiguration(ImgButton jasperButton,
					final FormatJasper formatJasper, Record record) {

				final Record finalRecord = record;
				jasperButton.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

					@Override
					public void onClick(
							com.smartgwt.client.widgets.events.ClickEvent event) {
						Record record = new Record();
						record.setAttribute(Fields.id_tercero.toString(),
								finalRecord.getAttribute(Fields.id_tercero
										.toString()));
						record.setAttribute(Fields.num_doc.toString(),
								finalRecord.getAttribute(Fields.num_doc
										.toString()));
						record.setAttribute( Fields.id_anhos.toString(),finalRecord.getAttribute(Fields.id_anhos.toString()));
						record.setAttribute("nombre_reporte", titulo);
						record.setAttribute("fecha_ini",
								fecha_ini.getValueAsStringOblaBex());
						record.setAttribute("fecha_fin",
								fecha_fin.getValueAsStringOblaBex());
						record.setAttribute("fecha_expe",
								                 fecha_expe.getValueAsStringOblaBex());
						record.setAttribute("secuencia",
								no_formulario.getValueAsString());

						// The PDF is requested through the base jasperService, using the data
						// source's JASPER_NAME.
						jasperService(FormatJasper.PDF,
								CertificadoIngresosContratistasDS.getInstance()
										.JASPER_NAME, record);

					}
				});

			}
		});

		// Only the envio field gets a component. Every other field returns null, so the grid shows
		// its normal cell content there.
		adminGrid.setRecordComponent(new RecordComponent() {

			@Override
			public Canvas recordComponentConfiguration(String fieldName,
					ListGridRecord record) {

				// One record is created per rendered envio cell and reused on every OK press in
				// its window. Each press overwrites the same attributes.
				final Record finalRecord = new Record();

				if (fieldName.equalsIgnoreCase(Fields.envio.toString())) {

					ImgButton envio;
					envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);

					envio.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

						@Override
						public void onClick(
								com.smartgwt.client.widgets.events.ClickEvent event) {

							final WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones() {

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

								@SuppressWarnings("deprecation")
								@Override
								public void eventoAceptar(WinModal winModal) {
									
									// Here id_anhos comes from the year filter item, whereas the
									// row PDF button takes it from the row.
									finalRecord.setAttribute("id_anhos", 
											anho.getValueAsString());
									finalRecord.setAttribute("fecha_ini",
											fecha_ini.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_fin",
											fecha_fin.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_expe",
											fecha_expe.getValueAsStringOblaBex());
									finalRecord.setAttribute("nombre_reporte", titulo);
									// The envio_correo flag, the mail server and the sender
									// address are read from the application properties, and the
									// email is sent as a PDF through jasperService.
									finalRecord.setAttribute("envio_correo", "1");
						
									finalRecord.setAttribute(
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
									finalRecord.setAttribute("mensaje",mensaje.getValue());
								
									finalRecord.setAttribute(Fields.num_doc.toString(),
											record.getAttribute(Fields.num_doc.toString()));
									finalRecord.setAttribute(Fields.id_tipo_doc.toString(),
											record.getAttribute(Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(Fields.email.toString(), 
											record.getAttribute(Fields.email.toString()));
									finalRecord.setAttribute(Fields.razon_soc.toString(),
											record.getAttribute(Fields.razon_soc.toString()));
									
									// Packs the single recipient in the same four-field,
									// ";"-separated layout the bulk send uses, but as one entry
									// with no "/".
									String datosUsuario = record.getAttribute(Fields.num_doc.toString()) + ";" + 
											record.getAttribute(Fields.id_tipo_doc.toString()) + ";" + 
											record.getAttribute(Fields.email.toString()) + ";" + 
											record.getAttribute(Fields.razon_soc.toString());
									finalRecord.setAttribute("datos_usuario", datosUsuario);

									jasperService(FormatJasper.PDF,CertificadoIngresosContratistasDS
																				.getInstance().JASPER_NAME,
																				finalRecord);
									
									// The window is destroyed right after the request is handed to
									// jasperService.
									win.getWindow().destroy();	
								}

								// These are fields of the anonymous class so eventoAceptar can
								// read the message item. This relies on defineCuerpoWinModal
								// having created mensaje first.
								DynamicForm dyn;
								FormItem mensaje;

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
	protected void eventoBoton2() {
		

		// Nothing happens unless the filter form passes validation, which includes the required
		// year and the three dates.
		if (getFilterForm().validate()) {
			final WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {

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

				@SuppressWarnings("deprecation")
				@Override
				public void eventoAceptar(WinModal winModal) {
				
					// An unseen grid bound to the memory-cache data source. It only fetches the
					// progress record keyed by progress_key "generar_certif" and the current
					// username. The same two values are sent in the report URL.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "generar_certif");
					cri2.addCriteria("username", AppPropertiesHolder
							.getInstance().getProperty("username"));

					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Generación de Certificados","Espere un momento por favor",100, true,false);

					// Polls the generation progress every second until it reaches 100
					if (t != null) {
						t.cancel();
					}
					t = new Timer() {
						@Override
						public void run() {
							// The cache is cleared before every fetch, so each tick reaches the
							// server instead of reusing the rows already loaded.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response,Object rawData, DSRequest request) {
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										// Only the first returned record is read. A missing record
										// or a null resultado just leaves the progress bar as it
										// is until the next tick.
										if (arr != null && arr.length > 0) {
											Record temp = arr[0];
											if (temp.getAttribute("resultado") != null) {
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Certificado: "+ valor,Integer.parseInt(valor));

												// When the value reaches 100, polling stops, a
												// success message is shown, and the grid is
												// refiltered.
												if (Integer.parseInt(valor) >= 100) {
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
					// Polling starts before the report window opens, so the progress bar is
					// already running when generation begins.
					t.scheduleRepeating(1000);

					Record finalRecord = new Record();	
					
					
					// The recipients are the grid's loaded records, read directly from its record
					// list.
					RecordList record = getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					
					String datos = "";	
					
					// Each parameter starts with "&", so the string is appended directly after
					// JASPER_NAME. The Jasper URL plus JASPER_NAME must therefore already end in a
					// query string. Values other than the message are concatenated as they are,
					// without URL encoding.
					datos = datos + "&PARAM_id_anhos=" + anho.getValueAsString();
					datos = datos + "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
					datos = datos + "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
					datos = datos + "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
					datos = datos + "&PARAM_nombre_reporte=Certificado";
					datos = datos + "&PARAM_envio_correo=1";
					datos = datos + "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					datos = datos + "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					// String.valueOf turns a null message into the text "null" before it is
					// encoded.
					datos = datos + "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					datos = datos + "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
					datos = datos + "&format=PDF&PARAM_progress_key=generar_certif";
			
					// Starts as false, so "/" is written only between entries. Two rows give
					// "a;b;c;d/e;f;g;h", and an empty grid gives an empty string.
					Boolean separador = false;
					
					// Each recipient as "num_doc;id_tipo_doc;email;razon_soc", separated by "/"
					for (int i = 0,j=1,cont=1; i < record.getLength(); i++,j++) {
						if(separador) { datosUsuario = datosUsuario + "/"; }
						datosUsuario = datosUsuario + record.get(i).getAttribute(Fields.num_doc.toString()) + ";" + 
													  record.get(i).getAttribute(Fields.id_tipo_doc.toString()) + ";" + 
													  record.get(i).getAttribute(Fields.email.toString()) + ";" + 
													  record.get(i).getAttribute(Fields.razon_soc.toString());
						separador = true;
						
					}
					
					finalRecord.setAttribute("datos_usuario", datosUsuario);
					
					// The certificates are generated for all rows loaded in the grid (every row
					// of the filter, as defineAdminGrid fetches them at once), not just the
					// selected ones.
					genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url()+ CertificadoIngresosContratistasDS.getInstance().JASPER_NAME + datos, 0);
					
					// The message window closes once the report window has been opened. Progress
					// continues in the progress bar.
					win.getWindow().destroy();
				}

				DynamicForm dyn;
				FormItem mensaje;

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

	
	protected void eventoBoton4() {
		
		Record rec = new Record();	

		// The whole filter form, including the hidden nombre_reporte and num_doc, becomes the base
		// of the add request.
		rec = getFilterForm().getValuesAsRecord();
		
		rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
		rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
		rec.setAttribute("fecha_expe",  fecha_expe.getValueAsStringOblaBex());

		// The form numbers are generated by an add on the data source, sending the filter values
		// with the three dates in getValueAsStringOblaBex format. On success the grid is
		// refetched so the new numbers appear.
		CertificadoIngresosContratistasDS.getInstance().addData(rec,new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				// The server response is passed to the error window before the status is checked.
				// Only a successful status goes on to the success message and the refilter.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Generación exitosa de consecutivos.");
				eventoFiltrarTransaction();
			}
		});


	}
	
	/**
	 * Opens the report URL in a new browser tab and appends the recipients as PARAM_datos_usuario.
	 * encodeURIComponent escapes the ";" and "/" separators so they pass through the query string.
	 */
	public static native void genWindow(String datosUsuario, String url, int opcion) /*-{
		$wnd.open(url + "&PARAM_datos_usuario=" + encodeURIComponent(datosUsuario), '_blank');
	}-*/;

	/**
	 * Grid of the contractors' certificates; it only keeps a reference to its owning screen.
	 */
	static class GrillaContratistas extends ListGridSH {

		final CertificadoIngresosRetencionesContraTR owner;

		/**
		 * Created in defineAdminGrid with the screen itself as the owner.
		 */
		GrillaContratistas(final CertificadoIngresosRetencionesContraTR owner) {
			super();
			this.owner = owner;
		}
	}
}
