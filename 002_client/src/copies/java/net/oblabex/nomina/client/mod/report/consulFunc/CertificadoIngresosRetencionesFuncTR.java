/*
 * Builds a Smart GWT screen for the yearly income and withholding certificate. A filter form holds
 * the year, a date range, an issue date, an employee, five hidden concept groupings and a
 * DIAN-format flag, and it drives a grid of employees with four action buttons. Items are created
 * in generarFilterItems, configured in inicializar and wired in condicionesItems, which keeps both
 * dates inside the chosen year and loads the grouping defaults from ParametrosConceptosDS. Buttons
 * 1 to 3 each start a one-second Timer that polls MemCacheHandlerDS under a progress key and
 * re-runs eventoFiltrarTransaction once the reported percentage reaches 100. Per-row grid buttons
 * request one employee's PDF, or one e-mail, through jasperService.
 */
package net.oblabex.nomina.client.mod.report.consulFunc;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.rpc.RPCResponse;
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

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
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
 * Screen built on FiltroGeneralTR with CertificadoIngresosRetencionesDS as its data source; it
 * supplies the filter items, the grid and the four button handlers that the parent invokes.
 */
public class CertificadoIngresosRetencionesFuncTR extends FiltroGeneralTR {

    /**
     * Used as the window title, as the default of the hidden nombre_reporte item and as
     * nombre_reporte in the per-row requests; the bulk query strings send the literal
     * "Certificado" instead.
     */
    private String titulo = "Certificado de Ingresos y Retenciones";
    private CcTextItem nombre_reporte;
    private CcAnhoAntActual anho;
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;
    private CcDateItem fecha_expe;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    /**
     * The five grouping items are hidden and receive their values only from the first
     * ParametrosConceptosDS record fetched in condicionesItems.
     */
    private CcAgrupacionConcepto agrupDev;
    private CcAgrupacionConcepto agrupSalud;
    private CcAgrupacionConcepto agrupFsp;
    private CcAgrupacionConcepto agrupVol;
    private CcAgrupacionConcepto agrupRete;

    /**
     * Defaults to true; its boolean value is sent as formato_dian in every per-row record and in
     * every bulk query string built here.
     */
    private BooleanItem dian;
    private ListGridSH adminGrid;
    /**
     * Last progress value read from the cache by whichever poller ran most recently; it is parsed
     * with Integer.parseInt, so the cache entry must hold an integer string.
     */
    private String valor = "";
    /**
     * Holds the poller most recently started by button 1, 2 or 3; each start replaces it, and
     * every callback cancels whatever timer the field refers to when that callback runs.
     */
    private Timer t;

    /**
     * The data source singleton goes to the parent first; inicializar then configures the items,
     * so they must already exist by the time super returns.
     */
    public CertificadoIngresosRetencionesFuncTR() {
        super(CertificadoIngresosRetencionesDS.getInstance());
        inicializar();
    }

    /**
     * Dereferences every filter item, so it relies on generarFilterItems having created them
     * beforehand; otherwise the first item call throws a NullPointerException.
     */
    public void inicializar() {
        this.setTitulo(titulo);
        this.setDrag(true);
        // All four buttons receive a title, width and icon here but start hidden; nothing in this
        // class makes them visible.
        this.getButton1().setVisible(false);
        this.getButton1().setTitle("Generar");
        this.getButton1().setWidth(150);
        this.getButton1().setIcon("./icon/start.png".toString());
        this.getButton2().setVisible(false);
        this.getButton2().setTitle("Envío de Certificados");
        this.getButton2().setWidth(180);
        this.getButton2().setIcon("./icon/email.png".toString());
        this.getButton3().setVisible(false);
        this.getButton3().setTitle("PDF Documentos");
        this.getButton3().setWidth(180);
        this.getButton3().setIcon("./buttons/pdf.png".toString());
        this.getButton4().setVisible(false);
        this.getButton4().setTitle("Generar No. Formulario");
        this.getButton4().setWidth(180);
        this.getButton4().setIcon("./icon/run.png".toString());
        // Hidden, yet still part of the filter form, so its default title stays among the form
        // values that eventoBoton4 reads.
        nombre_reporte.setVisible(false);
        // anho, fecha_ini, fecha_fin and fecha_expe are required, so getFilterForm().validate() in
        // buttons 1 to 3 fails while any of them is empty, even the hidden ones.
        anho.setRequired(true);
        anho.setColSpan(4);
        fecha_ini.setRequired(true);
        fecha_ini.setVisible(false);
        fecha_fin.setRequired(true);
        fecha_fin.setVisible(false);
        fecha_expe.setRequired(true);
        fecha_expe.setVisible(false);
        funcionario_tipdoc.setVisible(false);
        // Disabled, so the employee stays at the default taken from the nitocc application
        // property.
        funcionario.setDisabled(true);
        agrupDev.setOnClickClear(true);
        agrupSalud.setOnClickClear(true);
        agrupFsp.setOnClickClear(true);
        agrupVol.setOnClickClear(true);
        agrupRete.setOnClickClear(true);
        agrupDev.setVisible(false);
        agrupSalud.setVisible(false);
        agrupFsp.setVisible(false);
        agrupVol.setVisible(false);
        agrupRete.setVisible(false);
        // Runs last because its handlers and initial values read anho, both date items and the
        // grouping items configured above.
        condicionesItems();
    }

