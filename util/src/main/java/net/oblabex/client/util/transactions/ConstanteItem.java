package net.oblabex.client.util.transactions;

/**
 * Actions a transaction item ({@code setAccionItem}/{@code getAccionItem}) carries
 * between a parent screen and its children. Callers compare them with
 * {@code equals} and {@code compareTo}.
 */
public final class ConstanteItem {

	/** The item must (re)initialise itself: clear or reload from the parent's record. */
	public static final Integer INICIALIZAR = Integer.valueOf(0);

	/** The item must refresh its data after a change. */
	public static final Integer ACTUALIZAR = Integer.valueOf(1);

	/** The item was just saved; the record item holds the saved values. */
	public static final Integer GUARDAR = Integer.valueOf(2);

	private ConstanteItem() {
	}
}
