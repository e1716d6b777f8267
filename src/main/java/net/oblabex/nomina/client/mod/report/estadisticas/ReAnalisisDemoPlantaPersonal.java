/*
 * Builds the filter screen for the staff demographic analysis report, with a year and a required
 * payroll period. The period list is filtered by the year item, by the hidden period-type item and
 * by a fixed id_tipo_periodo attribute. Changing the year clears the chosen period so that a
 * period from the old year cannot stay selected. The report always goes to the single service
 * no_ana_demo_pla_perso, with no date filters.
 */
package net.oblabex.nomina.client.mod.report.estadisticas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReAnalisisDemoPlantaPersonal extends FiltroGeneralTR{

	private static final String titulo = "Análisis Demografico Planta de Personal";
	
	private CcTextItem nombre_reporte;
	
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	
	public ReAnalisisDemoPlantaPersonal() {
		super(null);
		inicializar();
	}

	/**
	 * Assumes generarFilterItems already created the items. The period-type item stays in the form
	 * but is hidden, so it acts only as a filter source for the period list.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getFiltrarButton().setDisabled(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		tipo_periodo.setVisible(false);
		
		anho.setColSpan(4);
		periodo.setRequired(true);
		
		
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}
	
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		// Renamed to id_period_filtro so it is sent under that name, and it starts on the
		// id_periodo value from the application properties.
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// The fixed attribute filter and the two linked items together narrow which periods the
		// list offers.
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Clearing on each year change forces a new choice that fits the year, and the
				// required check blocks filtering until one is made.
				periodo.clearValue();
			}
		});
		
		FormItem[] array = {nombre_reporte, anho,periodo,tipo_periodo }; 
		return array;
	}
	
	/**
	 * Null means this report has no date-range items.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return "no_ana_demo_pla_perso";
	}
	
}
