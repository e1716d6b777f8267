/*
 * Builds a fixed query screen for the consolidated self-assessment summary. generarFilterItems
 * creates the filter items, and inicializar then hides the four extra buttons and marks the period
 * as required. When a report is printed, defineServicioJasper picks the Jasper report from the
 * radio choice. Clicking the fund class clears the fund, and clicking the plant class clears its
 * hidden description, so neither stale value is sent with a new choice. The result grid is bound
 * to the summary data source's query source and is never fetched automatically.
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
import net.oblabex.nomina.client.ds.sum.ResumenAutoliquidaConsolDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReResumenAutoliquidaConsol extends ConsultaFijaTR {

	private static final String RESUMEN = "Resúmen de Autoliquidación Consolidado";
	private static final String SALDOS = "Informe de Saldos de Aportes Funcionarios";
	
	private RadioGroupItem combo;
	private String titulo = "Resumen de Autoliquidación Consolidado";

	private CcTextItem nombre_reporte;

	private ListGrid grillalist;

	private CcPeriodo periodo;

	private CcClaseFondo claFondo;

	private CcMaestroFondos maefondos;

	private CcClasePlanta clase_planta;

	private CcTextItem desc_clase;

	/**
	 * inicializar dereferences items that only generarFilterItems assigns, so those items must
	 * already exist by the time super() returns.
	 */
	public ReResumenAutoliquidaConsol() {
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
		// The item stays in the form but is hidden: it carries the report title as a filter value
		// and is not meant to be edited.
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
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));
		// Limits the period picker to records whose id_tipo_periodo_a attribute equals "1".
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");

		claFondo = new CcClaseFondo();

		maefondos = new CcMaestroFondos();

		claFondo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// maefondos is filtered by claFondo, so clicking the class clears a fund that may
				// not belong to the next class picked.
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
				// Copies the visible label of the chosen plant class into the hidden desc_clase
				// item, so the description is sent along with the filter values.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		clase_planta.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				desc_clase.clearValue();
			}
		});
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMEN, SALDOS);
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

		// Each branch also writes the matching title into nombre_reporte, so the printed title
		// follows the radio. A null or unrecognised value falls back to the summary report and
		// leaves the title as it was.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(RESUMEN)) {
			nombre_reporte.setValue(RESUMEN);
			return ResumenAutoliquidaConsolDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(SALDOS)) {
			nombre_reporte.setValue(SALDOS);
			return "inf_saldos_aporte_func";
		} else
			return ResumenAutoliquidaConsolDS.getInstance().JASPER_NAME;

	}

	@Override
	public ListGrid defineListGrid() {

		grillalist = new ListGrid();
		grillalist.setFields(ResumenAutoliquidaConsolDS.getInstance()
				.getFieldsLabel());
		grillalist.setDataSource(ResumenAutoliquidaConsolDS.getInstance()
				.getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");

		// Rows load only when a query is run, not when the grid is first drawn.
		grillalist.setAutoFetchData(false);

		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);

		// Renders rows incrementally as they scroll into view instead of drawing every loaded
		// record at once.
		grillalist.setShowAllRecords(false);

		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		// The totals row is fetched from ResumenAutoliquidaConsolDS, not summed from the rows
		// shown in the grid.
		grillalist
				.setSummaryRowDataSource(ResumenAutoliquidaConsolDS.getInstance());

		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);

		return grillalist;
	}

}
