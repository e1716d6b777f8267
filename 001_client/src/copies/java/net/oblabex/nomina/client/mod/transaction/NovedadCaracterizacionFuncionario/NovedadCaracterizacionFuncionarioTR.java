/*
 * Lists employees from DatosFuncionariosDS with an employee filter, and lets the user open
 * NovedadTipoFuncionarioTR for the selected row. The constructor registers that child transaction
 * and then trims the toolbar down to one action button. Selecting a row stores it and enables that
 * button. Pressing the button hands the stored row to the child with the INICIALIZAR action.
 */
package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class NovedadCaracterizacionFuncionarioTR extends FiltroGeneralTR {

	private String titulo = "Novedad de Caracterizaci\u00f3n de Funcionarios";

	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;

	private ListGridRecord record;

	/**
	 * Child transaction that is registered in the constructor and opened by button 1 with the
	 * selected row.
	 */
	private NovedadTipoFuncionarioTR novedadTipoFuncionarioTR = new NovedadTipoFuncionarioTR();

	public NovedadCaracterizacionFuncionarioTR() {
		super(DatosFuncionariosDS.getInstance());
		addTransaction(novedadTipoFuncionarioTR);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/**
	 * Dereferences funcionario and nombre_reporte, so both must already have been built by
	 * generarFilterItems when this runs. Button 1 starts disabled until cambiaSelectedRecord
	 * receives a row.
	 */
	private void init() {
		setTitulo(titulo);
		showVolverButton();
		getButton1().setTitle("Registrar Historico de novedad");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

		funcionario.setOnClickClear(true);

		nombre_reporte.setVisible(false);
	}

	@Override
	protected void eventoBoton1() {
		// Record and action are set before the child is invoked, so both are in place when it
		// opens. The child's actualizarEstadoItem only fills its view for INICIALIZAR.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(novedadTipoFuncionarioTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Kept for eventoBoton1. Button 1 is enabled only while a row is selected, so it can only
		// be pressed with a row in hand.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// Carries the title only as its default value and is hidden in init.
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();

		FormItem[] array = new FormItem[] { nombre_reporte, funcionario };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	@Override
	protected String defineServicioJasper() { // URL del servicio del jasper
		return null;
	}
}
