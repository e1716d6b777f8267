package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * A query screen with a fixed grid: the filter form, the buttons, and in the results layout the
 * grid of {@link #defineListGrid()} (which brings its own data source and columns).
 * <p>
 * The filter button ({@link #eventoFiltrarTransaction()}) validates the filter form, fetches the
 * grid with {@link #getCriteriaFilter()} and shows the results. The PDF and Excel buttons start
 * hidden and disabled, a screen that offers them shows and enables them; the report button
 * ("Informe", the report as PDF) stays as ConsultaGenerica makes it.
 */
public abstract class ConsultaFijaTR extends GenericTransaction {

	/** The grid of defineListGrid. */
	private final ListGrid grilla;

	public ConsultaFijaTR() {
		super();
		// This runs after super() but before the subclass's field initialisers and constructor
		// body, so defineListGrid must not rely on subclass fields.
		grilla = defineListGrid();
		// Without a grid the filter button only validates the form and shows the results layout.
		if (grilla != null) {
			getResultados().addMember(grilla);
		}
		getPdfButton().setVisible(false);
		getPdfButton().setDisabled(true);
		getExcelButton().setVisible(false);
		getExcelButton().setDisabled(true);
	}

	/**
	 * The grid of the results, with its data source and columns. Called once, by the
	 * constructor.
	 */
	public abstract ListGrid defineListGrid();

	/**
	 * The filter button: validates the filter form, fetches the grid anew with the filter's
	 * criteria and shows the results. Nothing happens while the form is not valid.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate()) {
			return;
		}
		if (grilla != null && grilla.getDataSource() != null) {
			// Emptying the grid first keeps the previous query's rows off screen and makes
			// fetchData ask the data source again rather than filter what it holds.
			grilla.setData(new ListGridRecord[0]);
			grilla.fetchData(getCriteriaFilter(), new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
			});
		}
		// The results are shown at once, while the fetch is still running.
		super.eventoFiltrarTransaction();
	}
}
