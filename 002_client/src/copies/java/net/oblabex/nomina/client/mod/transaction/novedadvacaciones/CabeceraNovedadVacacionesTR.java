/*
 * Header for vacation novelties: it lists vacation-accrual rows from CausaVacacionesDS, filtered
 * by employee and by a hidden employee-state value. A row selection is handed to one of two
 * children, chosen by button. Button 1 opens CeDetalleNovedadVacacionesTR to register a novelty,
 * and button 2 opens VerNovedadVacacionesTR to list or cancel the novelties. Both receive the
 * selected row with the INICIALIZAR action.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovedadVacacionesTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	private ListGridRecord record;

	/**
	 * Both children are registered with addTransaction in the constructor, before init runs.
	 */
	CeDetalleNovedadVacacionesTR ceDetalleNovedadVacacionesTR = new CeDetalleNovedadVacacionesTR();
	VerNovedadVacacionesTR verNovedadVacacionesTR;
	private CcTextItem id_estado_func;

	public CabeceraNovedadVacacionesTR() {
		super(CausaVacacionesDS.getInstance());
		addTransaction(ceDetalleNovedadVacacionesTR);
		verNovedadVacacionesTR = new VerNovedadVacacionesTR();
		addTransaction(verNovedadVacacionesTR);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {

		setTitulo("Registro de Novedades de Vacaciones");
		showVolverButton();
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		// Both action buttons start disabled until cambiaSelectedRecord gets a row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setTitle("Ver Novedades");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");

		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

		funcionario.setOnClickClear(true);
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadVacacionesTR);
	}

	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(verNovedadVacacionesTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		if (listGridRecord == null) {
			this.getButton1().disable();
			this.getButton2().disable();
			return;
		}
		// Viewing is allowed for any row. Registering additionally needs saldos_dias >= 0: a
		// balance of 0 enables button 1, while a balance of -3 disables it.
		getButton1().enable();
		getButton2().enable();

		if (record.getAttributeAsInt(CausaVacacionesDS.Fields.saldos_dias
				.toString()).intValue() >= 0) {
			this.getButton1().enable();
		} else {
			this.getButton1().disable();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden filter item whose default is Estado.NULO's state value, so every listing of this
		// screen is filtered by it.
		id_estado_func = new CcTextItem("id_estado_func", "Estado Func");
		id_estado_func.setDefaultValue(Estado.NULO.getEstado());
		id_estado_func.setVisible(false);
		funcionario = new CcFuncionarios();

		FormItem[] array = { funcionario, id_estado_func };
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
		// Posts the notice only when the current action equals ACTUALIZAR.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
		}
	}

}
