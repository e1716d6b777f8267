/*
 * Builds a filter screen for employment certificates: the user picks current or retired staff, an
 * employee, a cut-off date and a certificate type, and for some types a multi-select of sections
 * that is mirrored into hidden 0/1 flag items. generarFilterItems creates every item and wires its
 * change handlers, and inicializar then hides the helper items and preselects the sections, so it
 * needs those items to exist first. Filtering reveals a results grid whose per-row Jasper button
 * opens a modal asking for a destination text, then requests a PDF with the row's data plus the
 * current flags. When the history flag is 1, that PDF request waits until a NorhdpmfDS fetch
 * completes.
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
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Screen state lives in package-visible items so the static nested handlers below can read and
 * write them through a back-reference to this report instead of through captured locals.
 */
public class ReCertificadosLaboralesTR extends FiltroGeneralTR {
    /**
     * Used both as the window title and as the default value of the hidden nombre_reporte item.
     */
    private static final String titulo = "Certificados Laborales";
    private CcTextItem nombre_reporte;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    /**
     * Required cut-off date; each change is copied into fechaManual, and the grid-level PDF
     * handler reads it directly as the record's fechaManual.
     */
    CcDateItem fechaCorte;
    CcCertificacion tipo_certif;
    /**
     * Both are hidden carriers: id_certificacion holds the id of the chosen certificate type, and
     * tag_firma starts at 1 and drops to 0 when the entidad_cliente property is 2.
     */
    CcTextItem id_certificacion, tag_firma;
    CcDateItem fechaManual;
    private ListGridSH adminGrid;
    /**
     * Each flag holds 0 or 1, is recomputed from the estadoCompleto selection on every change, and
     * is copied into the PDF request record under the same key.
     */
    CcTextItem estado_sal, estado_prim, estado_rec, estado_fun, estado_hist, estado_sinvin, estado_mancoor;
    CcTextItem estado_licnorem, estado_horlab;
    /**
     * Multi-select of Estados display names; it is shown only when the chosen certificate type's
     * comando is certif_gen_fun_anm or certif_gen_fun_ret_anm.
     */
    SelectItem estadoCompleto;
    CcTextItem estado_nombre;
    CcTextItem estado_pervac, estado_tipcont,estado_hortra;
    /**
     * Multi-select of EstadosPresta display names; it is shown only for the commands
     * certif_con_presta and certif_sin_presta.
     */
    SelectItem estadoCompleto_presta;
    private CcTextItem estado_nombre_presta;
    /**
     * Chooses "1" for current staff or "3" for retired staff, and drives both the tipo_certif
     * filter and estado_ret.
     */
    FormItem tipo_certificacion;
    /**
     * Hidden; it holds 1 while "1" is chosen in tipo_certificacion and 0 otherwise.
     */
    CcTextItem estado_ret;

    /**
     * Each display name serves both as an option of estadoCompleto and as the text its change
     * handler searches for, so renaming one changes the option and its flag mapping together.
     */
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
    /**
     * Same pattern as Estados for estadoCompleto_presta; matching here is by substring only, so no
     * name may contain another.
     */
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
     * inicializar dereferences items that are assigned only in generarFilterItems, so it must run
     * after those items exist, that is after the superclass constructor.
     */
    public ReCertificadosLaboralesTR()
    {
        super(CertificadosLaboralesDS.getInstance());
        inicializar();
    }

