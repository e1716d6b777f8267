/*
 * Lists contratistas from ContratistaDS in a grid and opens the fund-affiliation detail editor for
 * the chosen one. Selecting a row through cambiaSelectedRecord stores it and enables the one
 * visible action button. Pressing that button hands the stored record to
 * CeDetalleAfiliaFondoContratistaTR with the INICIALIZAR action and invokes it. The filter form
 * holds a hidden report-name item preset to the title, plus a contratista picker.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.contratistas.ContratistaDS;
import net.oblabex.nomina.client.mod.cc.contratistas.CcContratista;

public class CabeceraAfiliaFondoContratistaTR extends FiltroGeneralTR {
	private String titulo = "Afiliación a Fondos Contratistas";
	private CcTextItem nombre_reporte;

	/**
	 * Child editor registered with addTransaction in the constructor; eventoBoton1 invokes this
	 * same instance.
	 */
	private CeDetalleAfiliaFondoContratistaTR ceAfiliaFondoContratista;
	private ListGridRecord record;

	public CabeceraAfiliaFondoContratistaTR() {
		super(ContratistaDS.getInstance());
		ceAfiliaFondoContratista = new CeDetalleAfiliaFondoContratistaTR();
		this.addTransaction(ceAfiliaFondoContratista);

		this.init();
	}
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lg = super.defineAdminGrid();
		lg.setTituloGrilla("Contratistas");
		return lg;
	}

	/**
	 * Uses contratista and nombre_reporte, which are assigned only in generarFilterItems, so that
	 * method must already have run when the constructor calls init.
	 */
	private void init(){
		this.setTitulo(titulo);
		this.showVolverButton();

		getButton1().setTitle("Registrar Afiliaciones");
		getButton1().setWidth(180);
		// Starts disabled; cambiaSelectedRecord enables it once a row is selected.
		getButton1().setDisabled(true);
		getButton4().setIcon("./icon/view.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		contratista.setOnClickClear(true);
		nombre_reporte.setVisible(false);
	}
	protected void eventoBoton1() {
		// Record and action are set before the child is invoked; the child's actualizarEstadoItem
		// loads data only when the action is INICIALIZAR and a record item is present.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceAfiliaFondoContratista);
	}
	protected void cambiaSelectedRecord(ListGridRecord record){
		this.record = record;
		// A null record, as on deselection, disables the button again so eventoBoton1 cannot run
		// without a stored row.
		if (record == null) { 
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}
	private CcContratista contratista;
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		contratista = new CcContratista();

		FormItem[] items = { nombre_reporte, contratista};
		return items;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
