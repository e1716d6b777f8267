/*
 * Registers withholding-tax novelties, starting from a grid of employees that is filtered by one
 * employee picker and backed by EstadoActualAllDS. cambiaSelectedRecord keeps the chosen row and
 * enables or disables the register button. eventoBoton1 sends that row, with the INICIALIZAR
 * action, to the CeDetalleNovedadProcedReteTR child that the constructor registered. When the
 * action comes back as ACTUALIZAR, a notice is shown.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovedadProcedReteTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;

	/**
	 * Built once together with the header and registered through addTransaction in the
	 * constructor, so that invocarHijo can open this same instance each time.
	 */
	CeDetalleNovedadProcedReteTR ceDetalleNovedadPrcedpReteTR = new CeDetalleNovedadProcedReteTR();

	public CabeceraNovedadProcedReteTR() {
		super(EstadoActualAllDS.getInstance());
		addTransaction(ceDetalleNovedadPrcedpReteTR);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/**
	 * Its last step dereferences funcionario, so generarFilterItems must already have created that
	 * field when the constructor calls this after super(...).
	 */
	private void init() {

		setTitulo("Registro de Novedades de Retefuente");
		showVolverButton();
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);

		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

		getButton1().setIcon("./icon/add.png");
		funcionario.setOnClickClear(true);
	}

	@Override
	protected void eventoBoton1() {
		// The button is disabled while record is null, so a click here forwards the row last
		// selected in the grid.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadPrcedpReteTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Stored even when null, which keeps eventoBoton1 from forwarding a row that is no longer
		// selected.
		this.record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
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
	public void actualizarEstadoItem() {
		// Posts the notice only when the current action equals ACTUALIZAR; any other action leaves
		// the screen silent.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
		}
	}

}
