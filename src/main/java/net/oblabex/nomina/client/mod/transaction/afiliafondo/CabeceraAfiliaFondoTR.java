/*
 * Lists officials from NombramientoDS, with a single official chooser as the filter, and offers
 * two actions. The first button works only while a row is selected: it hands that row to the child
 * CeDetalleAfiliaFondoTR with INICIALIZAR. The second button opens a modal form that changes the
 * fund of all officials at once. On accept it validates the form, asks for confirmation and builds
 * criteria from the filled fields. Those criteria go to AfiliacionCompletaDS, and a successful
 * response refreshes the list. The second button is disabled while an official is chosen in the
 * filter and enabled again when the chooser is clicked.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.AfiliacionCompletaDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcCentroTrabajo;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class CabeceraAfiliaFondoTR extends FiltroGeneralTR {

    /**
     * Filter chooser, created in generarFilterItems. init reads it, so that method must have run
     * before init.
     */
    private CcFuncionarios    funcionario;
    private ListGridRecord    record;
    /**
     * Child screen that the first button opens. It is registered in the constructor through
     * addTransaction.
     */
    private CeDetalleAfiliaFondoTR ceDetalleAfiliaFondoTR = new CeDetalleAfiliaFondoTR();

    public CabeceraAfiliaFondoTR() {
        super(NombramientoDS.getInstance());
        this.addTransaction(ceDetalleAfiliaFondoTR);
        this.init();
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Funcionarios");
        return grid;
    }

    private void init() {
        this.setTitulo("Registro de Afiliación a Fondos");
        this.showVolverButton();
        this.getButton1().setTitle("Registrar Afiliaciones");
        this.getButton1().setWidth(180);
        // Starts disabled; cambiaSelectedRecord enables it once a grid row is selected.
        this.getButton1().setDisabled(true);
        this.getButton1().setIcon("./icon/add.png");
        this.getButton2().setTitle("Cambio Afiliación Planta Total");
        this.getButton2().setWidth(230);
        this.getButton2().setDisabled(false);
        this.getButton2().setIcon("./icon/run.png");
        this.getButton2().setTooltip("Cambia para todos los funcionarios el fondo");
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);
        this.getPdfButton().setVisible(false);
        this.getExcelButton().setVisible(false);
        this.getJasperButton().setVisible(false);
        this.funcionario.setOnClickClear(true);
    }


    @Override
    protected void eventoBoton1() {
        // The selected row and the INICIALIZAR action are set before invocarHijo, so the child can
        // read them when it is opened.
        this.setRecordItem(this.record);
        this.setAccionItem(ConstanteItem.INICIALIZAR);
        this.invocarHijo(ceDetalleAfiliaFondoTR);
    }

    @Override
    protected void eventoBoton2() {
        WinModal win = new WinModal();
        // The fields of this anonymous handler are filled by defineCuerpoWinModal and then read by
        // eventoAceptar and by the item handlers. They stay null until the body has been built.
        WinModalAcciones acc = new WinModalAcciones() {
        	DynamicForm dyn;
        	private CanvasItem line;
        	private CcCentroOperacion cenop;
        	private CanvasItem line2;
        	private CcClaseFondo claFondo;
            private CcMaestroFondos maefondos;
            private CcDateItem fecha_ingreso;
            private CcDateItem fecha_doc;
            private CcTipoAporte tipAporte;
            private CcCentroTrabajo centro_trabajo;
            private CcTextItem num_afiliacion;
            private CcTextItem numero_doc;
            private CcTextItem riesgo;
            
            
        	@Override
        	public void	postDraw() {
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
            	 // validate enforces the required items: fund class, fund, ingress date and
            	 // contribution type. An invalid form does nothing.
            	 if (this.dyn.validate()) {
            		 SC.confirm("Con esta operación cambiara de fondo a todos los funcionarios de la nómina, esta seguro de proceder.", new BooleanCallback() {
            		        public void execute(Boolean value) {
	            		   // The request is built only when the user confirms the warning that
	            		   // every official's fund will change.
	            		   if(value) {
			            		   // Optional items are added to the criteria only when they hold
			            		   // a value. For example, with the operation center left empty,
			            		   // its key is simply left out.
			            		   Criteria cri = new Criteria();
			            		   if(cenop.getValueAsString()!=null){cri.addCriteria(cenop.getName(), cenop.getValueAsString());}
			            		   if(claFondo.getValueAsString()!=null){cri.addCriteria(claFondo.getName(), claFondo.getValueAsString());}
			            		   if(maefondos.getValueAsString()!=null){cri.addCriteria(maefondos.getName(), maefondos.getValueAsString());}
			            		   if(tipAporte.getValueAsString()!=null){cri.addCriteria(tipAporte.getName(), tipAporte.getValueAsString());}
			            		   if(centro_trabajo.getValueAsString()!=null){cri.addCriteria(centro_trabajo.getName(), centro_trabajo.getValueAsString());}
			            		   if(num_afiliacion.getValueAsString()!=null){cri.addCriteria(num_afiliacion.getName(), num_afiliacion.getValueAsString());}
			            		   if(numero_doc.getValueAsString()!=null){cri.addCriteria(numero_doc.getName(), numero_doc.getValueAsString());}
			            		   if(riesgo.getValueAsString()!=null){cri.addCriteria(riesgo.getName(), riesgo.getValueAsString());}
			            		   // The two dates are added without a null check, unlike the
			            		   // items above, even though fecha_doc is not required.
			            		   cri.addCriteria("fecha_ingreso", fecha_ingreso.getValueAsStringOblaBex());
			            		   cri.addCriteria("fecha_doc", fecha_doc.getValueAsStringOblaBex());
			            		   // The bulk change is started through a fetch request. The
			            		   // callback first reports any error, and only on success shows
			            		   // the message and refreshes the list.
			            		   AfiliacionCompletaDS.getInstance().fetchData(cri, new DSCallback() {
										@Override
										public void execute(DSResponse response, Object rawData, DSRequest request) {
											WinModalError.mostrarMensaje(response, rawData, request);
											if (response.getStatus()!=DSResponse.STATUS_SUCCESS){return;}
											 AlertMessagePanel.getInstance().successfulMessage("Afiliación exitosa.");
		                                     CabeceraAfiliaFondoTR.this.eventoFiltrarTransaction();
										}
									});
		                       // The window is destroyed right after the request is sent, without
		                       // waiting for the callback, which runs later.
		                       win.getWindow().destroy();
	            		   }
            		   	}
	            	});
                 }
            }

            @Override
            public String defineTituloWinModal() {
                return "Afiliación Completa";
            }

            @Override
            public Canvas defineCuerpoWinModal() {
            	line = new LineItem(AfiliaFondoDS.Fields.linea.toString(),"Datos Filtro").getLine();
              	line.setVisible(true);
            	
            	cenop = new CcCentroOperacion();
            	
            	line2 = new LineItem(AfiliaFondoDS.Fields.linea2.toString(),"Datos Afiliación Fondo").getLine();
              	line2.setVisible(true);

                claFondo = new CcClaseFondo();
                maefondos = new CcMaestroFondos();
                // Clicking the fund class clears the chosen fund, so a fund from a different class
                // does not stay selected.
                claFondo.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						maefondos.clearValue();
					}
                });
                // The fund list is filtered by the chosen fund class.
                maefondos.addItemFiltro(claFondo);
                maefondos.addAttributeFilter("_filtroNull", "NULL ");
                fecha_ingreso = new CcDateItem(AfiliaFondoDS.Fields.fecha_ingreso.toString(), "Fecha Ingreso", true);
                tipAporte = new CcTipoAporte();
                fecha_doc = new CcDateItem(AfiliaFondoDS.Fields.fecha_doc.toString(), "Fecha Doc.", false);
                // When the fund class changes, the contribution type is cleared and its list is
                // filtered on afecta_riesgo. The value is "1" only when the class is "3"; any
                // other class, or no class, gives "0".
                claFondo.addChangedHandler(new ChangedHandler() {
					@Override
					public void onChanged(ChangedEvent event) {
						tipAporte.clearValue();
						if(claFondo.getValueAsString()!=null){
							if(claFondo.getValueAsString().equalsIgnoreCase("3")){
								tipAporte.addAttributeFilter("afecta_riesgo", "1");
							}
							else{
								tipAporte.addAttributeFilter("afecta_riesgo", "0");
							}
						}else{
							tipAporte.addAttributeFilter("afecta_riesgo", "0");
						}
					}
                });
                centro_trabajo = new CcCentroTrabajo();
                // The name is set explicitly because it is the key that centro_trabajo contributes
                // to the criteria on accept.
                centro_trabajo.setName("centro_trabajo");
                num_afiliacion = new CcTextItem("num_afiliacion", "No. Afiliación");
                numero_doc = new CcTextItem("numero_doc", "No. Documento");
                riesgo = new CcTextItem("riesgo", "Riesgo");
                
                claFondo.setRequired(true);
                maefondos.setRequired(true);
                fecha_ingreso.setRequired(true);
                // In the four-column form, a column span of 4 gives the ingress date a whole row.
                fecha_ingreso.setColSpan(4);
                tipAporte.setRequired(true);
                num_afiliacion.setWidth(150);
                numero_doc.setWidth(150);
                riesgo.setWidth(150);
                // Keystrokes other than digits are filtered out of the risk item.
                riesgo.setKeyPressFilter("[0-9]");
                
                
                this.dyn = new DynamicForm();
                this.dyn.setNumCols(4);
                // The order of the items here sets where each one falls in the four-column layout.
                this.dyn.setFields(line,cenop,line2,claFondo,maefondos,fecha_ingreso,num_afiliacion,tipAporte,numero_doc,fecha_doc,centro_trabajo,riesgo);
                return this.dyn;
            }
        };
        win.setWinModalAcciones(acc);
        win.setWidth(1000);
        win.setHeight(350);
        win.setEspacioTop("5%");
        win.iniciarWinModal();
    }


    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // The selected row is kept so that eventoBoton1 can pass it to the child screen. A null
        // row disables the first button.
        this.record = listGridRecord;

        if (listGridRecord == null) {
            this.getButton1().disable();
        } else {
            this.getButton1().enable();

        }
    }


    @Override
    protected FormItem[] generarFilterItems() {
        this.funcionario = new CcFuncionarios();
        this.funcionario.addClickHandler(new ClickHandler() {
            // Clicking the chooser enables the bulk-change button again.
            public void onClick(ClickEvent event) {
                CabeceraAfiliaFondoTR.this.getButton2().enable();
            }
        });
        this.funcionario.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                // Picking an official disables the bulk change.
                if (CabeceraAfiliaFondoTR.this.funcionario.getValue() != null) {
                    CabeceraAfiliaFondoTR.this.getButton2().disable();
                }

            }
        });

        FormItem[] array = {this.funcionario};
        return array;
    }

    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();

        // After each filter run, the bulk change is disabled again if an official is still chosen,
        // matching the change handler above.
        if (this.funcionario.getValue() != null) {
            this.getButton2().disable();
        }
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }
}
