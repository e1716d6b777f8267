/*
 * Builds a screen for choosing a period and asking the data source to rebuild its balances. The
 * constructor lays out a title, a year field, the two buttons and a grid bound to ds. consultar
 * refetches the grid with the year as criteria. The grid's selection handler turns the regenerate
 * button on and off. regenerar confirms with the user, then sends the selected row's keys through
 * ds.updateData and reports the response.
 */
package net.oblabex.client.util.transactions;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Regenerates the contribution balances of a period: lists the periods of the data source
 * (filtered by year, id_anhos) and, for the selected one, sends an update with its id_anhos and
 * id_meses and estado "true", which has the service rebuild that period's balances.
 */
public class CompoundSaldos extends VLayout {

	/**
	 * Shared by the grid, which lists through it, and by regenerar, which sends the update through
	 * it.
	 */
	private final DataSource ds;

	private final ListGrid grid;

	private final DynamicForm filtro;

	private final TextItem anho;

	private final IButton regenerarButton;

	public CompoundSaldos(DataSource ds) {
		this.ds = ds;
		setWidth100();
		setHeight100();
		setMembersMargin(5);
		setPadding(5);

		Label titulo = new Label("<b>Regenerar Saldos de Aportes</b>");
		titulo.setHeight(25);
		addMember(titulo);

		anho = new TextItem("id_anhos", "Año");
		// Keystrokes other than digits are dropped, so the year is typed as numeric text.
		anho.setKeyPressFilter("[0-9]");
		filtro = new DynamicForm();
		filtro.setNumCols(4);
		filtro.setAutoHeight();
		filtro.setFields(anho);
		addMember(filtro);

		IButton consultarButton = new IButton("Consultar");
		consultarButton.setIcon("./icon/filter.png");
		consultarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				consultar();
			}
		});

		regenerarButton = new IButton("Regenerar Saldos");
		regenerarButton.setAutoFit(true);
		regenerarButton.setIcon("./icon/ok.png");
		// Starts disabled because no row is selected until the user picks one.
		regenerarButton.disable();
		regenerarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				regenerar();
			}
		});

		HLayout botones = new HLayout();
		botones.setMembersMargin(5);
		botones.setHeight(25);
		botones.addMember(consultarButton);
		botones.addMember(regenerarButton);
		addMember(botones);

		grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight("*");
		grid.setDataSource(ds);
		grid.setSelectionType(SelectionStyle.SINGLE);
		// The grid loads every period, with no criteria, when first drawn, before any query runs.
		grid.setAutoFetchData(true);
		grid.addSelectionChangedHandler(new com.smartgwt.client.widgets.grid.events.SelectionChangedHandler() {
			public void onSelectionChanged(com.smartgwt.client.widgets.grid.events.SelectionEvent event) {
				// SINGLE selection keeps at most one row, so the button is on exactly while that
				// row exists.
				regenerarButton.setDisabled(grid.getSelectedRecord() == null);
			}
		});
		addMember(grid);
	}

	/**
	 * Lists the periods of the year typed (all when empty).
	 */
	private void consultar() {
		Criteria cri = new Criteria();
		// With no year typed, the criteria stay empty and every period is listed.
		if (anho.getValue() != null) {
			cri.addCriteria("id_anhos", anho.getValueAsString());
		}
		// Dropping the cache forces a new fetch even when the criteria match the last ones.
		grid.invalidateCache();
		grid.fetchData(cri);
	}

	/**
	 * Regenerates the balances of the selected period once the user confirms.
	 */
	private void regenerar() {
		// Final so the confirm callback uses the row selected at click time, even if the selection
		// changes while the dialog is open.
		final ListGridRecord seleccionado = grid.getSelectedRecord();
		if (seleccionado == null) {
			return;
		}
		SC.ask("¿Desea regenerar los saldos de aportes del periodo seleccionado?", new BooleanCallback() {
			public void execute(Boolean value) {
				// A null answer means the dialog closed without a choice, which counts as no.
				if (value == null || !value) {
					return;
				}
				// The update carries only the period keys and estado, not the rest of the row.
				Record record = new Record();
				record.setAttribute("id_anhos", seleccionado.getAttribute("id_anhos"));
				record.setAttribute("id_meses", seleccionado.getAttribute("id_meses"));
				record.setAttribute("estado", "true");
				ds.updateData(record, new DSCallback() {
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// The response is shown before the status check, so failures reach the
						// user; the success alert appears only on STATUS_SUCCESS.
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
							return;
						}
						AlertMessagePanel.getInstance().successfulMessage("Proceso finalizado.");
					}
				});
			}
		});
	}
}
