/*
 * Builds the filter screen for employment certificate reports: the filter items pick an employee,
 * a cutoff date, a certificate template and which content options to include, and the results grid
 * lists employees with a button on each row that produces a PDF certificate. Two multi-select
 * lists are turned by change handlers into hidden 0/1 flag items: six for general certificates and
 * three for certificates with or without benefits. Which list is shown depends on the "comando"
 * attribute of the chosen template. The row button copies the row and the current flags into a new
 * record, asks for a destination in a modal window, then calls jasperService with the template
 * value as the service name.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS.Fields;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * <p>
 * Clase para el manejo de los reportes de certificados laborales 
 * </p>
 *
 */
public class ReCertificadosLaboralesTR extends FiltroGeneralTR {

    /**
     * Also used as the default value of the hidden nombre_reporte item.
     */
    private String titulo = "Certificados Laborales";
    
    private CcTextItem nombre_reporte;
    
    /**
     * Employee picker; its changed handler copies the selected employee's id_tipo_doc into
     * funcionario_tipdoc.
     */
    private CcFuncionarios funcionario;
    
    private CcTextItem funcionario_tipdoc;
    
    /**
     * Required cutoff date; it is also the only item returned by filterFechas.
     */
    private CcDateItem fechaCorte;
    
    /**
     * Template picker, filtered to estado 1 and to the tipo_certificacion chosen in
     * tipo_certificacion. Its value becomes the jasper service name when a row's certificate is
     * requested.
     */
    private CcCertificacion tipo_certif;
    
    private ListGridSH adminGrid;

    /**
     * This and the five flag items below hold 1 when the matching Estados option is selected in
     * estadoCompleto and 0 otherwise; their values are copied into every certificate record.
     */
    CcTextItem estado_sal;
    
    CcTextItem estado_prim;
    
    CcTextItem estado_rec;
    
    CcTextItem estado_fun;
    
    CcTextItem estado_hist;
    
    CcTextItem estado_sinvin;
    
    /**
     * Multi-select over the Estados names, shown only for the templates whose comando is
     * certif_gen_fun_anm or certif_gen_fun_ret_anm.
     */
    SelectItem estadoCompleto;
    
    private CcTextItem estado_nombre;
    

    /**
     * This and the two flag items below mirror the EstadosPresta options of estadoCompleto_presta
     * as 1 or 0.
     */
    CcTextItem estado_pervac;
    
    CcTextItem estado_tipcont;
    

    private CcTextItem estado_hortra;
    
    /**
     * Multi-select over the EstadosPresta names, shown only for the comando values
     * certif_con_presta and certif_sin_presta.
     */
    private SelectItem estadoCompleto_presta;
    
    private CcTextItem estado_nombre_presta;
    
    
    /**
     * enumeracion estados posibles
     */
    protected enum Estados {
        /**
         * Each display name is both the option text in estadoCompleto and the substring its
         * changed handler searches for in the selected value.
         */
        SALARIO("Salario"), 
        PRIMATECNICA("Prima Técnica"),
        RECONOCIMIENTO("Reconocimiento por Coordinación"), 
        FUNCIONES("Funciones"),
        HISTORICO("Historico de Funciones"),
        CERTIFSINVINCUL("Certificación sin Vinculación");
        
        private String nombre;
        Estados(String nombre) {
            this.nombre = nombre;
        }
        public String getNombre() {
            return nombre;
        }
    }
    
    /**
     * enumeracion estados posibles
     */
    protected enum EstadosPresta {
        /**
         * Display names work as in Estados, but for estadoCompleto_presta and its three flags.
         */
        PERIODOVAC("Periodo de Vacaciones Causadas"), 
        TIPOCONTRATO("Tipo de Contrato"),
        HORATRABAJO("Horario de Trabajo");
        
        private String nombre;
        EstadosPresta(String nombre) {
            this.nombre = nombre;
        }
        public String getNombre() {
            return nombre;
        }
    }
    
    /**
     * Select with the values "1" and "3"; a change resets tipo_certif and refilters it, and sets
     * estado_ret.
     */
    FormItem tipo_certificacion;
    /**
     * 1 when tipo_certificacion is "1", 0 otherwise; starts at 1.
     */
    CcTextItem estado_ret;
    
    public ReCertificadosLaboralesTR() {

        // inicializar dereferences the filter items, so they must already be built by
        // generarFilterItems when it runs, or it throws NullPointerException.
        super(CertificadosLaboralesDS.getInstance());
        inicializar();
    }

