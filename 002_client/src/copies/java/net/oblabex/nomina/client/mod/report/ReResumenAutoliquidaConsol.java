/*
 * Defines a fixed query screen for the consolidated self-assessment summary, which can also
 * produce a report of employee contribution balances. generarFilterItems creates the filter items:
 * period, plant class with a hidden description, fund class, fund, and a radio group that chooses
 * the report. inicializar then configures those items, so they must already exist when it runs.
 * Clicking the fund class clears the chosen fund, and the fund lookup is filtered by the fund
 * class. defineServicioJasper maps the radio choice to a report name. defineListGrid builds a grid
 * with a summary row that does not fetch data on its own.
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

	/**
	 * Each of these two labels serves both as a radio option and as the title written into
	 * nombre_reporte for its report.
	 */
	private static final String RESUMEN = "Resumen de Autoliquidaci\u00f3n Consolidado";
	private static final String SALDOS = "Informe de Saldos de Aportes Funcionarios";

	private RadioGroupItem combo;
	private String titulo = RESUMEN;
	private CcTextItem nombre_reporte;
	private ListGrid grillalist;

	private CcPeriodo periodo;
	/** Filtro para la clase de fondo **/
	private CcClaseFondo claFondo;
	/** Filtro para los fondos **/
	private CcMaestroFondos maefondos;

	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;

	public ReResumenAutoliquidaConsol() {
		inicializar();
	}

	/**
	 * Every field used here is dereferenced without a null check, so generarFilterItems must have
	 * built the items before the constructor body calls this method.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		this.nombre_reporte.setVisible(false);
		this.periodo.setRequired(true);

		/** Filtros para clase de fondo y fondos **/
		this.claFondo.setOnClickClear(true);
		this.clase_planta.setOnClickClear(true);
		this.maefondos.setOnClickClear(true);

	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");

		/** Filtros para clase de fondo y fondos **/
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();
		// Clearing the fund when the fund class is clicked keeps a fund from a previously chosen
		// class from staying selected.
		claFondo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
			}
		});
		maefondos.addItemFiltro(claFondo);

		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);

		// The hidden desc_clase holds the visible text of the chosen plant class, alongside its
		// value.
		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});

		// Clicking the plant class empties the description, so a stale text does not remain until
		// the next change.
		clase_planta.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				desc_clase.clearValue();
			}
		});
		
		// The radio value chosen here decides, in defineServicioJasper, which report is requested.
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMEN, SALDOS);
		combo.setDefaultValue(RESUMEN);

		FormItem[] array = { nombre_reporte, periodo, clase_planta,
				desc_clase, claFondo, maefondos, combo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		// The comparison ignores case. For example, the value "Informe de Saldos de Aportes
		// Funcionarios" sets nombre_reporte to SALDOS and returns "inf_saldos_aporte_func". A null
		// or unmatched value falls through to the default report and leaves nombre_reporte
		// unchanged.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(RESUMEN)) {
			nombre_reporte.setValue(RESUMEN);
			return ResumenAutoliquidaConsolDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(SALDOS)) {
			nombre_reporte.setValue(SALDOS);
			return "inf_saldos_aporte_func";
		}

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
		// Rows appear only after an explicit fetch, not when the grid is first drawn.
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);
		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		// The summary row is computed from the same data source singleton that supplies the
		// fields.
		grillalist.setSummaryRowDataSource(ResumenAutoliquidaConsolDS
				.getInstance());

		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);

		return grillalist;
	}

}
