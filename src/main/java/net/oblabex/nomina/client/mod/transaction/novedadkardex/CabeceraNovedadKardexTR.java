/*
 * Lists employees from the current-state data source, with a single employee filter, and opens the
 * kardex novelty detail transaction for the chosen row. The superclass builds the filter form from
 * generarFilterItems, and init then adjusts the employee field created there. Any selected row
 * enables "Registrar Novedades", which passes that row to the child transaction with the
 * INICIALIZAR action. actualizarEstadoItem shows a notice when the action comes back as
 * ACTUALIZAR.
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

	/**
	 * Uses funcionario, which is only assigned in generarFilterItems, so that method must already
	 * have run.
	 */
	private void init() {
		setTitulo("Registro de Novedades de Kardex");
		showVolverButton();
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		// The icon is set, but button 4 is hidden just below, so it never shows.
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
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadKardexTR);
	}

	/**
	 * Unlike the payment-control header, this checks no attribute: any non-null row enables button
	 * 1, and a null selection disables it.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		} 
		
		getButton1().enable();
	}

	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		
		FormItem[] array = { funcionario };
		return array;
	}

	/**
	 * Returning null adds no date filter items; defineServicioJasper likewise configures no report
	 * service.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return null;
	}

	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0)
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
	}
	

}
