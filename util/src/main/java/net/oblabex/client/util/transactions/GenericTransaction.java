package net.oblabex.client.util.transactions;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.AnimationCallback;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.detail.DetailWindowVisualizer;
import net.oblabex.client.util.detail.HTMLTable;

/**
 * Base of every transaction screen (filters, editors, forms, transfers).
 * <p>
 * Layout, top to bottom: title; head layout (the parent record's data, see
 * {@link #createHtmlHead}); filter form; button row (filter, buttons 1 to 6, PDF, Excel,
 * report, back); results layout; edit layout. Buttons 1 to 4 start visible, 5 and 6 hidden, the
 * back button hidden; each button N calls {@code eventoBotonN()}, the filter button
 * {@link #eventoFiltrarTransaction()} (no validation: the screen validates what it needs), the
 * back button {@link #eventoVolverTransaction()}.
 * <p>
 * Transactions nest: a parent registers a child with {@link #addTransaction}, then sets its
 * record item and action ({@link #setRecordItem}, {@link #setAccionItem}, a
 * {@link ConstanteItem}) and calls {@link #invocarHijo}: the child receives both, replaces the
 * parent on screen, and its {@link #actualizarEstadoItem()} runs. {@link #invocarPadre()} brings
 * the parent back (refreshing it first when {@link #setActualizarAlVolver} was set); it does not
 * run the parent's actualizarEstadoItem: a child that saved tells its parent with
 * {@code getPadre().setAccionItem(ConstanteItem.ACTUALIZAR)} and
 * {@code getPadre().actualizarEstadoItem()}.
 * <p>
 * {@link #getComponent()} gives a container holding this screen and those of the children.
 */
public abstract class GenericTransaction extends ConsultaGenerica {

	/** This screen and the containers of the children; only one of them shows at a time. */
	private final VLayout contenedor;

	private final VLayout headLayout;

	private final VLayout resultados;

	private final VLayout editLayout;

	private final IButton button1;

	private final IButton button2;

	private final IButton button3;

	private final IButton button4;

	private final IButton button5;

	private final IButton button6;

	private final IButton volverButton;

	/** The header drawn by createHtmlHead, replaced on each call. */
	private Canvas cabeceraHtml;

	private GenericTransaction padre;

	private final List<GenericTransaction> transacciones = new ArrayList<GenericTransaction>();

	/** The action this transaction passes to (or received from) the other; starts INICIALIZAR. */
	private Integer accionItem = ConstanteItem.INICIALIZAR;

	/** The record this transaction passes to (or received from) the other. */
	private Record recordItem;

	/** Whether going back refreshes the parent (its eventoFiltrarTransaction) first. */
	private boolean actualizarAlVolver = false;

