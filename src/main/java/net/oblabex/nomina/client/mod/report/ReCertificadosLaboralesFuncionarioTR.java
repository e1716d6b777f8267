/*
 * Builds a report screen for labour certificates on FiltroGeneralTR, backed by
 * CertificadosLaboralesDS. generarFilterItems creates the filter items, and inicializar then hides
 * or locks them, so it depends on those items already existing. Changed handlers keep the hidden
 * items in step with the visible choices: document type, certification id and retirement flag. The
 * grid offers two actions. Button1 stores a signed certificate through CertificacionFuncionarioDS
 * and then re-filters. A per-row icon opens a modal listing stored signed certificates, each with
 * a download link built from service properties and the cut-off date.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.transaction.CertificacionFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReCertificadosLaboralesFuncionarioTR extends FiltroGeneralTR {

	/**
	 * Used both as the screen title and as the default of the hidden nombre_reporte, so the same
	 * string becomes the report name passed to Jasper.
	 */
	private static final String titulo = "Certificados Laborales por Funcionario";

	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcDateItem fechaCorte;
	/**
	 * Package-private rather than private, so these items are reachable from other classes in this
	 * package.
	 */
	CcCertificacion tipo_certif;
	CcTextItem id_certificacion;
	CcTextItem tag_firma;

	/**
	 * Currently selected grid row, kept by cambiaSelectedRecord and read by eventoBoton1 to add
	 * period, salary and sex to the request.
	 */
	private ListGridRecord record;

	private ListGridSH adminGrid;
	
	/**
	 * Chooses between active ("1") and retired ("3") certificates; its handler rewrites the
	 * certification filter and estado_ret.
	 */
	FormItem tipo_certificacion;

	/**
	 * Hidden flag that follows tipo_certificacion: 1 for active, 0 for retired.
	 */
	CcTextItem estado_ret;

	public ReCertificadosLaboralesFuncionarioTR() {
		super(CertificadosLaboralesDS.getInstance());
		inicializar();
	}

	// Accesos usados desde CertificadosLaboralesFuncionarioCertificadoClickHandler
	static CcTextItem getNombreReporte(ReCertificadosLaboralesFuncionarioTR reporte) {
		return reporte.nombre_reporte;
	}

	static CcTextItem getTagFirma(ReCertificadosLaboralesFuncionarioTR reporte) {
		return reporte.tag_firma;
	}

	/**
	 * Lets the click handler start a Jasper export on a given screen instance without holding a
	 * reference to eventoJasper itself.
	 */
	static void generarJasper(ReCertificadosLaboralesFuncionarioTR reporte, ConsultaGenerica.FormatJasper format,
			String nombreReporte, Record record) {
		reporte.eventoJasper(format, nombreReporte, record);
	}

	private void inicializar() {

		setTitulo(titulo);
		setDrag(true);

		// Button1 starts disabled and is enabled only by cambiaSelectedRecord once a row is
		// selected.
		getButton1().setVisible(true);
		getButton1().setTitle("Certificado Firmado");
		getButton1().setIcon("./icon/start.png");
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		
		getButton2().hide();
		getButton3().hide();
		getButton4().hide();

		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		// The employee comes from the "nitocc" default and cannot be changed by the user.
		funcionario.setDisabled(true);
		fechaCorte.setRequired(true);
		
		estado_ret.setVisible(false);
		
		// A non-numeric entidad_cliente value makes parseInt throw, and the screen fails to
		// initialise. When the value is 2, the signature tag drops from its default 1 to 0.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp == 2){
			tag_firma.setValue(0);
		}
		
		tag_firma.setVisible(false);
		id_certificacion.setVisible(false);

		// Results stay hidden until the first filter; eventoFiltrarTransaction shows them after
		// running the superclass filter.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * A null selection clears the stored row and disables button1, so eventoBoton1 normally runs
	 * with a row present.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;

		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();
		// Keeps the hidden id_tipo_doc equal to the chosen employee's document type, or empties
		// it. It also clears the certification because that item's filter includes the employee.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
				tipo_certif.clearValue();
			}
		});
		funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		// Document type 1 is assumed until an employee change replaces it.
		funcionario_tipdoc.setDefaultValue(1);

		fechaCorte = new CcDateItem("fecha_corte","Fecha Corte",false);

		LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("1","Certificado General");
		valueMap2.put("2","Certificado de Funciones");

		tipo_certif = new CcCertificacion();
		tipo_certif.setRequired(true);

		// The starting filter value "1" matches the default of tipo_certificacion, so the first
		// list shows active-employee certifications.
		tipo_certif.addAttributeFilter("tipo_certificacion", "1");
		tipo_certif.addAttributeFilter("aplica_usuario", "1");
		tipo_certif.addAttributeFilter("estado", "1");
		tipo_certif.addItemFiltro(fechaCorte);
		tipo_certif.addItemFiltro(funcionario);

		tag_firma = new CcTextItem("tag_firma","tag_firma");
		tag_firma.setDefaultValue(1);

		id_certificacion = new CcTextItem("id_certificacion","id_certificacion");

		// Copies the chosen certification's id into the hidden item. The signed-certificates modal
		// later uses it as a query criterion.
		tipo_certif.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if(tipo_certif.getSelectedRecord() != null)
					id_certificacion.setValue(tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
				else
					id_certificacion.clearValue();
			}
		});
		
		LinkedHashMap<String, String> valueMapRet = new LinkedHashMap<String, String>();
		valueMapRet.put("1", "Certificados Laborales");
		valueMapRet.put("3", "Certificados Retirados");
		tipo_certificacion = BuilSelectItem.buildSelectItemMap("tipo_certificacion",
				"Certif. Estado Funcionario", valueMapRet, "1");
		tipo_certificacion.setRequired(true);
		tipo_certificacion.setColSpan(4);
		
		// Refers to estado_ret, which is created further down. This works because the handler only
		// runs after generarFilterItems has returned. Choosing "1" sets filter "1", estado_ret 1
		// and enables PDF and Excel. Any other choice ("3") sets filter "3", estado_ret 0 and
		// disables both.
		tipo_certificacion.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if(tipo_certificacion.getSelectedRecord() != null && tipo_certificacion.getValue().equals("1")) {
					tipo_certif.clearValue();
					tipo_certif.addAttributeFilter("tipo_certificacion", "1");
					estado_ret.setValue(1);

					getPdfButton().enable();
					getExcelButton().enable();
				}else {
					tipo_certif.clearValue();
					tipo_certif.addAttributeFilter("tipo_certificacion", "3");
					estado_ret.setValue(0);

					getPdfButton().disable();
					getExcelButton().disable();
				}
			}
		});
		
		
		estado_ret = new CcTextItem("estado_ret", "estado_ret");
		estado_ret.setDefaultValue(1);

		// The order of this array is the order the items appear in the filter form; hidden ones
		// still send their values.
		FormItem[] array = { nombre_reporte, tipo_certificacion, estado_ret, funcionario, funcionario_tipdoc, fechaCorte, tipo_certif, tag_firma, id_certificacion };

		return array;
	}
	
	/**
	 * Only the cut-off date is treated as a date filter. The download URL turns it into query
	 * parameters through mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {

		FormItem[] array = {fechaCorte};
		return array;
	}

	protected String defineServicioJasper() {
		return CertificadosLaboralesDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {

		// Page size is raised to 500 rows per fetch.
		adminGrid = new CertificadosLaboralesFuncionarioGrid(this);
		adminGrid.getListGrid().setDataPageSize(500);

		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificado");
		adminGrid.setJasperConfiguration(new CertificadosLaboralesFuncionarioPdfHandler(this));

		// Only the certif_firma column gets a component; null for any other field leaves that
		// cell's default rendering.
		adminGrid.setRecordComponent(new RecordComponent() {
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
				Record finalRecord = record;
				ConsultaGenerica.FormatJasper f = ConsultaGenerica.FormatJasper.PDF;
				if (fieldName.equalsIgnoreCase(CertificadosLaboralesDS.Fields.certif_firma.toString())) {
					ImgButton pdf = new ImgButton();
					pdf.setShowDown(false);
					pdf.setShowRollOver(false);
					pdf.setLayoutAlign(Alignment.CENTER);
					pdf.setSrc("./icon/view.png");
					pdf.setHeight(16);
					pdf.setWidth(16);
					// The view icon is enabled only when the row's estado is true.
					pdf.setDisabled(!record.getAttributeAsBoolean(CertificadosLaboralesDS.Fields.estado.toString()));
					pdf.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							WinModal win = new WinModal();
							WinModalAcciones acc = new WinModalAcciones() {
								ListGridSH creditoList;

								@Override
								public void postDraw() {
								}

								@Override
								public boolean permiteCancelar() {
									return true;
								}

								@Override
								public void eventoCancelar() {
									// Cancel and accept both just destroy the window; the modal
									// only lists records.
									win.getWindow().destroy();
								}

								@Override
								public void eventoAceptar(WinModal winModal) {

									win.getWindow().destroy();

								}

								@Override
								public String defineTituloWinModal() {
									return "Certificados Firmados";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									CellFormat format = new CellFormat();
									int i = 0;
									// Six columns, filled by post-increment so the index ends at
									// 6.
									String[] listFields = new String[6];
									listFields[i++] = "prefijo";
									listFields[i++] = "consecutivo";
									listFields[i++] = "fecha_proceso";
									listFields[i++] = "estado";
									listFields[i++] = "adjunto";
									listFields[i++] = "observaciones";
									ListGridField[] fields = CertificacionFuncionarioDS.getInstance()
											.getDefineListGridFields(listFields);

									// The certification id comes from the filter form when the
									// modal opens, while the document type and number come from
									// the clicked row.
									Criteria criteria = new Criteria();
									criteria.setAttribute("id_certificacion",
											id_certificacion.getValueAsString());
									criteria.setAttribute("id_tipo_doc",
											finalRecord.getAttributeAsString(
													CertificacionFuncionarioDS.Fields.id_tipo_doc.toString()));
									criteria.setAttribute("num_doc", finalRecord.getAttributeAsString(
											CertificacionFuncionarioDS.Fields.num_doc.toString()));

									creditoList = new ListGridSH() {
										@Override
										public boolean validarEstadoPDF(ListGridRecord record) {
											// True only when the record has an adjunto value, that
											// is, when there is a file to download.
											if(record.getAttribute(CertificacionFuncionarioDS.Fields.adjunto.name()) != null)
												return true;
											return false;
										}
									};

									creditoList.setVisibleColJasperButtons(true);
									creditoList.setVisibleEXCEL(false);
									creditoList.setTituloColJasper("Descargar");
									creditoList.setJasperConfiguration(new JasperRecordComponent() {
										@Override
										public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format,
																			  Record record) {
											Record finalRecord = record;
											ConsultaGenerica.FormatJasper f = format;
											button.addClickHandler(new ClickHandler() {
												@Override
												public void onClick(ClickEvent event) {
													// Records whose estado is false cannot be downloaded
													// and get a message instead.
													if (finalRecord.getAttributeAsBoolean(
															CertificacionFuncionarioDS.Fields.estado.toString())) {
														// URL is service_url plus "file/list.json" plus the
														// extra service parameters. Each date criterion is
														// then appended as "&name=value", and finally the
														// functionality and the adjunto file name.
														String url = AppPropertiesHolder.getInstance()
																.getPropiedadAplicacion("service_url").getValue()
																+ "file/list.json"
																+ ServicesPropertiesHandler.getInstance()
																.getAdicionalesSF();

														Criteria cri = ServicesPropertiesHandler.getInstance()
																.mapDateToCriteria(getFilterForm(), filterFechas());
														for (String s : cri.getAttributes()) {
															url += "&" + s + "=" + cri.getAttribute(s);
														}

														url += "&funcionalidad=certificados&file_name="
																+ finalRecord.getAttributeAsString(
																CertificacionFuncionarioDS.Fields.adjunto.toString());

														// Opens the file listing in a new browser window.
														Window.open(url, "", "");

													} else
														SC.say("No se permite decargar.");
												}
											});
										}
									});

									creditoList.getListGrid().setDataSource(CertificacionFuncionarioDS.getInstance());
									creditoList.getListGrid().setHeight("200");
									creditoList.getListGrid().setWidth("800");
									creditoList.getListGrid().setTop("20");
									creditoList.getListGrid().setFields(fields);
									// Auto fetch is off, and the explicit fetchData with the
									// criteria loads only this employee's records.
									creditoList.getListGrid().setAutoFetchData(false);
									creditoList.getListGrid().setCanDrag(true);
									creditoList.getListGrid().setDragDataAction(DragDataAction.COPY);
									creditoList.getListGrid().fetchData(criteria);
									creditoList.getListGrid().setShowAllRecords(true);
									creditoList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
									creditoList.getListGrid().setOverflow(Overflow.VISIBLE);
									creditoList.getListGrid().setSortDirection(SortDirection.DESCENDING);
									// If the fields keep the listFields order, index 2 is
									// fecha_proceso, so the newest records come first.
									creditoList.getListGrid().setSortField(2);

									return creditoList.getListGrid();
								}
							};

							win.setWinModalAcciones(acc);
							win.setWidth(850);
							win.setHeight(300);
							win.setEspacioTop("5%");
							win.setEspacioBottom("5%");
							win.iniciarWinModal();
							// Button visibility is changed after iniciarWinModal: the default
							// buttons are hidden and only the close button remains.
							win.setVerBotones(false);
							win.verBotonCerrar(true);
						}
					});
					return pdf;
				}

				return null;
			}
		});

		return adminGrid;
	}


	@Override
	protected void eventoBoton1() {

		// Nothing opens unless the filter form validates, which requires the cut-off date and the
		// certification type.
		if(getFilterForm().validate()){
			WinModal modalAnular = new WinModal();
			modalAnular.setHeight(200);
			TextAreaItem item = new TextAreaItem("observaciones", "Observaciones");
			item.setWidth(350);

			AccionesWinModalCampoUnico anular = new AccionesWinModalCampoUnico("Certificado Firmado",item) {

				@Override
				public void postDraw() {
				}

				@Override
				protected void razon(String valueAsString) {
					// Starts from all filter values, hidden ones included, then adds the selected
					// row's fields under the same keys the certificate click handler uses.
					Record r = getFilterForm().getValuesAsRecord();


					if(record != null){
						r.setAttribute("periodo", record.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
						r.setAttribute("valor", record.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
						r.setAttribute("sexo", record.getAttribute(CertificadosLaboralesDS.Fields.sexo.toString()));

					}
					
					// Adds the "comando" application property to the request as comando_inf.
					r.setAttribute("comando_inf", AppPropertiesHolder.getInstance().getProperty("comando"));

					// Observations are sent only when the text area has a value.
					if(item.getValue() != null){
						r.setAttribute(CertificacionFuncionarioDS.Fields.observaciones.toString(), valueAsString);
					}

					CertificacionFuncionarioDS.getInstance().addData(r, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {

							// Status 3 is shown as a warning built from the message attribute of
							// the last returned record, after turning the escaped &lt;, &gt; and
							// &quot; back into characters. A null message would throw here.
							if (response.getStatus() == 3) {
								String mensaje = "";
								Record[] data = response.getData();
								mensaje = data[data.length - 1].getAttribute(WinModalError.Mensaje.MENSAJE.getTitulo());
								System.out.println("Esta es la respuesta que se captura del envio: ");
								System.out.println(mensaje);
								mensaje = mensaje.replace("&amp;lt;", "<");
								mensaje = mensaje.replace("&amp;gt;", ">");
								mensaje = mensaje.replace("&amp;quot;", "\"");
								System.out.println("Esta es la respuesta seteada");
								System.out.println(mensaje);
								SC.warn(mensaje);
							} else {
								WinModalError.mostrarMensaje(response, rawData, request);
							}

							// After success or status 3 the filter runs again, so the grid
							// reflects the newly stored certificate.
							if (response.getStatus() == DSResponse.STATUS_SUCCESS || response.getStatus() == 3)
								eventoFiltrarTransaction();

						}
					});


				}




			};
			modalAnular.setWinModalAcciones(anular);
			modalAnular.iniciarWinModal();
		}

	}


}
