/*
 * Lists payroll liquidation rows for one period from LiquidaPeriodoDS and lets the user produce or
 * email each employee's payment voucher through the "no_comprobante_pago" report service. The
 * filter holds a required period, an employee fixed to the "nitocc" application property, a hidden
 * document type defaulting to 1, and a hidden job title. Each grid row gets a PDF button that
 * calls jasperService directly, and an envelope button that first asks for a mail message in a
 * modal. eventoBoton1 sends to every listed row at once. It builds a query string and starts a
 * one-second timer that reads progress from MemCacheHandlerDS, then genWindow asks for
 * confirmation and opens the report URL. inicializar configures the filter items, so they must
 * already have been created by generarFilterItems before the constructor calls it.
 */
package net.oblabex.nomina.client.mod.report.consulFunc;

import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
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
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Empresa;
import net.oblabex.client.util.Estado;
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
import net.oblabex.nomina.client.mod.cc.CcCargo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReComprobantePagoNominaFunc extends FiltroGeneralTR {

    /**
     * Filter items created in generarFilterItems and adjusted afterwards in inicializar; the grid
     * rows supply the period, document and mail data the reports need.
     */
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcCargo cargo;

    /**
     * Grid built once in defineAdminGrid; its per-row PDF and envelope buttons are attached there.
     */
    private ListGridSH adminGrid;
    /**
     * Last progress value read from the cache record, kept as text; Integer.parseInt turns it into
     * the bar value, and a non-numeric value would throw NumberFormatException inside the fetch
     * callback.
     */
    private String valor = "";
    /**
     * Repeating progress poll, held in a field so that the fetch callback it starts can cancel it
     * once progress reaches 100.
     */
    private Timer t;

    public ReComprobantePagoNominaFunc() {
        // Binds the screen to the LiquidaPeriodoDS singleton before the toolbar and filter items
        // are adjusted.
        super(LiquidaPeriodoDS.getInstance());
        inicializar();
    }

    /**
     * Sets up the toolbar and filter state. The PDF and Excel buttons are shown and enabled, then
     * hidden, so they end up hidden but enabled; the generic Jasper button and buttons 2 to 4 are
     * hidden outright.
     */
    private void inicializar() {
        this.setTitulo("Comprobante de Pago de Nómina");

        this.getJasperButton().hide();
        this.getPdfButton().show();
        this.getExcelButton().show();
        
        this.getPdfButton().setDisabled(false);
        this.getExcelButton().setDisabled(false);

        this.getPdfButton().hide();
        this.getExcelButton().hide();

        this.getButton3().hide();
        this.getButton4().hide();
        this.getButton2().hide();

        // Button 1 becomes the bulk "send vouchers" action handled by eventoBoton1, but it starts
        // invisible here.
        this.getButton1().setVisible(false);
        this.getButton1().setTitle("Envío de Comprobantes");
        this.getButton1().setWidth(200);
        this.getButton1().setIcon("./icon/email.png".toString());
        
        // Being required makes getFilterForm().validate() in eventoBoton1 fail when no period is
        // chosen, so no bulk send starts without one.
        periodo.setRequired(true);
        
        // funcionario deshabilitado y cargo oculto
        funcionario.setOnClickClear(true);
        // Disabled so the employee stays at the default taken from the "nitocc" property and the
        // user cannot pick another.
        funcionario.setDisabled(true);

        // Hidden but still one of the filter items, so its default of 1 remains part of the filter
        // values.
        funcionario_tipdoc.setVisible(false);
        
        cargo.setOnClickClear(true);
        cargo.setVisible(false);
        
        // Results stay hidden until the first filter run, when eventoFiltrarTransaction reveals
        // them.
        hideResultadosLayout(null);
    }

    /**
     * Runs the inherited filter and then shows the results area. The progress timer also calls it
     * when a bulk send reaches 100, which reloads the grid.
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        showResultadosLayout(null);

    }

    /**
     * Intentionally empty: selecting a row changes nothing, because all actions come from the
     * per-row buttons and button 1.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }

    /**
     * Builds the filter form items and keeps references to them in the fields so inicializar can
     * configure them afterwards.
     */
    @Override
    protected FormItem[] generarFilterItems() {
        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
        // Limits the period choices to records whose "estado" attribute equals Estado.FALSE.
        periodo.addAttributeFilterBoolean(
                "estado", Estado.FALSE);
        periodo.setColSpan(4);

        // funcionario por defecto: nitocc de las propiedades de la aplicación
        funcionario = new CcFuncionarios();
        // The default is read from the application properties when the form is built, so it
        // reflects the value present at that moment.
        funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));

        // tipo de documento del funcionario, por defecto 1
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        funcionario_tipdoc.setDefaultValue(1);

        // cargo del funcionario
        cargo = new CcCargo();

        // Array order is the order the items take in the filter form.
        FormItem[] array = {periodo, funcionario, funcionario_tipdoc, cargo};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // No date range filter applies to this report; the period item replaces it.
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        // Report name handed to the superclass. The per-row and bulk actions below call
        // "no_comprobante_pago" explicitly instead.
        return "inf_comp_nomina";
    }

    /**
     * Creates the result grid and attaches the two per-row actions: a PDF voucher button in the
     * Jasper column and a mail button in the "envio" field.
     */
    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH() {
        };

        // Carga hasta 500 registros por página
        adminGrid.getListGrid().setDataPageSize(500);

        adminGrid.setTituloGrilla("Funcionarios");

        // Shows the per-row Jasper button column, titled "Comprobante", and hides the per-row
        // Excel export.
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Comprobante");

        // Called for each row button; adds a click handler that builds the report parameters from
        // that row's record.
        adminGrid.setJasperConfiguration(new JasperRecordComponent() {

            @Override
            public void jasperRecordConfiguration(final ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
                // Copied to a final local so the anonymous click handler can read the row it was
                // created for.
                final Record finalRecord = record;
                button.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        // A fresh Record carries the report parameters, so the grid row itself is
                        // never modified.
                        Record record = new Record();

                        // The period id goes under the key "periodo", and the display name goes
                        // under "nombre_periodo" from periodo_completo.
                        record.setAttribute("periodo", finalRecord.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
                        record.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(), 
                                finalRecord.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
                        
                        record.setAttribute("nombre_periodo", finalRecord.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));
                        record.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(), 
                                finalRecord.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));
                        record.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
                        
                        // Anexo por entidad_cliente
                        int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
                        String anexo_emp = "";

                        // Only the "entidad_cliente" values 1 and 5 add an "anexo_emp" parameter.
                        // For 5 the value is "_" followed by getEntidadNom(5); any other value
                        // sends no anexo_emp at all. Integer.parseInt throws if the property is
                        // not numeric.
                        if (aplica_emp==1 || aplica_emp==5){
                            Empresa emp = new Empresa();
                            anexo_emp = "_" + emp.getEntidadNom(aplica_emp);
                            record.setAttribute("anexo_emp", anexo_emp);                                
                        }
                        
                        // Requests the voucher as PDF for just this row's employee.
                        jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", record);

                    }
                });
            }
        });

        // Supplies embedded cell widgets. Only the "envio" field (matched case-insensitively) gets
        // a mail button; every other field returns null, so no widget is added to it.
        adminGrid.setRecordComponent(new RecordComponent() {

            @Override
            public Canvas recordComponentConfiguration(String fieldName, final ListGridRecord record) {
                // Created once when the cell is rendered and filled only when the modal is
                // accepted, so repeated sends from the same row overwrite the same keys.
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

                    envio.addClickHandler(new ClickHandler() {

                        public void onClick(ClickEvent event) {
                            // Each click opens a new modal window. Cancel and accept both destroy
                            // its underlying window.
                            final WinModal win = new WinModal();

                            // Acciones de la ventana modal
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
                                    // Accepting builds the same parameters as the PDF button, plus
                                    // envio_correo "1", the mail server and sender from the
                                    // application properties, the typed message, and the row's
                                    // email and full name.
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
                                    finalRecord.setAttribute("nombre_periodo", record.getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));                                     
                                    finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
                                    finalRecord.setAttribute("envio_correo", "1");
                                    finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                                    finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                                    // mensaje is assigned in defineCuerpoWinModal, so the modal
                                    // body must be built before accept runs.
                                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                                    
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.num_doc.toString(), 
                                        record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString()));
                         
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString(), 
                                        record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString()));

                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.email.toString(), 
                                        record.getAttribute(LiquidaPeriodoDS.Fields.email.toString()));
                                                 
                                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString(), 
                                        record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString()));
                                    
                                    String datosUsuario = record.getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString());
                                    datosUsuario += ";" + record.getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString());
                                    datosUsuario += ";" + record.getAttribute(LiquidaPeriodoDS.Fields.email.toString());
                                    datosUsuario += ";" + record.getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString());
                                    
                                    finalRecord.setAttribute("datos_usuario", datosUsuario); 
                        
                                    // Anexo por entidad_cliente
                                    int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
                                    String anexo_emp = "";

                                    // Same rule as the PDF button: "entidad_cliente" values 1 and
                                    // 5 add "_" plus the entity name under "anexo_emp".
                                    if (aplica_emp==1 || aplica_emp==5){
                                        Empresa emp = new Empresa();
                                        anexo_emp = "_" + emp.getEntidadNom(aplica_emp);
                                        finalRecord.setAttribute("anexo_emp", anexo_emp);                                
                                    }
                                    
                                    // The report request is issued first, and then the modal is
                                    // closed.
                                    jasperService(ConsultaGenerica.FormatJasper.PDF, "no_comprobante_pago", finalRecord);
                                    win.getWindow().destroy();
                                }

                                @Override
                                public String defineTituloWinModal() {
                                    return "Mensaje Correo";
                                }

                                @Override
                                public Canvas defineCuerpoWinModal() {
                                    // Builds the modal body: a single required 100-pixel-high text
                                    // item whose value becomes the mail message.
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

                } else {
                    return null;
                }
            }
        });

        return adminGrid;
    }

    /**
     * Sends vouchers to every row in the grid. After the filter validates, a modal collects the
     * mail message. Accepting it starts progress polling and opens the confirmation produced by
     * genWindow.
     */
    @Override
    protected void eventoBoton1() {
        // Validación del filtro
        if (getFilterForm().validate()) {
            final WinModal win = new WinModal();

            // Acciones de la ventana modal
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
                    // A grid that is never drawn, used only as a fetch handle on MemCacheHandlerDS
                    // for reading progress.
                    final ListGrid fantasma = new ListGrid();
                    fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                    final Criteria cri2 = new Criteria();
                    // The key "comprobante" and the current username match PARAM_progress_key and
                    // PARAM_username in the report URL below, so the poll reads this user's send
                    // progress.
                    cri2.addCriteria("progress_key", "comprobante");
                    cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
                    final WinModalProgressBar progreso = new WinModalProgressBar();
                    progreso.progressBarInit("Comprobante Pago Nomina", "Espere un momento por favor", 100, true, false);

                    // Consulta periódica del avance del envío
                    t = new Timer() {

                        @Override
                        public void run() {
                            // Invalidating first makes each tick fetch from the datasource instead
                            // of reusing the previous cached result.
                            fantasma.invalidateCache();
                            fantasma.fetchData(cri2, new DSCallback() {

                                @Override
                                public void execute(DSResponse response, Object rawData, DSRequest request) {
                                    // Only the first fetched record is used, and only when it has
                                    // a "resultado". For example, "40" moves the bar to 40 with
                                    // the label "Comprobante: 40", while "100" or more cancels the
                                    // timer, shows the success message and refilters the grid.
                                    if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
                                        ListGridRecord[] arr = fantasma.getRecords();
                                        if (arr != null && arr.length > 0) {
                                            Record temp = arr[0];
                                            if (temp.getAttribute("resultado") != null) {
                                                valor = temp.getAttributeAsString("resultado");
                                                progreso.progressBarIncremento("Comprobante: " + valor, Integer.parseInt(valor));
                                                if (Integer.parseInt(valor) >= 100) {
                                                    t.cancel();
                                                    AlertMessagePanel.getInstance().successfulMessage("Comprobante Pago Nomina exitosa.");
                                                    eventoFiltrarTransaction();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    };
                    // Polling starts here, before the confirmation from genWindow is answered. It
                    // stops only when a fetched "resultado" of 100 or more arrives.
                    t.scheduleRepeating(1000);

                    Record finalRecord = new Record();
                    
                    // Period id and period name come from the first row only; the remaining rows
                    // contribute only their recipient data to datosUsuario.
                    RecordList record = getAdminGrid().getListGrid().getRecordList();
                    String datosUsuario = "";
                    String datos = "";

                    // Período de liquidación
                    finalRecord.setAttribute(LiquidaPeriodoDS.Fields.periodo.toString(), record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString()));
                    // datos collects the same parameters as a query string. Each entry starts with
                    // "&" because it is appended straight after the service name.
                    datos += "&PARAM_periodo=" + record.get(0).getAttribute(LiquidaPeriodoDS.Fields.id_periodo.toString());
                    // Nombre del período
                    finalRecord.setAttribute("nombre_periodo", record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString()));                                     
                    datos += "&PARAM_nombre_periodo=" + record.get(0).getAttribute(LiquidaPeriodoDS.Fields.periodo_completo.toString());
                    // Nombre del Reporte
                    finalRecord.setAttribute("nombre_reporte", "Comprobante Pago Nomina");
                    datos += "&PARAM_nombre_reporte=Comprobante Pago Nomina";
                    // Envío de correo
                    finalRecord.setAttribute("envio_correo", "1");
                    datos += "&PARAM_envio_correo=1";
                    
                    // Servidor de correo
                    finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
                    datos += "&PARAM_ipServidorCorreo=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
                    
                    finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
                    datos += "&PARAM_email_envio=" + AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
                    
                    finalRecord.setAttribute("mensaje", mensaje.getValue());
                    // The free-text message is URL-encoded so spaces or "&" cannot split the
                    // query. For example, "a & b" becomes "a+%26+b".
                    datos += "&PARAM_mensaje=" + URL.encodeQueryString(String.valueOf(mensaje.getValue()));

                    datos += "&PARAM_username=" + AppPropertiesHolder.getInstance().getProperty("username");
                    
                    // Fixes the output format to PDF and sets the progress key that the timer's
                    // criteria look for.
                    datos += "&format=PDF&PARAM_progress_key=comprobante";
                    
                    // Joins every row as "num_doc;id_tipo_doc;email;nombre_completo", separated by
                    // "/". For two rows this gives "1;1;a@x;A/2;1;b@y;B". Document, email and name
                    // are HTML-escaped because genWindow inserts them into dialog HTML.
                    Boolean separador=false;
                    int i=0,j=1,cont=1;
                    while (i < record.getLength()) {
                          if (separador) datosUsuario+= "/";
                          datosUsuario += SafeHtmlUtils.htmlEscape(String.valueOf(record.get(i).getAttribute(LiquidaPeriodoDS.Fields.num_doc.toString())));
                          datosUsuario += ";" + record.get(i).getAttribute(LiquidaPeriodoDS.Fields.id_tipo_doc.toString());
                          datosUsuario += ";" + SafeHtmlUtils.htmlEscape(String.valueOf(record.get(i).getAttribute(LiquidaPeriodoDS.Fields.email.toString())));
                          datosUsuario += ";" + SafeHtmlUtils.htmlEscape(String.valueOf(record.get(i).getAttribute(LiquidaPeriodoDS.Fields.nombre_completo.toString())));
                          separador = true;
                          i++;j++;
                    }
 
                    finalRecord.setAttribute("datos_usuario", datosUsuario); 
                    
                    // Anexo por entidad_cliente
                    int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
                    String anexo_emp = "";

                    // Unlike the per-row actions, the entity suffix goes only into the URL here,
                    // as PARAM_anexo_emp, and only for "entidad_cliente" values 1 and 5.
                    if (aplica_emp==1 || aplica_emp==5){
                        Empresa emp = new Empresa();
                        anexo_emp = "_" + emp.getEntidadNom(aplica_emp);
                        datos += "&PARAM_anexo_emp=" + anexo_emp;
                    }
                              
                    // Hands the recipient list and full report URL to the native confirmation
                    // dialog; nothing is requested until the user accepts it.
                    genWindow(datosUsuario,ServicesPropertiesHandler.getInstance().getJasper_url() + "no_comprobante_pago" + datos,0);
                    // Destruye la ventana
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
     * Splits datosUsuario on "/" into recipients and on ";" into fields. It lists each recipient
     * as name and document, followed by the email, or a "No tiene e-mail" line when the email
     * field is empty. The list goes into a modal isc.confirm dialog. Accepting it sets
     * $wnd.location.href to url, which makes the browser request the report that sends the mails.
     */
    public static native void genWindow(String datosUsuario, String url, int modo) /*-{
        
                var nodo = document.createElement('div');
                var hijo = document.createElement('span');                
                var cadena = datosUsuario;
                var arreglo_usuarios = cadena.split('/');
                var max = arreglo_usuarios.length;          
                var fila = "";
                var sale ="";
                hijo.innerHTML = "<p>Se enviará el Certificado de Retención en la Fuente al siguiente funcionario:</p>";

                for (var i=0; i<max; i++) {
                    var usuario = arreglo_usuarios[i];
                    var datos = usuario.split(';');
                    if (datos[2].length > 0)
                        fila = fila.concat(datos[3] + ' (' + datos[0] + ')<br> Emial:' + datos[2] + '<br>');
                    else
                        fila = fila.concat(datos[3] + ' (' + datos[0] + ')<br> No tiene e-mail <br>');
                }
        
                sale += hijo.innerHTML + fila;
                
                var obj = {
                        width: 400,
                        height:200,
                        title: 'Envío de Comprobantes',
                        id: 'info',
                        message: sale,
                        modal: true,
                        onAccept:function() {
                             $wnd.location.href=url;
                        }
                };

                $wnd.isc.confirm(obj);
           
}-*/;

}
