/*
 * Builds the screen that issues contractors' income and withholding certificates: the user picks a
 * year (vigencia), a date range and an issue date, then filtering fills a grid with one row per
 * contractor. Each row has a PDF button and an email button, and both send the current filter
 * values with that row's identifiers to the Jasper service. Button 2 emails every contractor
 * loaded in the grid through one report URL opened in a new window, while a timer polls a
 * memory-cache progress record every second until it reaches 100. Button 4 posts the filter values
 * through addData to generate form numbers, then filters again. The form items are fields shared
 * by all handlers, so generarFilterItems must have built them before inicializar and
 * condicionesItems run; otherwise those methods hit null fields.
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
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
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
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosContratistasDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class CertificadoUnicoIngresosRetencionesContraTR extends FiltroGeneralTR {

    /**
     * Used as the window title, as the default value of the hidden nombre_reporte item, and as
     * nombre_reporte in the per-row PDF and email requests; the bulk email sends the literal
     * "Certificado" instead.
     */
    private static final String titulo = "Certificado Unico de Ingresos y Retenciones Contratistas";

    private CcTextItem nombre_reporte;
    private CcAnhoAntActual anho;
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;
    private CcDateItem fecha_expe;
    private CcMaeTer mae_ter;
    private CcTextItem no_formulario;
    private CcTextItem no_num_doc;
    private BooleanItem dian;
    private ListGridSH adminGrid;
    /**
     * Last progress percentage read by the polling timer, kept as the string returned by the cache
     * record.
     */
    private String valor = "";
    /**
     * Held as a field so the fetch callback inside the timer can cancel its own timer once
     * progress reaches 100.
     */
    private Timer t;

    public CertificadoUnicoIngresosRetencionesContraTR() {
        super(CertificadoIngresosContratistasDS.getInstance(), true);
        // Runs after the base constructor, so every item field it touches must already be assigned
        // by generarFilterItems.
        inicializar();
    }

    public void inicializar() {
        this.setTitulo(titulo);
        this.setDrag(true);
        // Hidden but still in the filter form, so its default title travels with the form values,
        // for example in eventoBoton4's getValuesAsRecord.
        nombre_reporte.setVisible(false);
        anho.setRequired(true);
        anho.setColSpan(4);
        fecha_ini.setRequired(true);
        fecha_fin.setRequired(true);
        fecha_expe.setRequired(true);
        fecha_ini.setVisible(true);
        fecha_fin.setVisible(true);
        fecha_expe.setVisible(true);
        no_num_doc.setVisible(false);
        mae_ter.setDisabled(true);
        // Only buttons 2 (bulk email) and 4 (form numbering) are shown; their titles, widths and
        // icons are set here.
        this.getButton1().setVisible(false);
        this.getButton2().setVisible(true);
        this.getButton2().setTitle("Envío de Certificados");
        this.getButton2().setWidth(180);
        this.getButton2().setIcon("./icon/email.png".toString());
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(true);
        this.getButton4().setTitle("Generar No. Formulario");
        this.getButton4().setWidth(180);
        this.getButton4().setIcon("./icon/run.png".toString());
        // Results stay hidden until a filter runs; eventoFiltrarTransaction shows them again.
        hideResultadosLayout(null);
        // Date listeners are attached last, after the items have their initial values, so the
        // defaults set in generarFilterItems do not trigger the range checks.
        condicionesItems();
    }

    /**
     * Cuando filtra la data por la transaccion se muestran los resultados.
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        // Shows the results area only after the base filtering has run, so the grid is revealed
        // together with its data.
        showResultadosLayout(null);
    }

    /**
     * Empty on purpose: selecting a grid row loads nothing into the form.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        /**
         * No Hace Nada
         */
    }

    /**
     * Aqui se definen los items que aparecen en la transaccion con respecto a
     * los filtros.
     */
    @Override
    protected FormItem[] generarFilterItems() {
        // No Visual
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        anho = new CcAnhoAntActual();
        anho.setTitle("Vigencia");
        // The configured vigencia year is given to the year selector as the id_anhos_dif filter
        // attribute.
        int year = ServicesPropertiesHandler.getInstance().getVigencia();
        anho.addAttributeFilter("id_anhos_dif", String.valueOf(year));

        fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
        // Defaults span the whole selected year: with year Y the end becomes "Y-12-31" and the
        // start "Y-01-01", each passed through DateToolSH.invertFormat to match the item's display
        // format.
        fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12-31"));
        fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-01-01"));
        fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false, true);
        mae_ter = new CcMaeTer();

        // A click clears both the selected contractor and its document number, so the two never
        // disagree.
        mae_ter.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                no_num_doc.clearValue();
                mae_ter.clearValue();
            }
        });

        // After a new contractor is chosen, its num_doc is copied from the selector's selected
        // record into the hidden num_doc item.
        mae_ter.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                no_num_doc.clearValue();
                no_num_doc.setValue(mae_ter.getSelectedRecord().getAttribute("num_doc"));
            }
        });
        mae_ter.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_username"));
        // The form number is sent under the name "secuencia"; the per-row PDF reads it from here.
        no_formulario = new CcTextItem("secuencia", "Numero del Formulario");
        no_num_doc = new CcTextItem("num_doc", "num_doc");
        no_num_doc.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));

        FormItem[] array = {nombre_reporte, anho, fecha_ini, fecha_fin, fecha_expe,
            mae_ter, no_formulario, no_num_doc};

        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // The three date items are returned to the base class as the filter's date fields.
        FormItem[] array = {fecha_ini, fecha_fin, fecha_expe};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        // Name of the Jasper service the base class uses for this screen's reports.
        return "inf_certif_dian_contra";
    }

    private void condicionesItems() {
        // Changing the year keeps each date's month and day and swaps only the year: a start of
        // month 3, day 5 stays month 3, day 5 in the new year, and the same holds for the end
        // date.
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

        // The start date is reset to January 1 of the selected year after updateYearFirstDay, so
        // it never keeps a day from an earlier value.
        fecha_ini.updateYearFirstDay();
        fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-01-01"));

        fecha_ini.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // Any edited start date is forced back into the selected year, keeping its month
                // and day, so the range cannot leave the vigencia.
                fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-"
                        + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-"
                        + DateToolSH.getDay(fecha_ini.getValueAsDate())));

                // The callback ignores the user's answer, so after either choice the start date is
                // set equal to the end date and focus returns to it.
                if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
                    SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "
                            + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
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
                // Mirrors the start-date rule: the end date is pinned to the selected year, and an
                // end before the start is reset to equal the start.
                fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-"
                        + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-"
                        + DateToolSH.getDay(fecha_fin.getValueAsDate())));

                if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
                    SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "
                            + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
                                @Override
                                public void execute(Boolean value) {
                                    fecha_fin.setValue(fecha_ini.getValueAsDate());
                                    fecha_fin.focusInItem();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        // Anonymous subclass with an empty body; it behaves as a plain ListGridSH.
        adminGrid = new ListGridSH() {
        };
        // All contractors of the filter are loaded at once (basic fetch mode). The bulk email in
        // eventoBoton2 walks only the records the grid currently holds.
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
        adminGrid.setTituloGrilla("Contratistas");
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Certificados");

        // Called once for each row's Jasper button; the row is captured as finalRecord for that
        // button's click handler.
        adminGrid.setJasperConfiguration(new JasperRecordComponent() {
            @Override
            public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, final Record rec) {

                Record finalRecord = rec;

                button.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
                    @Override
                    public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {

                        Record record = new Record();
                        // Identifiers come from the row, including its id_anhos, while the dates
                        // are read from the filter items when the button is clicked, not when the
                        // row is drawn.
                        record.setAttribute(CertificadoIngresosContratistasDS.Fields.id_tercero.toString(), finalRecord.getAttribute(CertificadoIngresosContratistasDS.Fields.id_tercero.toString()));
                        record.setAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString()));
                        record.setAttribute(CertificadoIngresosContratistasDS.Fields.id_anhos.toString(), finalRecord.getAttribute(CertificadoIngresosContratistasDS.Fields.id_anhos.toString()));
                        record.setAttribute("nombre_reporte", titulo);
                        record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
                        record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
                        record.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
                        // Sends the form number typed in the filter as "secuencia"; if the field
                        // is empty the report receives an empty value.
                        record.setAttribute("secuencia", no_formulario.getValueAsString());
                        jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosContratistasDS.getInstance().JASPER_NAME, record);
                    }
                });

            }
        });

        // Adds a widget only for the envio column; every other field gets null, meaning no
        // embedded component.
        adminGrid.setRecordComponent(new RecordComponent() {
            @Override
            public Canvas recordComponentConfiguration(String fieldName, final ListGridRecord record) {
                // One Record per drawn cell, reused by every click on that cell's button, so each
                // accept overwrites the attributes set by the previous one.
                Record finalRecord = new Record();
                if (fieldName.equalsIgnoreCase(CertificadoIngresosContratistasDS.Fields.envio.toString())) {
                    ImgButton envio = new ImgButton();
                    envio.setShowDown(false);
                    envio.setShowRollOver(false);
                    envio.setLayoutAlign(Alignment.CENTER);
                    envio.setSrc("./icon/email.png".toString());
                    envio.setPrompt("Envío");
                    envio.setHeight(16);
                    envio.setWidth(16);

                    envio.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
                        @Override
                        public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
                            // Clicking the icon opens a modal asking for the mail text before
                            // anything is sent.
                            WinModal win = new WinModal();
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
                                    // Unlike the PDF button, the year here comes from the year
                                    // selector, not from the row.
                                    finalRecord.setAttribute("id_anhos", anho.getValueAsString());
                                    finalRecord.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
                                    finalRecord.setAttribute("nombre_reporte", titulo);
                                    finalRecord.setAttribute("envio_correo", "1");
                                    // Mail server and sender address come from application
                                    // properties, so the report service can send the PDF itself.
                                    finalRecord.setAttribute("ipServidorCorreo",
                                            AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                                    finalRecord.setAttribute("email_envio",
                                            AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                                    finalRecord.setAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString(), record.getAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosContratistasDS.Fields.id_tipo_doc.toString(), record.getAttribute(CertificadoIngresosContratistasDS.Fields.id_tipo_doc.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosContratistasDS.Fields.email.toString(), record.getAttribute(CertificadoIngresosContratistasDS.Fields.email.toString()));
                                    finalRecord.setAttribute(CertificadoIngresosContratistasDS.Fields.razon_soc.toString(), record.getAttribute(CertificadoIngresosContratistasDS.Fields.razon_soc.toString()));

                                    // The contractor's data is packed as
                                    // "num_doc;id_tipo_doc;email;razon_soc", the same layout as
                                    // one segment of the bulk list in eventoBoton2.
                                    String datosUsuario = "";
                                    datosUsuario = record.getAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString())
                                            + ";" + record.getAttribute(CertificadoIngresosContratistasDS.Fields.id_tipo_doc.toString())
                                            + ";" + record.getAttribute(CertificadoIngresosContratistasDS.Fields.email.toString())
                                            + ";" + record.getAttribute(CertificadoIngresosContratistasDS.Fields.razon_soc.toString());
                                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                                    // Sends the record as a PDF request with envio_correo "1",
                                    // then closes the modal.
                                    jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosContratistasDS.getInstance().JASPER_NAME, finalRecord);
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

        return adminGrid;
    }

    @Override
    protected void eventoBoton2() {
        // The bulk send starts only when the filter form passes validation, including the required
        // year and dates.
        if (getFilterForm().validate()) {

            WinModal win = new WinModal();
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

                    // Hidden grid bound to the memory-cache data source, used only to read the
                    // progress record.
                    ListGrid fantasma = new ListGrid();
                    fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                    final Criteria cri2 = new Criteria();
                    // Progress is found by the key "generar_certif" and the current username; the
                    // same key is sent as PARAM_progress_key below, which pairs the poll with this
                    // report run.
                    cri2.addCriteria("progress_key", "generar_certif");
                    cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

                    final WinModalProgressBar progreso = new WinModalProgressBar();
                    // Bar scale is 0 to 100, matching the percentage read from "resultado".
                    progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);

                    // Consulta cada segundo el avance de la generacion hasta llegar al 100%
                    t = new Timer() {
                        @Override
                        public void run() {
                            // The cache is cleared before each fetch so every tick gets a fresh
                            // value from the server instead of the grid's cached rows.
                            fantasma.invalidateCache();
                            fantasma.fetchData(cri2,
                                    new DSCallback() {
                                        @Override
                                        public void execute(DSResponse response, Object rawData, DSRequest request) {
                                            if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
                                                ListGridRecord[] arr = fantasma.getRecords();
                                                if (arr != null && arr.length > 0) {
                                                    // Only the first returned record is read; ticks with
                                                    // no records or no "resultado" just wait for the
                                                    // next run.
                                                    Record temp = arr[0];
                                                    if (temp.getAttribute("resultado") != null) {
                                                        valor = temp.getAttributeAsString("resultado");
                                                        progreso.progressBarIncremento("Certificado: " + valor, Integer.parseInt(valor));
                                                        // At 100 or more the timer stops, a success message
                                                        // is shown and the filter runs again to refresh the
                                                        // grid.
                                                        if (Integer.parseInt(valor) >= 100) {
                                                            t.cancel();
                                                            AlertMessagePanel.getInstance()
                                                                    .successfulMessage("Generación exitosa.");
                                                            eventoFiltrarTransaction();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    };
                    // Polling starts before the report window opens, so progress from the start of
                    // generation is caught.
                    t.scheduleRepeating(1 * 1000);

                    Record finalRecord = new Record();
                    // Only the rows the grid currently holds are sent; defineAdminGrid loads them
                    // with basic fetch mode and a page size of 500.
                    RecordList record = getAdminGrid().getListGrid().getRecordList();
                    String datos = "";
                    String datosUsuario = "";
                    // Parameters are appended as "&PARAM_name=value" after the report name. Only
                    // the mail message and the contractor list are URL-encoded.
                    datos = datos + "&PARAM_id_anhos=" + anho.getValueAsString();
                    datos = datos + "&PARAM_fecha_ini=" + fecha_ini.getValueAsStringOblaBex();
                    datos = datos + "&PARAM_fecha_fin=" + fecha_fin.getValueAsStringOblaBex();
                    datos = datos + "&PARAM_fecha_expe=" + fecha_expe.getValueAsStringOblaBex();
                    // The bulk run sends "Certificado" as the report name rather than the screen
                    // title.
                    datos = datos + "&PARAM_nombre_reporte=Certificado";
                    datos = datos + "&PARAM_envio_correo=1";
                    datos = datos + "&PARAM_ipServidorCorreo="
                            + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
                    datos = datos + "&PARAM_email_envio="
                            + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
                    // String.valueOf turns an empty message item into the text "null" before
                    // encoding.
                    datos = datos + "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
                    datos = datos + "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
                    // PDF output plus the progress key the timer polls for.
                    datos = datos + "&format=PDF&PARAM_progress_key=" + "generar_certif";

                    // Datos de cada contratista separados por "/" y sus campos por ";"
                    Boolean separador = false;
                    int i = 0, j = 1, cont = 1;
                    // Each loaded row adds one segment, with the "/" placed before every segment
                    // except the first: two rows give "d1;t1;e1;r1/d2;t2;e2;r2", and an empty grid
                    // gives an empty string.
                    while (i < record.getLength()) {
                        if (separador) {
                            datosUsuario += "/";
                        }
                        datosUsuario += record.get(i).getAttribute(CertificadoIngresosContratistasDS.Fields.num_doc.toString()) + ";"
                                + record.get(i).getAttribute(CertificadoIngresosContratistasDS.Fields.id_tipo_doc.toString()) + ";"
                                + record.get(i).getAttribute(CertificadoIngresosContratistasDS.Fields.email.toString()) + ";"
                                + record.get(i).getAttribute(CertificadoIngresosContratistasDS.Fields.razon_soc.toString());
                        separador = true;
                        i++;
                        j++;
                    }
                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                    // The final URL is the Jasper base URL, then the report name, then the
                    // parameters above, then the encoded contractor list; it opens in a new tab,
                    // and the native body reads only the url argument.
                    genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url()
                            + CertificadoIngresosContratistasDS.getInstance().JASPER_NAME + datos
                            + "&PARAM_datos_usuario=" + URL.encodeQueryString(datosUsuario), 0);
                    // The message modal closes right away; the progress bar and timer keep
                    // tracking the run.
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

    @Override
    protected void eventoBoton4() {
        // Starts from every filter form value, hidden nombre_reporte and num_doc included, and
        // then rewrites the three dates with getValueAsStringOblaBex so the server gets them in
        // that format.
        Record rec = new Record();
        rec = getFilterForm().getValuesAsRecord();
        rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
        rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
        rec.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());

        // The add request asks the data source to generate form numbers for the filtered
        // contractors.
        CertificadoIngresosContratistasDS.getInstance().addData(rec, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // The response is passed to WinModalError.mostrarMensaje before its status is
                // checked; on failure the method stops there.
                WinModalError.mostrarMensaje(response, rawData, request);

                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                AlertMessagePanel.getInstance()
                        .successfulMessage("Generación exitosa de consecutivos.");
                // Filters again so the grid shows the newly assigned numbers.
                eventoFiltrarTransaction();
            }
        });
    }

    /**
     * JSNI method that opens the given URL in a new browser tab through the page's window object.
     */
    public static native void genWindow(String datosUsuario, String url, int opcion) /*-{
     $wnd.open(url,'_blank');
     
     }-*/;
}
