package net.oblabex.client.util.tools;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;

/**
 * Holds the application properties: those loaded from app_properties.json beside the host page
 * (group APLICACION) and those the application adds later with putProperty, such as the ids of
 * the logged-in user (usually group ADICIONALES, which every service call carries).
 */
public class AppPropertiesHolder {

	/** File with the application properties, a flat JSON object of strings. */
	public static final String ARCHIVO_PROPIEDADES = "app_properties.json";

	/**
	 * Created on first use; browser code runs on one thread, so the null check needs no locking.
	 */
	private static AppPropertiesHolder instance;

	/** Properties by name, in load order. */
	private final Map<String, PropiedadAplicacion> propiedades = new LinkedHashMap<String, PropiedadAplicacion>();

	/** Alternate titles by key, registered with setKeyTituloAlterno. */
	private final Map<String, String> titulosAlternos = new LinkedHashMap<String, String>();

	/**
	 * One application property: name, value and the group it belongs to.
	 */
	public static class PropiedadAplicacion {
		private final String name;
		private String value;
		private String grupo;

		public PropiedadAplicacion(String name, String value, String grupo) {
			this.name = name;
			this.value = value;
			this.grupo = grupo;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getGrupo() {
			return grupo;
		}
	}

	public static AppPropertiesHolder getInstance() {
		if (instance == null) {
			instance = new AppPropertiesHolder();
		}
		return instance;
	}

	private AppPropertiesHolder() {
	}

	/**
	 * Loads app_properties.json from the host page's folder into group APLICACION and then calls
	 * acciones.continuar(). If the file cannot be read the user is told and continuar() is not
	 * called.
	 */
	public void cargarPropiedadesAplicacion(final IaccionesPostCargaPropiedades acciones) {
		// getHostPageBaseURL ends with a slash, so the file name is appended directly.
		String url = GWT.getHostPageBaseURL() + ARCHIVO_PROPIEDADES;
		RequestBuilder rb = new RequestBuilder(RequestBuilder.GET, url);
		try {
			rb.sendRequest(null, new RequestCallback() {

				@Override
				public void onResponseReceived(Request request, Response response) {
					// Any status but 200 counts as a failure, other 2xx codes included, and
					// continuar() is not called.
					if (response.getStatusCode() != Response.SC_OK) {
						SC.warn("No se pudieron cargar las propiedades de la aplicación ("
								+ response.getStatusCode() + ").");
						return;
					}
					JavaScriptObject json;
					try {
						// safeEval throws IllegalArgumentException on text that is not JSON,
						// caught just below.
						json = JsonUtils.safeEval(response.getText());
					} catch (IllegalArgumentException e) {
						SC.warn("Las propiedades de la aplicación no son un JSON válido.");
						return;
					}
					// Numbers and booleans in the file are stored as their String.valueOf text,
					// for example 5 as "5"; a JSON null stays null.
					Map<?, ?> valores = JSOHelper.convertToMap(json);
					for (Map.Entry<?, ?> e : valores.entrySet()) {
						Object valor = e.getValue();
						// A name the application already put is overwritten and moved into
						// APLICACION.
						putProperty(String.valueOf(e.getKey()), valor == null ? null : String.valueOf(valor),
								GruposHolder.APLICACION.toString());
					}
					// Runs only after every property is stored, so continuar() can read all of
					// them.
					acciones.continuar();
				}

				@Override
				public void onError(Request request, Throwable exception) {
					// A network failure also leaves continuar() uncalled.
					SC.warn("No se pudieron cargar las propiedades de la aplicación: " + exception.getMessage());
				}
			});
		} catch (RequestException e) {
			SC.warn("No se pudieron cargar las propiedades de la aplicación: " + e.getMessage());
		}
	}

	/**
	 * Value of the property, or null when there is none.
	 */
	public String getProperty(String name) {
		PropiedadAplicacion p = propiedades.get(name);
		return p == null ? null : p.getValue();
	}

	/**
	 * The property itself, or null when there is none.
	 */
	public PropiedadAplicacion getPropiedadAplicacion(String name) {
		return propiedades.get(name);
	}

	/**
	 * Sets the property's value and moves it to the given group (a GruposHolder name).
	 */
	public void putProperty(String name, String value, String grupo) {
		PropiedadAplicacion p = propiedades.get(name);
		if (p == null) {
			propiedades.put(name, new PropiedadAplicacion(name, value, grupo));
		} else {
			// An existing entry is updated in place: it keeps its place in the load order, and
			// anyone holding the PropiedadAplicacion sees the new value and group.
			p.value = value;
			p.grupo = grupo;
		}
	}

	/**
	 * The properties of one group, in load order.
	 */
	public List<PropiedadAplicacion> getPropiedadesGrupo(String grupo) {
		List<PropiedadAplicacion> res = new ArrayList<PropiedadAplicacion>();
		for (PropiedadAplicacion p : propiedades.values()) {
			// grupo must not be null. Properties with a null group never match.
			if (grupo.equals(p.getGrupo())) {
				res.add(p);
			}
		}
		return res;
	}

	/**
	 * Registers an alternate title for a key (for example the menu record attribute "comando").
	 * Registering the same key again replaces its title.
	 */
	public void setKeyTituloAlterno(String key, String titulo) {
		titulosAlternos.put(key, titulo);
	}

	/**
	 * The alternate title registered for the key, or null.
	 */
	public String getKeyTituloAlterno(String key) {
		return titulosAlternos.get(key);
	}

	/**
	 * Shows every property (name, value, group) in a modal window.
	 */
	public void verAplicacionPropiedades() {
		final Window win = new Window();
		win.setTitle("Propiedades de la aplicación");
		win.setWidth(640);
		win.setHeight(420);
		win.setIsModal(true);
		win.setShowModalMask(true);
		win.setCanDragResize(true);
		win.setAutoCenter(true);
		win.addCloseClickHandler(new CloseClickHandler() {
			@Override
			public void onCloseClick(CloseClickEvent event) {
				// Each call builds a new window, so the closed one is destroyed rather than left
				// hidden.
				win.destroy();
			}
		});

		ListGrid grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight100();
		grid.setCanEdit(false);
		grid.setFields(new ListGridField("name", "Propiedad", 180), new ListGridField("value", "Valor"),
				new ListGridField("grupo", "Grupo", 110));

		// The rows are a snapshot: properties put while the window is open do not show in it.
		Collection<Record> registros = new ArrayList<Record>();
		for (PropiedadAplicacion p : propiedades.values()) {
			Record r = new Record();
			r.setAttribute("name", p.getName());
			r.setAttribute("value", p.getValue());
			r.setAttribute("grupo", p.getGrupo());
			registros.add(r);
		}
		grid.setData(registros.toArray(new Record[0]));

		win.addItem(grid);
		win.show();
	}
}
