/*
 * Builds the filter screen for income and withholding certificates and starts the server work that
 * produces them, either one row at a time or for the whole grid. The filter items are created in
 * generarFilterItems and configured in inicializar, and condicionesItems keeps the dates tied to
 * the chosen year and loads default concept groupings. The grid gives each row a PDF button and a
 * mail button. Four toolbar handlers validate the form and then generate, mail, print or number
 * the certificates. The long runs report progress through a MemCacheHandlerDS record that a
 * one-second timer polls, using the shared fields t and valor.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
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
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CertificadoIngresosRetencionesTR extends FiltroGeneralTR {

	/**
	 * Used as the default of the hidden nombre_reporte item and sent as nombre_reporte in the
	 * single-row requests; the whole-grid runs send the fixed text Certificado instead.
	 */
	private String titulo = "Certificado de Ingresos y Retenciones";

	/**
	 * Hidden item whose only job is to carry the report title among the filter values.
	 */
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcDateItem fecha_expe;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item holding the document type of the selected funcionario; the funcionario changed
	 * handler fills or clears it.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * Seven concept groupings; condicionesItems prefills six of them from ParametrosConceptosDS,
	 * and agrupCes gets no default there.
	 */
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupSalud;
	private CcAgrupacionConcepto agrupFsp;
	private CcAgrupacionConcepto agrupVol;
	private CcAgrupacionConcepto agrupRete;
	private CcAgrupacionConcepto agrupGasrep;
	private CcAgrupacionConcepto agrupCes;
	/**
	 * Hidden item sent under the name retiro; it is set only from estadoCompleto's changed handler
	 * or its default.
	 */
	private CcTextItem estado;
	/**
	 * Visible multi-select pick list offering the two Estados names; its selection decides the
	 * values of estado and estado_nombre.
	 */
	private SelectItem estadoCompleto;
	/**
	 * Hidden text label for the chosen state, sent as retiro_nombre.
	 */
	private CcTextItem estado_nombre;
	/**
	 * Sent as formato_dian in every certificate request built here; it starts checked.
	 */
	private BooleanItem dian;
	private ListGridSH adminGrid;
	
	// estados de la persona
	protected enum Estados {
		/**
		 * The display names double as pick-list options and as the substrings matched in
		 * estadoCompleto's changed handler.
		 */
		ACTIVO("Activo"), RETIRADO("Retirado");
		private String nombre;
		Estados(String nombre){
			this.nombre = nombre;
		}
		public String getNombre(){
			return this.nombre;
		}
	}
	
	/**
	 * Last progress value read from the poll record, kept as the raw string before it is parsed.
	 */
	private String valor = "";
	/**
	 * Holds the most recent polling timer; every polling action assigns it, and poll callbacks
	 * cancel whichever timer it holds when they reach 100.
	 */
	private Timer t;

	/**
	 * inicializar runs after the super constructor and dereferences the item fields, so those
	 * items must already exist by then.
	 */
	public CertificadoIngresosRetencionesTR() {
		super(CertificadoIngresosRetencionesDS.getInstance());
		inicializar();
	}

	/**
	 * Precondition: every item built in generarFilterItems is non-null, or the first setter call
	 * here throws.
	 */
	public void inicializar() {

		this.setTitulo(titulo);
		this.setDrag(true);

		// definir botones estandar
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());

		getButton2().setVisible(true);
		getButton2().setTitle("Envío de Certificados");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/email.png".toString());

		getButton3().setVisible(true);
		getButton3().setTitle("PDF Documentos");
		getButton3().setWidth(180);
		getButton3().setIcon("./buttons/pdf.png".toString());

		getButton4().setVisible(true);
		getButton4().setTitle("Generar No. Formulario");
		getButton4().setWidth(180);
		getButton4().setIcon("./icon/run.png".toString());

		// configuración de componentes
		nombre_reporte.setVisible(false);
		// Required items make getFilterForm().validate() fail until they are filled; eventoBoton1,
		// 2 and 3 check that before doing anything.
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		fecha_expe.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		agrupDev.setOnClickClear(true);
		agrupSalud.setOnClickClear(true);
		agrupFsp.setOnClickClear(true);
		agrupVol.setOnClickClear(true);
		agrupRete.setOnClickClear(true);
		agrupGasrep.setOnClickClear(true);
		agrupCes.setOnClickClear(true);
		estado_nombre.setVisible(false);
		
		estadoCompleto.setRedrawOnChange(true);
		// Rejects the form when the pick list has no selected values, so at least one of Activo or
		// Retirado must be chosen.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				// debe haber al menos un estado seleccionado
				 if(estadoCompleto.getValues().length == 0){
					return false;
				 }
				return true;
			}
		};
		estadoCompleto.setValidators(new Validator[]{val});
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString();
				if(s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.RETIRADO.getNombre())){
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				}else if(s.contains(Estados.ACTIVO.getNombre())){
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Activo");
				}else if(s.contains(Estados.RETIRADO.getNombre())){
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Retiro");
				}else{
					estado.setValue("");
				}
			}
		});
		estadoCompleto.setValues(new String[]{Estados.ACTIVO.getNombre(), Estados.RETIRADO.getNombre()});
		
		// Runs last so that the handlers it attaches see fully configured items.
		condicionesItems();
	}


	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Item names such as fecha_ini, agrup_dev or retiro are the keys under which the values
		// travel in form values and criteria.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Defaults the end date to 31 December of the year the anho item starts with. For example,
		// 2023 gives the string 2023-12-31, which passes through DateToolSH.invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));
		fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false,true);
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when it fires, so it can be attached before
		// that item is created a few lines below.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		agrupDev  = new CcAgrupacionConcepto();agrupDev.setTitle("Devengados");agrupDev.setName("agrup_dev");
		agrupSalud = new CcAgrupacionConcepto();agrupSalud.setTitle("Aportes Obligatorio Salud");agrupSalud.setName("agrup_salud");
		agrupFsp = new CcAgrupacionConcepto();agrupFsp.setTitle("Aportes Obligatorio Pensión FSP");agrupFsp.setName("agrup_fsp");
		agrupVol = new CcAgrupacionConcepto();agrupVol.setTitle("Aportes Voluntarios Pensión AFC");agrupVol.setName("agrup_vol");
		agrupRete = new CcAgrupacionConcepto();agrupRete.setTitle("Retefuente");agrupRete.setName("agrup_rete");
		agrupCes = new CcAgrupacionConcepto();agrupCes.setTitle("Cesantías Pagadas");agrupCes.setName("agrup_ces");
		agrupGasrep = new CcAgrupacionConcepto();agrupGasrep.setTitle("Gastos de Representación");agrupGasrep.setName("agrup_gasrep");
		// Certificates default to the DIAN output format.
		dian = new BooleanItem("formato_dian", "Salida en Formato DIAN");
		dian.setValue(true);
		estado_nombre= new CcTextItem("retiro_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		String[] estados = {Estados.ACTIVO.getNombre(), Estados.RETIRADO.getNombre()};
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("retiro_comp", "Estado de la Persona", estados, null);
		// Any click on the pick list empties its selection, so the user picks the states afresh
		// each time.
		estadoCompleto.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		estado = new CcTextItem("retiro", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		
		// Hidden items are listed too, so their values are part of the filter values.
		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin,
				fecha_expe, funcionario, funcionario_tipdoc, agrupDev, agrupSalud,
				agrupFsp, agrupVol, agrupRete, dian, agrupCes, agrupGasrep, estado, estadoCompleto, estado_nombre };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// These three dates are the ones DateToolSH.mapDateToCriteria turns into criteria in
		// eventoBoton1.
		FormItem[] array = { fecha_ini, fecha_fin, fecha_expe };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Returns no service name; every report here is requested explicitly through jasperService
		// or genWindow using JASPER_NAME.
		return null;
	}

	private void condicionesItems() {

		// A new year keeps each date's month and day and replaces only its year. For example,
		// changing to 2023 with a start of 15 March makes the start 15 March 2023.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateYearFirstDay();

		// Forces the start date back into the selected year whatever year the user picked, and
		// then checks it against the end date.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_ini.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_ini.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// If the start falls after the end, the dialog's callback ignores the answer:
				// either button copies the end date into the start and refocuses it.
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
		// Mirrors the start-date rule: the year is forced to the selected one, and an end before
		// the start is reset to the start date after the dialog.
		fecha_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_fin.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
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

		// Fetches the concept parameters once with no criteria to prefill the grouping items; on
		// any non-success status the items stay empty.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;

				Record[] datos = response.getData();

				// Assumes the response holds at least one record and reads only the first.
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				String id_agrup_gasrep = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());

				agrupDev.setValue(id_agrup_deven);
				agrupSalud.setValue(id_agrup_salud);
				agrupFsp.setValue(id_agrup_fsp);
				agrupVol.setValue(id_agrup_vol);
				agrupRete.setValue(id_agrup_rete);
				agrupGasrep.setValue(id_agrup_gasrep);
			}
		});

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};
		// Asks for 500 rows per page when the grid loads funcionarios.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificados");
		// Gives each row a certificate button whose click builds a fresh request record from that
		// row's identity and the current filters.
		adminGrid
				.setJasperConfiguration(new JasperRecordComponent() {

					@Override
					public void jasperRecordConfiguration(
							final ImgButton button,
							final ConsultaGenerica.FormatJasper format,
							Record record) {

						final Record finalRecord = record;

						button.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
							@Override
							public void onClick(
									com.smartgwt.client.widgets.events.ClickEvent event) {

								Record record = new Record();
								record.setAttribute(
										CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
										finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
								record.setAttribute(
										CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
										finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
								record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(), 
										finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
								
								// Dates and the DIAN flag are read when the button is clicked, not
								// when the grid was loaded, so a changed filter affects the
								// printed certificate.
								record.setAttribute("nombre_reporte", titulo);
								record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
								record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
								record.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());	
								record.setAttribute("formato_dian", dian.getValueAsBoolean());

								// Requests the PDF for just this row, with no mail settings.
								jasperService(
										ConsultaGenerica.FormatJasper.PDF,
										CertificadoIngresosRetencionesDS
												.getInstance().JASPER_NAME,
										record);
							}
						});
					}
				});

		adminGrid
				.setRecordComponent(new RecordComponent() {

					@Override
					public Canvas recordComponentConfiguration(
							String fieldName, ListGridRecord record) {

						// Only the envio column gets an embedded mail button; returning null
						// leaves every other column as plain cell content.
						if (fieldName
								.equalsIgnoreCase(CertificadoIngresosRetencionesDS.Fields.envio
										.toString())) {

							// One record per row component, reused on every accept, which rewrites
							// the same attributes each time.
							final Record finalRecord = new Record();
							ImgButton envio = new ImgButton();
							envio.setShowDown(false);
							envio.setShowRollOver(false);
							envio.setLayoutAlign(Alignment.CENTER);
							envio.setSrc("./icon/email.png".toString());
							envio.setPrompt("Envío");
							envio.setHeight(16);
							envio.setWidth(16);
							
							envio
									.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
										@Override
										public void onClick(
												com.smartgwt.client.widgets.events.ClickEvent event) {
											WinModal win = new WinModal();
											WinModalAcciones acc = new WinModalAcciones() {
											
												FormItem mensaje;
												DynamicForm dyn;
												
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
													
													// Builds the same request as the PDF button, plus
													// the mail flag, server settings, message and
													// recipient, and then closes the dialog.
													finalRecord
															.setAttribute(
																	"id_anhos",
																	anho.getValueAsString());
													finalRecord
													.setAttribute(
															"fecha_ini",
															fecha_ini.getValueAsStringOblaBex());
													finalRecord
													.setAttribute(
															"fecha_fin",
															fecha_fin.getValueAsStringOblaBex());
													finalRecord
													.setAttribute(
															"fecha_expe",
															fecha_expe.getValueAsStringOblaBex());
													finalRecord
													.setAttribute(
															"formato_dian",
															dian.getValueAsBoolean());
													finalRecord
													.setAttribute(
															"nombre_reporte",
															titulo);
													finalRecord
													.setAttribute(
															"envio_correo",
															"1");
													// The mail server and sender address come from
													// application properties; getValue is called
													// directly on the lookup result.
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
													finalRecord.setAttribute("mensaje", mensaje.getValue());
													
													finalRecord
															.setAttribute(
																	CertificadoIngresosRetencionesDS.Fields.num_doc
																			.toString(),
																	record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc
																			.toString()));
													finalRecord
															.setAttribute(
																	CertificadoIngresosRetencionesDS.Fields.id_tipo_doc
																			.toString(),
																	record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc
																			.toString()));
													finalRecord
															.setAttribute(
																	CertificadoIngresosRetencionesDS.Fields.email
																			.toString(),
																	record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email
																			.toString()));
													finalRecord
															.setAttribute(
																	CertificadoIngresosRetencionesDS.Fields.nombre_completo
																			.toString(),
																	record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo
																			.toString()));
													// The single recipient is packed as
													// num_doc;id_tipo_doc;email;nombre_completo, the
													// same shape used per row in the whole-grid runs.
													String datosUsuario = record
															.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())
															+ ";"
															+ record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())
															+ ";"
															+ record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())
															+ ";"
															+ record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
													
													finalRecord.setAttribute("datos_usuario", datosUsuario);

													// The same report call as the PDF button;
													// envio_correo set to 1 is what makes this request a
													// mailing.
													jasperService(
															ConsultaGenerica.FormatJasper.PDF,
															CertificadoIngresosRetencionesDS
																	.getInstance().JASPER_NAME,
															finalRecord);
													
													win.getWindow().destroy();	
												}

												@Override
												public String defineTituloWinModal() {
													return "Mensaje Correo";
												}

												@Override
												public Canvas defineCuerpoWinModal() {
													mensaje = new CcTextItem("mensaje","Mensaje del Correo");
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
		// Nothing starts unless the filter form validates and the user confirms the long-running
		// warning.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if (value) {
						// An off-screen grid used only to read the progress record of
						// MemCacheHandlerDS under the key generar_certif.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "generar_certif");
						Criteria cri = new Criteria();
						// The run's criteria carry the filter dates plus the same progress_key, so
						// the server reports progress where the poller looks.
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_certif");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Generación de Certificados","Espere un momento por favor", 100, true, false);

						int i = 0;
						// Each tick refetches the progress record and moves the bar. At 100 or
						// more it stops itself, shows success and reloads the grid.
						t = new Timer() {
							@Override
							public void run() {
								// Clearing the cache forces a real request on each tick instead of
								// reusing the previous answer.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if(response.getStatus() == DSResponse.STATUS_SUCCESS){
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr != null && arr.length > 0){
												Record temp = arr[0];
												// Ticks where the request fails, no record is
												// returned or resultado is missing leave the bar
												// unchanged and keep polling.
												if(temp.getAttribute("resultado") != null ){
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("generar_certif: "+valor, Integer.parseInt(valor));
													if ( Integer.parseInt(valor) >= 100) {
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
						// Polls every 1000 ms, starting before the generation request is sent.
						t.scheduleRepeating(1000);
						
						// Starts generation as a fetch; the success branch also reloads the grid,
						// so both this callback and the poller may refresh it.
						GenerarCertifIngreRetenDS.getInstance().fetchData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData,
									DSRequest request) {
								
								WinModalError.mostrarMensaje(response, rawData, request);
								// A failure (status below 0) other than a timeout (-100), when the
								// run may still be going on the server, stops the polling and closes
								// the progress window.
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

	@Override
	protected void eventoBoton2() {
		// Mails certificates to every row currently held by the grid after asking for a message;
		// nothing happens if the filters do not validate.
		if (getFilterForm().validate()) {
			WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {

				FormItem mensaje;
				DynamicForm dyn;
				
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
					
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "generar_certif");
					// Unlike eventoBoton1, this poll is narrowed by the logged-in username as well
					// as the key.
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Generación de Certificados","Espere un momento por favor", 100, true, false);

					t = new Timer() {
						@Override
						public void run() {
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if(response.getStatus() == DSResponse.STATUS_SUCCESS){
										ListGridRecord[] arr = fantasma.getRecords();
										if(arr != null && arr.length > 0){
											Record temp = arr[0];
											if(temp.getAttribute("resultado") != null ){
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Certificado: "+valor, Integer.parseInt(valor));
												if ( Integer.parseInt(valor) >= 100) {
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
					// The poller is scheduled before the report window opens, so progress is
					// tracked from the first second.
					t.scheduleRepeating(1000);
					
					Record finalRecord = new Record();
						
					RecordList record = getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					String datos = "";
					
					// Parameters are appended as &PARAM_name=value pairs directly after
					// JASPER_NAME in the URL passed to genWindow.
					datos += "&PARAM_id_anhos=" + anho.getValueAsString();
					datos += "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
					datos += "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
					datos += "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
					datos += "&PARAM_formato_dian=" + dian.getValueAsBoolean();
					datos += "&PARAM_nombre_reporte=Certificado";
					datos += "&PARAM_envio_correo=1";
					datos += "&PARAM_ipServidorCorreo="	+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					datos += "&PARAM_email_envio="	+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					// Only the free-text message is query-encoded here; the user list is encoded
					// later inside genWindow.
					datos += "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
					// Reuses the generar_certif key that eventoBoton1 polls, together with the
					// username.
					datos += "&format=" + "PDF" + "&PARAM_progress_key=generar_certif";
					
					Boolean separador = false;
					int i = 0;
					int j = 1;
					int cont = 1;
					// Joins the rows with a slash and no leading one. For example, two rows give
					// 1001;CC;e1;n1/1002;CC;e2;n2, where each part is num_doc, id_tipo_doc, email
					// and nombre_completo.
					while (i < record.getLength()) {
						if (separador)
							datosUsuario += "/";
						
						datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())
							+ ";"
							+ record
									.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())
							+ ";"
							+ record
									.get(i)
									.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())
							+ ";"
							+ record
									.get(i)
									.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
						separador = true;
						i++;
						j++;
					}
					finalRecord.setAttribute("datos_usuario", datosUsuario);
					// The work runs in the window opened by genWindow, with progress read by the
					// poller above.
					genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
					
					win.getWindow().destroy();	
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

	@Override
	protected void eventoBoton3() {
		// Prints PDFs for every row the grid holds through the same URL scheme as eventoBoton2,
		// but without a message dialog and with mailing off.
		if (getFilterForm().validate()) {		
			final ListGrid fantasma = new ListGrid();
			fantasma.setDataSource(MemCacheHandlerDS.getInstance());
			Criteria cri2 = new Criteria();
			// Uses its own generar_certif_pdf key, so its progress is kept separate from the
			// generation and mailing runs.
			cri2.addCriteria("progress_key", "generar_certif_pdf");
			cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

			final WinModalProgressBar progreso = new WinModalProgressBar();
			progreso.progressBarInit("Generación de Certificados","Espere un momento por favor", 100, true, false);

			t = new Timer() {
				@Override
				public void run() {
					fantasma.invalidateCache();
					fantasma.fetchData(cri2, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if(response.getStatus() == DSResponse.STATUS_SUCCESS){
								ListGridRecord[] arr = fantasma.getRecords();
								if(arr != null && arr.length > 0){
									Record temp = arr[0];
									if(temp.getAttribute("resultado") != null ){
										valor = temp.getAttributeAsString("resultado");
										progreso.progressBarIncremento("Certificado: "+valor, Integer.parseInt(valor));
										if ( Integer.parseInt(valor) >= 100) {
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
			t.scheduleRepeating(1000);
			
			RecordList record = getAdminGrid().getListGrid().getRecordList();
			String datosUsuario = "";
			String datos = "";
			
			datos += "&PARAM_id_anhos=" + anho.getValueAsString();
			datos += "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
			datos += "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
			datos += "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
			datos += "&PARAM_formato_dian=" + dian.getValueAsBoolean();
			datos += "&PARAM_nombre_reporte=Certificado";
			// Zero tells the report not to send mail, which is the difference from eventoBoton2's
			// request.
			datos += "&PARAM_envio_correo=0";
			datos += "&PARAM_ipServidorCorreo="	+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
			datos += "&PARAM_email_envio="	+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
			datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
			datos += "&format=" + "PDF" + "&PARAM_progress_key=generar_certif_pdf";
			
			Boolean separador = false;
			for (int i = 0; i < record.getLength(); i++) {
				if (separador)
					datosUsuario += "/";
				
				datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())
					+ ";"
					+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())
					+ ";"
					+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())
					+ ";"
					+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
				separador = true;
			}

			// Opens the report window with the slash-joined user list.
			genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() +
									CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
		}
	}
	
	@Override
	protected void eventoBoton4() {
		// Sends every filter value, with the three dates replaced by their string forms, as a new
		// record. Unlike the other buttons, it does not validate the form first.
		Record rec = new Record();
		rec = getFilterForm().getValuesAsRecord();
		rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
		rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
		rec.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
		
		// The add goes through the same data source that eventoBoton1 fetches from; on success it
		// shows a message and reloads the grid.
		GenerarCertifIngreRetenDS.getInstance().addData(rec, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				AlertMessagePanel.getInstance().successfulMessage("Generación exitosa de consecutivos.");
				eventoFiltrarTransaction();
			}
		});
	}
	
	/**
	 * Opens the URL, with the user list as PARAM_datos_usuario, in a new browser window as wide as
	 * 1024 and as tall as the screen minus 70 pixels.
	 */
	public static native void genWindow(String datosUsuario, String url, int opcion) /*-{
		$wnd.open(url + "&PARAM_datos_usuario=" + encodeURIComponent(datosUsuario), "", "scrollbars=no,resizable=no,width=1024, height="
				+ ($wnd.screen.height - 70));
	}-*/;

}
