package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReCertificadosLaboralesTR extends FiltroGeneralTR {
    private static final String titulo = "Certificados Laborales";
    private CcTextItem nombre_reporte;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    CcDateItem fechaCorte;
    CcCertificacion tipo_certif;
    CcTextItem id_certificacion, tag_firma;
    CcDateItem fechaManual;
    private ListGridSH adminGrid;
    CcTextItem estado_sal, estado_prim, estado_rec, estado_fun, estado_hist, estado_sinvin, estado_mancoor;
    CcTextItem estado_licnorem, estado_horlab;
    SelectItem estadoCompleto;
    CcTextItem estado_nombre;
    CcTextItem estado_pervac, estado_tipcont,estado_hortra;
    SelectItem estadoCompleto_presta;
    private CcTextItem estado_nombre_presta;
    FormItem tipo_certificacion;
    CcTextItem estado_ret;

    protected enum Estados{
        SALARIO ("Salario"),
        PRIMATECNICA ("Prima Técnica"),
        RECONOCIMIENTO ("Reconocimiento por Coordinación"),
        FUNCIONES ("Funciones"),
        HISTORICO ("Historico de Funciones"),
        MANUALCOOR ("Manual de Coordinación"),
        CERTIFSINVINCUL ("Certificación sin Vinculación"),
        LICENCIANOREMUNERADA ("Licencia No Remunerada"),
        HORALABORAL ("Horario Laboral");

        private String nombre;

        private Estados(String nombre){
          this.nombre=nombre;
        }

        public String getNombre() {
          return nombre;
        }
    }
    protected enum EstadosPresta{
        PERIODOVAC ("Periodo de Vacaciones Causadas"),
        TIPOCONTRATO ("Tipo de Contrato"),
        HORATRABAJO ("Horario de Trabajo");

        private String nombre;

        private EstadosPresta(String nombre){
          this.nombre=nombre;
        }

        public String getNombre() {
          return nombre;
        }
    }
    /**
     * Relies on the parent constructor calling generarFilterItems() before inicializar() runs,
     * since inicializar() dereferences the items that method creates.
     */
    public ReCertificadosLaboralesTR()
    {
        super(CertificadosLaboralesDS.getInstance());
        inicializar();
    }

    private void inicializar()
    {
        this.setTitulo(titulo);
        this.setDrag(true);
        this.getButton3().hide();
        this.getButton4().hide();
        this.getButton2().hide();
        this.getButton1().hide();
        nombre_reporte.setVisible(false);
        funcionario_tipdoc.setVisible(false);
        fechaCorte.setRequired(true);
        estado_nombre.setVisible(false);
        estadoCompleto.setRedrawOnChange(true);
        CustomValidator val = new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                // Passes only when at least one option is selected; the value argument is ignored
                // and the item's own values are read instead.
                return estadoCompleto.getValues().length!=0;
            }
        };
        estadoCompleto.setValidators(new Validator[]{val});
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // Matching is by substring of the joined selection (Funciones by exact item), so a
                // display name must never be contained inside another one or both flags would be set.
                String s = estadoCompleto.getValueAsString();
                // Every flag is reset to 0 before the matches set 1, so deselected options do not
                // keep a stale 1. With Salario and Funciones chosen, only estado_sal and
                // estado_fun end as 1.
                estado_sal.setValue(0);
                estado_prim.setValue(0);
                estado_rec.setValue(0);
                estado_fun.setValue(0);
                estado_hist.setValue(0);
                estado_mancoor.setValue(0);
                estado_sinvin.setValue(0);
                estado_licnorem.setValue(0);
                estado_horlab.setValue(0);
                estado_nombre.setValue("Todos");
                if(s.contains(Estados.SALARIO.getNombre())){
                    estado_sal.setValue(1);
                }
                if(s.contains(Estados.PRIMATECNICA.getNombre())){
                    estado_prim.setValue(1);
                }
                if(s.contains(Estados.RECONOCIMIENTO.getNombre())){
                    estado_rec.setValue(1);
                }
                if(Arrays.asList(estadoCompleto.getValues()).contains(Estados.FUNCIONES.getNombre())){
                    estado_fun.setValue(1);
                }
                if(s.contains(Estados.HISTORICO.getNombre())){
                    estado_hist.setValue(1);
                }
                if(s.contains(Estados.MANUALCOOR.getNombre())){
                    estado_mancoor.setValue(1);
                }
                if(s.contains(Estados.CERTIFSINVINCUL.getNombre())){
                    estado_sinvin.setValue(1);
                }
                if(s.contains(Estados.LICENCIANOREMUNERADA.getNombre())){
                    estado_licnorem.setValue(1);
                }
                if(s.contains(Estados.HORALABORAL.getNombre())){
                    estado_horlab.setValue(1);
                }
            }
        });
        // Starts with every option selected. This does not go through the changed handler, so the
        // flags keep their 0 defaults until the user edits the selection.
        estadoCompleto.setValues(new String[]{
            Estados.SALARIO.getNombre(),
            Estados.PRIMATECNICA.getNombre(),
            Estados.RECONOCIMIENTO.getNombre(),
            Estados.FUNCIONES.getNombre(), 
            Estados.HISTORICO.getNombre(),
            Estados.MANUALCOOR.getNombre(),
            Estados.CERTIFSINVINCUL.getNombre(),
            Estados.LICENCIANOREMUNERADA.getNombre(),
            Estados.HORALABORAL.getNombre()
        });
        estadoCompleto.setVisible(false);
        estado_nombre_presta.setVisible(false);
        estadoCompleto_presta.setRedrawOnChange(true);
        // This validator is built but never attached to estadoCompleto_presta, which is also not
        // required.
        CustomValidator val2 = new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                return estadoCompleto_presta.getValues().length!=0;
            }
        };
        // Same reset-then-match scheme as the first selector, over the three EstadosPresta names.
        estadoCompleto_presta.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String s = estadoCompleto_presta.getValueAsString();
                estado_pervac.setValue(0);
                estado_tipcont.setValue(0);
                estado_hortra.setValue(0);
                estado_nombre_presta.setValue("Todos");
                if(s.contains(EstadosPresta.PERIODOVAC.getNombre())){
                    estado_pervac.setValue(1);
                }
                if(s.contains(EstadosPresta.TIPOCONTRATO.getNombre())){
                    estado_tipcont.setValue(1);
                }
                if(s.contains(EstadosPresta.HORATRABAJO.getNombre())){
                    estado_hortra.setValue(1);
                }
            }

        });
        estadoCompleto_presta.setValues(new String[]{
            EstadosPresta.PERIODOVAC.getNombre(),
            EstadosPresta.TIPOCONTRATO.getNombre(),
            EstadosPresta.HORATRABAJO.getNombre()
        });
        estadoCompleto_presta.setVisible(false);
        estado_ret.setVisible(false);
        // Throws NumberFormatException if the "entidad_cliente" property value is not an integer;
        // only the value 2 changes tag_firma, every other value keeps its default of 1.
        int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        if (aplica_emp == 2) { 
            tag_firma.setValue(0); 
        }
        tag_firma.setVisible(false);
        id_certificacion.setVisible(false);
        fechaManual.setVisible(false);
        this.hideResultadosLayout(null);
    }
    
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        this.showResultadosLayout(null);
    }

    protected void cambiaSelectedRecord(ListGridRecord listGridRecord)
    {
    }

    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Keeps the hidden document type in step with the chosen employee and clears it when the
        // selection is cleared.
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
        funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
        fechaCorte = new CcDateItem("fecha_corte","Fecha Corte",false);
        fechaManual = new CcDateItem("fecha_manual","Fecha Manual",false);
        // fecha_manual mirrors fecha_corte on every change, so both are sent with the same date.
        fechaCorte.addChangedHandler(new ChangedHandler() {
                    public void onChanged(ChangedEvent event) {
                        fechaManual.setValue((Object) fechaCorte.getValue());
                    }
                });
        LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
        valueMap2.put("1", "Certificado General");

        tipo_certif = new CcCertificacion();
        tipo_certif.setRequired(true);
        tipo_certif.addAttributeFilter("tipo_certificacion", "1");
        tipo_certif.addAttributeFilter("estado", "1");
        tipo_certif.addChangedHandler(new ReCertificadosLaboralesTRClosure7(this));
        estado_nombre = new CcTextItem("estado_nombre","estado_nombre");
        estado_nombre.setDefaultValue("Todos");
        String[] estados= {
            Estados.SALARIO.getNombre(),
            Estados.PRIMATECNICA.getNombre(),
            Estados.RECONOCIMIENTO.getNombre(),
            Estados.FUNCIONES.getNombre(), 
            Estados.HISTORICO.getNombre(),
            Estados.MANUALCOOR.getNombre(),
            Estados.CERTIFSINVINCUL.getNombre(),
            Estados.LICENCIANOREMUNERADA.getNombre(),
            Estados.HORALABORAL.getNombre()
        };
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("gen_fun", "Selección Certif.", estados, null);
        // A click clears the whole selection and zeroes every flag, so the user starts choosing
        // from none.
        estadoCompleto.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                estadoCompleto.clearValue();
                estado_sal.setValue(0);
                estado_prim.setValue(0);
                estado_rec.setValue(0);
                estado_fun.setValue(0);
                estado_hist.setValue(0);
                estado_mancoor.setValue(0);
                estado_sinvin.setValue(0);
                estado_licnorem.setValue(0);
                estado_horlab.setValue(0);
            }
        });
        estadoCompleto.setRequired(true);
        estadoCompleto.setWidth(300);
        estado_sal =new CcTextItem("estado_sal","Estado Sal");
        estado_sal.setDefaultValue(0);
        estado_sal.setVisible(false);
        estado_prim =new CcTextItem("estado_prim","Estado Prim");
        estado_prim.setDefaultValue(0);
        estado_prim.setVisible(false);
        estado_rec =new CcTextItem("estado_rec","Estado Rec");
        estado_rec.setDefaultValue(0);
        estado_rec.setVisible(false);
        estado_fun =new CcTextItem("estado_fun","Estado Fun");
        estado_fun.setDefaultValue(0);
        estado_fun.setVisible(false);
        estado_hist =new CcTextItem("estado_hist","Estado Hist");
        estado_hist.setDefaultValue(0);
        estado_hist.setVisible(false);
        estado_mancoor = new CcTextItem("estado_mancoor","Estado ManCoor");
        estado_mancoor.setDefaultValue(0);
        estado_mancoor.setVisible(false);
        estado_sinvin = new CcTextItem("estado_sinvin","Estado SinVin");
        estado_sinvin.setDefaultValue(0);
        estado_sinvin.setVisible(false);
        estado_licnorem = new CcTextItem("estado_licnorem","Estado LicNoRem");
        estado_licnorem.setDefaultValue(0);
        estado_licnorem.setVisible(false);
        // The field name is "estado_holab", not "estado_horlab"; the report receives the flag
        // under that name.
        estado_horlab = new CcTextItem("estado_holab","Estado Horlab");
        estado_horlab.setDefaultValue(0);
        estado_horlab.setVisible(false);

        estado_nombre_presta = new CcTextItem("estado_nombre_presta","estado_nombre_presta");
        estado_nombre_presta.setDefaultValue("Todos");
        String[] estados_presta= {
            EstadosPresta.PERIODOVAC.getNombre(),
            EstadosPresta.TIPOCONTRATO.getNombre(),
            EstadosPresta.HORATRABAJO.getNombre()
        };
        estadoCompleto_presta = BuilSelectItem.buildSelectItemMultiplePickList("certif_presta", "Selección Certif.", estados_presta, null);
        estadoCompleto_presta.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                estadoCompleto_presta.clearValue();
                estado_pervac.setValue(0);
                estado_tipcont.setValue(0);
                estado_hortra.setValue(0);
            }
        });
        estadoCompleto_presta.setRequired(false);
        estadoCompleto_presta.setWidth(300);
        estado_pervac =new CcTextItem("estado_pervac","Estado PerVac");
        estado_pervac.setDefaultValue(0);
        estado_pervac.setVisible(false);
        estado_tipcont =new CcTextItem("estado_tipcont","Estado Tipcont");
        estado_tipcont.setDefaultValue(0);
        estado_tipcont.setVisible(false);
        estado_hortra =new CcTextItem("estado_hortra","Estado HorTra");
        estado_hortra.setDefaultValue(0);
        estado_hortra.setVisible(false);
        LinkedHashMap<String, String> valueMapRet = new LinkedHashMap<String, String>();
        valueMapRet.put("1", "Certificados Laborales");
        valueMapRet.put("3","Certificados Retirados");
        tipo_certificacion =  BuilSelectItem.buildSelectItemMap("tipo_certificacion", "Certif. Estado Funcionario", valueMapRet, "1");
        tipo_certificacion.setRequired(true);
        tipo_certificacion.setColSpan(4);
        // Value "1" restricts the certificate lookup to type 1 and enables the export buttons; any
        // other value ("3" or empty) switches to type 3 and disables them.
        tipo_certificacion.addChangedHandler(new ChangedHandler(){

            @Override
            public void onChanged(ChangedEvent event) {
                // Both branches clear the selected certificate first, so a certificate of the
                // previous type never stays selected.
                if(tipo_certificacion.getSelectedRecord()!=null && tipo_certificacion.getValue().equals("1")){
                    tipo_certif.clearValue();
                    tipo_certif.addAttributeFilter("tipo_certificacion", "1");
                    estado_ret.setValue(1);
                    getPdfButton().enable();
                    getExcelButton().enable();
                }else{
                    tipo_certif.clearValue();
                    tipo_certif.addAttributeFilter("tipo_certificacion", "3");
                    estado_ret.setValue(0);
                    getPdfButton().disable();
                    getExcelButton().disable();
                }
            }
        });
        // Created after the changed handler above, which is valid because the handler only runs
        // after this method returns.
        estado_ret = new CcTextItem("estado_ret","estado_ret");
        estado_ret.setDefaultValue(1);
        tag_firma = new CcTextItem("tag_firma","tag_firma");
        tag_firma.setDefaultValue(1);
        id_certificacion = new CcTextItem("id_certificacion","id_certificacion");
        // Second changed handler on tipo_certif, added after the one built with this screen; it
        // copies the chosen certificate's id into the hidden id_certificacion field or clears it.
        tipo_certif.addChangedHandler(new ChangedHandler(){

            @Override
            public void onChanged(ChangedEvent event) {
                if(tipo_certif.getSelectedRecord() != null){
                    id_certificacion.setValue(tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
                }else{
                    id_certificacion.clearValue();
                }
            }
        });
        // The order here sets the order of the filter form; hidden items are included so their
        // values are submitted with the filter.
        FormItem[] array =
        {
                nombre_reporte,
                tipo_certificacion,
                estado_ret,
                funcionario,
                funcionario_tipdoc,
                fechaCorte,
                tipo_certif,
                estado_sal,
                estado_prim,
                estado_rec,
                estado_fun,
                estado_hist,
                estado_mancoor,
                estado_sinvin,
                estado_licnorem,
                estado_horlab,
                estadoCompleto,
                estado_nombre,
                estado_pervac,
                estado_tipcont,
                estado_hortra,
                estadoCompleto_presta,
                estado_nombre_presta,
                tag_firma,
                id_certificacion,
                fechaManual
        };
        return array;
    }

    protected FormItem[] filterFechas() {
        FormItem[] array = {
            fechaCorte,
            fechaManual
        };
        return array;
    }

    protected String defineServicioJasper() {
        return CertificadosLaboralesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ReCertificadosLaboralesTRClosure12(this);
        // Pages of 500 employees per fetch in the results grid.
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.setTituloGrilla("Funcionarios");
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Certificado");
        adminGrid.setJasperConfiguration(new ReCertificadosLaboralesTRClosure13(this));
        return adminGrid;
    }

}
