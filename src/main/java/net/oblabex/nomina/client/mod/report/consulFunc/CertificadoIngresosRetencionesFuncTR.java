/*
 * Builds the filter-and-grid screen for per-employee income and withholding certificates. The
 * filter form holds the year selector, hidden but required date items, a disabled employee picker,
 * five hidden concept-grouping items filled from the parameter data source, and a format selector.
 * That selector drives six hidden boolean flags, and every report request sends those flags. The
 * grid lists employees, with a per-row PDF button and a per-row email button. Four toolbar buttons
 * start batch generation, batch email, batch PDF and form-number generation. Buttons 1 to 3 share
 * the fields t and valor. Each starts a one-second poll against MemCacheHandlerDS to move a
 * progress window. The poll stops once the reported value reaches 100, then the grid is refreshed
 * through eventoFiltrarTransaction.
 */
package net.oblabex.nomina.client.mod.report.consulFunc;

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
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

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
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * The base class receives the certificate data source and calls back into the protected hooks: the
 * filter items, the date items, the grid definition and the four button events.
 */
public class CertificadoIngresosRetencionesFuncTR extends FiltroGeneralTR {

	/**
	 * Goes into the nombre_reporte attribute of per-row PDF and email records. The batch URLs
	 * built by buttons 2 and 3 send the fixed text "Certificado" instead.
	 */
	private String titulo = "Certificado de Ingresos y Retenciones";
	private CcTextItem nombre_reporte;
	/**
	 * Its value supplies the year of fecha_ini and fecha_fin. It is also sent as id_anhos in the
	 * email record and the batch URLs.
	 */
	private CcAnhoAntActual anho;
	/**
	 * The three date items are hidden yet required, so filter validation still checks them.
	 * Requests send them as strings from getValueAsStringOblaBex.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcDateItem fecha_expe;
	/**
	 * Disabled in inicializar, so it keeps the default taken from the nitocc property.
	 */
	private CcFuncionarios funcionario;
	/**
	 * Hidden mirror of the id_tipo_doc attribute of the selected employee record, kept in step by
	 * the funcionario change handler.
	 */
	private CcTextItem funcionario_tipdoc;
	/**
	 * The five grouping items are hidden. They receive their values asynchronously from the first
	 * ParametrosConceptosDS record, so they stay empty until that fetch succeeds.
	 */
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupSalud;
	private CcAgrupacionConcepto agrupFsp;
	private CcAgrupacionConcepto agrupVol;
	private CcAgrupacionConcepto agrupRete;
	/**
	 * Select with keys "0" to "6". Its change handler decides which of the boolean flags below is
	 * true.
	 */
	FormItem tipo_valor;
	/**
	 * Six hidden flags sent as formato_dian, formato_dian_2018 and so on. After a tipo_valor
	 * change at most one of them is true, and key "6" leaves all six false.
	 */
	private BooleanItem dian;
	private BooleanItem dian_2018;
	private BooleanItem dian_2020;
	private BooleanItem dian_2022;
	private BooleanItem dian_2023;
	/**
	 * Starts true so the initial flags match the default key "0" of tipo_valor without a change
	 * event.
	 */
	BooleanItem dian_2024;

	/**
	 * Set by defineAdminGrid and returned to the base class. The batch buttons read rows through
	 * getAdminGrid().
	 */
	private ListGridSH adminGrid;

	/**
	 * inicializar dereferences items that only generarFilterItems creates, so those items must
	 * already exist when the constructor reaches this point.
	 */
	public CertificadoIngresosRetencionesFuncTR() {
		super(CertificadoIngresosRetencionesDS.getInstance());
		inicializar();
	}

