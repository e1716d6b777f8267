/*
 * Lists employees' current-state records from EstadoActualAllDS, filtered by an employee selector,
 * and opens a child editor to record a payroll adjustment for the chosen row. The constructor
 * configures the buttons and then registers CeDetalleAjusteNomina as the child. Selecting a row
 * stores it and enables the button. Pressing the button hands that row to the child with the
 * INICIALIZAR action before invoking it.
 */
package net.oblabex.nomina.client.mod.transaction.ajustenomina;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraAjusteNominaTR extends FiltroGeneralTR{
	
	private CcFuncionarios funcionario;
	/**
	 * Last row passed to cambiaSelectedRecord, or null once the selection is cleared; eventoBoton1
	 * forwards it to the child.
	 */
	private ListGridRecord record;
	CeDetalleAjusteNomina ceDetalle;

	public CabeceraAjusteNominaTR() {
		super(EstadoActualAllDS.getInstance());
		init();
		ceDetalle = new CeDetalleAjusteNomina();
		addTransaction(ceDetalle);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	private void init() {
		setTitulo("Registro Ajustes de Nómina");		
		showVolverButton();
		getButton1().setTitle("Registrar Ajuste");
		getButton1().setWidth(180);
		// Starts disabled so the adjustment editor cannot be opened before a row has been
		// selected.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		funcionario.setOnClickClear(true);
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord){
		this.record=listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		// This is the only place the field is assigned, and init later configures this same
		// instance.
		funcionario= new CcFuncionarios();
		FormItem[] array={funcionario};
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
		// Record and action are set before invoking the child because CeDetalleAjusteNomina's
		// actualizarEstadoItem acts only for INICIALIZAR and reads this record.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}

}
