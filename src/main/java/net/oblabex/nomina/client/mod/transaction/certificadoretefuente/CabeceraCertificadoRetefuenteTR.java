/*
 * Shows a filterable grid of employee records from EstadoActualDS and opens a certificate detail
 * editor for the chosen one. An employee picker is the only filter. Selecting a row stores it in
 * record and enables the only visible action button. Pressing that button passes the stored row,
 * with the INICIALIZAR action, to the child transaction ceDetalle.
 */
package net.oblabex.nomina.client.mod.transaction.certificadoretefuente;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraCertificadoRetefuenteTR extends FiltroGeneralTR{

	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * Registered as a child in the constructor and reused on every button press.
	 */
	CeDetalleCertficadoRetefuente ceDetalle = new CeDetalleCertficadoRetefuente();
	
	public CabeceraCertificadoRetefuenteTR() {
		super(EstadoActualDS.getInstance());
		addTransaction(ceDetalle);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid= super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	private void init() {
		setTitulo("Registro Certificados de Retefuente");
		showVolverButton();
		// Mostrar Button1
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);
		// Starts disabled, so nothing can be opened until cambiaSelectedRecord receives a non-null
		// row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		//Funcionario
		funcionario.setOnClickClear(true);
	}
	
	
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Stored even when null, so a cleared selection also clears the row that eventoBoton1
		// hands on.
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
		
		FormItem[] array = {funcionario};
		 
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
