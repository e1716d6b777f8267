package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * A transfer screen: in the results layout, grid A (the records that can be added, see
 * {@link #getListGridA()}) and grid B (the records already added, {@link #getListGridB()}) side
 * by side, with an "Asignar" button between them that calls {@link #eventoAsignar()}. The screen
 * sets the grids' data sources and columns, and adds to grid B what is selected in grid A.
 * <p>
 * By default the filter button ({@link #eventoFiltrarTransaction()}) fetches grid A with the
 * filter's criteria and shows the results.
 */
public abstract class TransferirTR extends GenericTransaction {

	private final ListGridSH grillaA;

	private final ListGridSH grillaB;

	private final IButton asignarButton;

	public TransferirTR() {
		super();
		// These run before the subclass's field initialisers and constructor body, so the
		// overrides must not rely on subclass fields.
		grillaA = defineAdminGridA();
		grillaB = defineAdminGridB();

		asignarButton = new IButton("Asignar");
		asignarButton.setIcon("./icon/add.png");
		// The button is sized to its title.
		asignarButton.setAutoFit(true);
		asignarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoAsignar();
			}
		});

		VLayout centro = new VLayout();
		// The middle column takes only the button's width, leaving the rest to the two grids.
		centro.setAutoWidth();
		centro.setHeight100();
		// In a VLayout this centres the button vertically between the grids.
		centro.setAlign(Alignment.CENTER);
		centro.addMember(asignarButton);

		HLayout grillas = new HLayout();
		grillas.setWidth100();
		grillas.setHeight100();
		grillas.setMembersMargin(5);
		grillas.addMember(grillaA);
		grillas.addMember(centro);
		grillas.addMember(grillaB);

		getResultados().addMember(grillas);
	}

	/**
	 * Grid A, of the records that can be added. Called once, by the constructor.
	 */
	protected ListGridSH defineAdminGridA() {
		return new ListGridSH();
	}

	/**
	 * Grid B, of the records already added. Called once, by the constructor.
	 */
	protected ListGridSH defineAdminGridB() {
		return new ListGridSH();
	}

	/**
	 * The "Asignar" button: adds to grid B what is selected in grid A.
	 */
	protected abstract void eventoAsignar();

	/**
	 * The ListGrid of grid A.
	 */
	public ListGrid getListGridA() {
		return grillaA.getListGrid();
	}

	/**
	 * The ListGrid of grid B.
	 */
	public ListGrid getListGridB() {
		return grillaB.getListGrid();
	}

	/**
	 * The filter button: fetches grid A anew with the filter's criteria and shows the results.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		// Without a data source on grid A, the filter only shows the results. The filter form is
		// not validated here.
		if (getListGridA().getDataSource() != null) {
			// Invalidating the cache makes the fetch go to the data source even when the criteria
			// are unchanged.
			getListGridA().invalidateCache();
			getListGridA().fetchData(getCriteriaFilter());
		}
		super.eventoFiltrarTransaction();
	}
}
