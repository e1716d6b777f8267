/*
 * Lists funcionarios in a grid filtered by a funcionario picker and, for the chosen row, opens the
 * discount-authorization detail editor. cambiaSelectedRecord keeps the selected row in record and
 * toggles the only visible action button. eventoBoton1 hands that row to the child editor with the
 * INICIALIZAR action before invoking it. init configures the filter item that generarFilterItems
 * creates, so generarFilterItems must run before init.
 */
package net.oblabex.nomina.client.mod.transaction.autorizaciones;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraAutorizacionTR extends FiltroGeneralTR {
    
    private CcFuncionarios funcionario;
    
    private ListGridRecord record;

    private CeDetalleAutorizacionTR ceDetalleAutorizacionTR; 

    public CabeceraAutorizacionTR() {
        super(NombramientoDS.getInstance());
        // The child editor is created and registered with addTransaction here so eventoBoton1 can
        // later invoke it as a child.
        ceDetalleAutorizacionTR = new CeDetalleAutorizacionTR();

        addTransaction(ceDetalleAutorizacionTR);
        
        init();
    }

    private void init() {
        setTitulo("Autorizaciones de Descuentos");
        
        showVolverButton();

        getButton1().setTitle("Registrar Autorizaciones");
        getButton1().setWidth(180);
        getButton1().setDisabled(true);
        getButton4().setIcon("./icon/view.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        
        getPdfButton().setVisible(false);
        getExcelButton().setVisible(false);
        getJasperButton().setVisible(false);
        getButton1().setIcon("./icon/add.png");
        
        // funcionario is assigned only in generarFilterItems, so this call needs that method to
        // have run first or it throws a NullPointerException.
        funcionario.setOnClickClear(true);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
    	ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Funcionarios");
        return grid;
    }

    @Override
    protected void eventoBoton1() {
        // The record and the action are set before invocarHijo so they are already in place when
        // the child is invoked.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleAutorizacionTR);
    }
    
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        record = listGridRecord;
        // With no selection the button is disabled, so eventoBoton1 cannot be reached through the
        // button with a null record.
        if (listGridRecord == null) {
        	getButton1().disable();
            return;
        }
        getButton1().enable();
    }
    protected FormItem[] generarFilterItems() {
        funcionario = new CcFuncionarios();
        FormItem[] array = { funcionario };
        return array;
    }

    protected FormItem[] filterFechas() {
        return null;
    }

    protected String defineServicioJasper() {
        return null;
    }    
}
