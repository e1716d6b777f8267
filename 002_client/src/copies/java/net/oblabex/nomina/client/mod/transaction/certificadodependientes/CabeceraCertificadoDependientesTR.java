/*
 * Lists staff from the current-state data source, filtered by one staff selector, and passes the
 * chosen row to a detail editor for registering a dependants certificate. Selecting a row enables
 * the register button. Pressing it stores that row and the INICIALIZAR action, then invokes the
 * child editor, which reads both in its actualizarEstadoItem. The child is created when the object
 * is built and registered with addTransaction before init runs.
 */
package net.oblabex.nomina.client.mod.transaction.certificadodependientes;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraCertificadoDependientesTR extends FiltroGeneralTR
{

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * A single detail editor is built per header and reused for every selected staff row.
	 */
	CeDetalleCertificadoDependientes ceDetalle = new CeDetalleCertificadoDependientes();

	public CabeceraCertificadoDependientesTR()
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
		setTitulo("Certificados Retefuente Mensual");
		showVolverButton();
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// funcionario is only assigned in generarFilterItems, so that method must have run before
		// init or this line meets a null field.
		funcionario.setOnClickClear(true);
	}
	
	/**
	 * Receives the newly selected row, or null when the selection is cleared, and keeps it for
	 * eventoBoton1, so the button can only be pressed while a row is held.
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
		// Record and action must be set before invocarHijo so the child's actualizarEstadoItem
		// finds them.
		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(this.ceDetalle);
    }
	
}
