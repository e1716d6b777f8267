/*
 * Builds a fixed query screen for the correction self-assessment summary. generarFilterItems
 * creates the filter items, and inicializar then hides the four extra buttons and makes the period
 * required. When a report is printed, defineServicioJasper chooses between the overall report and
 * a per-employee variant. The fund picker is filtered by the chosen fund class and is cleared
 * whenever the class is clicked. The result grid is bound to the summary data source's query
 * source and fetches only when a query runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.ResumenAutoliquidaConsolCorrecDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReResumenAutoliquidaConsolCorrec extends ConsultaFijaTR {

	private static final String RESUMEN = "Resumen de Autoliquidación de Correción";
	private static final String FUNCIONARIO = "Resumen de Autoliquidación por Funcionario";
	
	private RadioGroupItem combo;
	private String titulo = "Resumen de Autoliquidacion de Correcion";

	private CcTextItem nombre_reporte;

	private ListGrid grillalist;

	private CcPeriodo periodo;

	private CcClaseFondo claFondo;

	private CcMaestroFondos maefondos;

	private CcClasePlanta clase_planta;

	private CcTextItem desc_clase;

	public ReResumenAutoliquidaConsolCorrec() {
		super();

		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);

		setDrag(true);

		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The hidden item carries the report title as a filter value; defineServicioJasper
		// overwrites it to match the chosen report.
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		claFondo.setOnClickClear(true);
		clase_planta.setOnClickClear(true);
		maefondos.setOnClickClear(true);

	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The default period comes from the application property id_periodo.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));

		claFondo = new CcClaseFondo();

		maefondos = new CcMaestroFondos();

		claFondo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clearing the fund on a class click keeps a fund from a previous class from being
				// sent with the new one.
				maefondos.clearValue();
			}
		});

		maefondos.addItemFiltro(claFondo);

		clase_planta = new CcClasePlanta();

		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);

		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The display label of the plant class is copied into the hidden desc_clase item,
				// so the description is submitted with the filters.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMEN, FUNCIONARIO);
		combo.setDefaultValue(RESUMEN);
		FormItem[] array = { nombre_reporte, periodo, clase_planta, desc_clase, claFondo,
				maefondos, combo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		// The radio value selects the report, and the matching title is written into
		// nombre_reporte. A null or unmatched value uses the base report and leaves the title as
		// it was.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(RESUMEN)) {
			nombre_reporte.setValue(RESUMEN);
			return ResumenAutoliquidaConsolCorrecDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(FUNCIONARIO)) {
			nombre_reporte.setValue(FUNCIONARIO);
			// The per-employee variant is the base report name with "_func" appended.
			return ResumenAutoliquidaConsolCorrecDS.getInstance().JASPER_NAME+"_func";
		} else
			return ResumenAutoliquidaConsolCorrecDS.getInstance().JASPER_NAME;

	}

	@Override
	public ListGrid defineListGrid() {

		grillalist = new ListGrid();
		grillalist.setFields(ResumenAutoliquidaConsolCorrecDS.getInstance()
				.getFieldsLabel());
		grillalist.setDataSource(ResumenAutoliquidaConsolCorrecDS.getInstance()
				.getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");

		// Rows load only when a query is run, not when the grid is drawn.
		grillalist.setAutoFetchData(false);

		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);

		// Rows are rendered incrementally as they scroll into view rather than all at once.
		grillalist.setShowAllRecords(false);

		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		// The totals row is fetched from ResumenAutoliquidaConsolCorrecDS rather than summed from
		// the rows on screen.
		grillalist
				.setSummaryRowDataSource(ResumenAutoliquidaConsolCorrecDS.getInstance());

		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);

		return grillalist;
	}

}
