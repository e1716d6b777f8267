package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.CanvasItem;

/**
 * A separator for forms: a full-row item showing a title over a horizontal line.
 */
public class LineItem {

	private final CanvasItem line;

	/**
	 * @param name name of the form item (the data sources declare a field of that name)
	 * @param titulo text shown above the line
	 */
	public LineItem(String name, String titulo) {
		Label label = new Label("<div style=\"border-bottom:1px solid #7f9db9;padding-bottom:2px;\"><b>" + titulo
				+ "</b></div>");
		label.setHeight(22);
		label.setWidth100();
		label.setValign(VerticalAlignment.BOTTOM);
		// Kept to one line at the bottom, so the title rests on the border.
		label.setWrap(false);

		line = new CanvasItem(name);
		line.setShowTitle(false);
		line.setStartRow(true);
		line.setEndRow(true);
		// "*" takes the remaining columns; with startRow and endRow the separator has a row of its
		// own.
		line.setColSpan("*");
		line.setCanvas(label);
	}

	/**
	 * The form item.
	 */
	public CanvasItem getLine() {
		return line;
	}
}
