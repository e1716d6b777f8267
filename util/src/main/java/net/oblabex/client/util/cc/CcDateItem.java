package net.oblabex.client.util.cc;

import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.fields.DateItem;

import java.util.Date;

import net.oblabex.client.util.tools.DateToolSH;

/**
 * The application's date item: a DateItem shown as day/month/year, bound to a data source field.
 * Without a text field it shows day, month and year selectors (which show today while empty);
 * with a text field the date is typed or picked from the calendar icon.
 */
@SuppressWarnings("deprecation")
public class CcDateItem extends DateItem {

	/**
	 * Date item with selectors.
	 * 
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param requerido whether a value is required
	 */
	public CcDateItem(String name, String title, boolean requerido) {
		this(name, title, requerido, false);
	}

	/**
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 * @param requerido whether a value is required
	 * @param useTextField true for a text field with a calendar icon, false for selectors
	 */
	public CcDateItem(String name, String title, boolean requerido, boolean useTextField) {
		super(name, title);
		setRequired(requerido);
		setUseTextField(useTextField);
		setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		// Typed dates are read day first, matching the European short display format.
		setInputFormat("DMY");
		// SmartGWT's selectors only offer 1995-2015 by default.
		setStartDate(new Date(0, 0, 1));
		// The range runs from 1 January 1900 to 31 December twenty years after the current year;
		// with today in 2024 the end is 31/12/2044.
		setEndDate(new Date(new Date().getYear() + 20, 11, 31));
	}

	/**
	 * The value in the application's text form, yyyy-MM-dd (for example "2024-03-15"), or null
	 * when the item holds no date.
	 */
	public String getValueAsStringOblaBex() {
		// An empty item returns null without calling getValueAsDate.
		if (getValue() == null) {
			return null;
		}
		return DateToolSH.formatDate(getValueAsDate());
	}

	/**
	 * Sets the value to January 1 of the year of the date it holds (of today when empty).
	 */
	public void updateYearFirstDay() {
		Date base = fechaBase();
		// getYear stays relative to 1900, so it goes back into the constructor unchanged.
		setValue(new Date(base.getYear(), 0, 1));
	}

	/**
	 * Sets the value to the first day of the month of the date it holds (of today when empty).
	 */
	public void updateFirstDay() {
		Date base = fechaBase();
		setValue(new Date(base.getYear(), base.getMonth(), 1));
	}

	/**
	 * Sets the value to the last day of the month of the date it holds (of today when empty).
	 */
	public void updateLastDay() {
		Date base = fechaBase();
		// Converted to a calendar year and a 1-based month because the overload takes them. For
		// example, getYear 124 and getMonth 1 become (2024, 2).
		updateLastDay(base.getYear() + 1900, base.getMonth() + 1);
	}

	/**
	 * Sets the value to the last day of the given month, for example (2024, 2) gives 29/02/2024.
	 * 
	 * @param anho the year, such as 2024
	 * @param mes the month, 1 to 12
	 */
	public void updateLastDay(int anho, int mes) {
		// Day 0 of the next month is the last day of this one.
		setValue(new Date(anho - 1900, mes, 0));
	}

	/**
	 * The date the item holds, or today when it holds none.
	 */
	private Date fechaBase() {
		// getValue is checked first, so an empty item is never asked for a date.
		Date fecha = getValue() == null ? null : getValueAsDate();
		return fecha == null ? new Date() : fecha;
	}
}
