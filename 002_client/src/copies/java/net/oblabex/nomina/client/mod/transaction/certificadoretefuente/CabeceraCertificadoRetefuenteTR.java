/*
 * Lists staff from the current-state data source, filtered by one staff selector, and opens a
 * detail editor for registering a withholding certificate for the chosen row. Choosing a row
 * enables the register button. Pressing it passes the row and the INICIALIZAR action to the child
 * editor through setRecordItem and setAccionItem, then invokes it. The child is created when the
 * object is built and registered before init.
 */
package net.oblabex.nomina.client.mod.transaction.certificadoretefuente;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraCertificadoRetefuenteTR extends FiltroGeneralTR
{

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * A single detail editor is built per header and reused for every selected row.
	 */
	CeDetalleCertficadoRetefuente ceDetalle = new CeDetalleCertficadoRetefuente();

	public CabeceraCertificadoRetefuenteTR()
	{
		super(EstadoActualDS.getInstance());
		addTransaction(ceDetalle);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init(){
		setTitulo("Registro Certificados de Retefuente");

		showVolverButton();
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// Depends on generarFilterItems having already assigned funcionario; otherwise this
		// dereferences null.
		funcionario.setOnClickClear(true);
		
	}
	
	/**
	 * Null clears the selection and disables the button, so eventoBoton1 runs only while a row is
	 * held.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		this.record = listGridRecord;

		if(listGridRecord == null){
			getButton1().disable();
		}
		else {
			getButton1().enable();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() 
	{
		funcionario = new CcFuncionarios();
		
		FormItem [] items = {funcionario};
		
		return items;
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
    protected void eventoBoton1()
    {
		// Setting record and action first is what lets the child's actualizarEstadoItem initialise
		// itself.
		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(this.ceDetalle);
    }
	
	
	
}
