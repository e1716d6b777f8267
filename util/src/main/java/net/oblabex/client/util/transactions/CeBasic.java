/*
 * Lets a user browse, add, update and remove the records of one data source through a grid, a
 * hidden edit form and three buttons, all bound to that same data source. The grid and the form
 * share the button state: a row click or Nuevo opens the form and enables Guardar, and only a row
 * click enables Eliminar. A successful save or removal clears and hides the form and disables both
 * buttons again.
 */
package net.oblabex.client.util.transactions;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * The generic editor of one data source: a grid of its records (defineListGridFields), and an
 * edit form with its defineReplaceFieldItem items (all its fields when it gives none). "Nuevo"
 * opens an empty form, a click on a row opens that record, "Guardar" adds or updates it and
 * "Eliminar" removes the selected record, all through the data source.
 */
public class CeBasic extends VLayout {

	private final BaseDataSource ds;

	private final ListGrid grid;

	private final DynamicForm editForm;

	private final IButton nuevoButton;

	private final IButton guardarButton;

	private final IButton eliminarButton;

	public CeBasic(BaseDataSource ds) {
		this.ds = ds;
		setWidth100();
		setHeight100();
		setMembersMargin(5);
		setPadding(5);

		grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight("*");
		grid.setDataSource(ds);
		// When this is null, the grid keeps the data source's own fields as its columns.
		ListGridField[] campos = ds.defineListGridFields();
		if (campos != null) {
			grid.setFields(campos);
		}
		grid.setSelectionType(SelectionStyle.SINGLE);
		grid.setAutoFetchData(true);
		// The handler reads editForm and the buttons only when a row is clicked. By then the
		// constructor has assigned them, even though they are created further down.
		grid.addRecordClickHandler(new RecordClickHandler() {
			public void onRecordClick(RecordClickEvent event) {
				editForm.editRecord(event.getRecord());
				editForm.show();
				guardarButton.enable();
				eliminarButton.enable();
			}
		});

		editForm = new DynamicForm();
		editForm.setDataSource(ds);
		editForm.setNumCols(4);
		editForm.setWidth100();
		FormItem[] items = ds.defineReplaceFieldItem();
		// An empty array counts as none, so the form keeps the data source's own fields.
		if (items != null && items.length > 0) {
			editForm.setFields(items);
		}
		editForm.setVisible(false);

		nuevoButton = new IButton("Nuevo");
		nuevoButton.setIcon("./icon/new.png");
		nuevoButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Clearing the selection keeps a row from staying highlighted while a new record
				// is edited.
				grid.deselectAllRecords();
				editForm.editNewRecord();
				editForm.show();
				guardarButton.enable();
				eliminarButton.disable();
			}
		});

		guardarButton = new IButton("Guardar");
		guardarButton.setIcon("./icon/ok.png");
		// Guardar stays disabled until Nuevo or a row click opens the form.
		guardarButton.disable();
		guardarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				guardar();
			}
		});

		eliminarButton = new IButton("Eliminar");
		eliminarButton.setIcon("./icon/delete.png");
		eliminarButton.disable();
		eliminarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eliminar();
			}
		});

		HLayout botones = new HLayout();
		botones.setMembersMargin(5);
		botones.setHeight(25);
		botones.addMember(nuevoButton);
		botones.addMember(guardarButton);
		botones.addMember(eliminarButton);

		addMember(botones);
		addMember(grid);
		addMember(editForm);
	}

	/**
	 * Adds (new form) or updates (record opened from the grid) the form's record.
	 */
	private void guardar() {
		if (!editForm.validate()) {
			return;
		}
		// saveData adds the record when the form was opened with editNewRecord and updates it when
		// it was opened with editRecord. The validate call above stops invalid values before any
		// request is sent.
		editForm.saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Every response is passed here, failed or not. On failure the form stays open
				// with its values, so the user can correct them and save again.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Registro guardado.");
				editForm.clearValues();
				editForm.hide();
				guardarButton.disable();
				eliminarButton.disable();
				// Invalidating the cache makes the grid fetch again, so it shows the saved record
				// as now stored.
				grid.invalidateCache();
			}
		});
	}

	/**
	 * Removes the selected record once the user confirms.
	 */
	private void eliminar() {
		if (grid.getSelectedRecord() == null) {
			return;
		}
		SC.ask("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {
			public void execute(Boolean value) {
				// A null or false answer leaves the record in place.
				if (value == null || !value) {
					return;
				}
				// The selection is read again when the user answers, not when Eliminar was
				// clicked.
				ds.removeData(grid.getSelectedRecord(), new DSCallback() {
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
							return;
						}
						AlertMessagePanel.getInstance().successfulMessage("Registro eliminado.");
						editForm.clearValues();
						editForm.hide();
						guardarButton.disable();
						eliminarButton.disable();
					}
				});
			}
		});
	}
}