	/**
	 * Configures buttons and items after they exist. It only sets titles, icons and visibility,
	 * then wires the item handlers in condicionesItems. All four toolbar buttons start hidden
	 * here.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(false);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());

		getButton2().setVisible(false);
		getButton2().setTitle("Envío de Certificados");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/email.png".toString());

		getButton3().setVisible(false);
		getButton3().setTitle("PDF Documentos");
		getButton3().setWidth(180);
		getButton3().setIcon("./buttons/pdf.png".toString());

		getButton4().setVisible(false);
		getButton4().setTitle("Generar No. Formulario");
		getButton4().setWidth(180);
		getButton4().setIcon("./icon/run.png".toString());

		// The report name travels with the form values but is never shown.
		nombre_reporte.setVisible(false);
		anho.setRequired(true); 
		anho.setColSpan(4); 
		// An empty character class matches no character, so typed keys are filtered out and the
		// year can only be picked from the list.
		anho.setKeyPressFilter("[]");
		fecha_ini.setRequired(true);
		fecha_ini.setVisible(false);
		fecha_fin.setRequired(true);
		fecha_fin.setVisible(false);
		fecha_expe.setRequired(true);
		fecha_expe.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		// Disabling keeps the employee fixed at the nitocc default set in generarFilterItems.
		funcionario.setDisabled(true);
		agrupDev.setOnClickClear(true);
		agrupSalud.setOnClickClear(true);
		agrupFsp.setOnClickClear(true);
		agrupVol.setOnClickClear(true);
		agrupRete.setOnClickClear(true);
		// The groupings are hidden because their values come from the parameter fetch in
		// condicionesItems, not from the user.
		agrupDev.setVisible(false);
		agrupSalud.setVisible(false);
		agrupFsp.setVisible(false);
		agrupVol.setVisible(false);
		agrupRete.setVisible(false);
		
		// Must run last: the handlers it adds reference anho, the date items, tipo_valor and the
		// flags, and it also sets the initial fecha_ini value.
		condicionesItems();
	}

	/**
	 * Runs the base filtering, then shows the results layout. The generation, polling and
	 * consecutive callbacks call this to reload the grid once a run finishes.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
          showResultadosLayout(null);
	}

	/**
	 * Left empty, so selecting a grid row changes nothing on this screen.
	 */
	protected void cambiaSelectedRecord(ListGridRecord recordSelected) {
	}