    @Override
    public void eventoFiltrarTransaction() {
        // Every successful generation path in this class ends here: the parent filter runs first
        // and the results layout is shown afterwards.
        super.eventoFiltrarTransaction();
        this.showResultadosLayout(null);
    }

    /**
     * Left empty, so selecting a grid row changes nothing on this screen.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord recordSelected) {
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Creates every filter item and stores it in its field; the order of the returned array is
        // the order of the form.
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        anho = new CcAnhoAntActual();
        anho.setTitle("Vigencia");
        // The configured vigencia is passed to CcAnhoAntActual as the id_anhos_dif attribute
        // filter.
        final int YEAR = ServicesPropertiesHandler.getInstance().getVigencia();
        anho.addAttributeFilter("id_anhos_dif", String.valueOf(YEAR));
        fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
        // Reads anho right after it is constructed and builds "<year>-12-31" in year-month-day
        // order; invertFormat then converts that string to the item's date format.
        fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12-31"));
        fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false, true);
        funcionario = new CcFuncionarios();
        funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        // Document type defaults to 1 and the item is hidden, so this value reaches the form
        // values unchanged.
        funcionario_tipdoc.setDefaultValue(1);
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
        dian = new BooleanItem("formato_dian", "Salida en Formato DIAN");
        dian.setValue(true);
        // Every item is returned, hidden ones included, so their values are still part of
        // getFilterForm().
        FormItem[] array = {nombre_reporte, anho, fecha_ini, fecha_fin, fecha_expe,
            funcionario, funcionario_tipdoc, agrupDev, agrupSalud, agrupFsp, agrupVol, agrupRete, dian};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // These three items are the dates that DateToolSH.mapDateToCriteria converts when
        // eventoBoton1 builds its criteria, and the dates each request re-formats with
        // getValueAsStringOblaBex.
        FormItem[] array = {fecha_ini, fecha_fin, fecha_expe};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        // Returns null; the per-row requests and the bulk URLs name the report through
        // CertificadoIngresosRetencionesDS.JASPER_NAME instead.
        return null;
    }

    /**
     * Keeps fecha_ini and fecha_fin inside the selected year and in order, sets fecha_ini to the
     * first of January, and asynchronously fills the grouping items.
     */
    private void condicionesItems() {
        anho.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                String year = anho.getValueAsString();
                // Each date keeps its month and day and takes the new year: when fecha_ini shows
                // March 5 and another year is chosen, it becomes March 5 of that year, and
                // fecha_fin shifts the same way.
                fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
                fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
            }
        });
        fecha_ini.updateYearFirstDay();
        // Builds "<year>-01-01" from the current anho value in year-month-day order and converts
        // it with invertFormat.
        fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-01-01"));
        fecha_ini.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // Whatever year the user types is forced back to the anho year, keeping the month
                // and the day.
                fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
                // When the start date is later than the end date, the confirm callback ignores the
                // answer, so both OK and Cancel reset the start date to the end date and return
                // focus to it.
                if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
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
                // The end date likewise takes the anho year; when it falls before the start date,
                // the callback sets it equal to the start date whichever answer is given.
                fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
                if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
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
        // Fetches the concept parameters with no criteria and reads only the first record, so the
        // response must contain at least one row or datos[0] throws.
        ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Errors are shown first; on failure the grouping items keep whatever values they
                // had.
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
                    return;
                }
                Record[] datos = response.getData();
                String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
                String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
                String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
                String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
                String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
                // These assignments land whenever the response arrives, after the constructor has
                // returned.
                agrupDev.setValue(id_agrup_deven);
                agrupSalud.setValue(id_agrup_salud);
                agrupFsp.setValue(id_agrup_fsp);
                agrupVol.setValue(id_agrup_vol);
                agrupRete.setValue(id_agrup_rete);
            }
        });
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        this.adminGrid = new ListGridSH() {
        };
        // Fetches 500 rows per page, which also bounds how many rows getRecordList() holds when
        // buttons 2 and 3 walk it.
        this.adminGrid.getListGrid().setDataPageSize(500);
        this.adminGrid.setTituloGrilla("Funcionarios");
        this.adminGrid.setVisibleColJasperButtons(true);
        this.adminGrid.setVisibleEXCEL(false);
        this.adminGrid.setTituloColJasper("Certificados");
        // Called once per row button; the click handler captures that row so the PDF is built for
        // that employee.
        this.adminGrid.setJasperConfiguration(new JasperRecordComponent() {
            @Override
            public void jasperRecordConfiguration(final ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
                final Record finalRecord = record;
                button.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // A fresh record, not the row, so only num_doc, id_tipo_doc and id_anhos
                        // come from the row, plus the filter dates, the DIAN flag and the title
                        // read when the button is clicked.
                        Record record = new Record();
                        record.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
                        record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
                        record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
                        record.setAttribute("nombre_reporte", titulo);
                        record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
                        record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
                        record.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
                        record.setAttribute("formato_dian", dian.getValueAsBoolean());
                        // Requests the report as PDF under the data source's JASPER_NAME.
                        jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, record);
                    }
                });
            }
        });
        this.adminGrid.setRecordComponent(new RecordComponent() {
            @Override
            public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
                // Created once per call and captured by the click handler, so repeated sends from
                // the same row reuse this record and overwrite its attributes each time.
                final Record finalRecord = new Record();
                // Only the envio column receives the mail button; every other field gets null and
                // therefore no embedded component.
                if (fieldName.equalsIgnoreCase(CertificadoIngresosRetencionesDS.Fields.envio.toString())) {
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
                                    // Filter values are read when OK is pressed, not when the row
                                    // was drawn, so changes made while the dialog is open are
                                    // included.
                                    finalRecord.setAttribute("id_anhos", anho.getValueAsString());
                                    finalRecord.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("formato_dian", dian.getValueAsBoolean());
                                    finalRecord.setAttribute("nombre_reporte", titulo);
                                    finalRecord.setAttribute("envio_correo", "1");
                                    // Mail server address and sender come from the application
                                    // properties named ipServidorCorreo and correoEnvio.
                                    finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                                    finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                                    finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString()));
                                    String datosUsuario = "";
                                    // Single-recipient form of the list the bulk buttons build:
                                    // "num_doc;id_tipo_doc;email;nombre_completo" with no "/"
                                    // separator.
                                    datosUsuario = record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";" + record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";" + record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";" + record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
                                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                                    // envio_correo "1" together with the mail fields and the
                                    // message asks for the PDF to be sent rather than only
                                    // displayed.
                                    jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, finalRecord);
                                    // The dialog closes as soon as jasperService returns; the code
                                    // does not wait for any result.
                                    win.getWindow().destroy();
                                }

                                @Override
                                public String defineTituloWinModal() {
                                    return "Mensaje Correo";
                                }

                                @Override
                                public Canvas defineCuerpoWinModal() {
                                    // Required, and its value is read in eventoAceptar as the mail
                                    // body.
                                    mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
                                    mensaje.setRequired(true);
                                    mensaje.setHeight(100);
                                    dyn = new DynamicForm();
                                    dyn.setNumCols(4);
                                    dyn.setFields(new FormItem[]{mensaje});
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
        return this.adminGrid;
    }

    /**
     * Bulk generation: after validation and confirmation it starts the progress poller and then
     * sends the filter as criteria to GenerarCertifIngreRetenDS.
     */
    @Override
    protected void eventoBoton1() {
        if (getFilterForm().validate()) {
            SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
                @Override
                public void execute(Boolean value) {
                    // The work starts only when the user accepts the warning that it may take
                    // minutes.
                    if (value) {
                        // Never drawn; it serves only as a fetch helper against MemCacheHandlerDS
                        // so its records can be read back in the callback.
                        final ListGrid fantasma = new ListGrid();
                        fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                        Criteria cri2 = new Criteria();
                        cri2.addCriteria("progress_key", "generar_certif");
                        Criteria cri = new Criteria();
                        // The form values, with dates converted by mapDateToCriteria, replace the
                        // empty Criteria created above; both criteria then carry progress_key
                        // generar_certif, the key the poller queries.
                        cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
                        cri.addCriteria("progress_key", "generar_certif");
                        final WinModalProgressBar progreso = new WinModalProgressBar();
                        // Progress bar scaled to a maximum of 100, matching the percentage read
                        // from resultado.
                        progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);
                        int i = 0;
                        t = new Timer() {
                            @Override
                            public void run() {
                                // Clearing the cache forces each tick to hit the data source again
                                // instead of returning rows from the previous fetch.
                                fantasma.invalidateCache();
                                fantasma.fetchData(cri2, new DSCallback() {
                                    @Override
                                    public void execute(DSResponse response, Object rawData, DSRequest request) {
                                        if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
                                            ListGridRecord arr[] = fantasma.getRecords();
                                            if (arr != null && arr.length > 0) {
                                                Record temp = arr[0];
                                                // Ticks with a failed fetch, no rows or no resultado
                                                // attribute are skipped silently and the timer keeps
                                                // running.
                                                if (temp.getAttribute("resultado") != null) {
                                                    valor = temp.getAttributeAsString("resultado");
                                                    progreso.progressBarIncremento("generar_certif: " + valor, Integer.parseInt(valor));
                                                    // Polling stops once the value reaches 100, or
                                                    // when the generation fails other than by a
                                                    // timeout.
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
                        // The poller starts before the request is sent, so progress can appear
                        // while the long call is still pending.
                        t.scheduleRepeating(1000);
                        GenerarCertifIngreRetenDS.getInstance().fetchData(cri, new DSCallback() {
                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                WinModalError.mostrarMensaje(response, rawData, request);
                                if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
                                    // A non-success status that is positive, or exactly -100,
                                    // returns with the timer still running and the bar still open.
                                    if (response.getStatus() < 0 && response.getStatus() != -100) {
                                        t.cancel();
                                        progreso.cerrar();
                                    }
                                    return;
                                }
                                AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
                                // On a direct success this path shows its own message and
                                // refreshes, independently of the poller.
                                eventoFiltrarTransaction();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Bulk e-mail: after validation it asks for a message, then polls progress and points the page
     * at a report URL covering every loaded grid row.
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
                    Criteria cri2 = new Criteria();
                    cri2.addCriteria("progress_key", "generar_certif");
                    // Unlike button 1, the poller also filters by the logged-in username, so it
                    // reads only the progress entry stored under both the key and that user.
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
                                    if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
                                        ListGridRecord arr[] = fantasma.getRecords();
                                        if (arr != null && arr.length > 0) {
                                            Record temp = arr[0];
                                            if (temp.getAttribute("resultado") != null) {
                                                valor = temp.getAttributeAsString("resultado");
                                                progreso.progressBarIncremento("Certificado: " + valor, Integer.parseInt(valor));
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
                    t.scheduleRepeating(1000);
                    // Receives datos_usuario below, but only the query string is passed on.
                    Record finalRecord = new Record();
                    RecordList record = getAdminGrid().getListGrid().getRecordList();
                    String datosUsuario = "";
                    String datos = "";
                    // Every parameter is appended as "&PARAM_name=value"; for example, a message
                    // "Hola" adds "&PARAM_mensaje=Hola" to the string.
                    datos += "&PARAM_id_anhos=" + anho.getValueAsString();
                    datos += "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
                    datos += "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
                    datos += "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
                    datos += "&PARAM_formato_dian=" + dian.getValueAsBoolean();
                    datos += "&PARAM_nombre_reporte=Certificado";
                    // 1 here means send by mail; eventoBoton3 sends 0 and omits the message.
                    datos += "&PARAM_envio_correo=" + 1;
                    datos += "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
                    datos += "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
                    datos += "&PARAM_mensaje=" + mensaje.getValue();
                    datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
                    datos += "&format=PDF&PARAM_progress_key=generar_certif";
                    Boolean separador = false;
                    int i = 0;
                    int j = 1;
                    int cont = 1;
                    // Joins one "num_doc;id_tipo_doc;email;nombre_completo" entry per loaded row,
                    // separated by "/": two rows give "d1;t1;e1;n1/d2;t2;e2;n2", and an empty grid
                    // gives an empty string.
                    while (i < record.getLength()) {
                        if (separador) {
                            datosUsuario = datosUsuario + "/";
                        }
                        datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
                        separador = true;
                        i++;
                        j++;
                    }
                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                    datos += "&PARAM_datos_usuario=" + datosUsuario;
                    // The full URL is the configured Jasper base, then JASPER_NAME, then the
                    // accumulated parameters.
                    genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
                    // The dialog closes right after the URL is handed over, while the poller keeps
                    // running.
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
                    dyn.setFields(new FormItem[]{mensaje});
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
     * Bulk PDF export: same URL scheme as button 2 but with no dialog or message, envio_correo 0
     * and a separate progress key, generar_certif_pdf.
     */
    @Override
    protected void eventoBoton3() {
        if (getFilterForm().validate()) {
            final ListGrid fantasma = new ListGrid();
            fantasma.setDataSource(MemCacheHandlerDS.getInstance());
            Criteria cri2 = new Criteria();
            cri2.addCriteria("progress_key", "generar_certif_pdf");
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
                            if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
                                ListGridRecord arr[] = fantasma.getRecords();
                                if (arr != null && arr.length > 0) {
                                    Record temp = arr[0];
                                    if (temp.getAttribute("resultado") != null) {
                                        valor = temp.getAttributeAsString("resultado");
                                        progreso.progressBarIncremento("Certificado: " + valor, Integer.parseInt(valor));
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
            datos += "&PARAM_envio_correo=" + 0;
            datos += "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
            datos += "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
            datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
            datos += "&format=PDF&PARAM_progress_key=generar_certif_pdf";
            Boolean separador = false;
            // Builds the same "/"-joined employee list as eventoBoton2, one entry per loaded grid
            // row.
            for (int i = 0; i < record.getLength(); i++) {
                if (separador) {
                    datosUsuario = datosUsuario + "/";
                }
                datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()) + ";" + record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
                separador = true;
            }
            datos += "&PARAM_datos_usuario=" + datosUsuario;
            // The URL goes to the page through genWindow; no callback here confirms the result.
            genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url() + CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos, 0);
        }
    }
    
    /**
     * Unlike buttons 1 to 3, this handler skips form validation and shows no progress; it sends
     * the filter values through addData.
     */
    @Override 
    protected void eventoBoton4(){
        Record rec = new Record();
        // The empty Record created above is immediately replaced by the form values, hidden items
        // included.
        rec = getFilterForm().getValuesAsRecord();
        // Overwrites the three date values with strings from getValueAsStringOblaBex, the same
        // form the other requests use.
        rec.setAttribute("fecha_ini",fecha_ini.getValueAsStringOblaBex());
        rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
        rec.setAttribute("fecha_expe",fecha_expe.getValueAsStringOblaBex());
        
        // On success it reports and refreshes; on failure WinModalError shows the response and
        // nothing else happens.
        GenerarCertifIngreRetenDS.getInstance().addData(rec, new DSCallback() {
            @Override 
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
                    return;
                }
                AlertMessagePanel.getInstance().successfulMessage("Generación exitosa de consecutivos.");
                eventoFiltrarTransaction();
            }
        });
    }

    /**
     * JSNI method that only stores url in the host window's urlDocument global; datosUsuario and
     * opcion are not read by its body.
     */
    public static native void genWindow(String datosUsuario, String url, int opcion)/*-{
     $wnd.urlDocument=url;
     }-*/;

}
