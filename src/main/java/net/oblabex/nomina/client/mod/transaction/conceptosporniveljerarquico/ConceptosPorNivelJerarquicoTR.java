/*
 * Lists hierarchical levels from NivelJerarquicoDS and opens a concept-assignment editor for the
 * chosen level. Selecting a row stores it and enables the only visible button. Pressing that
 * button passes the stored row, with the INICIALIZAR action, to detallenivelJerarquicoTR, which
 * the constructor registered as a child. The grid is filtered once at the end of construction, so
 * it loads without user input.
 */
package net.oblabex.nomina.client.mod.transaction.conceptosporniveljerarquico;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.NivelJerarquicoDS;

public class ConceptosPorNivelJerarquicoTR extends FiltroGeneralTR{

	private ListGridRecord record;
	private String titulo= "Registro de Conceptos por Nivel Jerárquico";
	
	DetalleConceptosPorNivelJerarquicoTR detallenivelJerarquicoTR = new DetalleConceptosPorNivelJerarquicoTR();
	

	public ConceptosPorNivelJerarquicoTR() {
		super(NivelJerarquicoDS.getInstance(),true);
		addTransaction(detallenivelJerarquicoTR);
		init();
	}

	private void init() {
		// String que aparece en el header
		setTitulo(titulo);
		// Mostrar ButtonFiltrar
		getFiltrarButton().setVisible(true);
		// Mostrar Button1
		getButton1().setTitle("Registrar conceptos");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Loads the grid at construction, after the buttons are configured; generarFilterItems
		// returns null, so no filter items take part.
		eventoFiltrarTransaction();
		
	
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid= super.defineAdminGrid();
		grid.setTituloGrilla("Nivel Jerárquico");
		return grid;
	}	

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Stored even when null, so the button state and the row handed to the child always follow
		// the current selection.
		this.record=listGridRecord;
		
		if(listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		return null;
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

			// The child reads this row and action in its actualizarEstadoItem when invoked.
			setRecordItem(this.record);
			setAccionItem(ConstanteItem.INICIALIZAR);
			invocarHijo(detallenivelJerarquicoTR);
		
		
	}

}
