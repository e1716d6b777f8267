package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.Estado;

/**
 * Base of the application's combo boxes over a data source (the classes of mod/cc). The
 * subclass sets the option data source, the pick list fields and the value and display fields.
 * <p>
 * The pick list is fetched with these criteria: the fixed filters of addAttributeFilter, the
 * current value of every item given to addItemFiltro (under the item's name), and, while the user
 * is typing and no record is selected, the typed text under "input".
 * <p>
 * In a form's criteria (DynamicForm.getValuesAsCriteria) the combo gives its own name and value,
 * however the value was set.
 */
public class CcBasic extends ComboBoxItem {

	/** Criterion carrying the text the user typed. */
	private static final String INPUT = "input";

	/**
	 * This is the same text form the services take for dates (see ServicesPropertiesHandler).
	 */
	private static final DateTimeFormat FORMATO_FECHA = DateTimeFormat.getFormat("yyyy-MM-dd");

	private boolean onClickClear = false;

	/** Fixed filters by name; a null value is not sent. */
	private final Map<String, String> filtros = new LinkedHashMap<String, String>();

	/** Items whose current value filters the list. */
	private final List<FormItem> itemsFiltro = new ArrayList<FormItem>();

	/**
	 * @param name the field the combo edits (its value field, unless the subclass says otherwise)
	 * @param title the label shown beside it
	 */
	public CcBasic(String name, String title) {
		super(name, title);
		addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clears only when a value is held; a click on an empty combo is left alone.
				if (onClickClear && getValue() != null) {
					clearValue();
				}
			}
		});
		// Runs in the constructor, so every instance takes FormItem's criteria rule from the
		// start.
		criteriosPorValor();
	}

	/**
	 * SmartGWT 2.5's ComboBoxItem (addUnknownValues, on by default) puts the display field and the
	 * text shown in the criteria whenever the value was not just picked from the list
	 * (explicitChoice): a default, a value set by code, a typed text. The combo takes FormItem's
	 * rule instead: its name and its value.
	 */
	private native void criteriosPorValor() /*-{
		var obj = this.@com.smartgwt.client.core.DataClass::getJsObj()();
		obj.getCriteriaFieldName = $wnd.isc.FormItem.getPrototype().getCriteriaFieldName;
		obj.getCriteriaValue = $wnd.isc.FormItem.getPrototype().getCriteriaValue;
	}-*/;

	/**
	 * With true, a click on the combo clears its value so a new one can be picked. Off by
	 * default.
	 */
	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

	/**
	 * Adds (or replaces) a fixed filter of the pick list: only records whose attribute name has
	 * the value are offered.
	 */
	public void addAttributeFilter(String name, String valor) {
		// Putting null keeps the name but sends nothing for it, which in effect drops that one
		// filter.
		filtros.put(name, valor);
	}

	/**
	 * Adds (or replaces) a fixed filter whose value is the estado's text.
	 */
	public void addAttributeFilterBoolean(String name, Estado valor) {
		// valor must not be null, since getEstado is called on it at once.
		filtros.put(name, valor.getEstado());
	}

	/**
	 * Removes every fixed filter.
	 */
	public void removeAllAttributeFilter() {
		filtros.clear();
	}

	/**
	 * Filters the pick list by the item's value at the time the list is fetched, sent under the
	 * item's name. An item without a value filters nothing.
	 */
	public void addItemFiltro(FormItem item) {
		// Adding the same item twice has no effect; contains compares with equals.
		if (!itemsFiltro.contains(item)) {
			itemsFiltro.add(item);
		}
	}

	/**
	 * The criteria of the pick list: fixed filters, the filter items' values and the typed text
	 * ("input"), the last only while no record is selected. Null when there is nothing to send.
	 */
	@Override
	protected Criteria getPickListFilterCriteria() {
		// crit stays null until some criterion is added, so with no filters and no typed text the
		// pick list gets no criteria at all.
		Criteria crit = null;

		for (Map.Entry<String, String> e : filtros.entrySet()) {
			if (e.getValue() != null) {
				if (crit == null) {
					crit = new Criteria();
				}
				crit.addCriteria(e.getKey(), e.getValue());
			}
		}

		for (FormItem item : itemsFiltro) {
			String valor = valorFiltro(item);
			// An item with no name can't be sent and is skipped, even when it holds a value.
			if (valor != null && item.getName() != null) {
				if (crit == null) {
					crit = new Criteria();
				}
				crit.addCriteria(item.getName(), valor);
			}
		}

		// Once a record is picked, the text shown is that record's and not a search, so it is not
		// sent as input.
		if (getValue() == null || getSelectedRecord() != null) {
			return crit;
		}

		String input = getValueAsString();
		if (input != null && input.length() != 0) {
			if (crit == null) {
				crit = new Criteria();
			}
			// The typed text is sent untrimmed, so whitespace-only text is sent as well.
			crit.addCriteria(INPUT, input);
		}
		return crit;
	}

	/**
	 * The item's value as criteria text (dates as yyyy-MM-dd), or null when it has none.
	 */
	private static String valorFiltro(FormItem item) {
		Object valor = item.getValue();
		if (valor == null) {
			return null;
		}
		// Dates go as yyyy-MM-dd and anything else as its toString; an empty string counts as no
		// value.
		if (valor instanceof Date) {
			return FORMATO_FECHA.format((Date) valor);
		}
		String s = valor.toString();
		return s.length() == 0 ? null : s;
	}
}
