package net.oblabex.client.util.tools.interfaces;

/**
 * Actions to run once the application properties have been loaded.
 */
public interface IaccionesPostCargaPropiedades {

	/**
	 * Called by AppPropertiesHolder.cargarPropiedadesAplicacion when the properties are available.
	 */
	public void continuar();
}
