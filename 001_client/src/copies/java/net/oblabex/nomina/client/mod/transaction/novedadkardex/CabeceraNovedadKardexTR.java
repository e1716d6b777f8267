/*
 * Lists EstadoActualAllDS rows, filtered by one employee selector, and opens
 * CeDetalleNovedadKardexTR to register novelties for the selected row. The selected row is kept in
 * the record field. Any non-null selection enables the register button, and clearing the selection
 * disables it again. The button passes the stored row with INICIALIZAR to the child, which uses
 * the row's document fields to load and create that employee's novelties.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovedadKardexTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;

	CeDetalleNovedadKardexTR ceDetalleNovedadKardexTR = new CeDetalleNovedadKardexTR();

	public CabeceraNovedadKardexTR() {
		super(EstadoActualAllDS.getInstance(), true);
		addTransaction(ceDetalleNovedadKardexTR);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {

		this.setTitulo("Registro de Novedades de Kardex");
		this.showVolverButton();
		
		getButton1().setTitle("Registrar Novedades");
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

		// funcionario is assigned only in generarFilterItems, so that method must already have run
		// before the constructor calls init.
		funcionario.setOnClickClear(true);
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadKardexTR);

	}

	

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// No flag on the row is checked here, so every selected row can be opened.
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.funcionario = new CcFuncionarios();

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
	public void actualizarEstadoItem() {

		// The confirmation appears only when the child reports ACTUALIZAR on return.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage(
					"Se ha registrado la Novedad ");
		}

	}

}