    /**
     * Configures visibility, validation, preselection and change handlers on the items built by
     * generarFilterItems.
     */
    private void inicializar()
    {
        this.setTitulo(titulo);
        this.setDrag(true);
        // Hides the base screen's four generic buttons, so this screen is driven only by filtering
        // and the per-row certificate buttons.
        this.getButton3().hide();
        this.getButton4().hide();
        this.getButton2().hide();
        this.getButton1().hide();
        nombre_reporte.setVisible(false);
        funcionario_tipdoc.setVisible(false);
        // Makes a cut-off date mandatory before the form validates.
        fechaCorte.setRequired(true);
        estado_nombre.setVisible(false);
        estadoCompleto.setRedrawOnChange(true);
        // Ignores the value argument and reads the item directly, so validation fails only when no
        // section at all is selected.
        CustomValidator val = new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                return estadoCompleto.getValues().length!=0;
            }
        };
        estadoCompleto.setValidators(new Validator[]{val});
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // Matching is by substring of the joined selection (Funciones by exact item), so a
                // display name must never be contained inside another one or both flags would be set.
                String s = estadoCompleto.getValueAsString();
                // Every flag is reset to 0 before the matches below, so a section the user
                // deselected drops back to 0. Example: selecting only "Historico de Funciones"
                // gives a string that contains "Funciones", but the exact item check leaves
                // estado_fun at 0 and sets only estado_hist to 1.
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
        // Preselects all nine sections as the initial value.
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
        // Stays hidden until MostrarEstadosCertifChangedHandler shows it for a matching
        // certificate command.
        estadoCompleto.setVisible(false);
        estado_nombre_presta.setVisible(false);
        estadoCompleto_presta.setRedrawOnChange(true);
        CustomValidator val2 = new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                return estadoCompleto_presta.getValues().length!=0;
            }
        };
        estadoCompleto_presta.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // Same reset-then-set pattern with three flags. Example: choosing "Tipo de
                // Contrato" and "Horario de Trabajo" gives estado_pervac 0, estado_tipcont 1 and
                // estado_hortra 1.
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
        // The application property is parsed as an int, and Integer.parseInt throws
        // NumberFormatException on non-numeric text. Value 2 switches tag_firma from its default 1
        // to 0, and that tag reaches the PDF only through CertificadoPdfClickHandler.
        int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        if (aplica_emp == 2) { 
            tag_firma.setValue(0); 
        }
        tag_firma.setVisible(false);
        id_certificacion.setVisible(false);
        fechaManual.setVisible(false);
        // The results area starts hidden; eventoFiltrarTransaction reveals it after the first
        // filter.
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

    /**
     * Creates every filter item and wires its handlers. A handler may refer to an item created
     * later in this method because it reads the field only when its event fires.
     */
    protected FormItem[] generarFilterItems() {
        nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Keeps the hidden id_tipo_doc item in step with the chosen employee, and clears it when
        // the selection is removed.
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
        // fechaManual mirrors fechaCorte, so an edit made in fechaManual (visible only for
        // certif_funciones_sgc) stands until fechaCorte changes again.
        fechaCorte.addChangedHandler(new ChangedHandler() {
                    public void onChanged(ChangedEvent event) {
                        fechaManual.setValue(fechaCorte.getValue());
                    }
                });
        LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
        valueMap2.put("1", "Certificado General");

        tipo_certif = new CcCertificacion();
        tipo_certif.setRequired(true);
        // Initially offers only active certificate types of kind "1"; the tipo_certificacion
        // handler switches the kind to "3" for retired staff.
        tipo_certif.addAttributeFilter("tipo_certificacion", "1");
        tipo_certif.addAttributeFilter("estado", "1");
        // First of two change handlers on tipo_certif; it switches which section lists and dates
        // are visible.
        tipo_certif.addChangedHandler(new MostrarEstadosCertifChangedHandler(this));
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
        // Each click clears the selection and sets all nine flags to 0, so every new selection
        // starts empty until the change handler recomputes the flags.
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
        // Required on top of the custom validator set in inicializar.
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
        // The item's field name is estado_holab, while the PDF request records store its value
        // under estado_horlab.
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
        // Unlike estadoCompleto, choosing a section of this list is optional.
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
        // Default "1" matches the default 1 of estado_ret, so both start in the current-staff
        // state.
        tipo_certificacion =  BuilSelectItem.buildSelectItemMap("tipo_certificacion", "Certif. Estado Funcionario", valueMapRet, "1");
        tipo_certificacion.setRequired(true);
        tipo_certificacion.setColSpan(4);
        tipo_certificacion.addChangedHandler(new ChangedHandler(){

            @Override
            public void onChanged(ChangedEvent event) {
                // Takes the current-staff path only when a record is selected and its value is
                // "1"; any other case, no selection included, applies the retired filter "3", sets
                // estado_ret to 0 and disables the export buttons.
                if(tipo_certificacion.getSelectedRecord()!=null && tipo_certificacion.getValue().equals("1")){
                    // The chosen certificate type is cleared in both branches, because it may not
                    // belong to the newly filtered kind.
                    tipo_certif.clearValue();
                    tipo_certif.addAttributeFilter("tipo_certificacion", "1");
                    estado_ret.setValue(1);
                    // The PDF and Excel buttons of the base screen are enabled only for current
                    // staff.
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
        // The default 1 matches the default "1" of tipo_certificacion.
        estado_ret = new CcTextItem("estado_ret","estado_ret");
        estado_ret.setDefaultValue(1);
        tag_firma = new CcTextItem("tag_firma","tag_firma");
        tag_firma.setDefaultValue(1);
        id_certificacion = new CcTextItem("id_certificacion","id_certificacion");
        // Second handler on tipo_certif: it copies the chosen type's id_certificacion into the
        // hidden item, or clears it when nothing is selected.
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

    /**
     * Returns the two date items of the filter; fechaManual is listed even while hidden.
     */
    protected FormItem[] filterFechas() {
        FormItem[] array = {
            fechaCorte,
            fechaManual
        };
        return array;
    }

    /**
     * The Jasper report name comes from the data source's JASPER_NAME.
     */
    protected String defineServicioJasper() {
        return CertificadosLaboralesDS.getInstance().JASPER_NAME;
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new CertificadosLaboralesGrid(this);
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.setTituloGrilla("Funcionarios");
        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Certificado");
        adminGrid.setJasperConfiguration(new CertificadoPdfHandler(this));
        return adminGrid;
    }

    /**
     * Shows or hides the section lists and fechaManual according to the comando of the chosen
     * certificate type.
     */
    static class MostrarEstadosCertifChangedHandler implements ChangedHandler {
        final ReCertificadosLaboralesTR reporte;

        MostrarEstadosCertifChangedHandler(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
            this.reporte = reCertificadosLaboralesTR;
        }

        /**
         * fechaManual is hidden first and shown again only for certif_funciones_sgc.
         */
        public void onChanged(ChangedEvent event) {
            this.reporte.fechaManual.hide();
            // Case-insensitive decision on comando: certif_gen_fun_anm and certif_gen_fun_ret_anm
            // show estadoCompleto and hide the prestaciones list; certif_con_presta and
            // certif_sin_presta do the reverse; certif_funciones_sgc shows fechaManual; a null
            // selection or any other command hides both lists.
            if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_anm")) {
                if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_gen_fun_ret_anm")) {
                    if (this.reporte.tipo_certif.getSelectedRecord() == null || !(this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_con_presta") || this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_sin_presta"))) {
                        if (this.reporte.tipo_certif.getSelectedRecord() == null || !this.reporte.tipo_certif.getSelectedRecord().getAttributeAsString("comando").equalsIgnoreCase("certif_funciones_sgc")) {
                            this.reporte.estadoCompleto.hide();
                            this.reporte.estadoCompleto_presta.hide();
                        } else {
                            this.reporte.fechaManual.show();
                        }
                    } else {
                        this.reporte.estadoCompleto.hide();
                        this.reporte.estadoCompleto_presta.show();
                    }
                } else {
                    this.reporte.estadoCompleto.show();
                    this.reporte.estadoCompleto_presta.hide();
                }
            } else {
                this.reporte.estadoCompleto.show();
                this.reporte.estadoCompleto_presta.hide();
            }
            // Both selections are cleared on every type change, so choices made under an earlier
            // type do not stay in the lists.
            this.reporte.estadoCompleto.clearValue();
            this.reporte.estadoCompleto_presta.clearValue();
        }
    }

    /**
     * Grid subclass whose only addition is the back-reference that lets row handlers reach the
     * report's items.
     */
    static class CertificadosLaboralesGrid extends ListGridSH {
        final ReCertificadosLaboralesTR reporte;

        CertificadosLaboralesGrid(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
            this.reporte = reCertificadosLaboralesTR;
        }
    }

    /**
     * Row handler that builds the PDF request from the grid row plus the report's current flags.
     * It differs from CertificadoPdfClickHandler in taking fechaManual from fechaCorte and the tag
     * from id_certificacion.
     */
    static class CertificadoPdfGridClickHandler implements com.smartgwt.client.widgets.events.ClickHandler {
        final Record finalRecord;
        final CertificadosLaboralesGrid lista;

        CertificadoPdfGridClickHandler(CertificadosLaboralesGrid lista, final Record finalRecord) {
            this.lista = lista;
            this.finalRecord = finalRecord;
        }

        public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
            // A fresh record is built on each click, so a destination typed for an earlier
            // certificate is not carried over.
            Record record = new Record();
            record.setAttribute("periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
            record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
            record.setAttribute("nombre_periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
            record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
            record.setAttribute("valor", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
            record.setAttribute("valor_prim", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
            record.setAttribute("valor_sum_total", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
            record.setAttribute("fechaManual", this.lista.reporte.fechaCorte.getValueAsDate());
            record.setAttribute("estado_sal", this.lista.reporte.estado_sal.getValue());
            record.setAttribute("estado_prim", this.lista.reporte.estado_prim.getValue());
            record.setAttribute("estado_rec", this.lista.reporte.estado_rec.getValue());
            record.setAttribute("estado_fun", this.lista.reporte.estado_fun.getValue());
            record.setAttribute("estado_hist", this.lista.reporte.estado_hist.getValue());
            record.setAttribute("estado_mancoor", this.lista.reporte.estado_mancoor.getValue());
            record.setAttribute("estado_sinvin", this.lista.reporte.estado_sinvin.getValue());
            record.setAttribute("estado_licnorem", this.lista.reporte.estado_licnorem.getValue());
            record.setAttribute("estado_horlab", this.lista.reporte.estado_horlab.getValue());
            record.setAttribute("estado_pervac", this.lista.reporte.estado_pervac.getValue());
            record.setAttribute("estado_tipcont", this.lista.reporte.estado_tipcont.getValue());
            record.setAttribute("estado_hortra", this.lista.reporte.estado_hortra.getValue());
            record.setAttribute("tag", this.lista.reporte.id_certificacion.getValue());
            // The destination modal opens only once a certificate type is chosen; otherwise the
            // click does nothing.
            if (this.lista.reporte.tipo_certif.getValue() != null) {
                record.setAttribute("nombre_reporte", this.lista.reporte.tipo_certif.getDisplayValue());
                record.setAttribute("id_certificacion", this.lista.reporte.tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
                WinModal winModal = new WinModal();
                winModal.setWinModalAcciones(new DestinoCertificadoGridAcciones(this, record));
                winModal.setAlign(Alignment.CENTER);
                winModal.setWidth(500);
                winModal.setHeight(200);
                winModal.iniciarWinModal();
            }
        }
    }

    /**
     * Modal body and actions: a single "Con destino a" text item whose value is added to the
     * request record on accept.
     */
    static class DestinoCertificadoGridAcciones implements WinModalAcciones {
        CcTextItem destino;
        final Record record;
        private DynamicForm form;
        final CertificadoPdfGridClickHandler clickHandler;

        DestinoCertificadoGridAcciones(CertificadoPdfGridClickHandler clickHandler, final Record record) {
            this.clickHandler = clickHandler;
            this.record = record;
        }

        public Canvas defineCuerpoWinModal() {
            this.form = new DynamicForm();
            this.destino = new CcTextItem("destino", "Con destino a");
            this.form.setFields(new FormItem[]{this.destino});
            return this.form;
        }

        public boolean permiteCancelar() {
            return true;
        }

        public void eventoCancelar() {
        }

        public String defineTituloWinModal() {
            return "Certificado";
        }

        public void postDraw() {
        }

        /**
         * Only after the form validates is the modal destroyed and the PDF requested, either
         * directly or after a NorhdpmfDS fetch.
         */
        public void eventoAceptar(WinModal winModal) {
            if (this.form.validate()) {
                winModal.winModalDestroy();
                // When the history flag is "1", the PDF request is deferred to
                // GenerarPdfGridCallback after a NorhdpmfDS fetch filtered by estado_hist and the
                // row's num_doc; the return keeps the direct request below from also running.
                if (this.clickHandler.lista.reporte.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
                    Criteria criteria1 = new Criteria();
                    criteria1.addCriteria("estado_hist", this.clickHandler.lista.reporte.estado_hist.getValue().toString());
                    criteria1.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), this.clickHandler.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
                    NorhdpmfDS.getInstance().fetchData(criteria1, new GenerarPdfGridCallback(this));
                    return;
                }
                // The destination is stored under the item's own name, "destino".
                this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
                // The chosen certificate type's value is passed as the second argument, alongside
                // the assembled record.
                this.clickHandler.lista.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.clickHandler.lista.reporte.tipo_certif.getValue().toString(), this.record);
            }
        }
    }

    /**
     * Callback for the history fetch; it does not read the response, so the fetch only sets the
     * point at which the PDF is requested.
     */
    static class GenerarPdfGridCallback implements DSCallback {

        public void execute(DSResponse response, Object rawData, DSRequest request) {

            // Guarda el valor editado en el registro y lo exporta en PDF
            owner.record.setAttribute(owner.destino.getName(), owner.destino.getValueAsString());

            // Exports the edited record as PDF, passing the current value of the certificate type
            // (tipo_certif) as the second argument.
            owner.clickHandler.lista.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF,
                    owner.clickHandler.lista.reporte.tipo_certif.getValue().toString(), owner.record);
        }

        GenerarPdfGridCallback(DestinoCertificadoGridAcciones owner) {
            this.owner = owner;
        }

        /**
         * The modal actions whose record, destination item and click handler the callback uses.
         */
        final DestinoCertificadoGridAcciones owner;
    }

    /**
     * Jasper row configuration: the format argument is ignored, and every row button is sent to
     * the same modal-then-PDF flow.
     */
    static class CertificadoPdfHandler implements JasperRecordComponent {
        final ReCertificadosLaboralesTR reporte;

        CertificadoPdfHandler(ReCertificadosLaboralesTR reCertificadosLaboralesTR) {
            this.reporte = reCertificadosLaboralesTR;
        }

        /**
         * Called with a row's button and record; it attaches a click handler bound to that record.
         */
        public void jasperRecordConfiguration(ImgButton imgButton, ConsultaGenerica.FormatJasper formatJasper, final Record record) {
            final Record finalRecord = record;
            imgButton.addClickHandler(new CertificadoPdfClickHandler(this, finalRecord));
        }
    }

    /**
     * Click handler attached to each row's button; it copies the row's period, document and amount
     * fields and the report's flags into a new request record.
     */
    static class CertificadoPdfClickHandler implements com.smartgwt.client.widgets.events.ClickHandler {
        final Record finalRecord;
        final CertificadoPdfHandler componente;

        CertificadoPdfClickHandler(CertificadoPdfHandler componente, final Record finalRecord) {
            this.componente = componente;
            this.finalRecord = finalRecord;
        }

        public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
            Record record = new Record();
            record.setAttribute("periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
            record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
            record.setAttribute("nombre_periodo", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
            record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
            record.setAttribute("valor", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
            record.setAttribute("valor_prim", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
            record.setAttribute("valor_sum_total", this.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
            // Takes the date from fechaManual, which equals fechaCorte unless it was edited while
            // shown for certif_funciones_sgc.
            record.setAttribute("fechaManual", this.componente.reporte.fechaManual.getValueAsDate());
            record.setAttribute("estado_sal", this.componente.reporte.estado_sal.getValue());
            record.setAttribute("estado_prim", this.componente.reporte.estado_prim.getValue());
            record.setAttribute("estado_rec", this.componente.reporte.estado_rec.getValue());
            record.setAttribute("estado_fun", this.componente.reporte.estado_fun.getValue());
            record.setAttribute("estado_hist", this.componente.reporte.estado_hist.getValue());
            record.setAttribute("estado_mancoor", this.componente.reporte.estado_mancoor.getValue());
            record.setAttribute("estado_sinvin", this.componente.reporte.estado_sinvin.getValue());
            record.setAttribute("estado_licnorem", this.componente.reporte.estado_licnorem.getValue());
            record.setAttribute("estado_horlab", this.componente.reporte.estado_horlab.getValue());
            record.setAttribute("estado_pervac", this.componente.reporte.estado_pervac.getValue());
            record.setAttribute("estado_tipcont", this.componente.reporte.estado_tipcont.getValue());
            record.setAttribute("estado_hortra", this.componente.reporte.estado_hortra.getValue());
            // The tag comes from tag_firma, which is 1 by default and 0 when entidad_cliente is 2.
            record.setAttribute("tag", this.componente.reporte.tag_firma.getValue());
            // As in the grid handler, nothing opens until a certificate type is chosen; the
            // selected record then supplies id_certificacion.
            if (this.componente.reporte.tipo_certif.getValue() != null) {
                record.setAttribute("nombre_reporte", this.componente.reporte.tipo_certif.getDisplayValue());
                record.setAttribute("id_certificacion", this.componente.reporte.tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
                WinModal winModal = new WinModal();
                winModal.setWinModalAcciones(new DestinoCertificadoAcciones(this, record));
                winModal.setAlign(Alignment.CENTER);
                winModal.setWidth(500);
                winModal.setHeight(200);
                winModal.iniciarWinModal();
            }
        }
    }

    /**
     * Same destination modal as DestinoCertificadoGridAcciones, but it reaches the report through
     * CertificadoPdfHandler.
     */
    static class DestinoCertificadoAcciones implements WinModalAcciones {
        CcTextItem destino;
        final Record record;
        private DynamicForm form;
        final CertificadoPdfClickHandler clickHandler;

        DestinoCertificadoAcciones(CertificadoPdfClickHandler clickHandler, final Record record) {
            this.clickHandler = clickHandler;
            this.record = record;
        }

        public Canvas defineCuerpoWinModal() {
            this.form = new DynamicForm();
            this.destino = new CcTextItem("destino", "Con destino a");
            this.form.setFields(new FormItem[]{this.destino});
            return this.form;
        }

        public boolean permiteCancelar() {
            return true;
        }

        public void eventoCancelar() {
        }

        public String defineTituloWinModal() {
            return "Certificado";
        }

        public void postDraw() {
        }

        /**
         * It validates, destroys the modal, and then either defers to the history fetch or
         * requests the PDF at once.
         */
        public void eventoAceptar(WinModal winModal) {
            if (this.form.validate()) {
                winModal.winModalDestroy();
                // A history flag of "1" sends a NorhdpmfDS fetch by estado_hist and num_doc, and
                // GenerarPdfCallback issues the PDF once the fetch completes.
                if (this.clickHandler.componente.reporte.estado_hist.getValue().toString().equalsIgnoreCase("1")) {
                    Criteria criteria1 = new Criteria();
                    criteria1.addCriteria("estado_hist", this.clickHandler.componente.reporte.estado_hist.getValue().toString());
                    criteria1.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), this.clickHandler.finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
                    NorhdpmfDS.getInstance().fetchData(criteria1, new GenerarPdfCallback(this));
                    return;
                }
                this.record.setAttribute(this.destino.getName(), this.destino.getValueAsString());
                this.clickHandler.componente.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.clickHandler.componente.reporte.tipo_certif.getValue().toString(), this.record);
            }
        }
    }

    /**
     * It ignores the fetched data and runs the same destination-then-PDF steps as the direct path,
     * only after the fetch completes.
     */
    static class GenerarPdfCallback implements DSCallback {
        final DestinoCertificadoAcciones acciones;

        GenerarPdfCallback(DestinoCertificadoAcciones acciones) {
            this.acciones = acciones;
        }

        public void execute(DSResponse response, Object data, DSRequest request) {
            // Copies the destination typed in the modal into the record before the PDF request, as
            // the direct path does.
            this.acciones.record.setAttribute(this.acciones.destino.getName(), this.acciones.destino.getValueAsString());
            this.acciones.clickHandler.componente.reporte.jasperService(ConsultaGenerica.FormatJasper.PDF, this.acciones.clickHandler.componente.reporte.tipo_certif.getValue().toString(), this.acciones.record);
        }
    }
}
