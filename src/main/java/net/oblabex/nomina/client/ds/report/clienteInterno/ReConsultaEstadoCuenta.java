/*
 * Builds a filter window for the account-status query on top of FiltroGeneralTR. At construction
 * it hides the four standard buttons and the results grid. It offers a single hidden filter item
 * that carries the report title, and it shows the results only after a filter runs.
 */
package net.oblabex.nomina.client.ds.report.clienteInterno;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;

public class ReConsultaEstadoCuenta extends FiltroGeneralTR {
	
	private static final String titulo = "Consulta Estado de la Cuenta";
	private CcTextItem nombre_reporte;

	private ListGridSH adminGrid;

	public ReConsultaEstadoCuenta() {
		super(null);
		inicializar();
	}

	/**
	 * nombre_reporte is assigned only in generarFilterItems, so that method must have run before
	 * this point. The field has no initializer, so a value set while the superclass constructor
	 * runs is kept.
	 */
	private void inicializar() {
		setTitulo(this.titulo);
		setDrag(true);
		//Forzamos a que los botones standar no estén visibles.
		this.getButton1().hide();
		this.getButton2().hide();
		this.getButton3().hide();
		this.getButton4().hide();
		this.nombre_reporte.setVisible(false);
		// Ocultamos el grid de resultados
		hideResultadosLayout(null);
	}

	/**
	 * The results stay hidden until the superclass filter step has run, and only then is the
	 * layout shown.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Mostramos el grid de resultados
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Campo oculto con el nombre del reporte
		this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		this.nombre_reporte.setDefaultValue(titulo);
		
		FormItem[] array = { nombre_reporte };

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
	protected ListGridSH defineAdminGrid() {
		this.adminGrid = new ListGridSH() {

		};

		return this.adminGrid;
	}
}
