package net.oblabex.client.util.tools.interfaces;

/**
 * Groups an application property can belong to. APLICACION holds the properties loaded from
 * app_properties.json; ADICIONALES holds the values every service call carries as URL
 * parameters (see ServicesPropertiesHandler.getAdicionales).
 */
public enum GruposHolder {
	/**
	 * Groups are stored as these names' text, so renaming one changes the group lookup.
	 */
	APLICACION, ADICIONALES
}
