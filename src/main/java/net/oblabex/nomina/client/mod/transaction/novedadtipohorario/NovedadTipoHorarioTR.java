/*
 * Lists employees from the employee-data source behind a hidden report-name filter and an employee
 * picker, and opens the single detail transaction for the selected row. Selecting a row stores it
 * and enables the one visible action button. Pressing that button hands the stored record to the
 * child with the INICIALIZAR action.
 */
package net.oblabex.nomina.client.mod.transaction.novedadtipohorario;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class NovedadTipoHorarioTR extends FiltroGeneralTR {

	private String titulo = "Novedad Cambio Tipo Horario";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private ListGridRecord record;

	/**
	 * Registered as the only child in the constructor; eventoBoton1 passes control to it.
	 */
	private NovedadTipoHorarioFuncTR novedadTipoHorarioTR = new NovedadTipoHorarioFuncTR();

	public NovedadTipoHorarioTR() {
		super(DatosFuncionariosDS.getInstance());
		// de detalle
		addTransaction(novedadTipoHorarioTR);
		// init dereferences funcionario and nombre_reporte, which are assigned only in
		// generarFilterItems, so that method must have run before this call.
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo(titulo);
		// baraBotones
		showVolverButton();
		getButton1().setTitle("Registrar Tipos Horarios");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord toggles it.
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
		// record is whatever cambiaSelectedRecord last stored; the button is disabled while it is
		// null.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(novedadTipoHorarioTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		funcionario = new CcFuncionarios();
		FormItem[] array = {nombre_reporte, funcionario};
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
}
