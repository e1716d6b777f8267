package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.events.DrawEvent;
import com.smartgwt.client.widgets.events.DrawHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * A screen over one data source: the filter form (from {@link #generarFilterItems()}), the
 * buttons, and in the results layout a grid ({@link #defineAdminGrid()}) of the records the
 * data source answers for the filter's criteria.
 * <p>
 * The filter button ({@link #eventoFiltrarTransaction()}) validates the filter form, fetches the
 * grid with {@link #getCriteriaFilter()} (dates of {@link #filterFechas()} as yyyy-MM-dd) and
 * shows the results. Unless the screen was built with {@code soloAlFiltrar} or was opened by a
 * parent, the grid also loads by itself with the form's initial values the first time it is
 * drawn. Every change of the
 * grid's selection, and every new fetch (which drops the selection), calls
 * {@link #cambiaSelectedRecord(ListGridRecord)}.
 * <p>
 * The constructor builds the form and the grid, so the subclass's items and grid, assigned in
 * generarFilterItems and defineAdminGrid, exist when the subclass constructor body runs (those
 * fields must not have initialisers).
 */
public abstract class FiltroGeneralTR extends GenericTransaction {

	/** The data source of the grid; may be null when the subclass's grid brings its own. */
	private final BaseDataSource dataSource;

	/** The grid of the results, as defineAdminGrid gave it. */
	private final ListGridSH grilla;

	/** True when the grid is only fetched through the filter, never on its own. */
	private final boolean soloAlFiltrar;

	/** Whether the grid has been fetched at least once. */
	private boolean cargado = false;

	/**
	 * A screen whose grid loads by itself when first drawn.
	 * 
	 * @param dataSource the data source of the grid (may be null)
	 */
	public FiltroGeneralTR(BaseDataSource dataSource) {
		this(dataSource, false);
	}

	/**
	 * @param dataSource the data source of the grid (may be null)
	 * @param soloAlFiltrar true when the grid is fetched only when the user filters (or the
	 *            screen calls eventoFiltrarTransaction), false when it also loads by itself the
	 *            first time it is drawn
	 */
	public FiltroGeneralTR(BaseDataSource dataSource, boolean soloAlFiltrar) {
		super();
		// This must be set before defineAdminGrid runs, because the default grid reads it.
		this.dataSource = dataSource;
		this.soloAlFiltrar = soloAlFiltrar;

		// A subclass override runs here, before the subclass's own fields are initialised.
		ListGridSH grid = defineAdminGrid();
		if (grid == null) {
			// A null grid is replaced by an empty one, so grilla is never null.
			grid = new ListGridSH();
		}
		this.grilla = grid;

		ListGrid lg = grilla.getListGrid();
		// A grid given without data source or columns takes them from the screen's data source.
		if (lg.getDataSource() == null && dataSource != null) {
			lg.setDataSource(dataSource);
			// Columns from the data source are added only when the screen gave none, so the
			// screen's own columns are never overwritten.
			if (!tieneCampos(lg)) {
				ListGridField[] definidos = dataSource.getFieldsLabel();
				if (definidos != null) {
					lg.setFields(definidos);
				}
			}
		}

		lg.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				cambiaSelectedRecord(getSelectedRecord());
			}
		});

		// Drawing happens again after hides and resizes. The cargado flag limits the automatic
		// load to the first draw before any fetch.
		lg.addDrawHandler(new DrawHandler() {
			public void onDraw(DrawEvent event) {
				// The first load with the form's initial values, when the screen loads by itself,
				// was opened on its own (a child loads what its parent hands it) and the values
				// are complete.
				if (!FiltroGeneralTR.this.soloAlFiltrar && !cargado && getPadre() == null
						&& getFilterForm().valuesAreValid(false)) {
					// valuesAreValid(false) checks the initial values without showing errors on
					// the form.
					cargarGrilla();
				}
			}
		});

		getResultados().addMember(grilla);
	}

	/**
	 * Whether the grid was given columns (read without creating the grid).
	 */
	private static boolean tieneCampos(ListGrid lg) {
		// Once the grid is created its fields are read directly. Before that they live only in its
		// config object, and reading them that way avoids creating the widget.
		if (lg.isCreated()) {
			ListGridField[] campos = lg.getFields();
			return campos != null && campos.length > 0;
		}
		return JSOHelper.getAttributeAsJavaScriptObject(lg.getConfig(), "fields") != null;
	}

	/**
	 * Called whenever the grid's selection changes, and with null after each fetch: the row now
	 * selected, or null when none is.
	 */
	protected abstract void cambiaSelectedRecord(ListGridRecord listGridRecord);

	/**
	 * The grid of the results. Called once, by the constructor. By default a grid on the screen's
	 * data source with its columns (getFieldsLabel); a grid returned without data source gets
	 * those too.
	 */
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = new ListGridSH();
		if (dataSource != null) {
			grid.getListGrid().setDataSource(dataSource);
			ListGridField[] campos = dataSource.getFieldsLabel();
			if (campos != null) {
				grid.getListGrid().setFields(campos);
			}
		}
		return grid;
	}

	/**
	 * The filter button: validates the filter form, fetches the grid with the filter's criteria
	 * and shows the results. Nothing happens while the form is not valid.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate()) {
			return;
		}
		cargarGrilla();
		super.eventoFiltrarTransaction();
	}

	/**
	 * When a child reports {@link ConstanteItem#ACTUALIZAR} (it saved), the grid is fetched again
	 * with the filter's criteria.
	 */
	@Override
	public void actualizarEstadoItem() {
		// A grid never fetched stays empty, for example one built with soloAlFiltrar before the
		// user filters.
		if (ConstanteItem.ACTUALIZAR.equals(getAccionItem()) && cargado) {
			cargarGrilla();
		}
	}

	/**
	 * Fetches the grid anew (not from its cache) with the filter's criteria; the selection is
	 * dropped, so cambiaSelectedRecord(null) runs.
	 */
	void cargarGrilla() {
		ListGrid lg = grilla.getListGrid();
		// Without a data source nothing is fetched and cargado stays false.
		if (lg.getDataSource() == null) {
			return;
		}
		// The flag is set before the request, so the draw handler does not load again even when
		// this fetch fails.
		cargado = true;
		// Emptying the data discards the cached rows and the selection, so fetchData goes to the
		// data source even with unchanged criteria.
		lg.setData(new ListGridRecord[0]);
		// The call is explicit, so the screen sees null even when no selection event fires.
		cambiaSelectedRecord(null);
		lg.fetchData(getCriteriaFilter(), new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
			}
		});
	}

	/**
	 * The data source the screen was built with (may be null).
	 */
	BaseDataSource origenDatos() {
		return dataSource;
	}

	/**
	 * The grid of the results, as defineAdminGrid gave it.
	 */
	public ListGridSH getAdminGrid() {
		return grilla;
	}

	/**
	 * The ListGrid inside the results grid.
	 */
	public ListGrid getListGrid() {
		return grilla.getListGrid();
	}

	/**
	 * The row selected in the grid, or null.
	 */
	public ListGridRecord getSelectedRecord() {
		return grilla.getListGrid().getSelectedRecord();
	}

	/**
	 * Opens the report servicio in the format (see ConsultaGenerica); public so that the
	 * screen's handlers can call it.
	 */
	@Override
	public void jasperService(FormatJasper format, String servicio, Record record) {
		// The override only widens access to public.
		super.jasperService(format, servicio, record);
	}

	/**
	 * Opens the report servicio in the format with the record's values as parameters (the
	 * filter's values when record is null).
	 */
	protected void eventoJasper(FormatJasper format, String servicio, Record record) {
		jasperService(format, servicio, record);
	}

	/**
	 * Opens the report servicio in the format with the criteria's values as parameters; with null
	 * criteria, the filter's values once the filter form validates.
	 */
	protected void generarReporte(FormatJasper format, String servicio, Criteria criteria) {
		if (criteria == null) {
			// With null criteria, buttonFormat handles the filter form and its values.
			buttonFormat(format, servicio, null);
			return;
		}
		Record parametros = new Record();
		// Each criteria attribute becomes a report parameter of the same name. For example,
		// criteria with "codigo" set to 7 give a parameter "codigo" of 7.
		for (String nombre : criteria.getAttributes()) {
			parametros.setAttribute(nombre, criteria.getAttribute(nombre));
		}
		jasperService(format, servicio, parametros);
	}
}
