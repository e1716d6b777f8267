package net.oblabex.client.util.ds;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.data.events.ErrorEvent;
import com.smartgwt.client.data.events.HandleErrorHandler;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.List;

import net.oblabex.client.util.ServicesPropertiesHandler;

/**
 * Base of the application's data sources: a JSON RestDataSource over one service module.
 * <p>
 * Every operation is POSTed as plain parameters (POSTPARAMS) to
 * service_url + module + "/list.json" + the ADICIONALES query string. Every source can fetch,
 * add, update and remove. A SUM source fetches the summary (totals)
 * row of its module, with "_sum=true" added to its URL, while its getConsultaDS() fetches the
 * rows. Date values are sent as yyyy-MM-dd text, an emptied (null) value as empty text, and no
 * attribute of SmartGWT's own (names beginning with "$", as a grid row carries) is sent, nor an
 * attribute without value (undefined, as a grid row holds for a typed field its answer lacked).
 * <p>
 * A failed request is handed to whoever asked with a callback (a data source call, a grid
 * fetch, a form save), which shows the error itself (WinModalError); SmartGWT's own error
 * dialog shows only the failures of requests without such a callback (a grid loading or paging
 * by itself, a fetch whose result nobody reads).
 * <p>
 * Subclasses give the fields (defineDataSourceFields), the grid columns (defineListGridFields)
 * and the form items that replace the default editors (defineReplaceFieldItem, may be null).
 */
public abstract class BaseDataSource extends RestDataSource {

	/**
	 * What the data source may do: CRUD (all operations), QUERY (fetch only), SUM (fetch of the
	 * summary row, rows through getConsultaDS()).
	 */
	public enum TypeDS {
		CRUD, QUERY, SUM
	}

	/** Parameter added to the URL of a SUM source so the service answers the summary row. */
	public static final String PARAM_SUM = "_sum";

	/** Type of this data source. */
	public final TypeDS TYPE;

	/** Name of the module's report on the report server (jasper_url + JASPER_NAME); may be null. */
	public final String JASPER_NAME;

	/** Service module the data source talks to. */
	private final String mod_name;

	/** Fetch-only twin over the same module, made on the first getConsultaDS() call. */
	private BaseDataSource consultaDS;

