/*
 * Builds a filter form for the periodic payroll statistical report: a year, a required start and
 * end date, and a radio choice between two report kinds. The radio choice decides which export is
 * enabled. The statistical kind enables the PDF button, and the consolidated kind enables the
 * first custom button, whose handler requests an XLS report with the year and dates. Change
 * handlers keep both dates inside the selected year and stop the start date from passing the end
 * date, and the results area stays hidden until a filter runs.
 */
package net.oblabex.nomina.client.mod.report.estadisticas;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.mod.cc.CcAnho;

public class ReAnalisisNominaAdicionales extends FiltroGeneralTR {

	private static final String titulo = "Análisis Estadístico de Nómina Periodica";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	/**
	 * Radio option labels; the chosen one is also copied into the hidden nombre_reporte item.
	 */
	private static final String CONSOL = "Consolidado Liquidación de Nómina Periódica";
	private static final String ESTA = "Consolidado Liquidación de Nómina Periódica Estadístico";
	private RadioGroupItem combo;

	public ReAnalisisNominaAdicionales() {
		super(null);
		init();
	}

	/**
	 * Dereferences items created in generarFilterItems, so those must already exist when this runs
	 * right after super(null); it hides the unused buttons and leaves only the first, set up as
	 * the consolidated XLS export.
	 */
	public void init() {
		setTitulo(titulo);
		setDrag(true);
		getFiltrarButton().setDisabled(true);
		getFiltrarButton().setVisible(false);
		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getExcelButton().setVisible(false);

		getButton1().setTitle("Consolidado");
		getButton1().setWidth(150);
		// Starts disabled because the radio defaults to the statistical report; the radio handler
		// enables it only for the consolidated choice.
		getButton1().setDisabled(true);
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setVisible(true);

		// Kept in the form but hidden, so it carries the report name without being edited.
		nombre_reporte.setVisible(false);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		anho.setColSpan(4);

		// Conditions
		condicionesItems();

		// layout
		hideResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// empty
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setRequired(true);

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_ini.setRequired(true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		fecha_fin.setRequired(true);
		// Sets the end date to the last day of whatever year anho holds at this point, built as
		// year plus "-12-31" and passed through invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()
				+ "-12-31"));

		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte XLS/PDF");
		combo.setValueMap(CONSOL.toString(), ESTA);
		combo.setDefaultValue(ESTA);

		// Turns on exactly one export per choice: statistical enables PDF and disables the
		// Consolidado button, consolidated does the reverse, and a null value changes neither.
		combo.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if (combo.getValueAsString() != null
						&& combo.getValueAsString().equalsIgnoreCase(ESTA)) {
					nombre_reporte.setValue(ESTA);
					getPdfButton().setDisabled(false);
					getButton1().setDisabled(true);
				}
				if (combo.getValueAsString() != null
						&& combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
					nombre_reporte.setValue(CONSOL);
					getPdfButton().setDisabled(true);
					getButton1().setDisabled(false);
				}
			}
		});

		FormItem[] array = { nombre_reporte, anho, fecha_ini, fecha_fin, combo };
		return array;
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Reveals the results area only after the base filter runs, since init hid it.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return "ana_est_nom_adic";
	}

	/**
	 * Acts only when the consolidated option is chosen. It fills a Record with just the filter
	 * values that are set, so an empty year or date is left out rather than sent, then asks for
	 * the XLS output of the consolidated report.
	 */
	@Override
	protected void eventoBoton1() {
		/* Reporte de consolidado de liquidación de nómina */
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			nombre_reporte.setValue(CONSOL);
			Record rec = new Record();

			if (anho.getValue() != null) {
				rec.setAttribute("id_anhos", anho.getValue());
			}
			if (fecha_ini.getValueAsDate() != null) {
				rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
			}
			if (fecha_fin.getValueAsDate() != null) {
				rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
			}

			jasperService(ConsultaGenerica.FormatJasper.XLS, "consol_liquid_nomina_per", rec);
		}
	}

	private void condicionesItems() {

		// Changing the year moves both dates into the new year and keeps their month and day, by
		// rebuilding each as year-month-day text.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				fecha_ini
						.setValue(DateToolSH.invertFormat(year
								+ "-"
								+ DateToolSH.getMonth(fecha_ini
										.getValueAsDate())
								+ "-"
								+ DateToolSH.getDay(fecha_ini
										.getValueAsDate())));
				fecha_fin
						.setValue(DateToolSH.invertFormat(year
								+ "-"
								+ DateToolSH.getMonth(fecha_fin
										.getValueAsDate())
								+ "-"
								+ DateToolSH.getDay(fecha_fin
										.getValueAsDate())));
			}
		});

		// Fecha Inicial
		fecha_ini.updateYearFirstDay();
		// After a start-date edit, the year is forced back to the selected one, so only the month
		// and day can change. A start later than the end opens a dialog whose callback, for either
		// answer, sets the start equal to the end and refocuses it.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_ini
						.setValue(DateToolSH.invertFormat(anho
								.getValueAsString()
								+ "-"
								+ DateToolSH.getMonth(fecha_ini
										.getValueAsDate()) + "-"
								+ DateToolSH.getDay(fecha_ini.getValueAsDate())));

				if (fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {

					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});
				}
			}
		});

		// Fecha final
		fecha_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Mirrors the start-date handler: the year is pinned to anho, and an end earlier
				// than the start is reset to the start once the dialog closes.
				fecha_fin.setValue(DateToolSH.invertFormat(anho
						.getValueAsString()
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));

				if (fecha_fin.getValueAsDate().compareTo(
						fecha_ini.getValueAsDate()) < 0) {

					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "
							+ fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
	}
}
