package net.oblabex.client.util.plantillas;

import com.smartgwt.client.data.Record;

/**
 * A module the entry point starts once the application is ready.
 */
public interface InterfazModulo {

	/**
	 * Starts the module: builds and draws its template.
	 *
	 * @param info the parameters of the page address
	 * @param infoAutenticacion the record of the access data source, or null when the entry uses none
	 */
	void iniciarModulo(Record info, Record infoAutenticacion);
}
