/*
 * Screen for certificates of time worked at another entity. It filters employees from
 * EstadoActualDS, and once a row is picked it lets the user open a child form to register a
 * certificate or a child list to view them. The selected row is kept in record and passed, with
 * the INICIALIZAR action, to whichever child is invoked.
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
	/**
	 * Created by the field initializer, which runs after the superclass constructor returns, so it
	 * exists when the constructor body registers it as a child.
	 */
	CeDetalleTiempoOtraEntidadTR ceDetalle = new CeDetalleTiempoOtraEntidadTR();
	VerCertifTiempoOtraEntidadTR verDetalle;

	public CabeceraTiempoOtraEntidadTR() {
		super(EstadoActualDS.getInstance(), true);
		addTransaction(ceDetalle);
		this.verDetalle = new VerCertifTiempoOtraEntidadTR();
		addTransaction(verDetalle);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	/**
	 * Uses nombre_reporte and funcionario, which only generarFilterItems assigns, so that method
	 * must already have run during superclass setup or these calls throw NullPointerException.
	 * Both action buttons start disabled until a row is selected.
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
		getButton1().disable();
		getButton2().disable();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The row is stored even when null, so the button handlers always pass the latest
		// selection; with null the buttons are disabled instead.
		this.record = listGridRecord;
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
		
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		this.funcionario = new CcFuncionarios();
				
		// nombre_reporte is hidden in init and only carries the title as its default value.
		FormItem[] array = {nombre_reporte, this.funcionario};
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
		// Record and action must be set before invocarHijo, because the child's
		// actualizarEstadoItem reads them to fill its header and document fields.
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
