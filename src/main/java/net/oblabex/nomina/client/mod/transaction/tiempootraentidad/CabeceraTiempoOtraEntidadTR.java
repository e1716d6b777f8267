/*
 * Lists employees from the current-state data source and lets the user open one of two child
 * transactions for the selected row: one registers a certificate of time served at another entity,
 * the other shows the certificates already recorded. Selecting a row stores it in record and
 * enables both action buttons, while a new filter or an empty selection disables them again. Both
 * button handlers pass the stored record with the INICIALIZAR action to the chosen child through
 * invocarHijo.
 */
package net.oblabex.nomina.client.mod.transaction.tiempootraentidad;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraTiempoOtraEntidadTR extends FiltroGeneralTR {

	private String titulo = "Certificado en Tiempo de Otra Entidad";
	
	private CcTextItem nombre_reporte;
	
	private CcFuncionarios funcionario;
	
	private ListGridRecord record;
	
	CeDetalleTiempoOtraEntidadTR ceDetalle = new CeDetalleTiempoOtraEntidadTR();
	
	VerCertifTiempoOtraEntidadTR verDetalle;
	
	public CabeceraTiempoOtraEntidadTR() {
		super(EstadoActualDS.getInstance(),true);
		// Both children are registered here, before init runs, so that eventoBoton1 and
		// eventoBoton2 can later open them with invocarHijo.
		addTransaction(ceDetalle);
		verDetalle = new VerCertifTiempoOtraEntidadTR();
		addTransaction(verDetalle);
		init();
	}
	
	protected ListGridSH defineAdminGrid(){
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	/**
	 * Dereferences nombre_reporte and funcionario, so it must run after generarFilterItems has
	 * built them or it throws a NullPointerException; both buttons start disabled and the results
	 * layout hidden until a filter is run.
	 */
	private void init() {
		setTitulo(titulo);

		showVolverButton();		
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setTitle("Ver Certificados");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		funcionario.setOnClickClear(true);
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
		// A new filter reloads the grid rows, so the earlier selection no longer stands behind the
		// buttons; they stay off until cambiaSelectedRecord receives a non-null record.
		getButton1().disable();
		getButton2().disable();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// The report-name item is hidden by init but still carries the title as its default value
		// in the filter form.
		nombre_reporte .setDefaultValue(titulo);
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
		invocarHijo(verDetalle);
	}
}
