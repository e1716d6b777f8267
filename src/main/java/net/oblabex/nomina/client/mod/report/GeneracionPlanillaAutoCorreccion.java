/*
 * Builds a payroll screen that filters correction contribution records from
 * LiquidaAporteCorreccionDS, starts their generation on the server, opens URLs built from the
 * filter and lets profile "1" edit one selected row. The items built in generarFilterItems feed
 * every path: Generar sends them as criteria tagged with a progress key while a timer polls a
 * memory-cache data source for that same key, buttons 2 and 3 turn them into query parameters of a
 * new window, and filtering reloads the grid. The grid selection is stored in a field that the
 * Editar modal reads to prefill and then save a record through EditLiquidaAporteDS.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.EditLiquidaAporteDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteCorreccionDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class GeneracionPlanillaAutoCorreccion extends FiltroGeneralTR {

    private CcPeriodo periodo,periodoRetroA,periodoRetroR;
    private CcAnho añoSalud, añoPension;
    private CcMes mesSalud, mesPension;
    private CcTextItem numPlanilla;
    private CcDateItem fechaPago;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    /**
     * Row last selected in the grid, set by cambiaSelectedRecord and read by the Editar modal to
     * prefill its fields; it is null when nothing is selected.
     */
    private ListGridRecord record; 
    private String titulo = "Autoliquidación de Aportes - Generación de Planilla de Corrección";
    private CcTextItem nombre_reporte;
    private ListGrid grillalist;
    /**
     * Last progress text read from the resultado attribute by the polling timer; it is parsed as
     * an integer, so a non-numeric value throws NumberFormatException inside the poll callback.
     */
    private String valor = "";
    /**
     * Polling timer of the current generation run, kept in a field so both the poll callback and
     * the generation callback can cancel it; each Generar run assigns a new one.
     */
    private Timer t;

    public GeneracionPlanillaAutoCorreccion() {
        super(LiquidaAporteCorreccionDS.getInstance());
        inicializar();
    }

    /**
     * The filter items used here are assigned only in generarFilterItems, so that method must have
     * run before this one, or these calls fail on null fields.
     */
    private void inicializar() {
        getButton1().setVisible(true);
        getButton1().setTitle("Generar");
        getButton1().setWidth(120);
        getButton1().setIcon("./icon/run.png");
        
        getButton2().setVisible(false);
        getButton2().setTitle("Generar Archivo");
        getButton2().setIcon("silk/csv.png");
        getButton2().setWidth(150);
        
        getButton3().setVisible(true);
        getButton3().setTitle("Archivo Res. 2388");
        getButton3().setIcon("silk/csv.png");
        getButton3().setWidth(150);
        
        getButton4().setVisible(true);
        getButton4().setTitle("Editar");
        getButton4().setWidth(120);
        getButton4().setIcon("./icon/edit.png");
        
        getFiltrarButton().setVisible(true);
        setTitulo(titulo);
        
        // Picking a period fills both contribution year and month pairs with the values
        // DateToolSH.getNextDate returns for the period's year and month: position 0 goes to the
        // years and position 1 to the months.
        periodo.setRequired(true);
        periodo.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                if (periodo.getSelectedRecord() != null) {
                    // Integer.parseInt throws if the selected period lacks a numeric id_anhos or
                    // id_meses.
                    int[] next = DateToolSH.getNextDate(Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_anhos.toString())), Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_meses.toString())));
                    añoSalud.setValue(next[0]);
                    mesSalud.setValue(next[1]);
                    añoPension.setValue(next[0]);
                    mesPension.setValue(next[1]);
                }
            }
        });
        
        añoSalud.setWidth(70);
        mesSalud.setWidth(70);
        añoPension.setWidth(70);
        mesPension.setWidth(70);
        funcionario.setOnClickClear(true);
        funcionario_tipdoc.setVisible(false);
        numPlanilla.setRequired(true);
        
        // Only the profile id "1" keeps the Editar button; a null or any other id both disables
        // and hides it.
        boolean tag_peril_admin=false;
        String id_perfil =AppPropertiesHolder.getInstance().getProperty("id_perfil");
        String peril_admin ="1";
        if(id_perfil!=null&&id_perfil.equals(peril_admin)){
        tag_peril_admin=true;
        }
        if(!tag_peril_admin){
            getButton4().setDisabled(true);
            getButton4().setVisible(false);
        }
        
        // Results stay hidden until the first filter run, since eventoFiltrarTransaction is what
        // shows them.
        hideResultadosLayout(null);
    }

    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        showResultadosLayout(null);
    }

    /**
     * Each item's name becomes a criteria key when the form is mapped, such as vig_ini and per_ini
     * for the health year and month and vig_fin and per_fin for the pension pair; the array order
     * is the form order.
     */
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        periodo = new CcPeriodo();
        periodo.setColSpan(4);
        periodo.setName("id_periodo_filtro");
        // Starts on the period stored in the application property id_periodo and lists only
        // periods whose id_tipo_periodo_a is "1".
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo.addAttributeFilter("id_tipo_periodo_a", "1");
        
        periodoRetroA = new CcPeriodo();
        periodoRetroA.setTitle("Periodo Retroactivo Act");
        periodoRetroA.setName("id_periodo_retroA");
        
        periodoRetroR = new CcPeriodo();
        periodoRetroR.setTitle("Periodo Retroactivo Ret");
        periodoRetroR.setName("id_periodo_retroB");

        añoSalud = new CcAnho();
        añoSalud.setTitle("Aporte Salud (Año)");
        añoSalud.setName("vig_ini");

        mesSalud = new CcMes();
        mesSalud.setTitle("Aporte Salud (Mes)");
        mesSalud.setName("per_ini");

        añoPension = new CcAnho();
        añoPension.setTitle("Aporte Pensión (Año)");
        añoPension.setName("vig_fin");

        mesPension = new CcMes();
        mesPension.setTitle("Aporte Pensión (Mes)");
        mesPension.setName("per_fin");

        numPlanilla = new CcTextItem("num_planilla", "No. Planilla");
        numPlanilla.setLength(30);
        numPlanilla.setWidth(200);

        fechaPago = new CcDateItem("fecha_pago", "Fecha Pago", false);

        funcionario = new CcFuncionarios();
        // Keeps the hidden id_tipo_doc item in step with the chosen employee, so the document type
        // travels with the filter; clearing the employee clears it too. The handler reads
        // funcionario_tipdoc only when it fires, after that item is created below.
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
        
        //Campo oculto de tipo de documento, para enviar al filtro
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        FormItem[] array = {periodo, añoSalud, mesSalud, añoPension, mesPension, numPlanilla, fechaPago, 
                            funcionario, funcionario_tipdoc};
        return array;
    }

    /**
     * Date items listed here are the ones the mapDateToCriteria calls treat as dates; fechaPago is
     * the only one.
     */
    protected FormItem[] filterFechas() {
        FormItem[] array = {fechaPago};
        return array;
    }

    /**
     * Returns null, so this screen names no Jasper service.
     */
    protected String defineServicioJasper() {
        return null;
    }

    /**
     * Button 4 is enabled only while a row is selected; enable does not change visibility, so for
     * other profiles it stays hidden.
     */
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        record = listGridRecord;
        if (listGridRecord == null) {
            getButton4().disable();
            return;
        }
        getButton4().enable();
    }

    /**
     * Runs only when the filter form validates and the user accepts the warning, then starts two
     * things at once: a one-second poll of progress and the long generation request. Both use the
     * progress key autoliquidar_correc, which is how the poll finds the progress of this run.
     */
    @Override
    protected void eventoBoton1() {
            if (getFilterForm().validate()) {
                SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
                    @Override
                    public void execute(Boolean value) {
                        if(value) {
                            // An unshown grid is used only to fetch the progress row from
                            // MemCacheHandlerDS by the same key.
                            final ListGrid fantasma = new ListGrid();
                            fantasma.setDataSource(MemCacheHandlerDS.getInstance());
                            final Criteria cri2 = new Criteria();
                            cri2.addCriteria("progress_key", "autoliquidar_correc");
                            Criteria cri = new Criteria();
                            cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
                            // accion_filtro "1" is added on top of the mapped filter values, so
                            // the server request carries the form criteria plus these two keys.
                            cri.addCriteria("progress_key", "autoliquidar_correc");
                            cri.addCriteria("accion_filtro", "1");
                            final WinModalProgressBar progreso = new WinModalProgressBar();
                            progreso.progressBarInit("Autoliquidación de Corrección", "Espere un momento por favor", 100, true, false);
                            int i = 0;

                            // Consulta cada segundo el avance del proceso hasta llegar a 100
                            t = new Timer() {

                                @Override
                                public void run() {
                                    // Clearing the cache each tick makes fetchData go back to the
                                    // data source instead of reusing the rows from the previous
                                    // tick.
                                    fantasma.invalidateCache();
                                    fantasma.fetchData(cri2, new DSCallback() {

                                        @Override
                                        public void execute(DSResponse response, Object rawData, DSRequest request) {
                                            if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
                                                ListGridRecord[] arr = (fantasma.getRecords());

                                                if (arr != null && arr.length > 0) {
                                                    Record temp = arr[0];
                                                    if (temp.getAttribute("resultado") != null) {
                                                        valor = temp.getAttributeAsString("resultado");
                                                        // For example a resultado of "45" shows
                                                        // "autoliquidar_correc: 45" and polling goes on;
                                                        // "100" reaches the branch below, stops the timer
                                                        // and reloads the grid.
                                                        progreso.progressBarIncremento("autoliquidar_correc: " + valor, Integer.parseInt(valor));

                                                        // The timer stops when progress reaches 100 or more,
                                                        // or when the generation request fails.
                                                        if (Integer.parseInt(valor) >= 100) {
                                                            t.cancel();
                                                            AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado.");
                                                            eventoFiltrarTransaction();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            // First poll fires one second after scheduling, and the timer keeps
                            // firing until cancelled by one of the two callbacks.
                            t.scheduleRepeating(1000);

                            LiquidaAporteCorreccionDS.getInstance().fetchData(cri, new DSCallback() {
                                @Override
                                public void execute(DSResponse response, Object rawData, DSRequest request) {
                                    // Status 2 is reported as missing fund affiliation; only
                                    // full success shows the success message.
                                    if (response.getStatus() == 2) {
                                        AlertMessagePanel.getInstance().successfulMessage("Verifique que el funcionario(s) este afiliado a todos los fondos.");
                                    } else if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
                                        AlertMessagePanel.getInstance().successfulMessage("Autoliquidación de corrrección exitosa.");
                                    }
                                    // On a server timeout nothing is cancelled or shown here, so
                                    // the timer keeps polling and can still end the run when
                                    // progress reaches 100. Any other negative status stops the
                                    // timer and closes the progress window.
                                    if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
                                        if (response.getStatus() < 0) {
                                            t.cancel();
                                            progreso.cerrar();
                                        }
                                        WinModalError.mostrarMensaje(response, rawData, request);
                                    }
                                    // Only a successful response reloads the grid; since the poll
                                    // also reloads at 100, one run can reload it twice.
                                    if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                        return;
                                    }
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
        // Builds the URL from the serviceHtml_url property, the generar_aportes_correc/index path
        // and getAdicionalesSF, then appends every criteria attribute as "&name=value" as-is; a
        // num_planilla of 12 adds "&num_planilla=12".
        if (getFilterForm().validate()) {
            String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_aportes_correc/index" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
            Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
            for (String s : cri.getAttributes()) {
                url += "&" + s + "=" + cri.getAttribute(s);
            }
            // Empty name and features open the URL in a new browser window or tab.
            Window.open(url, "", "");
        }
    }
    
    
    /**
     * Same as eventoBoton2 except for the index2388 path, so both files get identical filter
     * parameters.
     */
    protected void eventoBoton3() {
        if (getFilterForm().validate()) {
            String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_aportes_correc/index2388" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
            Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
            for (String s : cri.getAttributes()) {
                url += "&" + s + "=" + cri.getAttribute(s);
            }
            Window.open(url, "", "");
        }
    }
    

    /**
     * Opens a modal prefilled from the selected row; it assumes the record field is set, which the
     * button state from cambiaSelectedRecord provides.
     */
    protected void eventoBoton4() {
        //Crea la instancia de ventana modal
        WinModal win = new WinModal();
        //Define las acciones que se tendrán en la ventana modal
        WinModalAcciones acc = new WinModalAcciones() {
            DynamicForm dyn;
            private CanvasItem line;
            private CcTextItem funcionario_num_doc;
            // This funcionario is a text item of the modal and hides the outer employee selector
            // inside this class.
            private CcTextItem funcionario,clase_fondo,fondo,id_liquida_aporte;
            private CcTextItem aporte_funcionario,aporte_patrono,valor_base,num_dias;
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
                // Nothing is sent unless the form validates, which covers the required and numeric
                // checks on the four editable fields.
                if (dyn.validate()) {
                    // This local record hides the outer selected-row field; only the id and the
                    // four edited values are sent.
                    Record record = new Record();
                    record.setAttribute(EditLiquidaAporteDS.Fields.id_liquida_aporte.toString(), id_liquida_aporte.getValueAsString());
                    record.setAttribute(EditLiquidaAporteDS.Fields.aporte_func.toString(), aporte_funcionario.getValueAsString());
                    record.setAttribute(EditLiquidaAporteDS.Fields.aporte_patrono.toString(), aporte_patrono.getValueAsString());
                    record.setAttribute(EditLiquidaAporteDS.Fields.valor_base.toString(), valor_base.getValueAsString());
                    record.setAttribute(EditLiquidaAporteDS.Fields.num_dias.toString(), num_dias.getValueAsString());
                    // The window is closed right away; the confirmation message and grid reload
                    // happen in the callback only when the save succeeds.
                    EditLiquidaAporteDS.getInstance().addData(record, new DSCallback() {
                        @Override
                        public void execute(DSResponse response, Object rawData, DSRequest request) {
                            if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                WinModalError.mostrarMensaje(response, rawData, request);
                                return;
                            }
                            SC.say("Edición de liquidación","Completada...");
                            eventoFiltrarTransaction();
                        }
                    });
                    
                    win.getWindow().destroy();
                }
            }
            
            @Override
            public String defineTituloWinModal() {
                return "Edición de Liquidación de Aportes";
            }
            
            @Override
            public Canvas defineCuerpoWinModal() {
                // The line item is only a labelled separator at the top of the form.
                line = new LineItem("linea", "Liquidación de aportes").getLine();
                line.setVisible(true);

                id_liquida_aporte = new CcTextItem(LiquidaAporteDS.Fields.id_liquida_aporte.toString(), "ID");
                String id = "";
                // Concatenating with "" turns a missing attribute into the text "null" rather than
                // leaving the item empty.
                id += record.getAttributeAsString(EditLiquidaAporteDS.Fields.id_liquida_aporte.toString());
                id_liquida_aporte.setValue(id);
                // Hidden but still part of the form, so eventoAceptar can read the id back from
                // it.
                id_liquida_aporte.setVisible(false);
                
                funcionario_num_doc = new CcTextItem(LiquidaAporteDS.Fields.num_doc.toString(), "Documento");
                String num_doc = "";
                num_doc += record.getAttributeAsString(LiquidaAporteDS.Fields.num_doc.toString());
                funcionario_num_doc.setValue(num_doc);
                funcionario_num_doc.setWidth(150);
                // Document, name, class of fund and fund are shown disabled, for context only;
                // their values are not sent on save.
                funcionario_num_doc.setDisabled(true);
                
                funcionario = new CcTextItem(LiquidaAporteDS.Fields.nombre_apellido.toString(), "Funcionario");
                String func = "";
                func+=record.getAttributeAsString(LiquidaAporteDS.Fields.nombre_apellido.toString());
                funcionario.setValue(func);
                funcionario.setDisabled(true);
                
                clase_fondo = new CcTextItem(LiquidaAporteDS.Fields.clase_fondo.toString(),"Clase de fondo");
                String clase = "";
                clase+=record.getAttribute(LiquidaAporteDS.Fields.clase_fondo.toString());
                clase_fondo.setValue(clase);
                clase_fondo.setDisabled(true);
                
                String fondos = "";
                fondos+=record.getAttribute(LiquidaAporteDS.Fields.fondo.toString());
                fondo = new CcTextItem(LiquidaAporteDS.Fields.fondo.toString(),"Fondo");
                fondo.setValue(fondos);
                fondo.setDisabled(true);
                
                aporte_funcionario = new CcTextItem(LiquidaAporteDS.Fields.aporte_func.toString(),"Aporte funcionario");
                aporte_funcionario.setTextAlign(Alignment.LEFT);
                aporte_funcionario.setWidth(150);
                aporte_funcionario.setMoney(true);
                // The key filter lets through digits, comma, dot and minus, and the float
                // validator rejects what still does not parse, such as "1-2".
                aporte_funcionario.setValidators(new Validator[]{new IsFloatValidator()});
                aporte_funcionario.setKeyPressFilter("[0-9,.-]");
                aporte_funcionario.setRequired(true);
                aporte_funcionario.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.aporte_func.toString()));
                
                aporte_patrono = new CcTextItem(LiquidaAporteDS.Fields.aporte_patrono.toString(), "Aporte patrono");
                aporte_patrono.setTextAlign(Alignment.LEFT);
                aporte_patrono.setWidth(150);
                aporte_patrono.setMoney(true);
                aporte_patrono.setValidators(new Validator[]{new IsFloatValidator()});
                aporte_patrono.setKeyPressFilter("[0-9,.-]");
                aporte_patrono.setRequired(true);
                aporte_patrono.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.aporte_patrono.toString()));
                
                valor_base = new CcTextItem(LiquidaAporteDS.Fields.valor_base.toString(), "Valor base");
                valor_base.setTextAlign(Alignment.LEFT);
                valor_base.setWidth(150);
                valor_base.setValidators(new Validator[]{new IsFloatValidator()});
                valor_base.setMoney(true);
                valor_base.setKeyPressFilter("[0-9,.-]");
                valor_base.setRequired(true);
                valor_base.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.valor_base.toString()));
                
                num_dias = new CcTextItem(LiquidaAporteDS.Fields.num_dias.toString(),"Número de dias");
                num_dias.setTextAlign(Alignment.LEFT);
                num_dias.setWidth(100);
                // The key filter still allows "," and "."; the integer validator is what rejects
                // "2.5" when the form validates.
                num_dias.setValidators(new Validator[]{new IsIntegerValidator()});
                num_dias.setKeyPressFilter("[0-9,.-]");
                num_dias.setRequired(true);
                num_dias.setDefaultValue(record.getAttributeAsString(LiquidaAporteDS.Fields.num_dias.toString()));
                
                // Assigned only here, so eventoAceptar depends on the body having been built
                // before it runs.
                dyn = new DynamicForm();
                dyn.setNumCols(4);
                dyn.setFields(new FormItem[]{line,id_liquida_aporte,funcionario_num_doc,funcionario, clase_fondo, fondo,aporte_funcionario, aporte_patrono,
                                           valor_base,num_dias});
                return dyn;
            }
        };
        //Definir propiedades la ventana modal
        win.setWinModalAcciones(acc);
        win.setWidth(1000);
        win.setHeight(350);
        win.setEspacioTop("5%");
        
        //Iniciar.
        win.iniciarWinModal();
    }

    /**
     * The grid uses the same data source passed to the superclass; with auto fetch off it stays
     * empty until a filter or a finished generation reloads it.
     */
    public ListGrid defineListGrid() {
        grillalist = new ListGrid();
       
        grillalist.setFields(LiquidaAporteCorreccionDS.getInstance().getFieldsLabel());
        grillalist.setDataSource(LiquidaAporteCorreccionDS.getInstance());
        grillalist.setHeight("300");
        grillalist.setWidth("800");
        grillalist.setAutoFetchData(false);
        grillalist.setShowRecordComponents(true);
        grillalist.setShowRecordComponentsByCell(true);
        grillalist.setShowAllRecords(false);
        grillalist.setShowRowNumbers(true);
        grillalist.setCanHover(true);
        grillalist.setShowHover(true);
        grillalist.setShowHoverComponents(true);
        return grillalist;
    }
    
}
