/*
 * Lists officials from NombramientoDS, filtered by an official chooser and a hidden item that
 * carries the screen title. The first button is enabled only while a row is selected. It passes
 * that row to the child CeDetallePensionFuncionariosTR with INICIALIZAR and opens it. All other
 * buttons are hidden.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraPensionFuncionariosTR extends FiltroGeneralTR {

    private String titulo              = "Pensión de Funcionarios";
    private CcTextItem   nombre_reporte;
    private CcFuncionarios    funcionario;
    private ListGridRecord    record;
    /**
     * Child screen that the first button opens. It is registered in the constructor.
     */
    private CeDetallePensionFuncionariosTR ceDetallePensionFuncionarios = new CeDetallePensionFuncionariosTR();
    
    public CabeceraPensionFuncionariosTR() {
        super(NombramientoDS.getInstance());
        this.addTransaction(this.ceDetallePensionFuncionarios);
        this.init();
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Funcionarios");
        return grid;
    }

    private void init() {
        this.setTitulo(titulo);
        this.showVolverButton();
        this.getButton1().setTitle("Registrar Pensión");
        this.getButton1().setWidth(180);
        this.getButton1().setDisabled(true);
        // The icon is set here, but the same button is hidden a few lines below.
        this.getButton4().setIcon("./icon/view.png"); //Vista Previa
        this.getButton2().setVisible(false);
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);//demas botones de comp
        this.getPdfButton().setVisible(false);
        this.getExcelButton().setVisible(false);
        this.getJasperButton().setVisible(false);

        this.getButton1().setIcon("./icon/add.png");
        // init uses both filter items, so generarFilterItems must have created them first.
        this.funcionario.setOnClickClear(true);
        this.nombre_reporte.setVisible(false);
    }


    @Override
    protected void eventoBoton1() {
        // The row kept by cambiaSelectedRecord and the INICIALIZAR action are set before the child
        // is opened.
        this.setRecordItem(this.record);
        this.setAccionItem(ConstanteItem.INICIALIZAR);
        this.invocarHijo(this.ceDetallePensionFuncionarios);
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        this.record = listGridRecord;

        if (listGridRecord == null) {
            this.getButton1().disable();
        } else {
            this.getButton1().enable();

        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // The hidden item holds the title as its default value, so the title travels with the
        // other filter items.
        this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        this.nombre_reporte.setDefaultValue(this.titulo);
        this.funcionario = new CcFuncionarios();

        FormItem[] array = {this.nombre_reporte, this.funcionario};
        return array;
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
