/*
 * Searches current employee states (EstadoActualDS) by employee. The selected row is then passed
 * to CabeceraNovedadTR so its additional earnings can be registered. Button 1 is the only action
 * button left visible. It is enabled only while a row is selected, and it invokes the child with
 * INICIALIZAR.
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
	/**
	 * Registered in the constructor; it is the child that eventoBoton1 opens.
	 */
	CabeceraNovedadTR ceDetalle = new CabeceraNovedadTR();

	public FiltroFuncionarioTR() {
		super(EstadoActualDS.getInstance());
		addTransaction(ceDetalle);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH sup = super.defineAdminGrid();
		sup.setTituloGrilla("Funcionarios");
		return sup;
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
		// funcionario is assigned only in generarFilterItems, which must have run during the
		// superclass constructor.
		funcionario.setOnClickClear(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// The row is stored even when it is null; button 1 is then disabled, so a null row is not
		// forwarded.
		this.record = record;
		if (record == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[] formItems = { funcionario };
		return formItems;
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
		// CabeceraNovedadTR reads the employee's id_tipo_doc and num_doc from this record.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}
}
