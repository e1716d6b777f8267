/*
 * Filters EstadoActualDS by a single official and, on button 1, hands the selected row to a
 * CeDetalleRetefuenteTR child registered at construction. Selecting a row stores it and enables
 * button 1, and clearing the selection disables it. eventoBoton1 sets the record and the
 * INICIALIZAR action before invoking the child, because the child's actualizarEstadoItem reads
 * both.
 */
package net.oblabex.nomina.client.mod.transaction.modificaretefuente;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraModificaRetefuenteTR extends FiltroGeneralTR{
	private CcFuncionarios funcionario;
	private ListGridRecord record;	
	CeDetalleRetefuenteTR ceDetalle;
	
	// Constructor form del Module  
	public CabeceraModificaRetefuenteTR() {
		super(EstadoActualDS.getInstance());	
		// The child is created and registered once here, then reused on every press of button 1.
		ceDetalle = new CeDetalleRetefuenteTR();
		addTransaction(ceDetalle);
		init();
	}
	
	// Grilla de resultados
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid =  super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	private void init(){
		// Funcionamiento
		setTitulo("Registro Modificación Retención en la Fuente");
		showVolverButton();

		// Botones
		getButton1().setTitle("Registrar Novedad");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		//Componentes atributos	
		funcionario.setOnClickClear(true);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {			
		// Stored even when null, so a deselection leaves no stale row for eventoBoton1 to pass on.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable(); 
	}
	
	// Campos Filtro
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();

		FormItem[] array = {funcionario};
		return array;
	}

	// Campos de Fecha
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	// Servicio Jasper
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	protected void eventoBoton1() {//Hijo
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}
}
