package net.oblabex.client.util;

/**
 * Client entities (the entidad_cliente application property) that have reports of their own. A
 * report of such an entity is named after the base report plus "_" plus getEntidadNom(code).
 */
public class Empresa {

	/**
	 * Name of the client entity with the given code as used in report names: "entidad" followed
	 * by the code, for example "entidad5".
	 */
	public String getEntidadNom(int entidad) {
		// No padding or separator is added: code 5 gives "entidad5", and a negative code gives
		// "entidad-5".
		return "entidad" + entidad;
	}
}
