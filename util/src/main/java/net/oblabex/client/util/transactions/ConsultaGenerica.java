package net.oblabex.client.util.transactions;

import com.google.gwt.http.client.URL;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.detail.DetailWindowVisualizer;

/**
 * Base of the query and report screens: a title, a filter form built from
 * {@link #generarFilterItems()}, and a row of buttons (filter, PDF, Excel, report).
 * <p>
 * The filter button validates the form and opens the window {@link #eventoFiltrar()} returns.
 * The report buttons open jasper_url + report name + "&format=PDF|XLS&PARAM_name=value..." in a
 * new browser window (jasper_url ends inside its query), the parameters being the filter's values.
 * <p>
 * The constructor builds the form, so a subclass's items created in generarFilterItems exist
 * when the subclass constructor body runs (its fields must not have initialisers).
 */
public abstract class ConsultaGenerica {

	/**
	 * Output format of a report on the report server.
	 */
	public enum FormatJasper {
		PDF, XLS
	}

	/** The screen: title, filter form, button row; subclasses add their own parts below. */
	private final VLayout vista;

	private final Label tituloLabel;

	private final DynamicForm filterForm;

	private final HLayout filterButtonLayout;

	private final IButton filtrarButton;

	private final IButton pdfButton;

	private final IButton excelButton;

	private final IButton jasperButton;

	/** Whether generarFilterItems gave any item. */
	private final boolean tieneFormItems;

	/** Whether the result windows can be dragged and resized. */
	private boolean drag = false;

	/** Whether reports are administration reports (they carry the session parameters). */
	private boolean urlAdmin = false;

	/** Number of times the filter has run; names the result windows. */
	private int numFiltro = 0;

