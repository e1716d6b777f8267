/*
 * Lists employees and leads to the two deduction screens. Both child transactions are created once
 * in the constructor and registered with addTransaction. Selecting a row stores it and enables
 * both buttons. Each button passes the stored record and the INICIALIZAR action down and opens its
 * child, which then loads its own data in actualizarEstadoItem.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraDeducidosNoLeyTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	/**
	 * Last selected employee row; it is null while nothing is selected, which is also when both
	 * buttons are disabled.
	 */
	private ListGridRecord record;
	CeDetalleDeducidosNoLeyTR ceDetalle;
	AnularDeducidosNoLeyTR anuDeducido;
	public CabeceraDeducidosNoLeyTR () {
		super(EstadoActualAllDS.getInstance());
		init();
		
		ceDetalle = new CeDetalleDeducidosNoLeyTR();

		addTransaction(ceDetalle);
		
		anuDeducido = new AnularDeducidosNoLeyTR();
		addTransaction(anuDeducido);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}


	private void init () {
		
		setTitulo("Registro Deducidos de No Ley");
		showVolverButton();

		getButton1().setTitle("Registrar Deducido");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setTitle("Ver Deducidos");
		getButton2().setWidth(180);
		getButton2().disable();
		getButton2().setIcon("./icon/view.png");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		funcionario.setOnClickClear(true);
		
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		// Cleared first so a deselection never leaves an old row for the button handlers.
		record = null;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		} else {
			getButton1().enable();
			getButton2().enable();
			record = listGridRecord;
		}
		
		
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios ();
		
		FormItem [] array = {funcionario};
		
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
	
	protected void eventoBoton1(){
		
		
		// The record and action must be set before invocarHijo, since the child reads both in
		// actualizarEstadoItem when it initialises.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
		
	}
	
	@Override
	protected void eventoBoton2() {
		
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(anuDeducido);
		
	}

	
}
