/*
 * Lists contratistas from ContratistaDS and opens the contract detail editor for the chosen one,
 * in the same way as the fund-affiliation header. A row selection is kept in record and toggles
 * button1. Pressing button1 passes that record with the INICIALIZAR action to
 * CeDetalleContratoContratistaTR. Its filters are a hidden report-name item preset to the title
 * and a contratista picker.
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

public class CabeceraContratoContratistaTR extends FiltroGeneralTR {
	private String titulo = "Registro de Contratos Contratistas";
	private CcTextItem nombre_reporte;

	/**
	 * Registered as a child transaction in the constructor and invoked by eventoBoton1.
	 */
	private CeDetalleContratoContratistaTR ceContratoContratista;
	/**
	 * Last row passed to cambiaSelectedRecord; null when nothing is selected.
	 */
	private ListGridRecord record;

	public CabeceraContratoContratistaTR() {
		super(ContratistaDS.getInstance());
		ceContratoContratista = new CeDetalleContratoContratistaTR();
		this.addTransaction(ceContratoContratista);

		this.init();
	}
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lg = super.defineAdminGrid();
		lg.setTituloGrilla("Contratistas");
		return lg;
	}

	/**
	 * Relies on generarFilterItems having already created contratista and nombre_reporte, or these
	 * calls would hit null fields.
	 */
	private void init(){
		this.setTitulo(titulo);
		this.showVolverButton();

		getButton1().setTitle("Registrar Contratos");
		getButton1().setWidth(180);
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
		// Order matters: the child reads the record and action when it initializes, so both are
		// set before invocarHijo.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceContratoContratista);
	}
	protected void cambiaSelectedRecord(ListGridRecord record){
		this.record = record;
		// Without a selected row the button is disabled, matching its disabled start in init.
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
