/*
 * Lets the user pick an employee, lists the matching EstadoActualDS rows under the title
 * Funcionarios, and opens CabeceraNovedadTR for the chosen row. The grid stays hidden until the
 * first filter run. Selecting a row enables the Registrar Devengados button. Its handler passes
 * the row to the child as the record item with the INICIALIZAR action, and the child reads both in
 * its actualizarEstadoItem.
 */
package net.oblabex.nomina.client.mod.transaction.novedadadicional;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class FiltroFuncionarioTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	CabeceraNovedadTR ceDetalle = new CabeceraNovedadTR();

	public FiltroFuncionarioTR() {
		super(EstadoActualDS.getInstance(), true);
		this.addTransaction(ceDetalle);
		init();
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro Novedad de Devengados");
		showVolverButton();
		getButton1().setTitle("Registrar Devengados");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Depends on generarFilterItems having already created funcionario during superclass
		// construction.
		funcionario.setOnClickClear(true);

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		// Stored before the null check, so eventoBoton1 always passes the latest selection.
		this.record = selectedRecord;
		if (selectedRecord == null) {
			this.getButton1().disable();
			return;
		}
		getButton1().enable();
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
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceDetalle);
	}

}
