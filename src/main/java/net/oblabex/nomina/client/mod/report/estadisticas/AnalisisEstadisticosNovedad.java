/*
 * Builds the filter screen for the novelty statistics PDF report, with year, month and a radio
 * choice between a monthly and an annual report. The radio handler disables the month and makes it
 * optional for the annual report, and re-enables and requires it for the monthly one.
 * defineServicioJasper reads the same radio to pick the report service. Results stay hidden until
 * a filter runs.
 */
package net.oblabex.nomina.client.mod.report.estadisticas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;

public class AnalisisEstadisticosNovedad extends FiltroGeneralTR {

	private static final String titulo = "Análisis Estadístico de Novedad";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcMes meses;
	
	private static final String inf_anual = "Informe Anual";
	private static final String inf_men = "Informe Mensual";
	
	
	private RadioGroupItem combo;
	
	public AnalisisEstadisticosNovedad() {
		super(null);
		inicializar();
	}

	/**
	 * The items used here are assigned in generarFilterItems, which must have run first. Only the
	 * PDF path stays available, because the extra buttons and the Excel button are hidden.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getFiltrarButton().setDisabled(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getExcelButton().setVisible(false);
		nombre_reporte.setVisible(false);
		
		anho.setColSpan(4);
		meses.setColSpan(4);
		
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
		anho.setTitle("Año");
		
		meses = new CcMes();
		meses.setTitle("Mes");
		

		anho.setRequired(true);
		meses.setRequired(true);
		
		combo = new RadioGroupItem("tipo","Mostrar reporte PDF");
		combo.setValueMap(inf_men, inf_anual);
		// The default is monthly, which matches the month item starting out enabled and required.
		combo.setDefaultValue(inf_men);
		combo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// The year stays required in both branches; only the month item toggles, and a
				// null value changes nothing.
				if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(inf_men)){
					meses.setDisabled(false);
					meses.setRequired(true);
					anho.setRequired(true);
				}
				
				if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(inf_anual)){
					anho.setRequired(true);
					meses.setRequired(false);
					meses.setDisabled(true);
				}
			}
		});
		FormItem[] array = {nombre_reporte, anho,meses,combo }; 
		return array;
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}
	
	/**
	 * Returns no_ana_novedades_anual only for the annual choice. Any other case falls back to
	 * no_ana_novedades: monthly, a null value, or an unknown value.
	 */
	protected String defineServicioJasper() {
		
		
		if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(inf_anual))
			return "no_ana_novedades_anual";
		if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(inf_men))
			return "no_ana_novedades";
		else
			return "no_ana_novedades";
	}
	
}
