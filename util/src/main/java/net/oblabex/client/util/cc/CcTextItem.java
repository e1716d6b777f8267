package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemValueFormatter;
import com.smartgwt.client.widgets.form.FormItemValueParser;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * The application's text item: a TextItem bound to a data source field, which can clear itself
 * when clicked and can show its value as a money amount.
 */
public class CcTextItem extends TextItem {

	/** Text of a number written with thousands separators, such as 1,500,000.25. */
	private static final String NUMERO_CON_MILES = "-?\\d{1,3}(,\\d{3})+(\\.\\d+)?";

	/** Decimals shown by setMoney(true). */
	private static final int DECIMALES_MONEY = 2;

	private boolean onClickClear = false;

	private boolean money = false;

	private NumberFormat formatoMoney;

	/**
	 * @param name the field the item edits
	 * @param title the label shown beside it
	 */
	public CcTextItem(String name, String title) {
		super(name, title);
		addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				if (onClickClear) {
					clearValue();
				}
			}
		});
	}

	/**
	 * With true, a click on the item clears its value. Off by default.
	 */
	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

	/**
	 * With true, the value is right-aligned and shown with thousands separators and up to two
	 * decimals (1500000 shows as 1,500,000); the separators are taken out again when the value
	 * is read back.
	 */
	public void setMoney(boolean money) {
		setMoney(money, DECIMALES_MONEY);
	}

	/**
	 * As setMoney(money), showing up to the given number of decimals (30833.3333 with 2 shows as
	 * 30,833.33).
	 */
	public void setMoney(boolean money, int decimales) {
		this.money = money;
		StringBuilder patron = new StringBuilder("#,##0");
		// With zero or negative decimales the pattern is "#,##0", whole numbers only. With 2 it is
		// "#,##0.##", so 1500.5 shows as 1,500.5 and 1500 as 1,500.
		if (decimales > 0) {
			patron.append('.');
			for (int i = 0; i < decimales; i++) {
				patron.append('#');
			}
		}
		formatoMoney = NumberFormat.getFormat(patron.toString());
		if (!money) {
			setTextAlign(Alignment.LEFT);
			return;
		}
		setTextAlign(Alignment.RIGHT);
		setEditorValueFormatter(new FormItemValueFormatter() {

			@Override
			public String formatValue(Object value, Record record, DynamicForm form, FormItem item) {
				if (value == null) {
					return "";
				}
				// setMoney(false) does not remove this formatter, so it reads the current flag and
				// shows the raw value once money is off.
				if (!CcTextItem.this.money) {
					return value.toString();
				}
				if (value instanceof Number) {
					return formatoMoney.format(((Number) value).doubleValue());
				}
				String s = value.toString().trim();
				try {
					// Text that does not parse, such as "1,500", is shown exactly as it is, not
					// reformatted.
					return formatoMoney.format(Double.parseDouble(s));
				} catch (NumberFormatException e) {
					return value.toString();
				}
			}
		});
		setEditorValueParser(new FormItemValueParser() {

			@Override
			public Object parseValue(String value, DynamicForm form, FormItem item) {
				if (value == null) {
					return null;
				}
				String s = value.trim();
				// Blank input gives null, never an empty string.
				if (s.length() == 0) {
					return null;
				}
				// Only text in the full thousands pattern loses its commas: "1,500,000.25" becomes
				// "1500000.25", while "1,5" stays as typed.
				if (CcTextItem.this.money && s.matches(NUMERO_CON_MILES)) {
					return s.replace(",", "");
				}
				// The parsed value stays a string, not a number.
				return s;
			}
		});
	}
}
