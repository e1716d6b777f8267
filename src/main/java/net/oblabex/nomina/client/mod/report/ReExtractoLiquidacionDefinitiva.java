/*
 * Builds a screen that lists employees' final-settlement extracts for a chosen period and concept
 * grouping, and produces or e-mails their PDFs. Filtering fills the grid. Each row has a Jasper
 * button that opens one employee's extract and an e-mail button that asks for a message and sends
 * that row only. The toolbar button sends to every row at once by opening a report URL in a
 * background window, while a one-second timer polls a progress record keyed by extracto_def and
 * the username until it reports 100. The fields t and valor are shared between that timer and its
 * callback.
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
import net.oblabex.nomina.client.ds.report.ExtractoLiquidacionDefinitivaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReExtractoLiquidacionDefinitiva extends FiltroGeneralTR {

	private String titulo = "Extracto Liquidación Definitiva";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem nom_periodo;
	private ListGridSH adminGrid;
	/**
	 * Last progress value read from the polling response, kept as the string the server returned.
	 */
	private String valor = "";
	/**
	 * The bulk-send polling timer, held in a field so the fetch callback can cancel it from inside
	 * its own response.
	 */
	private Timer t;

	public ReExtractoLiquidacionDefinitiva() {
		super(ExtractoLiquidacionDefinitivaDS.getInstance());
		inicializar();
	}

	/**
	 * Turns the first toolbar button into the bulk e-mail action and hides the others. It reads
	 * items created in generarFilterItems, so it only works after they exist. nom_periodo is
	 * seeded here with the period's current display text because the change handler fires only on
	 * later edits. The results area stays hidden until the first filter.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Envío de Extractos");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/email.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		agrup.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		nom_periodo.setVisible(false);
		nom_periodo.setValue(periodo.getDisplayValue());
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// Runs the normal filter and then reveals the results area that inicializar hid. The
		// polling timer also calls this once progress reaches 100, so the grid is refreshed after
		// a bulk send.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.addAttributeFilter("id_tipo_periodo", "5");
		// Copies the selected period's display text into the hidden nom_periodo item, so the
		// period name is sent along with its id.
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				nom_periodo.setValue(periodo.getDisplayValue());
			}
		});
		agrup = new CcAgrupacionConcepto();
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// A selected employee sets the hidden document-type item from its id_tipo_doc, and
		// clearing the employee clears it, so an old type is never paired with a new employee.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		nom_periodo = new CcTextItem("nombre_periodo", "nom_periodo");
		FormItem[] array = { nombre_reporte, periodo, agrup, funcionario, funcionario_tipdoc, nom_periodo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No report name is given here; each PDF is requested elsewhere with an explicit report
		// name.
		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};
		// All rows of the filter are fetched at once (basic fetch mode).
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Extracto");
		// The Jasper button for a row builds a new parameter record from that row's period id,
		// document number, period name and document type. It adds the concept grouping read from
		// the filter at click time, so changing the grouping after filtering changes the printed
		// extract.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton button, final ConsultaGenerica.FormatJasper format, Record record) {
				final Record finalRecord = record;
				button.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						Record record = new Record();
						record.setAttribute("periodo", finalRecord.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_periodo.toString()));
						record.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString(),
								finalRecord.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString()));
						record.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString(),
								finalRecord.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString()));
						record.setAttribute("id_agrup_concepto", agrup.getValueAsString());
						record.setAttribute("nombre_reporte", titulo);
						jasperService(ConsultaGenerica.FormatJasper.PDF, "extracto_liquid_definitiva", record);
					}
				});
			}
		});

		// Supplies the e-mail icon only for the envio column and returns null for every other
		// field. finalRecord is created once per call and reused by every click on that icon, with
		// each acceptance overwriting the same attributes.
		adminGrid.setRecordComponent(new RecordComponent() {
			@Override
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {

				final Record finalRecord = new Record();
				if (fieldName.equalsIgnoreCase(ExtractoLiquidacionDefinitivaDS.Fields.envio.toString())) {
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new ClickHandler() {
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
									win.getWindow().destroy();
								}

								@Override
								public void eventoAceptar(WinModal winModal) {
									// Fills the parameters for a single-recipient send:
									// envio_correo set to 1, the mail server address and sender
									// from application properties, the typed message, and the
									// row's identity fields. datos_usuario holds only this row as
									// num_doc;id_tipo_doc;email;nombre_completo, the same layout
									// the bulk send joins with "/".
									finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString(),
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_periodo.toString()));
									finalRecord.setAttribute("nombre_periodo",
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString()));
									finalRecord.setAttribute("nombre_reporte", titulo);
									finalRecord.setAttribute("id_agrup_concepto", agrup.getValueAsString());
									finalRecord.setAttribute("envio_correo", "1");
									finalRecord.setAttribute("ipServidorCorreo",
											AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									finalRecord.setAttribute("mensaje", mensaje.getValue());
									finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString(),
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString(),
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.email.toString(),
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.email.toString()));
									finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.nombre_completo.toString(),
											record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.nombre_completo.toString()));
									String datosUsuario = ""
											+ record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString())
											+ ";"
											+ record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString())
											+ ";"
											+ record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.email.toString())
											+ ";"
											+ record.getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.nombre_completo.toString());
									finalRecord.setAttribute("datos_usuario", datosUsuario);
									// The dialog is destroyed right after the request is issued,
									// without waiting for a result.
									jasperService(ConsultaGenerica.FormatJasper.PDF, ExtractoLiquidacionDefinitivaDS.getInstance().JASPER_NAME, finalRecord);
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
	protected void eventoBoton1() {
		// Opens the message dialog only when the filter form validates, which requires both a
		// period and a concept grouping.
		if (getFilterForm().validate()) {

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
					// With no rows there is nobody to send to, so nothing is requested.
					if (getAdminGrid().getListGrid().getRecordList().getLength() == 0) {
						win.getWindow().destroy();
						return;
					}
					// A grid that is never displayed, bound to MemCacheHandlerDS and used only to
					// fetch the progress record matching cri2.
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "extracto_def");
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit(titulo, "Espere un momento por favor", 100, true, false);
					// Polls the server-side progress every second until it reaches 100
					t = new Timer() {
						@Override
						public void run() {
							// Invalidates the cache before each fetch, so every tick reaches the
							// server instead of returning the first cached progress record.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									// A failed fetch, an empty result or a record without
									// resultado leaves the bar unchanged, and the timer keeps
									// running. Only a value of 100 or more stops it. resultado
									// must be an integer string, because parseInt throws
									// otherwise. Example: a reply of "40" shows "Extracto: 40" and
									// polling continues; "100" cancels the timer, shows the
									// success message and refilters.
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										if (arr != null && arr.length > 0) {
											Record temp = arr[0];
											if (temp.getAttribute("resultado") != null) {
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Extracto: " + valor, Integer.parseInt(valor));
												if (Integer.parseInt(valor) >= 100) {
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Extracto Liquidacion Definitiva exitosa.");
													eventoFiltrarTransaction();
												}
											}
										}
									}
								}
							});
						}
					};
					// The timer starts before the report URL is opened, so polling is already
					// running when the request goes out.
					t.scheduleRepeating(1000);
					final Record finalRecord = new Record();
					ListGrid gr = getAdminGrid().getListGrid();
					RecordList record = gr.getRecordList();
					String datosUsuario = "";
					String datos = "";

					// Period data is taken from the first grid row, which assumes every row shares
					// one period. An empty grid closes the dialog before the timer starts.
					finalRecord.setAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString(),
							record.get(0).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_periodo.toString()));
					// datos collects the report parameters as &PARAM_name=value pairs, appended
					// directly after the report name on the Jasper base URL. Only the message is
					// URL-encoded, since it is free text typed by the user.
					datos += "&PARAM_periodo=" + record.get(0).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_periodo.toString());
					finalRecord.setAttribute("nombre_periodo",
							record.get(0).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString()));
					datos += "&PARAM_nombre_periodo=" + record.get(0).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.periodo.toString());
					finalRecord.setAttribute("nombre_reporte", titulo);
					datos += "&PARAM_nombre_reporte=" + titulo;
					datos += "&PARAM_id_agrup_concepto=" + agrup.getValueAsString();
					finalRecord.setAttribute("envio_correo", "1");
					datos += "&PARAM_envio_correo=1";
					finalRecord.setAttribute("ipServidorCorreo",
							AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
					datos += "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
					datos += "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					finalRecord.setAttribute("mensaje", mensaje.getValue());
					datos += "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					// The username and progress_key sent here match the cri2 criteria, which ties
					// the polled progress record to this request.
					datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
					datos += "&format=PDF&PARAM_progress_key=extracto_def";
					Boolean separador = false;

					int i = 0;
					int j = 1;
					int cont = 1;
					// Builds one entry per grid row, separated by "/"; for example, two rows give
					// "d1;t1;e1;n1/d2;t2;e2;n2". The grid holds every row of the filter.
					while (i < record.getLength()) {
						if (separador)
							datosUsuario += "/";
						datosUsuario += record.get(i).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.num_doc.toString())
								+ ";"
								+ record.get(i).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.id_tipo_doc.toString())
								+ ";"
								+ record.get(i).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.email.toString())
								+ ";"
								+ record.get(i).getAttribute(ExtractoLiquidacionDefinitivaDS.Fields.nombre_completo.toString());
						separador = true;
						i++;
						j++;
					}
					finalRecord.setAttribute("datos_usuario", datosUsuario);
					// The request goes out as the URL built in datos, and datosUsuario is passed
					// as the name of the new window.
					genWindow(
							datosUsuario,
							ServicesPropertiesHandler.getInstance().getJasper_url()
									+ "extracto_liquid_definitiva" + datos, 0);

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

	/**
	 * JSNI method that opens url in a browser window named datosUsuario and blurs it at once, so
	 * the current screen keeps focus.
	 */
	@SuppressWarnings("unused")
	public static native void genWindow(String datosUsuario, String url, int modo) /*-{
																					var mywindow = $wnd.open(url, datosUsuario);
																					mywindow.blur();
																					}-*/;
}
