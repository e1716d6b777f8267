/*
 * Builds a screen that filters employees with a single employee picker over the current-state data
 * source, then lets the user open a detail child transaction for one chosen row. Results stay
 * hidden until the first filter runs. Selecting a row enables the first button and stores the row.
 * Pressing the button hands that row to the child together with the initialize action.
 */
package net.oblabex.nomina.client.mod.transaction.ultimosvalores;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraUltimosValoresTR extends FiltroGeneralTR {

	/**
	 * This field has no initializer, so a value assigned to it while the superclass constructor
	 * runs is kept rather than reset afterwards.
	 */
	private CcFuncionarios funcionario;
	private ListGridRecord record;

	CeDetalleUltimosValoresTR ceDetalle = new CeDetalleUltimosValoresTR();

	public CabeceraUltimosValoresTR() {
		super(EstadoActualAllDS.getInstance(), true);
		addTransaction(ceDetalle);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro Novedades Otra Entidad");
		showVolverButton();
		getButton1().setTitle("Registrar Novedad");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// This relies on generarFilterItems having already built funcionario before init runs.
		funcionario.setOnClickClear(true);
		// The results area is hidden until eventoFiltrarTransaction shows it after the first
		// filter.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord newSelectedRecord) {
		// The stored row is what eventoBoton1 passes to the child, and a null row disables the
		// button, so the child is never opened without a row.
		this.record = newSelectedRecord;
		if (newSelectedRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();

		FormItem[] items = { funcionario };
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
	protected void eventoBoton1() {
		// The record and the action are set before invocarHijo so that the child can read them
		// when it starts.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(this.ceDetalle);
	}
}
