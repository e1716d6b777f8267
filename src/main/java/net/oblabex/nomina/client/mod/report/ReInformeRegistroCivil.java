/*
 * Defines the filter panel for the civil service commission report over the employee data source.
 * The only filter is an optional employee, and the hidden nombre_reporte item carries the panel
 * title. The report name is always "func_reg".
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.FuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReInformeRegistroCivil extends FiltroGeneralTR {

	private static final String titulo= "Informe Comisi\u00f3n Nacional del Servicio Civil";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;

	public ReInformeRegistroCivil() {
		super(FuncionariosDS.getInstance());
		inicializar();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/**
	 * Hides all four action buttons and the report-name item, which generarFilterItems must
	 * already have created.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		funcionario = new CcFuncionarios();
		// Clicking the employee field clears it, so the filter can be left empty.
		funcionario.setOnClickClear(true);
		FormItem[] array = {nombre_reporte,funcionario};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// A fixed report name, independent of FuncionariosDS.
		return "func_reg";
	}
}
