package net.oblabex.client.util.entryPoints;

import java.util.List;
import java.util.Map;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Base of an application's entry point. The subclass defines its entry through the define...
 * methods and calls run() when the application is ready; run() hands the page parameters to the
 * application and starts its module.
 */
public abstract class IngresoPrincipalEP implements EntryPoint {

	/**
	 * How users enter the application.
	 */
	public enum TipoIngreso {
		/** No login: the module starts at once. */
		INGRESO_PUBLICO,
	}

	/**
	 * @return how users enter the application
	 */
	protected abstract TipoIngreso defineTipoIngreso();

	/**
	 * @return the login form of an entry that asks for credentials; a public entry shows none
	 */
	protected abstract DynamicForm defineFormulario();

	/**
	 * @return the title of the browser window, or null to keep the page's own
	 */
	protected abstract String defineTitulo();

	/**
	 * @return the data source that holds the access record, used when defineUsaDataSource() is true
	 */
	protected abstract DataSource defineDataSourceAcceso();

	/**
	 * @return the attribute, taken from the page parameters, that selects the access record
	 */
	protected abstract String defineNombreAtributoAcceso();

	/**
	 * @return the module to start
	 */
	protected abstract InterfazModulo defineModulo();

	/**
	 * Lets the application take what it needs from the parameters of the page address before the
	 * module starts.
	 *
	 * @param parametrosUrl one attribute per parameter, with its first value
	 */
	protected abstract void modificarAdicionalesApp(Record parametrosUrl);

	/**
	 * @return whether the access record is fetched from defineDataSourceAcceso() before the module
	 *         starts
	 */
	protected abstract boolean defineUsaDataSource();

	/**
	 * Starts the entry: reads the page parameters, passes them to modificarAdicionalesApp and starts
	 * the module as the entry type says.
	 */
	public void run() {
		// Both class patches go in before the application's code runs, so every grid and time item
		// it builds uses them.
		corregirColumnaNumeroFila();
		corregirMascaraHora();
		final Record parametrosUrl = new Record();
		// Only the first value of a repeated parameter is kept. For ?a=1&a=2 the record holds a =
		// "1".
		for (Map.Entry<String, List<String>> parametro : Window.Location.getParameterMap().entrySet()) {
			parametrosUrl.setAttribute(parametro.getKey(), parametro.getValue().get(0));
		}
		// The application gets the parameters before the title is set and before any access fetch
		// or module start.
		modificarAdicionalesApp(parametrosUrl);

		String titulo = defineTitulo();
		if (titulo != null) {
			Window.setTitle(titulo);
		}

		// Only INGRESO_PUBLICO starts the module. Another constant added to TipoIngreso starts
		// nothing here unless it gets its own case.
		switch (defineTipoIngreso()) {
		case INGRESO_PUBLICO:
			if (defineUsaDataSource()) {
				// The access record is the first one whose access attribute has the parameter's value
				String atributo = defineNombreAtributoAcceso();
				Criteria criterio = new Criteria();
				// The criterion takes the page parameter of the same name as the attribute, so the
				// page address must carry it.
				criterio.addCriteria(atributo, parametrosUrl.getAttribute(atributo));
				defineDataSourceAcceso().fetchData(criterio, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// The error is shown, but the module starts anyway. A failed fetch or a
						// fetch with no rows gives a null access record.
						WinModalError.mostrarMensaje(response, rawData, request);
						Record[] datos = response.getData();
						// Only the first record counts; any others are ignored.
						Record acceso = datos != null && datos.length > 0 ? datos[0] : null;
						defineModulo().iniciarModulo(parametrosUrl, acceso);
					}
				});
			} else {
				defineModulo().iniciarModulo(parametrosUrl, null);
			}
			break;
		}
	}

	/**
	 * SmartGWT 2.5's ListGrid looks for its row-number column only among its visible fields, so a
	 * grid given fields that already hold that column gets an empty column instead and its fetch
	 * fails; that is the summary row of every grid with row numbers and a summary row data source
	 * (setShowRowNumbers(true), setSummaryRowDataSource), which copies the grid's fields. The
	 * column is looked for among all the grid's fields as well.
	 */
	private static native void corregirColumnaNumeroFila() /*-{
		$wnd.isc.ListGrid.addProperties({
			getCurrentRowNumberField : function() {
				var campos = this.getFields() || [];
				var campo = campos.find(this.fieldIdProperty, "$74y");
				if (!campo && this.completeFields) {
					campo = this.completeFields.find(this.fieldIdProperty, "$74y");
				}
				return !campo ? null : $wnd.isc.isAn.Array(campo) ? campo[0] : campo;
			}
		});
	}-*/;

	/**
	 * SmartGWT 2.5's TextItem writes the value it saves into its mask; a masked TimeItem
	 * (setUseMask(true)) saves a Date, which leaves the mask blank, so while the item has the
	 * focus (as when it reports a change on leaving it) getDisplayValue() gives "__:__" instead of
	 * the time typed. The mask is written again from the time's text, as the item shows it
	 * ($714 is SmartGWT 2.5's TextItem._maskValue).
	 */
	private static native void corregirMascaraHora() /*-{
		$wnd.isc.TimeItem.addProperties({
			saveValue : function(value) {
				this.Super("saveValue", arguments);
				if (this.mask && $wnd.isc.isA.Date(value)) {
					this.$714($wnd.isc.Time.format(value, this.timeFormatter));
				}
			}
		});
	}-*/;
}
