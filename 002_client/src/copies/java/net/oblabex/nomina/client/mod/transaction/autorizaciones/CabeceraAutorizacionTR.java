/*
 * Header screen that lists staff from NombramientoDS, filtered by one employee picker, and opens
 * the authorization detail editor for the chosen row. The constructor registers that editor as a
 * child transaction before the buttons are configured. Selecting a grid row stores the row and
 * enables the register button. That button's handler passes the stored row and the INICIALIZAR
 * action to the child through invocarHijo.
 */
package net.oblabex.nomina.client.mod.transaction.autorizaciones;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Clase que muestra listado de funcionarios a procesar
 */
public class CabeceraAutorizacionTR extends FiltroGeneralTR {

    /**
     * Child editor created once in the constructor and reused every time button 1 is pressed.
     */
    private CeDetalleAutorizacionTR ceDetalleAutorizacionTR;
    /**
     * Last row reported by cambiaSelectedRecord; it is null when nothing is selected.
     */
    private ListGridRecord record;
    private CcFuncionarios funcionario;

    public CabeceraAutorizacionTR()
    {
        super(NombramientoDS.getInstance());
        ceDetalleAutorizacionTR = new CeDetalleAutorizacionTR();
        addTransaction(ceDetalleAutorizacionTR);
        init();
    }

    private void init()
    {
        setTitulo("Autorizaciones de Descuentos");
        showVolverButton();
        getButton1().setTitle("Registrar Autorizaciones");
        getButton1().setWidth(180);
        // Starts disabled because no row is selected yet; cambiaSelectedRecord enables or disables
        // it afterwards.
        getButton1().setDisabled(true);
        getButton4().setIcon("./icon/view.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        getPdfButton().setVisible(false);
        getExcelButton().setVisible(false);
        getJasperButton().setVisible(false);
        getButton1().setIcon("./icon/add.png");
        // funcionario is only assigned in generarFilterItems, so that method must have run before
        // init or this line throws a NullPointerException.
        funcionario.setOnClickClear(true);
    }

    @Override
    protected ListGridSH defineAdminGrid()
    {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Funcionarios");
        return grid;
    }

    @Override
    protected String defineServicioJasper()
    {
        return null;
    }

    @Override
    protected void eventoBoton1()
    {
        // The child's actualizarEstadoItem acts only when the action is INICIALIZAR and reads the
        // record item, so both are set before the child is invoked.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleAutorizacionTR);
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord)
    {
        this.record = listGridRecord;
        if (listGridRecord == null)
        {
            getButton1().disable();
        } else
        {
            getButton1().enable();
        }
    }

    @Override
    protected FormItem[] generarFilterItems()
    {
        funcionario = new CcFuncionarios();
        FormItem[] lfi = {funcionario};
        return lfi;
    }

    @Override
    protected FormItem[] filterFechas()
    {
        return null;
    }
}
