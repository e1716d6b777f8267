/*
 * Header screen that filters EstadoActualAllDS rows with a CcFuncionarios item and opens a
 * CeDetalleValorPromedioTR child to register an average value for the chosen row. The results area
 * stays hidden until the first filter. A selected row is stored and enables button 1, which passes
 * that row to the child with action INICIALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.ajustenomina;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraValorPromedioTR extends FiltroGeneralTR {
    /**
     * init() calls setOnClickClear on this, so generarFilterItems must have assigned it first.
     * Because it has no initializer, that value survives the end of the superclass constructor.
     */
    private CcFuncionarios funcionario;
	private ListGridRecord record;

	CeDetalleValorPromedioTR ceDetalle; 

	public CabeceraValorPromedioTR() {
		super(EstadoActualAllDS.getInstance(),true);
		init();
		ceDetalle = new CeDetalleValorPromedioTR(); 
		addTransaction(ceDetalle);

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro Valores Promedios");
		showVolverButton();				
		getButton1().setTitle("Registrar Valor Promedio");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		funcionario.setOnClickClear(true);
		
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Results become visible only after the superclass filter call.
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Kept even when null; the null case disables button 1, so eventoBoton1 only runs with a
		// stored row.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}


	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[] array = { funcionario };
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
	
	@Override
	protected void eventoBoton1() {
		//Actualiza Estado del Item
		setRecordItem(record); 
		setAccionItem(ConstanteItem.INICIALIZAR); 
		// The child is invoked after its record item and INICIALIZAR action are set.
		invocarHijo(ceDetalle);
	}

}
