package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.HiddenItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * A form that saves one record of a data source, usually opened by a parent with
 * {@link #invocarHijo}. The filter form is the entry form: an item for each field of the data
 * source, in the data source's order, the item of {@link #defineReplaceFieldItem()} with the
 * field's name standing in for the default one (hidden fields hidden), then the replacement
 * items named after no field; the filter button, titled "Guardar", saves it.
 * <p>
 * Saving validates the form and adds the record (or updates it, when the form was loaded with an
 * existing record); on success the parent, if any, gets {@link ConstanteItem#ACTUALIZAR} and its
 * {@link #actualizarEstadoItem()} runs, and the parent is shown again. Button 4, "Volver",
 * returns to the parent without saving; buttons 1 to 3 and the report buttons start hidden.
 */
public abstract class FormularioDataSourceTR extends GenericTransaction {

	private final BaseDataSource dataSource;

	/**
	 * The values the form's items were given when built (such as the current year and month); a
	 * new record starts from them.
	 */
	private Map<String, Object> valoresIniciales = new HashMap<String, Object>();

	/**
	 * @param dataSource the data source the form saves to
	 */
	public FormularioDataSourceTR(BaseDataSource dataSource) {
		super();
		// This is assigned before defineReplaceFieldItem runs below, because that method reads it.
		this.dataSource = dataSource;

		DynamicForm form = getFilterForm();
		if (dataSource != null) {
			form.setDataSource(dataSource);
			FormItem[] items = itemsDelDataSource(dataSource, defineReplaceFieldItem());
			// An empty item list is not set, so the form keeps whatever fields super() gave it.
			if (items.length > 0) {
				form.setFields(items);
			}
			valoresIniciales = valoresDe(items);
		}

		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setTitle("Volver");
		getButton4().setIcon("./icon/back.png");
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		// The form has no results to show, so the results layout stays hidden.
		hideResultadosLayout(null);
	}

	/**
	 * The items that replace the data source's fields of the same name, in the order they show;
	 * called once, by the constructor. By default the data source's own defineReplaceFieldItem.
	 */
	protected FormItem[] defineReplaceFieldItem() {
		return dataSource == null ? null : dataSource.defineReplaceFieldItem();
	}

	/**
	 * No filter items: the form is built from the data source.
	 */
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

	/**
	 * Called when the parent opens the form: with {@link ConstanteItem#ACTUALIZAR} and a record
	 * item the form edits that record (saving updates it); otherwise it starts a new record (see
	 * {@link #editarNuevo}; saving adds it).
	 */
	@Override
	public void actualizarEstadoItem() {
		Record record = getRecordItem();
		// Only ACTUALIZAR with a record loads that record. Any other action, or ACTUALIZAR with a
		// null record, starts a new record from the initial values.
		if (ConstanteItem.ACTUALIZAR.equals(getAccionItem()) && record != null) {
			getFilterForm().editRecord(record);
		} else {
			editarNuevo(getFilterForm(), valoresIniciales);
		}
	}

	/**
	 * "Guardar" (the filter button): validates the form and saves it through the data source.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		if (dataSource == null || !getFilterForm().validate()) {
			return;
		}
		getFilterForm().saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				// Only after an add is the form reset to a new record. After an update it keeps
				// the record, so the next save updates it again.
				if (request != null && request.getOperationType() == DSOperationType.ADD) {
					nuevoRegistroConValores();
				}
				GenericTransaction padre = getPadre();
				// With no parent the form stays open with a message.
				if (padre == null) {
					AlertMessagePanel.getInstance().successfulMessage("Registro guardado.");
					return;
				}
				// The action must be set before actualizarEstadoItem reads it. Only then is the
				// parent shown again.
				padre.setAccionItem(ConstanteItem.ACTUALIZAR);
				padre.actualizarEstadoItem();
				invocarPadre();
			}
		});
	}

	/**
	 * Leaves the form on a new record that keeps the values just added, without the primary key,
	 * so that the next save adds again rather than updating the record just added.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void nuevoRegistroConValores() {
		// A copy is taken, so removing the keys does not touch the map the form returned.
		Map valores = new HashMap(getFilterForm().getValues());
		DataSourceField[] campos = dataSource.getFields();
		if (campos != null) {
			for (DataSourceField campo : campos) {
				// A null primary-key flag counts as not a key.
				if (Boolean.TRUE.equals(campo.getPrimaryKey())) {
					valores.remove(campo.getName());
				}
			}
		}
		// editNewRecord makes the next saveData an add.
		getFilterForm().editNewRecord(valores);
	}

	/**
	 * "Volver": back to the parent without saving.
	 */
	@Override
	protected void eventoBoton4() {
		invocarPadre();
	}

	/**
	 * The values the items were given when built (such as the current period of a hidden item), by
	 * name.
	 */
	static Map<String, Object> valoresDe(FormItem[] items) {
		Map<String, Object> valores = new HashMap<String, Object>();
		for (FormItem item : items) {
			// Items without a name or without a value are left out.
			if (item.getName() != null && item.getValue() != null) {
				valores.put(item.getName(), item.getValue());
			}
		}
		return valores;
	}

	/**
	 * The form on a new record: the values its items were built with, and the items' default
	 * values; an item's default value, such as the one a child gives on INICIALIZAR, stands in for
	 * the value it was built with.
	 */
	static void editarNuevo(DynamicForm form, Map<String, Object> valoresIniciales) {
		Map<String, Object> valores = new HashMap<String, Object>();
		for (Map.Entry<String, Object> valor : valoresIniciales.entrySet()) {
			// A key whose item has a default value is left out, so editNewRecord applies that
			// default instead of the built value.
			if (form.getField(valor.getKey()).getAttributeAsObject("defaultValue") == null) {
				valores.put(valor.getKey(), valor.getValue());
			}
		}
		form.editNewRecord(valores);
	}

	/**
	 * The items of a form over the data source, in the order of its fields: for each field the
	 * replacement item of the same name, else a plain item (its editor taken from the field's
	 * type), or a hidden item, which holds no value unless given one, when the field is hidden;
	 * then the replacement items named after no field, in their order.
	 */
	static FormItem[] itemsDelDataSource(BaseDataSource dataSource, FormItem[] reemplazos) {
		// A LinkedHashMap keeps the order of the replacements that match no field, because they
		// are appended in that order.
		Map<String, FormItem> porNombre = new LinkedHashMap<String, FormItem>();
		List<FormItem> sinNombre = new ArrayList<FormItem>();
		if (reemplazos != null) {
			for (FormItem item : reemplazos) {
				if (item != null && item.getName() != null) {
					// When two replacements share a name, the later one wins and the earlier one
					// is dropped.
					porNombre.put(item.getName(), item);
				} else if (item != null) {
					sinNombre.add(item);
				}
			}
		}
		List<FormItem> items = new ArrayList<FormItem>();
		DataSourceField[] campos = dataSource.getFields();
		if (campos != null) {
			for (DataSourceField campo : campos) {
				String nombre = campo.getName();
				// Fields without a name get no item.
				if (nombre == null) {
					continue;
				}
				// A replacement is removed once used, so it is not appended again at the end.
				FormItem item = porNombre.remove(nombre);
				if (item == null) {
					item = Boolean.TRUE.equals(campo.getHidden()) ? new HiddenItem(nombre) : new FormItem(nombre);
				}
				items.add(item);
			}
		}
		// For example, fields a, b and c with replacements [b', x, an unnamed u] give a, b', c, x,
		// u.
		items.addAll(porNombre.values());
		items.addAll(sinNombre);
		return items.toArray(new FormItem[0]);
	}
}
