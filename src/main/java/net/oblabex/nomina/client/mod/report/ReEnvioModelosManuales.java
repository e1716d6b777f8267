/*
 * Lists employees' settlement rows for a required period, optionally narrowed by plant, charge and
 * employee, and sends emails built from those rows. Filtering loads every matching row into the
 * admin grid; a per-row email icon opens a message dialog that fills a record for that one
 * employee. The main button validates the filter and asks for a message. It then opens the
 * envio_correo/index page with period, mail-server and message parameters in the URL, and
 * genWindow injects the whole recipient list into that page's form. A repeating timer held in
 * field t polls a progress cache keyed to the same progress_key, username and id_periodo, keeping
 * the latest percentage in valor until it reaches 100.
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
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.LiquidaPeriodoCargoDS;
import net.oblabex.nomina.client.ds.report.LiquidaPeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public class ReEnvioModelosManuales extends FiltroGeneralTR {

    /**
     * Screen title, also used as the default value of the hidden nombre_reporte item.
     */
    private String titulo = "Envio de Modelos de Manuales";
    private CcTextItem nombre_reporte;
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcCargoFiltro cargo;
    private ListGridSH adminGrid;
    /**
     * Last progress percentage read from the cache, kept as text and shared between timer ticks;
     * it keeps its previous value on ticks that return no resultado.
     */
    private String valor = "";
    /**
     * Polling timer for the bulk send, replaced each time the bulk dialog is accepted and
     * cancelled from inside its own callback once progress reaches 100.
     */
    private Timer t;

    public ReEnvioModelosManuales() {
        super(LiquidaPeriodoCargoDS.getInstance());
        inicializar();
    }

    /**
     * Leaves only the first action button visible, relabelled as the bulk email send. The Jasper,
     * PDF, Excel and other buttons all end hidden, because each PDF and Excel show is followed by
     * a hide. The items used here are assigned in generarFilterItems, so that method must have run
     * first.
     */
    private void inicializar() {
        setTitulo(titulo);
        getJasperButton().hide();
        getPdfButton().show();
        getExcelButton().show();
        getPdfButton().setDisabled(false);
        getExcelButton().setDisabled(false);
        getPdfButton().hide();
        getExcelButton().hide();
        getButton3().hide();
        getButton4().hide();
        getButton2().hide();
        getButton1().setVisible(true);
        getButton1().setTitle("Envío de Competencias");
        getButton1().setWidth(200);
        getButton1().setIcon("./icon/email.png".toString());
        nombre_reporte.setVisible(false);
        periodo.setRequired(true);
        funcionario.setOnClickClear(true);
        funcionario_tipdoc.setVisible(false);
        cargo.setOnClickClear(true);


    }

    @Override
    public void eventoFiltrarTransaction() {
        // After the inherited filtering, shows the results layout with no argument.
        super.eventoFiltrarTransaction();
        showResultadosLayout(null);
    }

    /**
     * Selecting a grid row has no effect on this screen.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Hidden item that carries the screen title as its default value.
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        // The period item is renamed id_periodo_filtro, preselected with the application's current
        // id_periodo property, and restricted by two id_tipo_periodo attribute filters.
        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo.addAttributeFilter("id_tipo_periodo_a", "1");
        periodo.addAttributeFilter("id_tipo_periodo_b", "2");
        funcionario = new CcFuncionarios();
        // Keeps the hidden document-type item in step with the chosen employee, clearing it when
        // no record is selected; the item is assigned just below, before any change event can
        // fire.
        funcionario.addChangedHandler(new ChangedHandler() {

            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                if (rec != null) {
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        // Plant is a local item rather than a field. cargo takes it as a filter item, and clicking
        // the plant clears the chosen charge so a charge from the previous plant is not left
        // selected.
        CcPlanta planta = new CcPlanta();
        cargo = new CcCargoFiltro();
        cargo.setName("id_dp");
        cargo.setTitle("Cargo");
        cargo.setWidth(300);
        cargo.addItemFiltro(planta);
        planta.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                cargo.clearValue();
            }
        });
        FormItem[] array = {nombre_reporte, periodo, planta, funcionario, funcionario_tipdoc, cargo};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // Returns null, so no date filter items are registered for this screen.
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        // Null: no Jasper report service is named for this screen.
        return null;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH() {};
        // The grid fetches every row of the filter at once (basic fetch mode), so the bulk send,
        // which covers the records in the grid's RecordList, reaches all of them.
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
        // Jasper column buttons and Excel export are turned off; the per-row action comes from the
        // record component below.
        adminGrid.setTituloGrilla("Funcionarios");
        adminGrid.setVisibleColJasperButtons(false);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Comprobante");
        adminGrid.setRecordComponent(new RecordComponent() {

            // Called per cell. Only the envio column gets the email icon, and every other column
            // gets null, meaning no embedded component.
            public Canvas recordComponentConfiguration(final String fieldName, final ListGridRecord record) {
                // Record filled when this row's dialog is accepted. It is created once per cell
                // rendering and captured by the handlers below.
                final Record finalRecord = new Record();
                if (fieldName.equalsIgnoreCase(LiquidaPeriodoDS.Fields.envio.toString())) {
                    ImgButton envio = new ImgButton();
                    envio.setShowDown(false);
                    envio.setShowRollOver(false);
                    envio.setLayoutAlign(Alignment.CENTER);
                    envio.setSrc("./icon/email.png".toString());
                    envio.setPrompt("Envío");
                    envio.setHeight(16);
                    envio.setWidth(16);
                    envio.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

                        public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
                            // Opens a modal that asks for the email message for this single row.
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
                                    // Copies the row's period id and full period name, its
                                    // recipient data, the fixed report name, and the mail server
                                    // and sender from application properties into finalRecord.
                                    // datos_usuario packs four values; for example, document D,
                                    // type T, email E and name N give "D;T;E;N".
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
                                    finalRecord.setAttribute("nombre_periodo", record.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
                                    finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
                                    finalRecord.setAttribute("envio_correo", "1");
                                    finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                                    finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
                                    String datosUsuario = record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()) + ";" + record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()) + ";" + record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()) + ";" + record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString());
                                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                                    win.getWindow().destroy();
                                }

                                @Override
                                public String defineTituloWinModal() {
                                    return "Mensaje Correo";
                                }

                                @Override
                                public Canvas defineCuerpoWinModal() {

                                    // Required message item, 100 pixels tall, whose value
                                    // eventoAceptar reads when the dialog is accepted.
                                    mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
                                    mensaje.setRequired(true);
                                    mensaje.setHeight(100);
                                    dyn = new DynamicForm();
                                    dyn.setNumCols(4);
                                    dyn.setFields(new FormItem[]{mensaje});

                                    return dyn;
                                }
                            };
                            // Sets the window size and top offset, then builds and shows the modal
                            // through the actions object.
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
        // The bulk send starts only if the filter form validates, which at least requires a
        // period.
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
                    // With no rows there is nothing to send, so the dialog just closes and no
                    // timer is started.
                    if (getAdminGrid().getListGrid().getRecordList().getLength() == 0) {
                        win.getWindow().destroy();
                        return;
                    }

                    // A grid that is never drawn, bound to the cache data source, used only to
                    // fetch the progress record.
                    final ListGrid fantasma = new ListGrid();
                    fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                    // These criteria match the progress_key, username and id_periodo values
                    // appended to the send URL below, so each poll reads the progress of this
                    // send.
                    Criteria cri2 = new Criteria();
                    cri2.addCriteria("progress_key", "manual");
                    cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
                    cri2.addCriteria("id_periodo", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
                    final WinModalProgressBar progreso = new WinModalProgressBar();
                    progreso.progressBarInit("Manuales", "Espere un momento por favor", 100, true, false);
                    // consulta periodicamente el avance del envio
                    t = new Timer() {

                        public void run() {
                            // Dropping the cache each tick forces a fresh fetch instead of reusing
                            // the first result.
                            fantasma.invalidateCache();
                            fantasma.fetchData(cri2, new DSCallback() {

                                public void execute(DSResponse response, Object rawData, DSRequest request) {
                                   // Only the first returned record is read, and only when it
                                   // holds a resultado, whose text is parsed as a whole
                                   // percentage. For example, "40" moves the bar to 40; "100"
                                   // stops the timer, shows the success message and reruns the
                                   // filter to reload the grid.
                                   if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
                                        ListGridRecord[] arr = fantasma.getRecords();
                                        if(arr!=null && arr.length > 0 ){
                                            Record temp = arr[0];
                                            if(temp.getAttribute("resultado")!=null){
                                                valor=temp.getAttributeAsString("resultado");

                                            progreso.progressBarIncremento("Manuales: "+valor, Integer.parseInt(valor));
                                            if (Integer.parseInt(valor) >= 100) {
                                                t.cancel();
                                                AlertMessagePanel.getInstance().successfulMessage("Envio de correo terminado.");                                                
                                                eventoFiltrarTransaction();
                                            }
                                            }

                                        }

                                                                            
                                   }
                                }
                            });

                        }
                    };
                    // Polls once per second, starting before the send window is opened.
                    t.scheduleRepeating(1000);
                    Record finalRecord = new Record();
                    RecordList record = getAdminGrid().getListGrid().getRecordList();
                    String datosUsuario = "";
                    String datos = "";
                    // Period data is taken from the first grid row. An empty grid closes the dialog
                    // before the timer starts.
                    finalRecord.setAttribute(LiquidaPeriodoCargoDS.Fields.periodo.toString(), record.get(0).getAttribute(LiquidaPeriodoCargoDS.Fields.id_periodo.toString()));
                    // datos collects the query parameters as &name=value pairs, and most of them
                    // are mirrored into finalRecord.
                    datos += "&periodo=" + record.get(0).getAttribute(LiquidaPeriodoCargoDS.Fields.id_periodo.toString());
                    finalRecord.setAttribute("nombre_periodo", record.get(0).getAttribute(LiquidaPeriodoCargoDS.Fields.periodo_completo.toString()));
                    datos += "&nombre_periodo=" + record.get(0).getAttribute(LiquidaPeriodoCargoDS.Fields.periodo_completo.toString());
                    finalRecord.setAttribute("nombre_reporte", "Manual");
                    datos += "&nombre_reporte=Manual";
                    finalRecord.setAttribute("envio_correo", "1");
                    datos += "&envio_correo=1";
                    finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                    datos += "&ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
                    finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                    datos += "&email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                    // Only the free-text message goes through URL.encodeQueryString, so spaces or
                    // an & typed in it do not split the parameter list.
                    datos += "&mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));
                    datos += "&username=" + AppPropertiesHolder.getInstance().getProperty("username");
                    datos += "&id_periodo=" + AppPropertiesHolder.getInstance().getProperty("id_periodo");
                    // Fixed parameters: PDF format, the progress_key the timer polls, the
                    // attachment count and the mail subject.
                    datos += "&format=PDF&progress_key=manual&arrayadjuntos=3&subject=Notificación de Funciones";
                    // separador puts "/" before every row but the first. Each row yields ten
                    // ";"-separated parts: document, document type, email, full name, "nivel+"
                    // plant attachment, "nivel+" level attachment, "cargo+" charge attachment,
                    // then denomination, code and grade. Two rows A and B give
                    // "A1;…;A10/B1;…;B10".
                    Boolean separador = false;
                    for (int i = 0; i < record.getLength(); i++) {
                        if (separador) {
                            datosUsuario += "/";
                        }
                        datosUsuario += record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.num_doc.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.id_tipo_doc.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.email.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.nombre_completo.toString()) + ";" + "nivel+" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.adjunto_planta.toString()) + ";" + "nivel+" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.adjunto_nivel.toString()) + ";" + "cargo+" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.adjunto_cargo.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.denominacion_comp.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.codigo_comp.toString()) + ";" + record.get(i).getAttribute(LiquidaPeriodoCargoDS.Fields.grado_comp.toString());
                        separador = true;
                    }
                    finalRecord.setAttribute("datos_usuario", datosUsuario);
                    // The recipient list is not put in the URL; genWindow writes it into the
                    // opened page's modalForm.datos_usuario field once that page loads. The dialog
                    // then closes while the timer keeps polling.
                    genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getServiceHtml_url() + "envio_correo/index" + ServicesPropertiesHandler.getInstance().getAdicionalesSF() + datos, 0);                    
                    win.getWindow().destroy();
                }

                @Override
                public String defineTituloWinModal() {
                    return "Mensaje Correo";
                }

                @Override
                public Canvas defineCuerpoWinModal() {

                    // Required message item, 100 pixels tall; eventoAceptar URL-encodes its value
                    // into the send parameters.
                    mensaje = new CcTextItem("mensaje", "Mensaje de Correo");
                    mensaje.setRequired(true);
                    mensaje.setHeight(100);
                    dyn = new DynamicForm();
                    dyn.setNumCols(4);
                    dyn.setFields(new FormItem[]{mensaje});

                    return dyn;
                }
            };
            // Same window setup as the per-row dialog, then the modal is built and shown through
            // the actions object.
            win.setWinModalAcciones(acc);
            win.setWidth(400);
            win.setHeight(200);
            win.setEspacioTop("5%");
            win.iniciarWinModal();
        }
    }

    /**
     * Abre una ventana con la url indicada y le pasa los datos de usuario.
     *
     * @param datosUsuario datos de los destinatarios
     * @param url direccion a abrir
     * @param modo modo de apertura
     */
    public static native void genWindow(String datosUsuario, String url, int modo) /*-{
    var wnd = window.open(url,"PDF",'toolbar=no, location=no, directories=no, status=no, menubar=no, scrollbars=no, resizable=no, copyhistory=no, width=640, height=480,top='+ ($wnd.screen.height-480)/2 +', left='+ ($wnd.screen.width-640)/2);
    wnd.onload = function() {
     wnd.document.modalForm.datos_usuario.value=datosUsuario;
    };
    wnd.focus();

    }-*/;
}
