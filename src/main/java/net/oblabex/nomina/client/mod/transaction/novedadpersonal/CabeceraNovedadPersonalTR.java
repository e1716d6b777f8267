/*
 * Builds the personnel-novelty registration screen: a filter form with a single employee chooser
 * over the current-state data source, a grid titled "Funcionarios", and two action buttons that
 * work only when a row is selected. Selecting a row stores it in record and enables the buttons.
 * "Registrar Novedad" looks up that employee's active appointments and hands the result to
 * NombramientoActivoCallback, while "Anular Novedad" passes the row to the cancellation child
 * transaction. The constructor registers every child transaction before init runs.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovedadPersonalTR extends FiltroGeneralTR{
	/**
	 * JSNI method that writes the string to the browser's console through the host window.
	 */
	public static native void console(String s) /*-{
		$wnd.console.log(s);
	}-*/;
	/**
	 * Each constant carries a string code read through getNombre; the codes are not contiguous, so
	 * look them up by constant rather than by position.
	 */
	protected enum TipoNovedad
	{
		RETIRO("1"),ASCENSO("2"),ENCARGO("3"),TERMINACIONENCARGO("4"),
		PRORROGAENCARGO("5"),INCORPORACION("6"),COMISION("7"),
		COMISIONOTRAENTIDAD("8"),TERMICOMISIONOTRAENTIDAD("14"),
		PRORRCOMISIONOTRAENTIDAD("15"),PRORROGATERMINACIONCONTRATO("16"),
		TERMINACIONNOMBRAMIENTO("13");
		private String nombre;
		private TipoNovedad(String n)
		{ nombre = n; }
		public String getNombre() { return nombre; }
	}
	CeRetiroTR ceRetiro = new CeRetiroTR();
	CeAscensoTR ceAscenso = new CeAscensoTR();
	CeEncargoTR ceEncargo = new CeEncargoTR();
	CeTerminacionEncargo ceTermina = new CeTerminacionEncargo();
	CeProrrogaEncargoTR ceProrroga = new CeProrrogaEncargoTR();
	CeIncorporacionTR ceIncorporacion = new CeIncorporacionTR();
	CeComisionTR ceComisionTR = new CeComisionTR();
	CeComisionOtraEntidadTR ceComisionOtraEntidad = new CeComisionOtraEntidadTR();
	CeTerminacionComisionOE ceTerminaOE = new CeTerminacionComisionOE();
	CeProrrogaComisionOE ceProrrogaOE = new CeProrrogaComisionOE();
	CeProrrogaTerminacionContrato ceProrrogaTC = new CeProrrogaTerminacionContrato();
	CeTerminacionNombramientoTR ceTerminacionNombramientoTR = new CeTerminacionNombramientoTR();
	CeAnulaNovedadTR ceAnula = new CeAnulaNovedadTR();
	
	/**
	 * Assigned in generarFilterItems, not here; init dereferences it, so it must already be set by
	 * the time the constructor calls init.
	 */
	private CcFuncionarios funcionario;
	
	public CabeceraNovedadPersonalTR() {
		super(EstadoActualAllDS.getInstance());
		addTransaction(ceAscenso);
		addTransaction(ceRetiro);
		addTransaction(ceEncargo);
		addTransaction(ceTermina);
		addTransaction(ceProrroga);
		addTransaction(ceIncorporacion);
		addTransaction(ceComisionTR);
		addTransaction(ceComisionOtraEntidad);
		addTransaction(ceTerminaOE);
		addTransaction(ceProrrogaOE);
		addTransaction(ceProrrogaTC);
		addTransaction(ceTerminacionNombramientoTR);
		addTransaction(ceAnula);
		// Runs after the child transactions are registered and the superclass constructor has
		// finished.
		init();
	}

	private void init(){
		setTitulo("Registro de Novedades de Personal");
		console( "Registro de Novedades de Personal" );
		showVolverButton();			
		getButton1().setTitle("Registrar Novedad");
		getButton1().setWidth(180);
		// Both action buttons start disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setTitle("Anular Novedad");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		funcionario.setOnClickClear(true);
	}
	
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[] items = {funcionario};
		return items;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lst = super.defineAdminGrid();
		lst.setTituloGrilla("Funcionarios");
		return lst;
	}
	
	@Override
	protected void eventoBoton1() {
		Criteria cnom = new Criteria();
		// Only appointments with estado "1" are requested, matched by the selected row's document
		// type and number.
		cnom.addCriteria("estado", "1");
		cnom.addCriteria("id_tipo_doc", getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
		cnom.addCriteria("num_doc", getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
		NombramientoDS.getInstance().fetchData(cnom, new NombramientoActivoCallback(this));
	}
	
	@Override
	protected void eventoBoton2() {
		// Passes the row last stored by cambiaSelectedRecord, so it reflects the current
		// selection.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceAnula);
	}	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord seleccionado) {
		// Stored before the null check, so clearing the selection also resets record to null.
		record = seleccionado;
		
		if (seleccionado == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
		getButton3().enable();
	}
	ListGridRecord record;	
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
}
