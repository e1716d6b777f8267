package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * A query screen whose result is built on each query: the filter button
 * ({@link #eventoFiltrarTransaction()}) validates the filter form, then puts the component of
 * {@link #visualizarComponent()} (usually a DetailHolder on {@link #getCriteriaFilter()}) in the
 * results layout, in place of the previous one, and shows it. A grid the screen gives in
 * {@link #defineAdminGrid()} stays under that component and is fetched anew with the same
 * criteria on each query.
 */
public abstract class ConsultaTR extends GenericTransaction {

	/** The result now shown, or null. */
	private Canvas resultado;

	/** The grid of defineAdminGrid, or null. */
	private final ListGridSH grilla;

	public ConsultaTR() {
		super();
		// This runs before the subclass's field initialisers and constructor body, so
		// defineAdminGrid must not rely on subclass fields.
		grilla = defineAdminGrid();
		if (grilla != null) {
			getResultados().addMember(grilla);
		}
	}

	/**
	 * A grid shown under the query's component, with its data source and columns; called once, by
	 * the constructor. None (null) by default.
	 */
	protected ListGridSH defineAdminGrid() {
		return null;
	}

	/**
	 * The component that shows the result for the current filter. Called on every query.
	 */
	public abstract Canvas visualizarComponent();

	/**
	 * The filter button: validates the filter form and shows a new result. Nothing happens while
	 * the form is not valid.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate()) {
			return;
		}
		// The previous result is destroyed, so visualizarComponent must return a new component on
		// each call and never reuse the one shown before.
		if (resultado != null) {
			getResultados().removeMember(resultado);
			resultado.destroy();
			resultado = null;
		}
		resultado = visualizarComponent();
		if (resultado != null) {
			// Above the grid, if there is one.
			getResultados().addMember(resultado, 0);
		}
		if (grilla != null && grilla.getListGrid().getDataSource() != null) {
			ListGrid lg = grilla.getListGrid();
			// Emptying first keeps the previous query's rows off screen and forces a new request
			// even when the criteria are unchanged.
			lg.setData(new ListGridRecord[0]);
			lg.fetchData(getCriteriaFilter(), new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
			});
		}
		super.eventoFiltrarTransaction();
	}
}
