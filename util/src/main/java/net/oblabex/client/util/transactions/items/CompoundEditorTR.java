package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.HashMap;
import java.util.Map;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * An editor of one data source: the screen of {@link FiltroGeneralTR} (filter form, grid of the
 * records) plus, in the edit layout, the form {@link #editForm} over the data source's fields
 * with "Guardar" and "Cancelar".
 * <p>
 * Buttons: 1 "Nuevo" opens the form on a new record, 2 "Editar" on the selected record, 3
 * "Eliminar" (hidden unless the screen shows it) removes the selected record once confirmed; 4
 * to 6 start hidden, for the screen's own actions. "Guardar" validates the form and adds or
 * updates the record through the data source; then the grid is fetched again, a parent is told
 * (its action set to {@link ConstanteItem#ACTUALIZAR} and its actualizarEstadoItem run) and the
 * actions given to {@link #setAccionesPostCRUD} run (also after a removal).
 * <p>
 * As a child ({@link #invocarHijo}) it reads its parent's record with {@link #getRecordItem()}
 * and the action with {@link #getAccionItem()} in {@link #actualizarEstadoItem()}.
 */
public abstract class CompoundEditorTR extends FiltroGeneralTR {

	/** Group title of the edit form while it holds a new record. */
	private static final String TITULO_NUEVO = "Nuevo";

	/** Group title of the edit form while it holds an existing record. */
	private static final String TITULO_EDITAR = "Editar";

	/**
	 * The edit form over the data source: an item for each of its fields, in its order, the
	 * defineReplaceFieldItem item of the field's name standing in for the default one (hidden
	 * fields hidden), then the replacement items named after no field.
	 */
	protected DynamicForm editForm;

	/**
	 * The values the edit form's items were given when built (such as the current period of a
	 * hidden item); "Nuevo" starts from them.
	 */
	private Map<String, Object> valoresIniciales = new HashMap<String, Object>();

	/** What runs after each save or removal; may be null. */
	private PostSecuencia accionesPostCRUD;

	/**
	 * An editor whose grid loads by itself when first drawn.
	 * 
	 * @param dataSource the data source edited
	 */
	public CompoundEditorTR(BaseDataSource dataSource) {
		this(dataSource, false);
	}

	/**
	 * @param dataSource the data source edited
	 * @param soloAlFiltrar true when the grid is fetched only through the filter (see
	 *            {@link FiltroGeneralTR#FiltroGeneralTR(BaseDataSource, boolean)})
	 */
	public CompoundEditorTR(BaseDataSource dataSource, boolean soloAlFiltrar) {
		super(dataSource, soloAlFiltrar);

		// The edit form starts empty. FiltroGeneralTR's constructor has already built the grid and
		// the filter form, so editForm is still null while they are built.
		editForm = new DynamicForm();
		editForm.setNumCols(4);
		editForm.setWidth100();
		editForm.setIsGroup(true);
		editForm.setGroupTitle(TITULO_NUEVO);
		// Without a data source the form gets no items and valoresIniciales stays empty, so
		// "Nuevo" opens an empty form and "Guardar" does nothing.
		if (dataSource != null) {
			editForm.setDataSource(dataSource);
			FormItem[] items = FormularioDataSourceTR.itemsDelDataSource(dataSource, dataSource.defineReplaceFieldItem());
			// An empty item list is not set, so the form keeps no fields rather than getting an
			// empty field list.
			if (items.length > 0) {
				editForm.setFields(items);
			}
			// This is taken once, from the items as built. Later edits to the form do not change
			// what "Nuevo" starts from.
			valoresIniciales = FormularioDataSourceTR.valoresDe(items);
		}

		IButton guardarButton = new IButton("Guardar");
		guardarButton.setIcon("./icon/ok.png");
		guardarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				guardar();
			}
		});

		IButton cancelarButton = new IButton("Cancelar");
		cancelarButton.setIcon("./buttons/cancel.png");
		cancelarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				hideEditLayout(null);
			}
		});

		HLayout botones = new HLayout();
		botones.setMembersMargin(5);
		botones.setHeight(25);
		botones.addMember(guardarButton);
		botones.addMember(cancelarButton);

		getEditLayout().addMember(editForm);
		getEditLayout().addMember(botones);

		getButton1().setTitle(TITULO_NUEVO);
		getButton1().setIcon("./icon/add.png");
		getButton2().setTitle(TITULO_EDITAR);
		getButton2().setIcon("./icon/edit.png");
		// "Editar" and "Eliminar" stay disabled until cambiaSelectedRecord sees a selected row.
		getButton2().setDisabled(true);
		getButton3().setTitle("Eliminar");
		getButton3().setIcon("./icon/trash.png");
		getButton3().setDisabled(true);
		// A screen that offers removal must show this button itself. Its enabled state still
		// follows the selection.
		getButton3().setVisible(false);
		// Button 4 is hidden but still enabled and disabled with the selection, so a screen that
		// shows it gets a row action.
		getButton4().setVisible(false);
	}

	/**
	 * Called whenever the grid's selection changes (null when none): closes the edit form and
	 * enables "Editar", "Eliminar" and the screen's button 4 (an action on the row) only while a row
	 * is selected.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Any selection change closes the form, including the null that follows each fetch after a
		// save. The form therefore never stays open on a row other than the selected one.
		hideEditLayout(null);
		getButton2().setDisabled(listGridRecord == null);
		getButton3().setDisabled(listGridRecord == null);
		getButton4().setDisabled(listGridRecord == null);
	}

	/**
	 * "Nuevo": the edit form on a new record (see {@link FormularioDataSourceTR#editarNuevo}).
	 */
	@Override
	protected void eventoBoton1() {
		FormularioDataSourceTR.editarNuevo(editForm, valoresIniciales);
		// The title is set after editarNuevo, so the group says which mode the next save uses.
		editForm.setGroupTitle(TITULO_NUEVO);
		showEditLayout(null);
	}

	/**
	 * "Editar": the edit form on the selected record. Nothing without a selection.
	 */
	@Override
	protected void eventoBoton2() {
		ListGridRecord record = getSelectedRecord();
		// The button is disabled without a selection, but the method may also be called directly.
		if (record == null) {
			return;
		}
		// Loading an existing record makes the next saveData an update rather than an add.
		editForm.editRecord(record);
		editForm.setGroupTitle(TITULO_EDITAR);
		showEditLayout(null);
	}

	/**
	 * "Eliminar": removes the selected record through the data source once the user confirms.
	 */
	@Override
	protected void eventoBoton3() {
		final ListGridRecord record = getSelectedRecord();
		// Removal goes only through the screen's data source, even when the grid brings its own.
		if (record == null || origenDatos() == null) {
			return;
		}
		// The record is captured when the button is clicked. A selection change while the dialog
		// is open does not change what is removed.
		SC.confirm("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {
			public void execute(Boolean value) {
				// A null value means the dialog was closed without an answer, which counts as
				// "no".
				if (value == null || !value.booleanValue()) {
					return;
				}
				origenDatos().removeData(record, new DSCallback() {
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// The response is passed to the error window before the status check, on
						// success and on failure alike.
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
							return;
						}
						AlertMessagePanel.getInstance().successfulMessage("Registro eliminado.");
						hideEditLayout(null);
						// The refetch drops the selection, which disables "Editar", "Eliminar" and
						// button 4 again.
						cargarGrilla();
						if (accionesPostCRUD != null) {
							accionesPostCRUD.accionesPostSecuencia();
						}
					}
				});
			}
		});
	}

	/**
	 * "Guardar": validates the edit form and adds (new record) or updates it through the data
	 * source; on success closes the form, fetches the grid again, tells the parent (if any) and
	 * runs the post actions.
	 */
	private void guardar() {
		// An invalid form shows its errors and sends nothing.
		if (origenDatos() == null || !editForm.validate()) {
			return;
		}
		// saveData adds when the form was opened with editNewRecord ("Nuevo") and updates when it
		// was opened with editRecord ("Editar").
		editForm.saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Registro guardado.");
				hideEditLayout(null);
				cargarGrilla();
				// The parent that opened this editor learns that a record was saved.
				if (getPadre() != null) {
					// The action must be set first, because the parent's actualizarEstadoItem
					// reads it.
					getPadre().setAccionItem(ConstanteItem.ACTUALIZAR);
					getPadre().actualizarEstadoItem();
				}
				// Post actions run once the grid fetch has started, not once it has finished.
				if (accionesPostCRUD != null) {
					accionesPostCRUD.accionesPostSecuencia();
				}
			}
		});
	}

	/**
	 * What to run after each successful save or removal (the edit form still holds the saved
	 * values and its group title, "Nuevo" or "Editar").
	 */
	public void setAccionesPostCRUD(PostSecuencia accionesPostCRUD) {
		this.accionesPostCRUD = accionesPostCRUD;
	}
}
