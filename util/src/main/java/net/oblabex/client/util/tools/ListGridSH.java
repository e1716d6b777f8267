package net.oblabex.client.util.tools;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * The application's result grid: a title above a ListGrid (getListGrid()).
 * <p>
 * It can add a column of report buttons (setVisibleColJasperButtons), one PDF button and one
 * Excel button per row; the JasperRecordComponent given to setJasperConfiguration wires each
 * button, and validarEstadoPDF decides whether a row's PDF button is enabled. A RecordComponent
 * given to setRecordComponent supplies the components of the other cells.
 */
public class ListGridSH extends VLayout {

	/** Name of the column of report buttons. */
	public static final String CAMPO_JASPER = "_jasper_buttons";

	/**
	 * Paths relative to the host page.
	 */
	private static final String ICONO_PDF = "./buttons/pdf.png";

	private static final String ICONO_XLS = "./buttons/xls.png";

	private final Label tituloLabel;

	private final GrillaSH listGrid;

	private boolean visibleColJasperButtons = false;

	private boolean visibleEXCEL = true;

	private String tituloColJasper = "Informe";

	private JasperRecordComponent jasperConfiguration;

	private RecordComponent recordComponent;

	/**
	 * The ListGrid inside: its fields are the ones given plus, when visible, the report buttons
	 * column; its record components come from the owner.
	 */
	private class GrillaSH extends ListGrid {

		/** Fields last given to setFields, without the report buttons column. */
		private ListGridField[] camposBase;

		@Override
		public void setFields(ListGridField... fields) {
			// The fields are kept without the report column, so each toggle rebuilds from them and
			// the column is never added twice.
			camposBase = fields;
			aplicarCampos();
		}

		void aplicarCampos() {
			// Before the first setFields there is nothing to rebuild. The settings apply when
			// fields are given.
			if (camposBase == null) {
				return;
			}
			if (!visibleColJasperButtons) {
				super.setFields(camposBase);
				return;
			}
			ListGridField[] campos = new ListGridField[camposBase.length + 1];
			for (int i = 0; i < camposBase.length; i++) {
				campos[i] = camposBase[i];
			}
			// 70 pixels fits both buttons and 50 fits PDF alone, matching the 44 or 20 pixel
			// button box.
			ListGridField jasper = new ListGridField(CAMPO_JASPER, tituloColJasper, visibleEXCEL ? 70 : 50);
			jasper.setAlign(Alignment.CENTER);
			// The column holds buttons, not data, so sorting, filtering, editing and grouping are
			// off.
			jasper.setCanSort(false);
			jasper.setCanFilter(false);
			jasper.setCanEdit(false);
			jasper.setCanGroupBy(false);
			campos[camposBase.length] = jasper;
			super.setFields(campos);
		}

		@Override
		protected Canvas createRecordComponent(ListGridRecord record, Integer colNum) {
			String fieldName = getFieldName(colNum);
			if (CAMPO_JASPER.equals(fieldName)) {
				return crearBotonesJasper(record);
			}
			// Returning null leaves the cell with its plain value.
			if (recordComponent != null && fieldName != null) {
				return recordComponent.recordComponentConfiguration(fieldName, record);
			}
			return null;
		}
	}

	public ListGridSH() {
		setWidth100();
		setHeight100();
		setMembersMargin(3);

		tituloLabel = new Label();
		tituloLabel.setHeight(20);
		tituloLabel.setWidth100();
		tituloLabel.setVisible(false);

		listGrid = new GrillaSH();
		listGrid.setWidth100();
		listGrid.setHeight100();
	}

	/**
	 * The title and the grid become members only when this layout is created, so the grid's
	 * create-time settings (autoFetchData, dataPageSize ...) made after construction still apply.
	 */
	@Override
	protected void onInit() {
		super.onInit();
		addMember(tituloLabel);
		addMember(listGrid);
	}

	/**
	 * The grid itself.
	 */
	public ListGrid getListGrid() {
		return listGrid;
	}

