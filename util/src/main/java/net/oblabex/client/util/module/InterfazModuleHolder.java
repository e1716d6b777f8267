package net.oblabex.client.util.module;

import com.smartgwt.client.widgets.Canvas;

/**
 * What an application gives the framework to turn the commands of its menu entries into screens.
 */
public interface InterfazModuleHolder {

	/**
	 * @return the name of the menu record attribute that holds an entry's command
	 */
	String getCommandAttributeName();

	/**
	 * @param command the command of a menu entry
	 * @return a new screen for the command, or null when the command opens nothing
	 */
	Canvas getTransactionByCommand(String command);
}