	/**
	 * @param typeDS what the data source may do
	 * @param mod_name service module (the folder of list.json under service_url)
	 * @param jasper_name report name, or null when the module has no report
	 */
	public BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name) {
		this(typeDS, mod_name, jasper_name, null);
	}

	/**
	 * With fields given, they are used instead of defineDataSourceFields().
	 */
	private BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name, DataSourceField[] fields) {
		this.TYPE = typeDS;
		this.mod_name = mod_name;
		this.JASPER_NAME = jasper_name;

		// This runs inside the superclass constructor, before a subclass's own fields are set, so
		// defineDataSourceFields() must not depend on them. ConsultaDS passes its fields in for
		// that reason.
		DataSourceField[] campos = fields != null ? fields : defineDataSourceFields();
		if (campos != null) {
			setFields(campos);
		}
		setDataFormat(DSDataFormat.JSON);

		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		// The FETCH URL of the module serves every operation. ADICIONALES is appended as it
		// stands.
		String url = sph.getJsonUrlModule(DSOperationType.FETCH, mod_name) + sph.getAdicionales();

		// Every type saves through its module (a QUERY source behind a saving form, such as
		// DatosFuncionariosDS, too); the type sets what a SUM source fetches.
		setOperationBindings(binding(DSOperationType.FETCH), binding(DSOperationType.ADD),
				binding(DSOperationType.UPDATE), binding(DSOperationType.REMOVE));
		// Add, update and remove use the URL before "_sum" is added, so a SUM source saves to the
		// plain module.
		setAddDataURL(url);
		setUpdateDataURL(url);
		setRemoveDataURL(url);
		if (typeDS == TypeDS.SUM) {
			// The parameter goes in with "&" after the ADICIONALES text, so it only joins a query
			// string that text has already started.
			url = url + "&" + PARAM_SUM + "=true";
		}
		setFetchDataURL(url);


		// Cancelling stops SmartGWT's own error dialog. A request with no callback is left alone,
		// so the dialog is the only place its failure shows.
		addHandleErrorHandler(new HandleErrorHandler() {
			public void onHandleError(ErrorEvent event) {
				// The request is checked as SmartGWT built it, because the place that holds the
				// caller's callback differs between forms, grids and direct calls.
				if (tieneCallback(event.getRequest().getJsObj())) {
					event.cancel();
				}
			}
		});
	}

	/**
	 * Whether a failed request carries a caller's callback, which then gets the error: a form
	 * save's (SmartGWT 2.5's DynamicForm keeps it in $40c), a grid fetch's (afterFlowCallback)
	 * or a data source call's (callback); a grid's or form's request without one carries only
	 * the component's own callback.
	 */
	private static native boolean tieneCallback(JavaScriptObject request) /*-{
		if (request.editor != null) {
			return request.editor.$40c != null;
		}
		if (request.resultSet != null) {
			return request.afterFlowCallback != null;
		}
		return request.callback != null;
	}-*/;

	/**
	 * Fetches with the criteria; the result is not read, so a failure shows SmartGWT's error
	 * dialog.
	 */
	public native void fetchData(Criteria criteria) /*-{
		var self = this.@com.smartgwt.client.core.BaseClass::getOrCreateJsObj()();
		self.fetchData(criteria == null ? null : criteria.@com.smartgwt.client.data.Criteria::getJsObj()());
	}-*/;

	/**
	 * As SmartGWT's, but without a callback when callback is null (see fetchData(Criteria)).
	 */
	@Override
	public void fetchData(Criteria criteria, DSCallback callback) {
		// A null callback goes through the native fetch, which attaches none. tieneCallback() then
		// finds nothing and the failure reaches SmartGWT's dialog instead of being cancelled.
		if (callback == null) {
			fetchData(criteria);
		} else {
			super.fetchData(criteria, callback);
		}
	}

	/**
	 * Every binding posts plain parameters (POSTPARAMS). This is why datosParaEnviar turns nulls,
	 * dates and undefined values into text first.
	 */
	private static OperationBinding binding(DSOperationType tipo) {
		OperationBinding ob = new OperationBinding();
		ob.setOperationType(tipo);
		ob.setDataProtocol(DSProtocol.POSTPARAMS);
		return ob;
	}

	/**
	 * The data source's fields.
	 */
	public abstract DataSourceField[] defineDataSourceFields();

	/**
	 * The grid columns for this data source's records (may be null).
	 */
	public abstract ListGridField[] defineListGridFields();

	/**
	 * Form items that replace the default editors of the same-named fields (may be null).
	 */
	public abstract FormItem[] defineReplaceFieldItem();

	/**
	 * Service module of this data source.
	 */
	public String getMod_name() {
		return mod_name;
	}

	/**
	 * The fetch-only data source over the same module and fields: this one for a QUERY source,
	 * otherwise a QUERY twin made once. For a SUM source the twin fetches the rows, while the SUM
	 * source itself gives the summary row.
	 */
	public BaseDataSource getConsultaDS() {
		// A QUERY source is its own fetch-only source, so it never builds a twin.
		if (TYPE == TypeDS.QUERY) {
			return this;
		}
		// The twin is built on the first call and reused after that. Each build makes a new
		// RestDataSource with its own URLs and error handler.
		if (consultaDS == null) {
			consultaDS = new ConsultaDS(this);
		}
		return consultaDS;
	}

	/**
	 * The grid columns with their labels, as defineListGridFields() gives them.
	 */
	public ListGridField[] getFieldsLabel() {
		return defineListGridFields();
	}

	/**
	 * All grid columns of defineListGridFields(): first those named in nombres, in that order,
	 * then the others hidden. A name with no column gets a plain column of that name.
	 */
	public ListGridField[] getDefineListGridFields(String[] nombres) {
		ListGridField[] definidos = defineListGridFields();
		List<ListGridField> resto = new ArrayList<ListGridField>();
		if (definidos != null) {
			for (ListGridField f : definidos) {
				resto.add(f);
			}
		}
		List<ListGridField> res = new ArrayList<ListGridField>();
		if (nombres != null) {
			for (String nombre : nombres) {
				ListGridField encontrado = null;
				// The first column with the name wins. Because it is then removed from resto, the
				// same name listed twice gets the defined column first and a new plain column the
				// second time.
				for (ListGridField f : resto) {
					if (f.getName().equals(nombre)) {
						encontrado = f;
						break;
					}
				}
				if (encontrado != null) {
					resto.remove(encontrado);
				} else {
					encontrado = new ListGridField(nombre);
				}
				// Example: columns a, b and names {"b", "x"} give b, then a plain x, then a
				// hidden.
				res.add(encontrado);
			}
		}
		// Columns not listed stay in the result, hidden and after the listed ones, so the grid
		// still has every defined column.
		for (ListGridField f : resto) {
			f.setHidden(true);
			res.add(f);
		}
		return res.toArray(new ListGridField[0]);
	}

	/**
	 * Shows the form items a subclass toggles; nothing by default.
	 */
	public void showItems() {
	}

	/**
	 * Hides the form items a subclass toggles; nothing by default.
	 */
	public void hideItems() {
	}

	/**
	 * Sends date values as yyyy-MM-dd text, null values as empty text and no "$" or undefined
	 * attribute, then builds the request as RestDataSource does.
	 */
	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		// The data is cleaned before super runs, because RestDataSource builds the POST parameters
		// from request.data.
		datosParaEnviar(dsRequest.getJsObj());
		return super.transformRequest(dsRequest);
	}

	/**
	 * Reads the answer as RestDataSource does; a failure then holds no rows (the answer names
	 * none), so that a grid whose fetch failed shows itself empty instead of counting one row it
	 * would fetch again, and fail again, on every redraw.
	 */
	@Override
	protected void transformResponse(DSResponse response, DSRequest request, Object data) {
		super.transformResponse(response, request, data);
		// A negative status marks a failed answer. The row counts are set to zero after super so
		// that nothing super read from the answer survives.
		if (response.getStatus() < 0) {
			response.setStartRow(0);
			response.setEndRow(0);
			response.setTotalRows(0);
		}
	}

	/**
	 * Replaces the request's data by a copy with each Date value written as yyyy-MM-dd, each null
	 * value (an emptied field, which POSTPARAMS would send as the text "null") as "", and without
	 * SmartGWT's own attributes (names beginning with "$") or undefined ones (which POSTPARAMS
	 * would also send as "null"); the data object itself (often a form's or grid's values) is left
	 * untouched.
	 */
	private static native void datosParaEnviar(JavaScriptObject request) /*-{
		var data = request.data;
		if (data == null || typeof data != "object" || $wnd.isc.isAn.Array(data)) {
			return;
		}
		var copia = null;
		for (var k in data) {
			var v = data[k];
			var propio = k.charAt(0) == "$" || v === undefined;
			if (propio || v === null || $wnd.isc.isA.Date(v)) {
				if (copia == null) {
					copia = $wnd.isc.addProperties({}, data);
				}
				if (propio) {
					delete copia[k];
				} else if (v === null) {
					copia[k] = "";
				} else {
					var m = v.getMonth() + 1;
					var d = v.getDate();
					copia[k] = v.getFullYear() + "-" + (m < 10 ? "0" + m : m) + "-" + (d < 10 ? "0" + d : d);
				}
			}
		}
		if (copia != null) {
			request.data = copia;
		}
	}-*/;

	/**
	 * QUERY twin of a data source: same module, report name and fields, fetch only; the field,
	 * column and item definitions are the original's.
	 */
	private static class ConsultaDS extends BaseDataSource {

		private final BaseDataSource base;

		ConsultaDS(BaseDataSource base) {
			// camposDe() hands over the fields because this.base is still null while the
			// superclass constructor runs. An empty array instead of null keeps that constructor
			// from calling defineDataSourceFields() here.
			super(TypeDS.QUERY, base.getMod_name(), base.JASPER_NAME, camposDe(base));
			this.base = base;
		}

		private static DataSourceField[] camposDe(BaseDataSource base) {
			DataSourceField[] campos = base.defineDataSourceFields();
			return campos != null ? campos : new DataSourceField[0];
		}

		@Override
		public DataSourceField[] defineDataSourceFields() {
			// This delegation only holds once construction is done. During construction the fields
			// come from camposDe().
			return base.defineDataSourceFields();
		}

		@Override
		public ListGridField[] defineListGridFields() {
			return base.defineListGridFields();
		}

		@Override
		public FormItem[] defineReplaceFieldItem() {
			return base.defineReplaceFieldItem();
		}
	}
}