	public ConsultaGenerica() {
		vista = new VLayout();
		vista.setWidth100();
		vista.setHeight100();
		vista.setMembersMargin(5);
		vista.setPadding(5);
		vista.setOverflow(Overflow.AUTO);

		tituloLabel = new Label();
		tituloLabel.setHeight(25);
		tituloLabel.setWidth100();
		tituloLabel.setStyleName("tituloTransaccion");
		vista.addMember(tituloLabel);

		filterForm = new DynamicForm();
		filterForm.setNumCols(4);
		filterForm.setWidth(600);
		filterForm.setAutoHeight();
		FormItem[] items = generarFilterItems();
		tieneFormItems = items != null && items.length > 0;
		if (tieneFormItems) {
			filterForm.setFields(items);
		}
		vista.addMember(filterForm);

		filterButtonLayout = new HLayout();
		filterButtonLayout.setMembersMargin(5);
		filterButtonLayout.setHeight(25);
		filterButtonLayout.setWidth100();

		filtrarButton = new IButton("Filtrar");
		filtrarButton.setIcon("./icon/filter.png");
		filtrarButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				ejecutarFiltro();
			}
		});

		pdfButton = new IButton("PDF");
		pdfButton.setIcon("./icon/pdf.png");
		pdfButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoPDF();
			}
		});

		excelButton = new IButton("Excel");
		excelButton.setIcon("./icon/excel.png");
		excelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoExcel();
			}
		});

		jasperButton = new IButton("Informe");
		jasperButton.setIcon("./icon/report.png");
		jasperButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The report of the screen in its default format.
				eventoPDF();
			}
		});

		filterButtonLayout.addMember(filtrarButton);
		filterButtonLayout.addMember(pdfButton);
		filterButtonLayout.addMember(excelButton);
		filterButtonLayout.addMember(jasperButton);
		vista.addMember(filterButtonLayout);
	}

	/**
	 * The filter items of the screen, or null for none. Called once, by the constructor.
	 */
	protected abstract FormItem[] generarFilterItems();

	/**
	 * The filter items that hold dates (sent as yyyy-MM-dd), or null.
	 */
	protected abstract FormItem[] filterFechas();

	/**
	 * The name of the screen's report on the report server, or null when it has none.
	 */
	protected abstract String defineServicioJasper();

	/**
	 * Runs the query with the current filter and gives the window that shows its result (or null
	 * when nothing is to be shown). Called by the filter button once the form validates.
	 */
	protected abstract DetailWindowVisualizer eventoFiltrar();

	/**
	 * The filter button's action: validates the form and shows the result window.
	 */
	protected void ejecutarFiltro() {
		if (!filterForm.validate()) {
			return;
		}
		numFiltro++;
		DetailWindowVisualizer win = eventoFiltrar();
		if (win != null) {
			win.setCanDragReposition(drag);
			win.setCanDragResize(drag);
			win.show();
		}
	}

	/**
	 * The screen's component, to be placed in a tab or window.
	 */
	public Canvas getComponent() {
		return vista;
	}

	/**
	 * The screen's own layout (title, form, buttons and whatever subclasses add).
	 */
	protected VLayout getVista() {
		return vista;
	}

	/**
	 * Shows the title at the top of the screen.
	 */
	public void setTitulo(String titulo) {
		tituloLabel.setContents("<b>" + (titulo == null ? "" : titulo) + "</b>");
	}

	/**
	 * Lets the user drag and resize the result windows.
	 */
	public void setDrag(boolean drag) {
		this.drag = drag;
	}

	public boolean isDrag() {
		return drag;
	}

	/**
	 * Marks the screen's reports as administration reports: their URL also carries the
	 * session's parameters (user, period ...).
	 */
	public void setUrlAdmin(boolean urlAdmin) {
		this.urlAdmin = urlAdmin;
	}

	public DynamicForm getFilterForm() {
		return filterForm;
	}

	public HLayout getFilterButtonLayout() {
		return filterButtonLayout;
	}

	public IButton getFiltrarButton() {
		return filtrarButton;
	}

	public IButton getPdfButton() {
		return pdfButton;
	}

	public IButton getExcelButton() {
		return excelButton;
	}

	public IButton getJasperButton() {
		return jasperButton;
	}

	/**
	 * Whether the screen has filter items.
	 */
	public boolean isTieneFormItems() {
		return tieneFormItems;
	}

	/**
	 * How many times the filter has run (1 for the first result).
	 */
	public int getNumFiltro() {
		return numFiltro;
	}

	/**
	 * The filter form's values as criteria, dates written as yyyy-MM-dd.
	 */
	public Criteria getCriteriaFilter() {
		return ServicesPropertiesHandler.getInstance().mapDateToCriteria(filterForm, filterFechas());
	}

	/**
	 * The PDF button: the screen's report as PDF with the filter's values.
	 */
	protected void eventoPDF() {
		buttonFormat(FormatJasper.PDF, defineServicioJasper(), null);
	}

	/**
	 * The Excel button: the screen's report as XLS with the filter's values.
	 */
	protected void eventoExcel() {
		buttonFormat(FormatJasper.XLS, defineServicioJasper(), null);
	}

	/**
	 * Validates the filter form, then opens the report servicio in the format; with a null record
	 * the filter's values are its parameters.
	 */
	protected void buttonFormat(FormatJasper format, String servicio, Record record) {
		if (!filterForm.validate()) {
			return;
		}
		jasperService(format, servicio, record);
	}

	/**
	 * Opens the report servicio in a new browser window: jasper_url + servicio +
	 * "&format=" + format + "&PARAM_name=value" for each attribute of record (the filter's
	 * values when record is null), dates as yyyy-MM-dd. Public: the screens' handler classes
	 * call it on their screen.
	 */
	public void jasperService(FormatJasper format, String servicio, Record record) {
		if (servicio == null) {
			return;
		}
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		Record parametros;
		if (record == null) {
			parametros = new Record();
			Criteria cri = getCriteriaFilter();
			for (String nombre : cri.getAttributes()) {
				parametros.setAttribute(nombre, cri.getAttribute(nombre));
			}
		} else {
			parametros = sph.mapDateToRecord(record);
		}
		String url = sph.getJasper_url() + servicio + "&format=" + format.name();
		for (String nombre : parametros.getAttributes()) {
			String valor = parametros.getAttribute(nombre);
			// "__ref" is SmartGWT's link from the record to its Java object, no parameter.
			if (valor == null || "__ref".equals(nombre)) {
				continue;
			}
			url += "&PARAM_" + URL.encodeQueryString(nombre) + "=" + URL.encodeQueryString(valor);
		}
		if (urlAdmin) {
			// The session parameters, without the leading "?".
			url += "&" + sph.getAdicionalesSF().substring(1);
		}
		com.google.gwt.user.client.Window.open(url, "_blank", "");
	}
}
