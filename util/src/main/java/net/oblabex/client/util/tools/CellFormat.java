package net.oblabex.client.util.tools;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Builds grid cell formatters from a list of formats, applied in the order given: for example
 * MONEY then TOKEN_STRONG shows 1234.5 as a bold "$ 1,234.50". Only the displayed text changes;
 * the record keeps its raw value.
 */
public class CellFormat {

	/**
	 * The formats a cell formatter can apply.
	 */
	public enum Format {
		/** Amount with currency sign, thousands separators and two decimals: "$ 1,234.50". */
		MONEY,
		/** Number with thousands separators and two decimals, without currency sign: "1,234.50". */
		MONEY_PERSONAL,
		/** Emphasis: the text is shown in bold. */
		TOKEN_STRONG
	}

	/**
	 * Built once and shared by every formatter.
	 */
	private static final NumberFormat FORMATO_MONEY = NumberFormat.getFormat("$ #,##0.00");

	private static final NumberFormat FORMATO_MONEY_PERSONAL = NumberFormat.getFormat("#,##0.00");

	public CellFormat() {
	}

	/**
	 * A formatter that applies the formats in the given order. A value that is not a number is
	 * left as it is by the number formats; an empty cell stays empty.
	 */
	public CellFormatter buildCellFormatter(final Format... formats) {
		return new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// An empty cell gets no format, not even TOKEN_STRONG.
				if (value == null) {
					return null;
				}
				String texto = value.toString();
				if (formats == null) {
					return texto;
				}
				for (Format f : formats) {
					// Each format gets the text built so far, but the number formats read the raw
					// value. So order matters: TOKEN_STRONG then MONEY drops the bold.
					texto = aplicar(f, value, texto);
				}
				return texto;
			}
		};
	}

	/**
	 * Applies one format to the text built so far; value is the cell's raw value.
	 */
	private static String aplicar(Format format, Object value, String texto) {
		switch (format) {
		case MONEY:
			return formatearNumero(FORMATO_MONEY, value, texto);
		case MONEY_PERSONAL:
			return formatearNumero(FORMATO_MONEY_PERSONAL, value, texto);
		case TOKEN_STRONG:
			return "<strong>" + texto + "</strong>";
		default:
			return texto;
		}
	}

	private static String formatearNumero(NumberFormat nf, Object value, String texto) {
		if (value instanceof Number) {
			return nf.format(((Number) value).doubleValue());
		}
		// "1234.5" parses, but "1,234.50" does not because of the comma, so it is kept as given.
		String s = value.toString().trim();
		if (s.length() == 0) {
			return texto;
		}
		try {
			return nf.format(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return texto;
		}
	}
}
