package net.oblabex.client.util.detail;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DrawEvent;
import com.smartgwt.client.widgets.events.DrawHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.DataArrivedEvent;
import com.smartgwt.client.widgets.grid.events.DataArrivedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * A grid of one data source's records, fetched with the criteria given, that can hold a child
 * level: each row then expands into a new grid of the child's data source, fetched with the
 * child's criteria plus the row's values of the linking fields.
 * <p>
 * The records are fetched when the holder is drawn.
 */
public class DetailHolder extends VLayout {

	private final BaseDataSource ds;

	/** Data source of the grid's summary (totals) row, or null for none. */
	private final DataSource dsResumen;

	private final ListGrid grid;

	/**
	 * Never null, because setCriteria replaces null with an empty Criteria; crearHijo reads this
	 * field from the model.
	 */
	private Criteria criteria = new Criteria();

	private boolean autoExpand = false;

	/** Fields whose values a row passes to its child level. */
	private Collection<String> camposHijo;

	/** Model of the child level: each expanded row gets a new holder like it. */
	private DetailHolder hijo;

	/**
	 * @param ds the data source whose records the grid shows
	 * @param dsResumen data source of the summary (totals) row, or null for none
	 * @param campos the grid's columns
	 */
	public DetailHolder(BaseDataSource ds, DataSource dsResumen, ListGridField[] campos) {
		this.ds = ds;
		this.dsResumen = dsResumen;
		setWidth100();
		setHeight100();

		grid = new ListGrid() {
			@Override
			protected Canvas getExpansionComponent(ListGridRecord record) {
				// Called for each row the grid expands; it gives null when no child level is set.
				return crearHijo(record);
			}
		};
		grid.setWidth100();
		grid.setHeight100();
		grid.setDataSource(ds);
		if (campos != null) {
			grid.setFields(campos);
		}
		grid.setCanEdit(false);
		// The grid is created at once (addMember below), so criteria given later can't be its
		// initial criteria: it is fetched when drawn, with the criteria given by then.
		grid.addDrawHandler(new DrawHandler() {
			public void onDraw(DrawEvent event) {
				// Fetches with the criteria held at draw time; a setCriteria after drawing does
				// not fetch again.
				grid.fetchData(criteria);
			}
		});
		if (dsResumen != null) {
			grid.setShowGridSummary(true);
			grid.setSummaryRowDataSource(dsResumen);
			// The summary row gets the same object; setCriteria passes on the new one.
			grid.setSummaryRowCriteria(criteria);
		}
		grid.addDataArrivedHandler(new DataArrivedHandler() {
			public void onDataArrived(DataArrivedEvent event) {
				// Rows open only when a child level is set.
				if (!autoExpand || hijo == null) {
					return;
				}
				// Only the rows of this arrival are expanded, so rows from earlier arrivals are
				// not expanded again.
				for (int i = event.getStartRow(); i <= event.getEndRow(); i++) {
					ListGridRecord r = grid.getRecord(i);
					if (r != null) {
						grid.expandRecord(r);
					}
				}
			}
		});
		addMember(grid);
	}

	/**
	 * The criteria the records (and the summary row) are fetched with.
	 */
	public void setCriteria(Criteria criteria) {
		this.criteria = criteria == null ? new Criteria() : criteria;
		if (dsResumen != null) {
			grid.setSummaryRowCriteria(this.criteria);
		}
	}

	/**
	 * Whether every row opens its child level as soon as it arrives (false: the user expands
	 * the rows).
	 */
	public void setAutoExpand(boolean autoExpand) {
		this.autoExpand = autoExpand;
	}

	/**
	 * Gives the rows a child level like hijo: an expanded row shows hijo's data source fetched
	 * with hijo's criteria, where each field of campos that the row holds takes the row's value.
	 */
	public void setChild(Collection<String> campos, DetailHolder hijo) {
		// A null campos passes no row values, so the child gets only its own criteria.
		this.camposHijo = campos == null ? new ArrayList<String>() : campos;
		this.hijo = hijo;
		grid.setCanExpandRecords(hijo != null);
	}

	public ListGrid getListGrid() {
		return grid;
	}

	/**
	 * The child level of one row: a new holder like the model, with the row's linking values.
	 */
	private Canvas crearHijo(ListGridRecord record) {
		if (hijo == null) {
			return null;
		}
		Criteria c = new Criteria();
		// Copied into a new Criteria, so adding the row's values never changes the model's
		// criteria, which every expanded row shares.
		for (String nombre : hijo.criteria.getAttributes()) {
			c.addCriteria(nombre, hijo.criteria.getAttribute(nombre));
		}
		for (String nombre : camposHijo) {
			String valor = record.getAttribute(nombre);
			if (valor != null) {
				// A linking field the row holds no value for is left out.
				c.addCriteria(nombre, valor);
			}
		}
		// The columns come from the child data source's defineListGridFields, not from the model's
		// grid.
		DetailHolder copia = new DetailHolder(hijo.ds, hijo.dsResumen, hijo.ds.defineListGridFields());
		copia.setCriteria(c);
		copia.setAutoExpand(hijo.autoExpand);
		if (hijo.hijo != null) {
			// Passes on the model's own child, so nesting goes as deep as the chain of models.
			copia.setChild(hijo.camposHijo, hijo.hijo);
		}
		// The fixed height keeps the nested grid from taking the parent's full height
		// (setHeight100).
		copia.setHeight(250);
		return copia;
	}
}