	public GenericTransaction() {
		super();
		VLayout vista = getVista();

		headLayout = new VLayout();
		headLayout.setAutoHeight();
		headLayout.setWidth100();
		// Right under the title.
		vista.addMember(headLayout, 1);

		button1 = crearBoton("Botón 1", 1);
		button2 = crearBoton("Botón 2", 2);
		button3 = crearBoton("Botón 3", 3);
		button4 = crearBoton("Botón 4", 4);
		button5 = crearBoton("Botón 5", 5);
		button6 = crearBoton("Botón 6", 6);
		button5.setVisible(false);
		button6.setVisible(false);
		// After the filter button, before the report buttons.
		getFilterButtonLayout().addMember(button1, 1);
		getFilterButtonLayout().addMember(button2, 2);
		getFilterButtonLayout().addMember(button3, 3);
		getFilterButtonLayout().addMember(button4, 4);
		getFilterButtonLayout().addMember(button5, 5);
		getFilterButtonLayout().addMember(button6, 6);

		volverButton = new IButton("Volver");
		volverButton.setIcon("./icon/back.png");
		volverButton.setVisible(false);
		volverButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoVolverTransaction();
			}
		});
		getFilterButtonLayout().addMember(volverButton);

		resultados = new VLayout();
		resultados.setWidth100();
		resultados.setHeight("*");
		resultados.setMembersMargin(5);
		vista.addMember(resultados);

		editLayout = new VLayout();
		editLayout.setWidth100();
		editLayout.setAutoHeight();
		editLayout.setMembersMargin(5);
		editLayout.setVisible(false);
		vista.addMember(editLayout);

		contenedor = new VLayout();
		contenedor.setWidth100();
		contenedor.setHeight100();
		contenedor.addMember(vista);
	}

	private IButton crearBoton(String titulo, final int numero) {
		IButton b = new IButton(titulo);
		b.setAutoFit(true);
		b.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				switch (numero) {
				case 1:
					eventoBoton1();
					break;
				case 2:
					eventoBoton2();
					break;
				case 3:
					eventoBoton3();
					break;
				case 4:
					eventoBoton4();
					break;
				case 5:
					eventoBoton5();
					break;
				default:
					eventoBoton6();
				}
			}
		});
		return b;
	}

	/**
	 * The filter button's action (often relabelled, e.g. "Guardar"). By default it shows the
	 * results layout.
	 */
	public void eventoFiltrarTransaction() {
		showResultadosLayout(null);
	}

	/**
	 * The filter button runs eventoFiltrarTransaction, without validating the form first.
	 */
	@Override
	protected void ejecutarFiltro() {
		eventoFiltrarTransaction();
	}

	/**
	 * A transaction shows its results in its own layouts, never in a window.
	 */
	@Override
	protected DetailWindowVisualizer eventoFiltrar() {
		eventoFiltrarTransaction();
		return null;
	}

	/**
	 * Called when a parent opens this transaction with {@link #invocarHijo}: read
	 * {@link #getAccionItem()} and {@link #getRecordItem()} and set the screen up. Nothing by
	 * default.
	 */
	public void actualizarEstadoItem() {
	}

	/**
	 * The back button's action: returns to the parent.
	 */
	public void eventoVolverTransaction() {
		invocarPadre();
	}

	protected void eventoBoton1() {
	}

	protected void eventoBoton2() {
	}

	protected void eventoBoton3() {
	}

	protected void eventoBoton4() {
	}

	protected void eventoBoton5() {
	}

	protected void eventoBoton6() {
	}

	/**
	 * The container of this transaction and its children.
	 */
	@Override
	public Canvas getComponent() {
		return contenedor;
	}

	/**
	 * Registers a child transaction: its screen is placed (hidden) in this one's container and
	 * this becomes its parent. Registering it again does nothing.
	 */
	public void addTransaction(GenericTransaction hijo) {
		if (hijo == null || transacciones.contains(hijo)) {
			return;
		}
		transacciones.add(hijo);
		hijo.padre = this;
		Canvas componente = hijo.getComponent();
		componente.setVisible(false);
		contenedor.addMember(componente);
	}

	/**
	 * Opens a child transaction in place of this one, handing it this transaction's record item
	 * and action, then runs its actualizarEstadoItem. The child is registered first if needed.
	 */
	public void invocarHijo(GenericTransaction hijo) {
		addTransaction(hijo);
		hijo.padre = this;
		hijo.recordItem = recordItem;
		hijo.accionItem = accionItem;
		getVista().hide();
		hijo.getVista().show();
		hijo.getComponent().show();
		hijo.actualizarEstadoItem();
	}

	/**
	 * Closes this transaction and shows its parent again; refreshes the parent first when
	 * setActualizarAlVolver(true) was called since the last return. Nothing without a parent.
	 */
	public void invocarPadre() {
		if (padre == null) {
			return;
		}
		contenedor.hide();
		padre.getVista().show();
		if (actualizarAlVolver) {
			actualizarAlVolver = false;
			padre.eventoFiltrarTransaction();
		}
	}

	/**
	 * The transaction that opened this one, or null for a screen opened from the menu.
	 */
	public GenericTransaction getPadre() {
		return padre;
	}

	/**
	 * The action handed between this transaction and another (a {@link ConstanteItem}).
	 */
	public Integer getAccionItem() {
		return accionItem;
	}

	public void setAccionItem(Integer accionItem) {
		this.accionItem = accionItem;
	}

	/**
	 * The record handed between this transaction and another (may be null).
	 */
	public Record getRecordItem() {
		return recordItem;
	}

	public void setRecordItem(Record recordItem) {
		this.recordItem = recordItem;
	}

	/**
	 * Whether the next return to the parent refreshes it first.
	 */
	public void setActualizarAlVolver(boolean actualizarAlVolver) {
		this.actualizarAlVolver = actualizarAlVolver;
	}

	/**
	 * Draws in the head layout a table of the record item's data: for each entry, the key is the
	 * title and the value the name of the record's attribute to show (the value itself is shown
	 * when the record has no such attribute); columnas entries per row. Replaces the previous
	 * header.
	 */
	protected void createHtmlHead(LinkedHashMap<String, String> campos, int columnas) {
		if (columnas < 1) {
			columnas = 1;
		}
		HTMLTable table = new HTMLTable();
		List<String> fila = new ArrayList<String>();
		for (Map.Entry<String, String> e : campos.entrySet()) {
			String valor = e.getValue();
			if (recordItem != null && valor != null && recordItem.getAttribute(valor) != null) {
				valor = recordItem.getAttribute(valor);
			}
			fila.add(e.getKey());
			fila.add(valor);
			if (fila.size() == columnas * 2) {
				table.addRow(fila.toArray(new String[0]));
				fila.clear();
			}
		}
		if (!fila.isEmpty()) {
			table.addRow(fila.toArray(new String[0]));
		}
		if (cabeceraHtml != null) {
			headLayout.removeMember(cabeceraHtml);
			cabeceraHtml.destroy();
		}
		cabeceraHtml = table.renderAsLabel("#d7e6ec");
		cabeceraHtml.setAutoHeight();
		headLayout.addMember(cabeceraHtml);
		headLayout.show();
	}

	public IButton getButton1() {
		return button1;
	}

	public IButton getButton2() {
		return button2;
	}

	public IButton getButton3() {
		return button3;
	}

	public IButton getButton4() {
		return button4;
	}

	public IButton getButton5() {
		return button5;
	}

	public IButton getButton6() {
		return button6;
	}

	/**
	 * Shows the back button.
	 */
	public void showVolverButton() {
		volverButton.show();
	}

	public void setVisibleVolverButton(boolean visible) {
		volverButton.setVisible(visible);
	}

	/**
	 * The layout above the filter that holds the parent record's data.
	 */
	public VLayout getHeadLayout() {
		return headLayout;
	}

	/**
	 * The layout under the buttons that holds the results (grids, calendars ...).
	 */
	public VLayout getResultados() {
		return resultados;
	}

	/**
	 * The layout under the results that holds an edit form.
	 */
	public VLayout getEditLayout() {
		return editLayout;
	}

	public void showHeadLayout(AnimationCallback callback) {
		mostrar(headLayout, true, callback);
	}

	public void showResultadosLayout(AnimationCallback callback) {
		mostrar(resultados, true, callback);
	}

	public void hideResultadosLayout(AnimationCallback callback) {
		mostrar(resultados, false, callback);
	}

	public void showEditLayout(AnimationCallback callback) {
		mostrar(editLayout, true, callback);
	}

	public void hideEditLayout(AnimationCallback callback) {
		mostrar(editLayout, false, callback);
	}

	/**
	 * Shows or hides a layout, then runs the callback (may be null).
	 */
	private static void mostrar(Canvas layout, boolean ver, AnimationCallback callback) {
		if (ver) {
			layout.show();
		} else {
			layout.hide();
		}
		if (callback != null) {
			callback.execute(true);
		}
	}
}
