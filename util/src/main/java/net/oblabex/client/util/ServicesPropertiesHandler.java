package net.oblabex.client.util;

import com.google.gwt.http.client.URL;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.Date;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.AppPropertiesHolder.PropiedadAplicacion;
import net.oblabex.client.util.tools.interfaces.GruposHolder;

/**
 * Builds the service URLs from the application properties (service_url, jasper_url,
 * serviceHtml_url) and the extra parameters of the ADICIONALES group, and maps form dates to the
 * text form the services take (yyyy-MM-dd).
 */
public class ServicesPropertiesHandler {

	/** Every data operation of a module goes to this resource under the module's folder. */
	public static final String RECURSO_LISTA = "list";

	private static ServicesPropertiesHandler instance;

	/**
	 * Created on first use; every caller shares this one instance.
	 */
	public static ServicesPropertiesHandler getInstance() {
		if (instance == null) {
			instance = new ServicesPropertiesHandler();
		}
		return instance;
	}

	private ServicesPropertiesHandler() {
	}

	/**
	 * This class keeps no copy of any property; each getter reads it again from
	 * AppPropertiesHolder.
	 */
	private String propiedad(String name) {
		return AppPropertiesHolder.getInstance().getProperty(name);
	}

	/**
	 * Base URL of the data services, ending in "/" (property service_url).
	 */
	public String getServiceUrl() {
		return propiedad("service_url");
	}

	/**
	 * Address of the report server, ending inside its query (property jasper_url): callers append a
	 * report's name, then its "&" parameters.
	 */
	public String getJasper_url() {
		return propiedad("jasper_url");
	}

	/**
	 * Base URL of the HTML/file services, ending in "/" (property serviceHtml_url).
	 */
	public String getServiceHtml_url() {
		return propiedad("serviceHtml_url");
	}

	/**
	 * URL of one resource of a module: service_url + mod + "/" + accion + ".json". The menu asks
	 * for "root" and "list"; the data sources always use "list".
	 */
	public String getUser_url(String accion, String mod) {
		// mod and accion go in as given, not URL encoded. For example, service_url "S/", mod "m"
		// and accion "list" give "S/m/list.json".
		return getServiceUrl() + mod + "/" + accion + ".json";
	}

	/**
	 * URL a data source sends an operation of the module to. Every operation type goes to the
	 * same list.json; the server tells them apart by the _operationType parameter.
	 */
	public String getJsonUrlModule(DSOperationType operacion, String mod) {
		return getUser_url(RECURSO_LISTA, mod);
	}

	/**
	 * The query string of the ADICIONALES group, "?name=value&name=value" with the values URL
	 * encoded. It always starts with "?", even with no parameters, so callers can append
	 * "&name=value" pairs after it.
	 */
	public String getAdicionales() {
		StringBuilder sb = new StringBuilder("?");
		boolean primero = true;
		for (PropiedadAplicacion p : AppPropertiesHolder.getInstance().getPropiedadesGrupo(
				GruposHolder.ADICIONALES.toString())) {
			// A parameter without a value is left out entirely, not sent as "name=".
			if (p.getValue() == null) {
				continue;
			}
			// primero stays true until the first pair is written, so skipped nulls never leave a
			// stray "&". For example, a=1, b=null, c=2 gives "?a=1&c=2".
			if (!primero) {
				sb.append("&");
			}
			// Both the name and the value are encoded, so an "&" or "=" inside them can't split
			// the pair.
			sb.append(URL.encodeQueryString(p.getName())).append("=").append(URL.encodeQueryString(p.getValue()));
			primero = false;
		}
		return sb.toString();
	}

	/**
	 * The ADICIONALES query string for URLs built by hand (file downloads, reports, servlets);
	 * same text as getAdicionales, starting with "?".
	 */
	public String getAdicionalesSF() {
		return getAdicionales();
	}

	/**
	 * Current fiscal year: the property "vigencia", or the year of today when it is not set.
	 */
	@SuppressWarnings("deprecation")
	public int getVigencia() {
		String v = propiedad("vigencia");
		if (v != null && v.trim().length() > 0) {
			// A value that is not a whole number throws NumberFormatException; there is no
			// fallback to today.
			return Integer.parseInt(v.trim());
		}
		// Date.getYear counts from 1900, so 2024 is held as 124.
		return new Date().getYear() + 1900;
	}

	/**
	 * Current period (month 1-12): the property "periodo", or the month of today when it is not
	 * set.
	 */
	@SuppressWarnings("deprecation")
	public int getPeriodo() {
		String v = propiedad("periodo");
		if (v != null && v.trim().length() > 0) {
			// The value is not checked against 1-12: "13" is returned as 13.
			return Integer.parseInt(v.trim());
		}
		// getMonth is 0-based: March gives 2, which is returned as 3.
		return new Date().getMonth() + 1;
	}

	/**
	 * The form's values as criteria, with the date items in fechas (and any other date value)
	 * written as yyyy-MM-dd. fechas may be null.
	 */
	public Criteria mapDateToCriteria(DynamicForm form, FormItem[] fechas) {
		return DateToolSH.mapDateToCriteria(form, fechas);
	}

	/**
	 * A copy of the record with every date attribute written as yyyy-MM-dd.
	 */
	public Record mapDateToRecord(Record record) {
		return DateToolSH.mapDateToRecord(record);
	}
}
