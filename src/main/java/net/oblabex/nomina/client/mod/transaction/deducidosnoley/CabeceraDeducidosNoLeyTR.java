/*
 * Entry screen that lists employees from EstadoActualAllDS, filtered by an employee picker. For
 * the chosen employee it opens one of two child screens: the registration form or the list of
 * existing deductions. Both children are built once in the constructor and then reused. Each
 * button hands the selected record to its child with the INICIALIZAR action before invoking it.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraDeducidosNoLeyTR extends FiltroGeneralTR{
	
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	CeDetalleDeducidosNoLeyTR ceDetalle;
	AnularDeducidosNoLeyTR anuDeducido;
	
	public CabeceraDeducidosNoLeyTR() {
		super(EstadoActualAllDS.getInstance());
		// init uses funcionario, so generarFilterItems must already have created it by this point.
		init();
		ceDetalle = new CeDetalleDeducidosNoLeyTR();
		addTransaction(ceDetalle);
		anuDeducido= new AnularDeducidosNoLeyTR();
		addTransaction(anuDeducido);
	}
	
	@Override
	protected ListGridSH defineAdminGrid(){
		ListGridSH grid= super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		this.setTitulo("Registro Deducidos Voluntarios");
		this.showVolverButton();
		getButton1().setTitle("Registrar Deducido");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setTitle("Ver Deducidos");
		getButton2().setWidth(180);
		getButton2().disable();
		getButton2().setIcon("./icon/view.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		funcionario.setOnClickClear(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// The stored record is cleared first, so the buttons never act on an earlier selection;
		// with no row selected, both are disabled.
		this.record = null;
		if(record==null){
			getButton1().disable();
			getButton2().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
		this.record=record;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario=new CcFuncionarios();
		FormItem chequeo[] ={funcionario};
		return chequeo;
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
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}
	
	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(anuDeducido);
	}

}
