/*
 * Shows current-state funcionario records, filtered by a funcionario picker plus a hidden
 * actual_ret criterion, and opens the service-bonus modification editor for the selected row.
 * cambiaSelectedRecord keeps the row and enables the register button only while a row is selected.
 * eventoBoton1 passes that row with the INICIALIZAR action to the child. init depends on
 * generarFilterItems having already created both filter items.
 */
package net.oblabex.nomina.client.mod.transaction.bonificaservicios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraBonificaServiciosTR extends FiltroGeneralTR {
	
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	CeDetalleBonificaTR ceDetalle;
	CcTextItem actual_ret;

	public CabeceraBonificaServiciosTR() {
		super(EstadoActualAllDS.getInstance());
		ceDetalle = new CeDetalleBonificaTR();
		addTransaction(ceDetalle);
		init();
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	private void init(){
		setTitulo("Modificación de Bonificación de Servicios");
		
		showVolverButton();
		
		getButton1().setTitle("Registrar Modificación");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// Both funcionario and actual_ret are created in generarFilterItems, so these calls need
		// that method to have run before init.
		funcionario.setOnClickClear(true);
		
		actual_ret.setVisible(false);
	}
	
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		
		actual_ret = new CcTextItem("actual_ret","actual_ret");
		// actual_ret stays among the filter items with default value 1, but init hides it, so the
		// user cannot change that criterion.
		actual_ret.setDefaultValue(1);
		FormItem[] array = {funcionario,actual_ret};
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
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}

}
