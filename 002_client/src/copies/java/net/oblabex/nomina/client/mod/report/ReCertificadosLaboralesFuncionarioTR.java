/*
 * Produces work certificates for a single employee. The employee selector defaults to the app
 * property nitocc and is disabled, so the user cannot change it. Filtering with a required cut-off
 * date fills a grid. jasperRecordConfiguration attaches a click handler to each row's certificate
 * button. On click, the row's period, document, salary and sex are copied into a new record, the
 * user is asked for the destination in a modal, and the PDF is requested with the selected
 * certificate type's value as the template name. Results stay hidden until a filter runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReCertificadosLaboralesFuncionarioTR extends FiltroGeneralTR {
    
    private String titulo = "Certificados Laborales por Funcionario";
    private CcTextItem nombre_reporte;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    private CcDateItem fechaCorte;
    private CcCertificacion tipo_certif;
    private ListGridSH adminGrid;

    public ReCertificadosLaboralesFuncionarioTR() {
        super(CertificadosLaboralesDS.getInstance());
        inicializar();
    }

    /**
     * Needs the filter items from generarFilterItems; it hides all four extra toolbar buttons and
     * keeps the results hidden until eventoFiltrarTransaction shows them.
     */
    private void inicializar() {
        //Titulo
        setTitulo(titulo);
        setDrag(true);
        //botones
        getButton3().hide();
        getButton4().hide();
        getButton2().hide();
        getButton1().hide();
        //formulario
        nombre_reporte.setVisible(false);
        funcionario_tipdoc.setVisible(false);
        // Disabled so the certificate is always issued for the default employee from nitocc.
        funcionario.setDisabled(true);
        fechaCorte.setRequired(true);
        
        hideResultadosLayout(null);
    }

    @Override
    public void eventoFiltrarTransaction() {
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
        funcionario = new CcFuncionarios();
        // The document type defaults to 1 and stays hidden, so it pairs with the default employee
        // without user input.
        funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        funcionario_tipdoc.setDefaultValue(1);
        fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);
        
        LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
        valueMap2.put("1", "Certificado General");
        valueMap2.put("2", "Certificado de Funciones");
        // Offers only certification types where tipo_certificacion, aplica_usuario and estado are
        // all 1, and a type must be chosen.
        tipo_certif = new CcCertificacion();
        tipo_certif.setRequired(true);
        tipo_certif.addAttributeFilter("tipo_certificacion", "1");
        tipo_certif.addAttributeFilter("aplica_usuario", "1");
        tipo_certif.addAttributeFilter("estado", "1");
        FormItem[] array = {nombre_reporte, funcionario, funcionario_tipdoc, fechaCorte, tipo_certif};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // The cut-off date is also reported as this screen's date filter item.
        FormItem[] array = {fechaCorte};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        return CertificadosLaboralesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH() {

        };

        // Fetches 500 rows per page; the Excel button of the row column is switched off.
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.setTituloGrilla("Funcionarios");
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Certificado");
        adminGrid.setJasperConfiguration(new JasperRecordComponent() {

            @Override
            public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
                // Copied into a final local so the click handler created below can read the row it
                // was built for.
                final Record finalRecord = record;

                button.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        // A fresh record is built for the report. Some grid fields are renamed:
                        // id_periodo becomes periodo, periodo_completo becomes nombre_periodo and
                        // asignacion_basica becomes valor. num_doc, id_tipo_doc and sexo keep
                        // their names.
                        Record record = new Record();
                        record.setAttribute("periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
                        record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
                        record.setAttribute("nombre_periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
                        record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
                        record.setAttribute("valor", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
                        record.setAttribute("sexo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.sexo.toString()));

                        // Without a selected certificate type the click does nothing, because the
                        // type value is the template name sent to jasperService.
                        if (tipo_certif.getValue() != null){
                            record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());
                            WinModal modal = new WinModal();
                            modal.setWinModalAcciones(new WinModalAcciones() {
                                // form and destino are only assigned in defineCuerpoWinModal, so
                                // eventoAceptar depends on the body having been built first.
                                private DynamicForm form;
                                private CcTextItem destino;
                                
                                @Override
                                public void postDraw() {
                                    
                                }

                                @Override
                                public boolean permiteCancelar() {
                                    // Cancelling is allowed, and eventoCancelar does nothing, so
                                    // the pending record is simply discarded.
                                    return true;
                                }

                                @Override
                                public void eventoCancelar() {
                                    
                                }

                                @Override
                                public void eventoAceptar(WinModal winModal) {
                                    // The modal closes and the PDF is requested only after the
                                    // form validates; the destination is stored under its item
                                    // name "destino".
                                    if (form.validate()){
                                        winModal.winModalDestroy();
                                        record.setAttribute(destino.getName(), destino.getValueAsString());
                                        jasperService(ConsultaGenerica.FormatJasper.PDF, tipo_certif.getValue().toString(), record);        
                                    }
                                }

                                @Override
                                public String defineTituloWinModal() {
                                    return "Certificado";
                                }
                                
                                @Override
                                public Canvas defineCuerpoWinModal() {
                                    form = new DynamicForm();
                                    destino = new CcTextItem("destino", "Con destino a");
                                    form.setFields(destino);
                                    return form;
                                }

                                
                            });
                            // Sized 500 by 200 and centred before iniciarWinModal opens it.
                            modal.setAlign(Alignment.CENTER);
                            modal.setWidth(500);
                            modal.setHeight(200);
                            modal.iniciarWinModal();
                        }                        
                    }
                });

            }
        });

        return adminGrid;
    }
}
