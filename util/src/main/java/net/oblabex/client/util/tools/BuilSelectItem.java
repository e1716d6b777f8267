package net.oblabex.client.util.tools;

import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Builds select items over fixed lists of values.
 */
public class BuilSelectItem {

	/**
	 * Only static builders, so it is never instantiated.
	 */
	private BuilSelectItem() {
	}

	/**
	 * A select whose options are the given values, each shown as itself.
	 * 
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param valores the options, in order
	 * @param defaultValue the value it starts with, or null for none
	 */
	public static SelectItem buildSelectItem(String name, String title, String[] valores, String defaultValue) {
		SelectItem item = new SelectItem(name, title);
		// With an array, the stored value and the shown text are the same string.
		item.setValueMap(valores);
		if (defaultValue != null) {
			item.setDefaultValue(defaultValue);
		}
		return item;
	}

	/**
	 * A select whose options are the map's keys (the stored values) shown with the map's values,
	 * in the map's order.
	 * 
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param valueMap stored value to shown text
	 * @param defaultValue the value it starts with, or null for none
	 */
	public static SelectItem buildSelectItemMap(String name, String title, LinkedHashMap<String, String> valueMap,
			String defaultValue) {
		SelectItem item = new SelectItem(name, title);
		item.setValueMap(valueMap);
		if (defaultValue != null) {
			item.setDefaultValue(defaultValue);
		}
		return item;
	}

	/**
	 * A select in which several of the given values can be chosen, ticked in a pick list; its
	 * value is the array of the chosen ones.
	 * 
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param valores the options, in order
	 * @param defaultValues the values it starts with, or null for none
	 */
	public static SelectItem buildSelectItemMultiplePickList(String name, String title, String[] valores,
			String[] defaultValues) {
		SelectItem item = new SelectItem(name, title);
		item.setMultiple(true);
		item.setMultipleAppearance(MultipleAppearance.PICKLIST);
		item.setValueMap(valores);
		if (defaultValues != null) {
			item.setDefaultValues(defaultValues);
		}
		return item;
	}

	/**
	 * A select of the years from desde to the current year, starting on the current year.
	 * 
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param desde the first year offered
	 * @param permitirVacio whether the empty choice is offered
	 */
	@SuppressWarnings("deprecation")
	public static SelectItem buildVigencia(String name, String title, int desde, boolean permitirVacio) {
		// Date.getYear counts from 1900, so 2024 is 124.
		int actual = new Date().getYear() + 1900;
		LinkedHashMap<String, String> anhos = new LinkedHashMap<String, String>();
		// Descending, with the newest year first. With desde 2020 in 2024 this gives 2024 down to
		// 2020. A desde later than the current year gives no options.
		for (int anho = actual; anho >= desde; anho--) {
			anhos.put(String.valueOf(anho), String.valueOf(anho));
		}
		SelectItem item = new SelectItem(name, title);
		item.setValueMap(anhos);
		// With permitirVacio the empty choice is offered, but the item still starts on the current
		// year.
		item.setAllowEmptyValue(permitirVacio);
		item.setDefaultValue(String.valueOf(actual));
		return item;
	}
}
