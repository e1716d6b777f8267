package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Configures the report button a grid draws in each row's report column: the implementor adds
 * the click handler that prints that row.
 */
public interface JasperRecordComponent {

	/**
	 * Called once for every row's report button.
	 * 
	 * @param button the row's button
	 * @param format the report format the button stands for
	 * @param record the row the button was built for
	 */
	void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record);
}