    // Accesos usados por las clases internas definidas en otros archivos.
    static CcCertificacion _access$1400(ReCertificadosLaboralesTR target) {
        return target.tipo_certif;
    }

    static CcTextItem _access$800(ReCertificadosLaboralesTR target) {
        return target.estado_hortra;
    }

    /**
     * Lets ReCertificadosLaboralesTRClosure10x1x1x1 request a report through this screen's
     * jasperService.
     */
    static void _access$1600(ReCertificadosLaboralesTR target, ConsultaGenerica.FormatJasper format, String servicio,
            Record record) {
        target.jasperService(format, servicio, record);
    }

    /**
     * Sets up the screen: hides the four buttons and the helper items, makes the cutoff date
     * required, and wires both multi-select lists to their flag items.
     */
    private void inicializar() {

        setTitulo(titulo);
        setDrag(true);
        getButton3().hide();
        getButton4().hide();
        getButton2().hide();
        getButton1().hide();

        this.nombre_reporte.setVisible(false);
        this.funcionario_tipdoc.setVisible(false);

        fechaCorte.setRequired(true);
        
        estado_nombre.setVisible(false);
        estadoCompleto.setRedrawOnChange(true);
        // Passes only when at least one option is selected; the value argument is ignored and the
        // list itself is read.
        CustomValidator val =  new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                return estadoCompleto.getValues().length != 0;
            }
        };
        //Se añade validacion para el seletItem.
        estadoCompleto.setValidators(val);
        
        // Rebuilds all six flags from scratch on each change. Example: with Salario and Prima
        // Técnica selected, the value string contains both names, so estado_sal and estado_prim
        // become 1 and the other four stay 0.
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String s = estadoCompleto.getValueAsString();
                estado_sal.setValue(0);
                estado_prim.setValue(0);
                estado_rec.setValue(0);
                estado_fun.setValue(0);
                estado_hist.setValue(0);
                estado_sinvin.setValue(0);
                estado_nombre.setValue("Todos");
                if (s.contains(Estados.SALARIO.getNombre()))
                {
                    estado_sal.setValue(1);
                }
                if (s.contains(Estados.PRIMATECNICA.getNombre()))
                {
                    estado_prim.setValue(1);
                }
                if (s.contains(Estados.RECONOCIMIENTO.getNombre()))
                {
                    estado_rec.setValue(1);
                }
                if (s.contains(Estados.FUNCIONES.getNombre()))
                {
                    estado_fun.setValue(1);
                }
                if (s.contains(Estados.HISTORICO.getNombre()))
                {
                    estado_hist.setValue(1);
                }
                if (s.contains(Estados.CERTIFSINVINCUL.getNombre()))
                {
                    estado_sinvin.setValue(1);
                }
            }
        });
        // Starts with every option selected, so the validator passes until the user empties the
        // list.
        estadoCompleto.setValues(
                                 Estados.SALARIO.getNombre(),
                                 Estados.PRIMATECNICA.getNombre(),
                                 Estados.RECONOCIMIENTO.getNombre(),
                                 Estados.FUNCIONES.getNombre(),
                                 Estados.HISTORICO.getNombre(),
                                 Estados.CERTIFSINVINCUL.getNombre()
                                 );
        
        // Stays hidden until a matching template is picked in tipo_certif.
        estadoCompleto.setVisible(false);
        
        estado_nombre_presta.setVisible(false);
        estadoCompleto_presta.setRedrawOnChange(true);
        CustomValidator valPresta =  new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                return estadoCompleto_presta.getValues().length != 0;
            }
        };
        
        // Same reset-then-set scheme for the three benefit flags. Example: with only Horario de
        // Trabajo selected, estado_hortra is 1 and estado_pervac and estado_tipcont are 0.
        estadoCompleto_presta.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String s = estadoCompleto_presta.getValueAsString();
                estado_pervac.setValue(0);
                estado_tipcont.setValue(0);
                estado_hortra.setValue(0);
                estado_nombre_presta.setValue("Todos");
                if (s.contains(EstadosPresta.PERIODOVAC.getNombre()))
                {
                    estado_pervac.setValue(1);
                }
                if (s.contains(EstadosPresta.TIPOCONTRATO.getNombre()))
                {
                    estado_tipcont.setValue(1);
                }
                if (s.contains(EstadosPresta.HORATRABAJO.getNombre()))
                {
                    estado_hortra.setValue(1);
                }
            }
        });
        estadoCompleto_presta.setValues(
                EstadosPresta.PERIODOVAC.getNombre(),
                EstadosPresta.TIPOCONTRATO.getNombre(),
                EstadosPresta.HORATRABAJO.getNombre()
                                 );
        estadoCompleto_presta.setVisible(false);
        
        
        estado_ret.setVisible(false);
        // The results grid stays hidden until a filter runs; eventoFiltrarTransaction shows it.
        hideResultadosLayout(null);
    }

    /**
     * Runs the base filtering, then swaps the filter view for the results grid.
     */
    @Override
    public void eventoFiltrarTransaction() {

        super.eventoFiltrarTransaction();
        //Ocultar pantalla principal y mostrar grilla.
        showResultadosLayout(null);
    }

    /**
     * Selecting a row does nothing here; certificates come only from the per-row button.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) { }

    /**
     * Define items
     */
    @SuppressWarnings("unchecked")
    @Override
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // With no selected employee record the document type is cleared, so a stale value is never
        // left behind.
        funcionario.addChangedHandler(new ChangedHandler() {
            @Override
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

        fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);
        
        LinkedHashMap valueMap2 = new LinkedHashMap();
        valueMap2.put("1", "Certificado General");

        tipo_certif = new CcCertificacion();
        tipo_certif.setRequired(true);
        // Starts with tipo_certificacion "1", matching the default of the tipo_certificacion
        // select.
        tipo_certif.addAttributeFilter("tipo_certificacion", "1");
        tipo_certif.addAttributeFilter("estado", "1");
        tipo_certif.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // Chooses the visible list from the template's comando. Example: certif_con_presta
                // hides estadoCompleto and shows estadoCompleto_presta, while an unknown comando
                // or no selection hides both.
                if ((tipo_certif.getSelectedRecord() != null) && (tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_anm"))) {
                    estadoCompleto.show();
                    estadoCompleto_presta.hide();
                } else if ((tipo_certif.getSelectedRecord() != null) && (tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_ret_anm"))) {
                    estadoCompleto.show();
                    estadoCompleto_presta.hide();
                } else if ((tipo_certif.getSelectedRecord() != null) && 
                            (tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_con_presta")
                             || tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_sin_presta")
                               )) {
                    estadoCompleto.hide();
                    estadoCompleto_presta.show();
                } else {
                    estadoCompleto.hide();
                    estadoCompleto_presta.hide();
                }
                // Both lists are cleared on every template change, including the one that stays
                // hidden.
                estadoCompleto.clearValue();
                estadoCompleto_presta.clearValue();
            }
        });

        
estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
        
        estado_nombre.setDefaultValue("Todos");
        String[] estados = {
                            Estados.SALARIO.getNombre(),
                            Estados.PRIMATECNICA.getNombre(),
                            Estados.RECONOCIMIENTO.getNombre(),
                            Estados.FUNCIONES.getNombre(),
                            Estados.HISTORICO.getNombre(),
                            Estados.CERTIFSINVINCUL.getNombre()
                            };
        
        // Built from the six Estados names; required and validated by the rule set in inicializar.
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("gen_fun", "Selección Certif.",estados, null);
        estadoCompleto.addClickHandler(new ReCertificadosLaboralesTRClosure7(this));
        estadoCompleto.setRequired(true);
        estadoCompleto.setWidth(300);
        
        estado_sal = new CcTextItem("estado_sal", "Estado Sal");
        estado_sal.setDefaultValue(0);
        estado_sal.setVisible(false);
    
        estado_prim = new CcTextItem("estado_prim", "Estado Prim");
        estado_prim.setDefaultValue(0);
        estado_prim.setVisible(false);
        
        estado_rec = new CcTextItem("estado_rec", "Estado Rec");
        estado_rec.setDefaultValue(0);
        estado_rec.setVisible(false);
        
        estado_fun = new CcTextItem("estado_fun", "Estado Fun");
        estado_fun.setDefaultValue(0);
        estado_fun.setVisible(false);
        
        estado_hist = new CcTextItem("estado_hist", "Estado Hist");
        estado_hist.setDefaultValue(0);
        estado_hist.setVisible(false);
        
        estado_sinvin = new CcTextItem("estado_sinvin", "Estado SinVin");
        estado_sinvin.setDefaultValue(0);
        estado_sinvin.setVisible(false);
        
        
        estado_nombre_presta = new CcTextItem("estado_nombre_presta", "estado_nombre_presta");
        
        estado_nombre_presta.setDefaultValue("Todos");
        String[] estados_presta = {
                            EstadosPresta.PERIODOVAC.getNombre(),
                            EstadosPresta.TIPOCONTRATO.getNombre(),
                            EstadosPresta.HORATRABAJO.getNombre()
        				};
        
        estadoCompleto_presta = BuilSelectItem.buildSelectItemMultiplePickList("certif_presta", "Selección Certif.",estados_presta, null);
        // Each click empties the list and resets its three flags to 0, so the selection is rebuilt
        // from nothing.
        estadoCompleto_presta.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                estadoCompleto_presta.clearValue();
                estado_pervac.setValue(0);
                estado_tipcont.setValue(0);
                estado_hortra.setValue(0);
            }
        });
        // Optional, unlike estadoCompleto.
        estadoCompleto_presta.setRequired(false);
        estadoCompleto_presta.setWidth(300);
        
        estado_pervac = new CcTextItem("estado_pervac", "Estado PerVac");
        estado_pervac.setDefaultValue(0);
        estado_pervac.setVisible(false);
    
        estado_tipcont = new CcTextItem("estado_tipcont", "Estado Tipcont");
        estado_tipcont.setDefaultValue(0);
        estado_tipcont.setVisible(false);
        
        estado_hortra = new CcTextItem("estado_hortra", "Estado HorTra");
        estado_hortra.setDefaultValue(0);
        estado_hortra.setVisible(false);
        //Tipo certificacion
        LinkedHashMap<String, String> valueMapRet = new LinkedHashMap<String, String>();
        valueMapRet.put("1", "Certificados Laborales"); 
        valueMapRet.put("3", "Certificados Retirados"); 
        // Defaults to "1", in line with the initial tipo_certif filter and the default of
        // estado_ret.
        tipo_certificacion = BuilSelectItem.buildSelectItemMap("tipo_certificacion", 
        		"Certif. Estado Funcionario", valueMapRet, "1");
        tipo_certificacion.setRequired(true);
        tipo_certificacion.setColSpan(4);
        
        tipo_certificacion.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // With no selected record the else branch runs, so the filter becomes "3" and
                // estado_ret 0. The template value is cleared first, because it may not belong to
                // the new type.
                if ((tipo_certificacion.getSelectedRecord() != null) && tipo_certificacion.getValue().equals("1")){
                	tipo_certif.clearValue();
                	tipo_certif.addAttributeFilter("tipo_certificacion", "1");
                	estado_ret.setValue(1);
                } else {
                	tipo_certif.clearValue();
                	tipo_certif.addAttributeFilter("tipo_certificacion", "3");
                	estado_ret.setValue(0);
                }
                
            }
        });
        
        // Created after the handler that writes to it; that handler only runs on a later user
        // change, when the item already exists.
        estado_ret = new CcTextItem("estado_ret", "estado_ret");
        estado_ret.setDefaultValue(1);
        
        
        FormItem[] array = { nombre_reporte, tipo_certificacion, estado_ret, funcionario, funcionario_tipdoc, fechaCorte, tipo_certif,
                estado_sal, estado_prim, estado_rec, estado_fun, estado_hist, estado_sinvin, estadoCompleto, estado_nombre,
                estado_pervac, estado_tipcont, estado_hortra, estadoCompleto_presta, estado_nombre_presta
        };
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {

        FormItem[] array = { fechaCorte };
        return array;
    }

    @Override
    protected String defineServicioJasper() {

        return CertificadosLaboralesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {

        // Up to 500 rows per data page; the jasper button column is shown and Excel export is
        // hidden.
        adminGrid = new ReCertificadosLaboralesTRClosure10(this);
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.setTituloGrilla("Funcionarios");
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Certificado");

        // Each row's button gets its own click handler that closes over that row's record.
        adminGrid.setJasperConfiguration(new JasperRecordComponent() {

            @Override
            public void jasperRecordConfiguration(ImgButton button, final ConsultaGenerica.FormatJasper format, Record record) {
            	final Record finalRecord = record;
                button.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

                    @Override
                    public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
                        // Builds a fresh report record from the row: id_periodo becomes "periodo",
                        // periodo_completo becomes "nombre_periodo" and asignacion_basica becomes
                        // "valor". The flags are read at click time, so they reflect the current
                        // selections.
                        final Record record = new Record();
                        record.setAttribute("periodo", finalRecord.getAttribute(Fields.id_periodo.toString()));
                        record.setAttribute(Fields.num_doc.toString(), finalRecord.getAttribute(Fields.num_doc.toString()));
                        record.setAttribute("nombre_periodo", finalRecord.getAttribute(Fields.periodo_completo.toString()));
                        record.setAttribute(Fields.id_tipo_doc.toString(), finalRecord.getAttribute(Fields.id_tipo_doc.toString()));
                        record.setAttribute("valor", finalRecord.getAttribute(Fields.asignacion_basica.toString()));
                        record.setAttribute("estado_sal", estado_sal.getValue());
                        record.setAttribute("estado_prim", estado_prim.getValue());
                        record.setAttribute("estado_rec", estado_rec.getValue());
                        record.setAttribute("estado_fun", estado_fun.getValue());
                        record.setAttribute("estado_hist", estado_hist.getValue());
                        record.setAttribute("estado_sinvin", estado_sinvin.getValue());
                        record.setAttribute("estado_pervac", estado_pervac.getValue());
                        record.setAttribute("estado_tipcont", estado_tipcont.getValue());
                        record.setAttribute("estado_hortra", estado_hortra.getValue());
                        // Without a chosen template the click does nothing, since its value names
                        // the jasper service.
                        if (tipo_certif.getValue() != null) {
                        	// The template's display text goes to the report as nombre_reporte.
                        	record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());
                        	WinModal modal = new WinModal();
                        	modal.setWinModalAcciones(new WinModalAcciones() {
                        		
                        		
                        		// Both are created in defineCuerpoWinModal and then read by
                        		// eventoAceptar, so the body must be built before the accept
                        		// button can be used.
                        		private DynamicForm form;
                        		
                        		private CcTextItem destino;
                        		
                        		@Override
                        		public void postDraw() { }
                        		
                        		@Override
                        		public boolean permiteCancelar() {

                        			return true;
                        		}
                        		
                        		@Override
                        		public void eventoCancelar() { }
                        		
                        		@Override
                        		public void eventoAceptar(final WinModal winModal) {

                        			// An invalid form leaves the window open; after validation the
                        			// window is destroyed before any fetch starts.
                        			if (form.validate()) {
                        				winModal.winModalDestroy();
                        				// The flag defaults to 0, so getValue is not null here.
                        				// The value "1" means the historical option was selected,
                        				// and the report is requested only after a fetch by
                        				// estado_hist and the employee's num_doc has finished.
                        				if (estado_hist.getValue().toString().equalsIgnoreCase("1")) {
                        					Criteria criteria = new Criteria();
                        					criteria.addCriteria("estado_hist", estado_hist.getValue().toString());
                        					criteria.addCriteria(Fields.num_doc.toString(), finalRecord.getAttribute(Fields.num_doc.toString()));
                        					NorhdpmfDS.getInstance().fetchData(criteria, new DSCallback() {

                        						@Override
                        						public void execute(DSResponse response, Object rawData, DSRequest request) {
                        							// The response is not read; the destination text
                        							// goes into the record under the item's name,
                        							// "destino".
                        							record.setAttribute(destino.getName(), destino.getValueAsString());
                        							jasperService(net.oblabex.client.util.transactions.ConsultaGenerica.FormatJasper.PDF, tipo_certif.getValue().toString(),
                        									record);
                        						}
                        					});
                        				} else {
                        					// Without the historical option the report is
                        					// requested at once.
                        					record.setAttribute(destino.getName(), destino.getValueAsString());
                        					jasperService(net.oblabex.client.util.transactions.ConsultaGenerica.FormatJasper.PDF, tipo_certif.getValue().toString(), record);
                        				}
                        			}
                        		}
                        		
                        		@Override
                        		public String defineTituloWinModal() {

                        			return "Certificado";
                        		}
                        		
                        		@Override
                        		public Canvas defineCuerpoWinModal() {

                        			// Builds a single-field form for the destination text.
                        			form = new DynamicForm();
                        			destino = new CcTextItem("destino", "Con destino a");

                        			form.setFields(destino);
                        			return form;
                        		}
                        	});
                        	modal.setAlign(Alignment.CENTER);
                        	modal.setWidth(500);
                        	modal.setHeight(200);
                        	// Opens the window as a 500 by 200 box, aligned to the center.
                        	modal.iniciarWinModal();
                        }
                    }
                });
            }
        });
        return adminGrid;
    }

}
