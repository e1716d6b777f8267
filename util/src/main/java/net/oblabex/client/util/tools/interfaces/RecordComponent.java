package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Builds the component a grid shows in a cell of a row (a record component).
 */
public interface RecordComponent {

	/**
	 * Called for every cell the grid draws with a record component.
	 * 
	 * @param fieldName the cell's field
	 * @param record the cell's row
	 * @return the component to show in the cell, or null for none
	 */
	Canvas recordComponentConfiguration(String fieldName, ListGridRecord record);
}
