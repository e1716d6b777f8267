/*
 * Filters employees through the data source returned by EstadoActualAllDS and opens a detail child
 * to register a novelty from another entity for the selected row. The results layout is hidden at
 * start and shown after each filter; the one action button is enabled only while a row is selected
 * and passes that row with the INICIALIZAR action.
 */
package net.oblabex.nomina.client.mod.transaction.ultimosvalores;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraUltimosValoresTR extends FiltroGeneralTR {

	private CcFuncionarios funcionario;
	
	private ListGridRecord record;
	
	CeDetalleUltimosValoresTR ceDetalle = new CeDetalleUltimosValoresTR();
	
	public CabeceraUltimosValoresTR() {
		super(EstadoActualAllDS.getInstance(),true);
		addTransaction(ceDetalle);
		init();
	}
	
	protected ListGridSH defineAdminGrid(){
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	/**
	 * Needs funcionario already built by generarFilterItems, since it is the only filter item and
	 * is configured here.
	 */
	private void init() {
		setTitulo("Registro Novedades Otra Entidad");

		showVolverButton();		
		getButton1().setTitle("Registrar Novedad");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		funcionario.setOnClickClear(true);
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// Only the results layout changes here; the state of button 1 is left to
		// cambiaSelectedRecord.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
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
		// record holds the last non-null selection, because the button is disabled whenever the
		// selection becomes null.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}	

}