	/**
	 * Creates every filter item and returns them in form order. Hidden items are still part of the
	 * form, so their values go out with getValuesAsRecord and the date-criteria mapping.
	 */
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		// The configured vigencia year is handed to the year selector as its id_anhos_dif
		// attribute filter.
		int year = ServicesPropertiesHandler.getInstance().getVigencia();
		anho.addAttributeFilter("id_anhos_dif", String.valueOf(year));
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Presets the end date to 31 December of the selector's current year. For example, year
		// 2024 gives "2024-12-31", reordered by invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12-31"));
		fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false, true);
		funcionario = new CcFuncionarios();
		funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
		// The handler reads funcionario_tipdoc, which is only assigned a few statements below. It
		// works because the handler runs later, on user change, after generarFilterItems has
		// finished.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				// With no selected record the mirrored document type is cleared rather than left
				// stale.
				if ( rec != null ) {
					funcionario_tipdoc.setValue( rec.getAttributeAsString("id_tipo_doc") );
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");
		agrupSalud = new CcAgrupacionConcepto();
		agrupSalud.setTitle("Aportes Obligatorio Salud");
		agrupSalud.setName("agrup_salud");
		agrupFsp = new CcAgrupacionConcepto();
		agrupFsp.setTitle("Aportes Obligatorio Pensión FSP");
		agrupFsp.setName("agrup_fsp");
		agrupVol = new CcAgrupacionConcepto();
		agrupVol.setTitle("Aportes Voluntarios Pensión AFC");
		agrupVol.setName("agrup_vol");
		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");
		
		// The flag names double as the attribute and URL parameter names sent to the report
		// service.
		dian = new BooleanItem("formato_dian", "Salida en Formato DIAN");
		dian.setValue(false);
		dian_2018 = new BooleanItem("formato_dian_2018", "Salida en Formato DIAN 2018");
		dian_2018.setValue(false);
		dian_2020 = new BooleanItem("formato_dian_2020", "Salida en Formato DIAN 2020");
		dian_2020.setValue(false);
		dian_2022 = new BooleanItem("formato_dian_2022", "Salida en Formato DIAN 2022");
		dian_2022.setValue(false);
		dian_2023 = new BooleanItem("formato_dian_2023", "Salida en Formato DIAN 2023");
		dian_2023.setValue(false);
		dian_2024 = new BooleanItem("formato_dian_2024", "Salida en Formato DIAN 2024");
		dian_2024.setValue(true);
		
		// Insertion order of the LinkedHashMap is the display order, newest format first. Key "5"
		// is labelled 2014 but maps to the plain dian flag, and key "6" sets no flag.
		LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("0", "Salida en Formato DIAN 2024");
		valueMap2.put("1", "Salida en Formato DIAN 2023");
		valueMap2.put("2", "Salida en Formato DIAN 2022");
		valueMap2.put("3", "Salida en Formato DIAN 2020");
		valueMap2.put("4", "Salida en Formato DIAN 2018");
		valueMap2.put("5", "Salida en Formato DIAN 2014");
		valueMap2.put("6", "Salida en Formato DIAN");
		// Default "0" selects the 2024 format, consistent with dian_2024 starting true.
		tipo_valor = BuilSelectItem.buildSelectItemMap("tipo_valor", "Formato DIAN", valueMap2, "0");
		tipo_valor.setRequired(true);
		tipo_valor.setWidth(200);

		// Array order is the order the form lays out the items.
		FormItem[] array = new FormItem[] { nombre_reporte, anho, fecha_ini, fecha_fin, fecha_expe, funcionario, funcionario_tipdoc, agrupDev, agrupSalud, agrupFsp, agrupVol, agrupRete, tipo_valor, dian, dian_2018, dian_2020, dian_2022, dian_2023, dian_2024 };

		return array;
	}

	/**
	 * Tells DateToolSH.mapDateToCriteria in eventoBoton1 which items are dates, so they are
	 * converted when the criteria are built.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = new FormItem[] { fecha_ini, fecha_fin, fecha_expe };
		return array;
	}

	/**
	 * Returns null because this screen builds its report requests itself, through jasperService
	 * per row and genWindow for batches.
	 */
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Wires all item interactions and starts the parameter fetch. Each handler keeps both dates
	 * inside the selected year and keeps the start no later than the end.
	 */
	private void condicionesItems() {
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Keeps each date's month and day and swaps only the year. For example, choosing
				// 2024 turns a 15 March 2023 start into 15 March 2024. The end date is handled the
				// same way.
				String year = anho.getValueAsString();

				// Ajuste fechas
				fecha_ini.setValue( DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate()) ) );
				fecha_fin.setValue( DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate()) ) );
			}
		});

		fecha_ini.updateYearFirstDay();
		// The start date defaults to 1 January of the selected year.
		fecha_ini.setValue( DateToolSH.invertFormat(anho.getValueAsString() + "-01-01") );
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Forces the picked date back into the selected year. With year 2024, picking 1
				// June 2025 becomes 1 June 2024 before the range check below.
				fecha_ini.setValue( DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate()) ) );

				Date fechaIni = fecha_ini.getValueAsDate();
				Date fechaFin = fecha_fin.getValueAsDate();

				// A start after the end opens a dialog. The callback never reads the answer, so
				// either button resets the start to the end date and refocuses it.
				if ( fechaIni.compareTo(fechaFin) > 0 ) {
					SC.confirm( fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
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
				// Same year clamp as fecha_ini, applied to the end date.
				fecha_fin.setValue( DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate()) ) );

				Date fechaIni = fecha_ini.getValueAsDate();
				Date fechaFin = fecha_fin.getValueAsDate();

				// Mirror rule: an end before the start is reset to the start date whatever the
				// dialog answer.
				if ( fechaFin.compareTo(fechaIni) < 0 ) {
					SC.confirm( fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
		
		// Fetches the concept parameters with no criteria. Only the first returned record is read,
		// and it supplies all five grouping ids.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Any error message is shown first. On a non-success status the handler returns
				// and the grouping items keep no value.
				WinModalError.mostrarMensaje(response, rawData, request);

				if ( response.getStatus() != DSResponse.STATUS_SUCCESS ) {
					return;
				}
				
				Record[] datos = response.getData();
				
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());

									
				// Sets the hidden grouping items so they go out with the form values.
				agrupDev.setValue(id_agrup_deven);
				agrupSalud.setValue(id_agrup_salud);
				agrupFsp.setValue(id_agrup_fsp);
				agrupVol.setValue(id_agrup_vol);
				agrupRete.setValue(id_agrup_rete);
			}
		});	
		
		// Maps the selected key to the flags. For example, key "3" sets dian_2020 true and the
		// other five false. Keys outside "0" to "5" reach the final branch and clear all six.
		tipo_valor.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				
				if (tipo_valor.getValue() == "0") {
					dian_2024.setValue(true);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);

				} else if (tipo_valor.getValue() == "1") {
					dian_2024.setValue(false);
					dian_2023.setValue(true);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);

				} else if (tipo_valor.getValue() == "2") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(true);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);

				} else if (tipo_valor.getValue() == "3") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(true);					
					dian_2018.setValue(false);
					dian.setValue(false);
					
				} else if (tipo_valor.getValue() == "4") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(true);
					dian.setValue(false);
				} else if (tipo_valor.getValue() == "5") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(true);
				} else {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);
				}
				
				
			}
		});
		
		// The flags stay hidden, leaving tipo_valor as the only visible format control.
		dian_2024.setVisible(false);
		dian_2023.setVisible(false);
		dian_2022.setVisible(false);
		dian_2020.setVisible(false);
		dian_2018.setVisible(false);
		dian.setVisible(false);
	}

	/**
	 * Last progress value read by whichever poll ran most recently. It is shared by the polls of
	 * buttons 1, 2 and 3.
	 */
	private String valor = "";
	/**
	 * Buttons 1 to 3 store their new repeating timer here. Their poll callbacks stop polling by
	 * cancelling the timer this field holds at that moment.
	 */
	private Timer t;

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};

		// Rows fetched per page. The batch buttons read getRecordList, so they use the rows this
		// grid holds.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificados");
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			// The format argument is not read; the click always requests PDF.
			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
				final Record finalRecord = record;
				// Rows with an empty secuencia get a disabled button with no click handler.
				if (finalRecord.getAttribute("secuencia").equalsIgnoreCase("") == false) {
					button.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
							// A fresh record carries only the row identity (num_doc, id_tipo_doc,
							// id_anhos) plus the current dates, title and format flags. The form
							// values are read at click time, not when the button is built.
							Record rec = new Record();
							rec.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
									finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
							rec.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
									finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
							rec.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(),
									finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
							rec.setAttribute("nombre_reporte", titulo);
							rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
							rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
							rec.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
							rec.setAttribute("formato_dian", dian.getValueAsBoolean());
							rec.setAttribute("formato_dian_2018", dian_2018.getValueAsBoolean());
							rec.setAttribute("formato_dian_2020", dian_2020.getValueAsBoolean());
							rec.setAttribute("formato_dian_2022", dian_2022.getValueAsBoolean());
							rec.setAttribute("formato_dian_2023", dian_2023.getValueAsBoolean());
							rec.setAttribute("formato_dian_2024", dian_2024.getValueAsBoolean());
							jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, rec);
						}
					});
					button.setDisabled(false);
				} else {
					button.setDisabled(true);
				}
			}

		});

		// Only the envio field gets a component. Returning null for every other field leaves those
		// cells to the grid's normal rendering.
		adminGrid.setRecordComponent(new RecordComponent() {

			@Override
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {

				// Created per envio cell and filled only when the modal is accepted.
				final Record finalRecord = new Record();

				if (fieldName.equalsIgnoreCase(CertificadoIngresosRetencionesDS.Fields.envio.toString())) {
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					// Same secuencia rule as the PDF column: rows without it get a disabled email
					// button.
					if (record.getAttribute("secuencia").equalsIgnoreCase("") == false) {
						envio.setDisabled(false);
					} else {
						envio.setDisabled(true);
					}
					
					final Record finalRecord2 = record;
					envio.addClickHandler(new ClickHandler() {

						@Override
						public void onClick(ClickEvent event) {

							// Opens a modal to collect the email text for this single employee
							// before sending.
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

									// Year and dates come from the filter items at accept time, so
									// changing the filter after building the row affects what is
									// sent.
									finalRecord.setAttribute("id_anhos", anho.getValueAsString());
									finalRecord.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
									finalRecord.setAttribute("formato_dian", dian.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2018", dian_2018.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2020", dian_2020.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2022", dian_2022.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2023", dian_2023.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2024", dian_2024.getValueAsBoolean());
									finalRecord.setAttribute("nombre_reporte", titulo);
									// envio_correo "1" marks this request as an email send. The
									// PDF-only batch in eventoBoton3 sends "0".
									finalRecord.setAttribute("envio_correo", "1");
									// The mail server and sender address come from application
									// properties.
									finalRecord.setAttribute("ipServidorCorreo",
											AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio",
											AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									finalRecord.setAttribute("mensaje", mensaje.getValue());

									// Se envían los datos específicos de una sola persona ( la acción se hace por fila )
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(),
											finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(),
											finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString(),
											finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString(),
										finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString()));
									// Same entry format as one element of the batch list:
									// "num_doc;id_tipo_doc;email;nombre_completo". For example, a
									// row with num_doc 900 and type CC gives
									// "900;CC;<email>;<name>".
									String datosUsuario = "";
									datosUsuario = finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";";
									datosUsuario = datosUsuario + finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";";
									datosUsuario = datosUsuario + finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";";
									datosUsuario = datosUsuario + finalRecord2.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());

									finalRecord.setAttribute("datos_usuario", datosUsuario);

									jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, finalRecord);
									// The window closes right after jasperService is called,
									// without waiting for any response.
									win.getWindow().destroy();
								}

								@Override
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									// The message item is required and is read back in
									// eventoAceptar through the mensaje field.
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

	/**
	 * Batch generation: after a valid form and a confirmed prompt, it opens a progress window and
	 * starts a one-second poll. At the same time it fetches from GenerarCertifIngreRetenDS with
	 * the filter criteria. Both carry progress_key generar_certif.
	 */
	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					// A negative answer does nothing, so no timer or request is started.
					if (value) {
						// Never drawn. It only fetches MemCacheHandlerDS rows so the callback can
						// read the first record's resultado.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());

						// Unlike buttons 2 and 3, the poll criteria carry no username.
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "generar_certif");

						Criteria cri = new Criteria();
						// Builds the criteria from the filter form values, with the filterFechas
						// items mapped as dates.
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_certif");

						final WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar runs from 0 to 100, matching the resultado scale the poll
						// compares against.
						progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);
						@SuppressWarnings("unused")
						int i = 0;
						t = new Timer() {

							@Override
							public void run() {
								// Invalidating first makes each tick issue a new fetch instead of
								// reusing rows already held.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {

									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
											ListGridRecord[] arr = fantasma.getRecords();
											if (arr != null && arr.length > 0) {
												Record temp = arr[0];
												// Ticks whose first record has no resultado leave
												// the bar unchanged and keep polling.
												if (temp.getAttribute("resultado") != null) {

													valor = temp.getAttributeAsString("resultado");
													// resultado must be an integer string:
													// Integer.parseInt throws on anything else.
													progreso.progressBarIncremento("generar_certif: " + valor, Integer.parseInt(valor));

													// Polling stops at 100 or more, or when the
													// generation request fails.
													if (Integer.parseInt(valor) >= 100) {
														// apenas termine el progreso se detiene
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
						// Polls every 1000 ms until cancelled.
						t.scheduleRepeating(1000);
						// Captures this run's timer, so the failure branch cancels this run's poll
						// even if t is later replaced by another button.
						final Timer tGenerar = t;

						GenerarCertifIngreRetenDS.getInstance().fetchData(cri, new DSCallback() {

							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Server messages are shown before the status is checked.
								WinModalError.mostrarMensaje(response, rawData, request);

								if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
									// A failed run (not a timeout, after which the server goes on)
									// stops the polling and closes the progress window.
									if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
										tGenerar.cancel();
										progreso.cerrar();
									}
									// Any non-success status returns here. The poll keeps running
									// unless the branch above cancelled it.
									return;
								}

								// On success the grid is refreshed here too, independently of the
								// poll reaching 100.
								AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
								eventoFiltrarTransaction();
							}
						});
					}// fin de pregunta confirm
				}
			});
		}
	}

	/**
	 * Batch email: after validation it asks for a message. On accept it starts a poll keyed by
	 * generar_certif and the current username. It then builds a report URL with one entry per grid
	 * row and hands it to genWindow.
	 */
	@Override
	protected void eventoBoton2() {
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

					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());

					final Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "generar_certif");
					// The username narrows the progress entry to the current user.
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);

					// Same polling pattern as eventoBoton1, stored in the shared t.
					t = new Timer() {

						@Override
						public void run() {
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {

								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										if (arr != null && arr.length > 0) {
											Record temp = arr[0];
											if (temp.getAttribute("resultado") != null) {

												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Certificado: " + valor, Integer.parseInt(valor));

												if (Integer.parseInt(valor) >= 100) {
													// apenas termine el progreso se detiene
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

					// CONSTRUYE STRINGS DE INFORMACION PARA SER ENVIADA POR URL HACIA EL REPORTE JASPER
					Record finalRecord = new Record();
					// All rows held by the grid become recipients, not only a selection.
					RecordList record = getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					String datos = "";

					// Parameters use the PARAM_ prefix plus format and progress_key. Only the
					// free-text message is query-encoded; the other values are appended as they
					// are.
					datos = datos + "&PARAM_id_anhos=" + anho.getValueAsString();
					datos = datos + "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
					datos = datos + "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
					datos = datos + "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
					datos = datos + "&PARAM_formato_dian=" + dian.getValueAsBoolean();
					datos = datos + "&PARAM_formato_dian_2018=" + dian_2018.getValueAsBoolean();
					datos = datos + "&PARAM_formato_dian_2020=" + dian_2020.getValueAsBoolean();
					datos = datos + "&PARAM_formato_dian_2022=" + dian_2022.getValueAsBoolean();
					datos = datos + "&PARAM_formato_dian_2023=" + dian_2023.getValueAsBoolean();
					datos = datos + "&PARAM_formato_dian_2024=" + dian_2024.getValueAsBoolean();
					datos = datos + "&PARAM_nombre_reporte=Certificado";
					datos = datos + "&PARAM_envio_correo=" + "1";
					datos = datos + "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					datos = datos + "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					// With no message value, String.valueOf produces "null", which is then encoded
					// and sent.
					datos = datos + "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
					datos = datos + "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
					datos = datos + "&format=PDF";
					datos = datos + "&PARAM_progress_key=generar_certif";

					Boolean separador = false;
					int i = 0, j = 1, cont = 1;
					// Joins one "num_doc;id_tipo_doc;email;nombre_completo" entry per row,
					// separated by "/". For example, two rows give
					// "A;CC;a@x;NameA/B;CC;b@x;NameB". An empty grid gives "".
					while (i < record.getLength()) {
						if (separador == true) {
							datosUsuario = datosUsuario + "/";
						}
						// Por funcionario se concatenan num_doc;id_tipo_doc;email;nombre_completo
						datosUsuario = datosUsuario + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";"
															+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";"
															+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())  + ";"
															+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
						separador = true;
						i++;
						j = j + 1;
					}
					finalRecord.setAttribute("datos_usuario", datosUsuario);

					// The URL is the configured Jasper base, the report name and the query string.
					// genWindow also receives the recipient list, and the modal is closed right
					// after.
					genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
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
	}// EVENTO BOTON 2

	/**
	 * Batch PDF: same as eventoBoton2 but with no message modal. It uses envio_correo "0" and the
	 * separate progress key generar_certif_pdf, so its progress entry does not mix with the email
	 * run.
	 */
	protected void eventoBoton3() {

		if (getFilterForm().validate()) {
			final ListGrid fantasma = new ListGrid();
			fantasma.setDataSource(MemCacheHandlerDS.getInstance());

			final Criteria cri2 = new Criteria();
			cri2.addCriteria("progress_key", "generar_certif_pdf");
			// Poll criteria include the username, as in eventoBoton2.
			cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

			final WinModalProgressBar progreso = new WinModalProgressBar();
			progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);

			t = new Timer() {

				@Override
				public void run() {
					fantasma.invalidateCache();
					fantasma.fetchData(cri2, new DSCallback() {

						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
								ListGridRecord[] arr = fantasma.getRecords();
								if (arr != null && arr.length > 0) {
									Record temp = arr[0];
									if (temp.getAttribute("resultado") != null) {

										valor = temp.getAttributeAsString("resultado");
										progreso.progressBarIncremento("Certificado: " + valor, Integer.parseInt(valor));

										if (Integer.parseInt(valor) >= 100) {
											// apenas termine el progreso se detiene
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

			// CONSTRUYE STRINGS DE INFORMACION PARA SER ENVIADA POR URL HACIA EL REPORTE JASPER
			RecordList record = getAdminGrid().getListGrid().getRecordList();
			String datosUsuario = "";
			String datos = "";

			datos = datos + "&PARAM_id_anhos=" + anho.getValueAsString();
			datos = datos + "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
			datos = datos + "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
			datos = datos + "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
			datos = datos + "&PARAM_formato_dian=" + dian.getValueAsBoolean();
			datos = datos + "&PARAM_formato_dian_2018=" + dian_2018.getValueAsBoolean();
			datos = datos + "&PARAM_formato_dian_2020=" + dian_2020.getValueAsBoolean();
			datos = datos + "&PARAM_formato_dian_2022=" + dian_2022.getValueAsBoolean();
			datos = datos + "&PARAM_formato_dian_2023=" + dian_2023.getValueAsBoolean();
			datos = datos + "&PARAM_formato_dian_2024=" + dian_2024.getValueAsBoolean();
			datos = datos + "&PARAM_nombre_reporte=Certificado";
			// "0" requests documents without sending mail. The mail server and sender are still
			// passed along.
			datos = datos + "&PARAM_envio_correo=" + "0";
			datos = datos + "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
			datos = datos + "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
			datos = datos + "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
			datos = datos + "&format=PDF";
			datos = datos + "&PARAM_progress_key=generar_certif_pdf";

			Boolean separador = false;
			// Same "/"-separated list of "num_doc;id_tipo_doc;email;nombre_completo" entries as
			// eventoBoton2, built from every grid row.
			for (int i = 0; i < record.getLength(); i++) {
				if (separador == true) {
					datosUsuario = datosUsuario + "/";
				}
				// Por funcionario se concatenan num_doc;id_tipo_doc;email;nombre_completo
				datosUsuario = datosUsuario + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";"
													+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";"
													+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())  + ";"
													+ record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());

				separador = true;
			}

			genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
		}
	}// EVENTO BOTON 3

	/**
	 * Sends the whole filter form as an add operation on GenerarCertifIngreRetenDS, where
	 * eventoBoton1 uses a fetch. Unlike the other buttons it does not call validate first. On
	 * success it reports the generated consecutives and reloads the grid.
	 */
	protected void eventoBoton4() {
		Record rec = new Record();
		rec = getFilterForm().getValuesAsRecord();
		// Replaces the date values from the form with the getValueAsStringOblaBex strings, the
		// same date format used by the other requests.
		rec.setAttribute("fecha_ini", this.fecha_ini.getValueAsStringOblaBex());
		rec.setAttribute("fecha_fin", this.fecha_fin.getValueAsStringOblaBex());
		rec.setAttribute("fecha_expe", this.fecha_expe.getValueAsStringOblaBex());
		GenerarCertifIngreRetenDS.getInstance().addData(rec, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);

				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}

				AlertMessagePanel.getInstance().successfulMessage("Generación exitosa de consecutivos.");
				eventoFiltrarTransaction();
			}
		});
	}

	// Accesores usados por las clases auxiliares del mismo paquete
	static CcAnhoAntActual getAnho(CertificadoIngresosRetencionesFuncTR owner) {
		return owner.anho;
	}

	static CcDateItem getFechaIni(CertificadoIngresosRetencionesFuncTR owner) {
		return owner.fecha_ini;
	}

	static CcDateItem getFechaFin(CertificadoIngresosRetencionesFuncTR owner) {
		return owner.fecha_fin;
	}

	static String getTitulo(CertificadoIngresosRetencionesFuncTR owner) {
		return owner.titulo;
	}

	static CcDateItem getFechaExpe(CertificadoIngresosRetencionesFuncTR owner) {
		return owner.fecha_expe;
	}

	/**
	 * Does not open the report at once; it registers a message listener on the GWT window. A
	 * message is accepted only from the host page, this frame or the report URL's origin. If the
	 * URL does not parse, only the first two are accepted. "supp" opens a modal SmartClient window
	 * loading supp.html and keeps listening. "download" removes the listener, then either alerts
	 * and opens the URL in an 800x640 popup, or, when $wnd.paramecian exists, calls its
	 * generarPDFV2 with the URL plus "&NEW=SI" and datosUsuario. Each call adds another listener.
	 */
	public static native void genWindow(String datosUsuario, String url, int opcion)
    /*-{

            var origenReporte = null;
            try {
                origenReporte = new $wnd.URL(url, $wnd.location.href).origin;
            } catch (e) {
                origenReporte = null;
            }

            var receiveMessage = function (event) {
                    if (event.origin !== $wnd.location.origin
                            && event.origin !== window.location.origin
                            && (origenReporte == null || event.origin !== origenReporte)) {
                        return;
                    }
                    var op = event.data;
                    if (op == "supp") {
                        var htmlsupp = "                            <div style=\"width:100%;\" class=\"supportButtonSmartClient\">                                <div style=\"float:left;width:33%;text-align:left;font-size: 22px;\">                                    <b>Empresa Ejemplo S.A.</b>                                </div>                                <div style=\"float:left;width:34%;text-align:center;\">                                    <img src=\"../img/leoncillo3.jpg\" style=\"height:114px;width:97px\">                                </div>                                <div style=\"float:left;width:33%;text-align:right;font-size: 12px;\">                                    Sistema Ejemplo  <br>                                    V.1.0.0<br>                                    Notificación al Helpdesk                                </div>                            </div>                        ";
                        var windowsupp = $wnd.isc.Window.create({
                            width: 530,
                            height: 160,
                            defaultIcon: "[SKIN]/MessageDialog/say_icon.png",
                            headerIcon: "[SKIN]/MessageDialog/say_icon.png",
                            showMinimizeButton: false,
                            isModal: true,
                            canDragReposition: true,
                            canDragResize: true,
                            border: "3px solid dodgerblue",
                            closeOnEscapeKey: true,
                            showModalMask: true,
                            items: [
                                $wnd.isc.HTMLPane.create({
                                    width: "100%",
                                    height: "100%",
                                    contentsURL: "supp.html"
                                })
                            ]
                        });
                        windowsupp.show();
                    } else if (op == "download") {
                        window.removeEventListener("message", receiveMessage, false);
                        if (!$wnd.paramecian) {
                            alert("Reporte generado correctamente.\nEn caso de no abrirse automáticamente\nfavor habilitar la ventana emergente.");
							options = "width=800, height=640, left=40, top=25, scrollbars=yes";
                            window.open(url,
                                    "Diseñador Reportes",
                                    options);
                            var winSmartClient = $wnd.isc.Window.get(0);
                            if (winSmartClient != null || winSmartClient != undefined) {
                                winSmartClient.maximized(); // maximizar
                            }
                        } else {

                            var result = $wnd.paramecian.generarPDFV2(url+"&NEW=SI", datosUsuario);
                        }
                    }

            }
            window.addEventListener("message", receiveMessage, false);

    }-*/;
}
