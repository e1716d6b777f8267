/*
 * Defines a fixed query screen for the correction self-assessment summary. Its single report has
 * no selector, so defineServicioJasper always returns the same name. generarFilterItems builds the
 * period, plant class, hidden class description, fund class and fund items. inicializar, which
 * needs those items already built, hides the four extra buttons and the report-name field and
 * makes the period required. A click on the fund class clears the fund, and the fund lookup is
 * filtered by the class. defineListGrid sets up a grid with a summary row and no automatic fetch.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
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

	private static final String titulo = "Resumen de Autoliquidacion de Correcion";
	private CcTextItem nombre_reporte;
	private ListGrid grillalist;
	private CcPeriodo periodo;
	/** Filtro para la clase de fondo **/
	private CcClaseFondo claFondo;
	/** Filtro para los fondos **/
	private CcMaestroFondos maefondos;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;

	public ReResumenAutoliquidaConsolCorrec() {
		inicializar();
	}

	/**
	 * Every field used here is dereferenced without a null check, so it depends on
	 * generarFilterItems having run first.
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
		// The period starts at the application property id_periodo. Unlike the consolidated
		// screen, it adds no period-type attribute filter.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));
		/** Filtros para clase de fondo y fondos **/
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();
		// When the fund class is clicked, the fund is emptied so that no fund from another class
		// stays selected; addItemFiltro then limits the fund lookup to the chosen class.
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

		// Here only the changed event updates the hidden description, because this screen adds no
		// click handler to clear it.
		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		FormItem[] array = { nombre_reporte, periodo, clase_planta,
				desc_clase, claFondo, maefondos };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The report has no selector, so the same name is returned whatever the filters hold.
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
		// Data is loaded only by an explicit fetch, and the summary row comes from the same data
		// source.
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);
		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(ResumenAutoliquidaConsolCorrecDS
				.getInstance());

		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);

		return grillalist;
	}
}
