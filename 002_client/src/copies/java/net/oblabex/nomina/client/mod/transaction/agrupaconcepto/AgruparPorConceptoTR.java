/*
 * Filter screen over concept groupings that opens the concept-assignment screen for the selected
 * grouping. The constructor registers an AgrupacionPorConcepto as a child transaction and hides
 * every action except the first. That first button stays disabled until a row is selected.
 * cambiaSelectedRecord stores the selected row with setRecordItem before eventoBoton1 invokes the
 * child.
 */
package net.oblabex.nomina.client.mod.transaction.agrupaconcepto;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS;

public class AgruparPorConceptoTR extends FiltroGeneralTR
{
	GenericTransaction asignacionPorConcepto;
	
	public AgruparPorConceptoTR() 
	{
		super(AgrupacionConceptoDS.getInstance());
		asignacionPorConcepto = new AgrupacionPorConcepto();
		addTransaction(asignacionPorConcepto);
		init();		
	}
    
    private void init() 
    {
		setTitulo("Conceptos por Agrupación");
		getButton1().setTitle("Asignar Conceptos");
		getButton1().setWidth(200);
	    // Starts disabled because there is no grouping to assign concepts to until a row is
	    // selected.
	    getButton1().setDisabled(true);
	    
	    getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

	}
    
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // Clearing the selection only disables the button; the record item stored earlier is not
        // cleared.
        if(listGridRecord==null){
            getButton1().disable();
            return;
        }
        getButton1().enable();
        setRecordItem(listGridRecord);
        
    }

    @Override
    protected FormItem[] generarFilterItems() {
        
        // This screen has no filter items, date filter or report service; each of these hooks
        // returns null.
        return null;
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
		invocarHijo(asignacionPorConcepto);
	}
    
}
