package net.oblabex.client.util;

/**
 * Actions to run after a sequence of operations (for example a save in an editor) has finished.
 */
public interface PostSecuencia {

	/**
	 * Takes no arguments, so an implementation must hold whatever state it needs itself.
	 */
	public void accionesPostSecuencia();
}
