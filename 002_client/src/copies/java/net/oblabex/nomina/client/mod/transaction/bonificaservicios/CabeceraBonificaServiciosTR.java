/*
 * Header screen that lists employees from EstadoActualDS, filtered by an employee picker, and
 * opens the service bonus editor for the selected row. Row selection is tracked in a field that
 * drives whether button 1 is enabled. Button 1 hands that row and the INICIALIZAR action to the
 * child editor registered in the constructor.
 */
package net.oblabex.nomina.client.mod.transaction.bonificaservicios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraBonificaServiciosTR extends FiltroGeneralTR{

    /**
     * Single child form instance, added as a transaction before init so it exists when button 1
     * invokes it.
     */
    CeDetalleBonificaTR ceDetalle;
    private CcFuncionarios funcionario;

    private ListGridRecord record;

    public CabeceraBonificaServiciosTR() {
        super(EstadoActualDS.getInstance());
        ceDetalle = new CeDetalleBonificaTR();
        this.addTransaction(ceDetalle);
        init();
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Funcionarios");
        return grid;
    }

    private void init()
    {
        setTitulo("Modificación de Bonificación de Servicios");
        showVolverButton();
        getButton1().setTitle("Registrar Modificación");
        getButton1().setWidth(180);
        // Disabled until a row is selected, so button 1 never sends a null record.
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/view.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
        // Depends on generarFilterItems having already created funcionario; if it has not, this
        // call fails on null.
        funcionario.setOnClickClear(true);
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        this.record = listGridRecord;
        if (listGridRecord == null)
        {
            getButton1().disable();
            // Early return keeps the button disabled for a cleared selection.
            return;
        }
        getButton1().enable();
    }

    @Override
    protected FormItem[] generarFilterItems() {
        funcionario = new CcFuncionarios();
        FormItem[] lfi = {funcionario};
        return lfi;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected void eventoBoton1() {
        // Order matters: the record and action must be set before invocarHijo so the child sees
        // INICIALIZAR and a record.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalle);
    }

}