	/**
	 * Shows the title above the grid.
	 */
	public void setTituloGrilla(String titulo) {
		tituloLabel.setContents("<b>" + (titulo == null ? "" : titulo) + "</b>");
		// A null or empty title hides the label, so no blank row sits above the grid.
		tituloLabel.setVisible(titulo != null && titulo.length() > 0);
	}

	/**
	 * Shows or hides the column of report buttons. Hidden by default.
	 */
	public void setVisibleColJasperButtons(boolean visible) {
		this.visibleColJasperButtons = visible;
		// Record components stay on while either the buttons or a RecordComponent need them.
		actualizarRecordComponents();
		listGrid.aplicarCampos();
	}

	/**
	 * Shows or hides the Excel button of the report buttons column. Shown by default.
	 */
	public void setVisibleEXCEL(boolean visible) {
		this.visibleEXCEL = visible;
		listGrid.aplicarCampos();
	}

	/**
	 * Title of the report buttons column.
	 */
	public void setTituloColJasper(String titulo) {
		this.tituloColJasper = titulo;
		listGrid.aplicarCampos();
	}

	/**
	 * Wires the report buttons: called once for each button of each row.
	 */
	public void setJasperConfiguration(JasperRecordComponent jasperConfiguration) {
		// Read when a row's buttons are built, so rows already drawn keep the wiring they got.
		this.jasperConfiguration = jasperConfiguration;
	}

	/**
	 * Supplies the components of the cells other than the report buttons column.
	 */
	public void setRecordComponent(RecordComponent recordComponent) {
		this.recordComponent = recordComponent;
		actualizarRecordComponents();
	}

	/**
	 * Sets the grid's columns.
	 */
	public void setAdminFields(ListGridField... fields) {
		listGrid.setFields(fields);
	}

	/**
	 * Whether the row's PDF button is enabled; always true here, subclasses decide per row.
	 */
	public boolean validarEstadoPDF(ListGridRecord record) {
		// Called for every row as its buttons are built.
		return true;
	}

	/**
	 * Whether the grid fetches its data as soon as it is drawn.
	 */
	public void setAutoFetchData(Boolean autoFetchData) {
		listGrid.setAutoFetchData(autoFetchData);
	}

	private void actualizarRecordComponents() {
		boolean mostrar = visibleColJasperButtons || recordComponent != null;
		listGrid.setShowRecordComponents(mostrar);
		// By cell, createRecordComponent gets each column, which is how the report column is told
		// apart from the others.
		listGrid.setShowRecordComponentsByCell(mostrar);
	}

	/**
	 * The PDF button and, when visible, the Excel button of a row.
	 */
	private Canvas crearBotonesJasper(ListGridRecord record) {
		HLayout botones = new HLayout(4);
		botones.setHeight(20);
		botones.setWidth(visibleEXCEL ? 44 : 20);
		botones.setAlign(Alignment.CENTER);

		ImgButton pdf = crearBoton(ICONO_PDF, "PDF");
		if (!validarEstadoPDF(record)) {
			// There is no disabled variant of the icon: the same one is shown faded.
			pdf.setDisabled(true);
			pdf.setOpacity(30);
		}
		botones.addMember(pdf);
		// Without a configuration the buttons show but have no action.
		if (jasperConfiguration != null) {
			jasperConfiguration.jasperRecordConfiguration(pdf, ConsultaGenerica.FormatJasper.PDF, record);
		}

		if (visibleEXCEL) {
			ImgButton xls = crearBoton(ICONO_XLS, "Excel");
			botones.addMember(xls);
			if (jasperConfiguration != null) {
				jasperConfiguration.jasperRecordConfiguration(xls, ConsultaGenerica.FormatJasper.XLS, record);
			}
		}
		return botones;
	}

	private static ImgButton crearBoton(String src, String prompt) {
		ImgButton boton = new ImgButton();
		boton.setShowDown(false);
		boton.setShowRollOver(false);
		// No down, over or disabled image variant is looked up; only the one icon file is used.
		boton.setShowDisabled(false);
		boton.setLayoutAlign(Alignment.CENTER);
		boton.setSrc(src);
		boton.setPrompt(prompt);
		boton.setWidth(16);
		boton.setHeight(16);
		return boton;
	}
}
