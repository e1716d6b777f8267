package net.oblabex.client.util;

/**
 * Values of a state filter as the services take them: TRUE and FALSE are the active ("1") and
 * inactive ("0") states; TODOS asks for any state, NULO for no value and NOTNULL for any value.
 */
public enum Estado {

	/**
	 * TRUE and FALSE send the digits "1" and "0", not their names; the other three send their own
	 * names.
	 */
	TRUE("1"), FALSE("0"), TODOS("TODOS"), NULO("NULO"), NOTNULL("NOTNULL");

	private final String estado;

	Estado(String estado) {
		this.estado = estado;
	}

	/**
	 * The value sent to the services.
	 */
	public String getEstado() {
		return estado;
	}
}
