package net.oblabex.client.util.detail;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.smartgwt.client.widgets.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * A small HTML table of text rows, drawn as a Label. Each row is a list of cells read in pairs:
 * the cells at even positions are titles (shown bold), the ones after them their values.
 */
public class HTMLTable {

	private final List<String[]> filas = new ArrayList<String[]>();

	/**
	 * Adds a row with the given cells (a null cell shows empty).
	 */
	public void addRow(String[] celdas) {
		filas.add(celdas);
	}

	/**
	 * The table's HTML.
	 */
	public String toHTML() {
		StringBuilder sb = new StringBuilder();
		sb.append("<table style=\"width:100%;border-collapse:collapse\">");
		for (String[] fila : filas) {
			sb.append("<tr>");
			for (int i = 0; i < fila.length; i++) {
				// Each cell is HTML-escaped, so markup in a value shows as text; a null cell gives
				// an empty cell.
				String texto = fila[i] == null ? "" : SafeHtmlUtils.htmlEscape(fila[i]);
				// Title or value depends only on position. In a row of three cells, the third is a
				// bold title with no value after it.
				if (i % 2 == 0) {
					// nowrap keeps a title on one line, so a long value wraps in its own cell
					// instead.
					sb.append("<td style=\"padding:2px 6px;white-space:nowrap\"><b>").append(texto)
							.append("</b></td>");
				} else {
					sb.append("<td style=\"padding:2px 6px\">").append(texto).append("</td>");
				}
			}
			sb.append("</tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	/**
	 * A Label showing the table over the background colour given (CSS colour, e.g. "#d7e6ec").
	 */
	public Label renderAsLabel(String colorFondo) {
		Label label = new Label(toHTML());
		label.setWidth100();
		label.setPadding(4);
		if (colorFondo != null) {
			label.setBackgroundColor(colorFondo);
		}
		return label;
	}
}
