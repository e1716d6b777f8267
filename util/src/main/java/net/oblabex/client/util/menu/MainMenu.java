package net.oblabex.client.util.menu;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * The application's main menu, loaded from its data sources: the entries of the top level come from
 * the root data source, the entries under an entry that is not a leaf from the menu data source,
 * queried with that entry's query attributes. Clicking a leaf opens the screen of its command.
 */
public class MainMenu extends Menu {

	private static MainMenu instance;

	private final MenuDSInterfaz menuDS;

	/**
	 * The menu is built and loaded once; later calls return the same menu.
	 *
	 * @param raiz the data source of the top-level entries, with the fields of menuDS
	 * @param menuDS the data source of the entries under an entry
	 */
	public static MainMenu getInstance(DataSource raiz, MenuDSInterfaz menuDS) {
		// Later calls ignore their arguments and return the menu built by the first call.
		if (instance == null) {
			instance = new MainMenu(raiz, menuDS);
		}
		return instance;
	}

	private MainMenu(DataSource raiz, MenuDSInterfaz menuDS) {
		this.menuDS = menuDS;
		// Loading is asynchronous, so the menu has no entries until the root answer arrives.
		cargarEntradas(this, raiz, new Criteria());
	}

	/**
	 * Fetches the entries of one level and puts them in the given menu.
	 */
	private void cargarEntradas(final Menu menu, DataSource dataSource, Criteria criterio) {
		dataSource.fetchData(criterio, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// On failure the level stays empty, after the error has been shown above.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				Record[] registros = response.getData();
				MenuItem[] entradas = new MenuItem[registros.length];
				for (int i = 0; i < registros.length; i++) {
					entradas[i] = crearEntrada(registros[i]);
				}
				menu.setItems(entradas);
			}
		});
	}

	/**
	 * A leaf opens its command; any other entry gets a submenu loaded with its children.
	 */
	private MenuItem crearEntrada(final Record registro) {
		final String titulo = registro.getAttribute(menuDS.getAtributoTitulo());
		MenuItem entrada = new MenuItem(titulo);
		String hoja = registro.getAttribute(menuDS.getAtributoHoja());
		// Only "true" in any case, or "1", makes a leaf. Any other value, null included, makes a
		// submenu.
		if ("true".equalsIgnoreCase(hoja) || "1".equals(hoja)) {
			entrada.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(MenuItemClickEvent event) {
					ModuleHolder holder = ModuleHolder.getInstance();
					// The command attribute is read at click time, so setmHolder() only has to
					// come before the first click, not before the menu is built.
					String comando = registro.getAttribute(holder.getmHolder().getCommandAttributeName());
					holder.abrirTransaccion(comando, titulo);
				}
			});
		} else {
			Menu submenu = new Menu();
			entrada.setSubmenu(submenu);
			Criteria criterio = new Criteria();
			for (String atributo : menuDS.getAtributosDeConsulta()) {
				criterio.addCriteria(atributo, registro.getAttribute(atributo));
			}
			// Children are fetched as soon as their parent entry is built. The whole tree loads at
			// once, with one request per non-leaf entry, level by level.
			cargarEntradas(submenu, menuDS.getDataSource(), criterio);
		}
		return entrada;
	}
}
