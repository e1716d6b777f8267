/*
 * Builds the filter screen for a periodic payroll statistics report: a required year, a required
 * start and end date, and a radio choice between two outputs. The statistical choice enables the
 * PDF button and leaves report generation to the base class under the service named by
 * defineServicioJasper. The consolidated choice enables Button1, whose handler sends its own
 * record to a separate XLS service. Change handlers keep both dates inside the chosen year and
 * keep the start no later than the end. If a check fails, they reset the date that was just
 * edited.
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

public class ReAnalisisNominaAdicionales extends FiltroGeneralTR{

	private String titulo = "Análisis Estadístico de Nómina Periodica";
	private CcTextItem nombre_reporte;
	
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	private static final String CONSOL = "Consolidado Liquidación de Nómina Periódica";
	private static final String ESTA = "Consolidado Liquidación de Nómina Periódica Estadístico";
	private RadioGroupItem combo;
	
	public ReAnalisisNominaAdicionales() {
		super(null);
		init();
	}

	/**
	 * Runs after generarFilterItems has created the fields it touches. Button1 starts disabled
	 * because the radio defaults to the statistical option; the radio handler is what enables it.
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
		getButton1().setDisabled(true);
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setVisible(true);
		
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		nombre_reporte.setValue(titulo);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		anho.setColSpan(4);
		
		
		condicionesItems();
		
		// Results stay hidden until eventoFiltrarTransaction runs a filter and shows them.
		hideResultadosLayout(null);
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setRequired(true);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde",true,true);
		fecha_ini.setRequired(true);
		
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta",false,true);
		fecha_fin.setRequired(true);
		// The initial end date is the year item's value joined with "-12-31" and passed through
		// DateToolSH.invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString() + "-12-31"));
		
		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte XLS/PDF");
		combo.setValueMap(CONSOL,ESTA);
		// The default matches the button states set in init: PDF enabled, Button1 disabled.
		combo.setDefaultValue(ESTA);
		combo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Each choice also copies its label into the hidden nombre_reporte item, so the
				// report name follows the choice. The two checks exclude each other, and a null
				// value changes nothing.
				if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(ESTA)){
					nombre_reporte.setValue(ESTA);
					getPdfButton().setDisabled(false);
					getButton1().setDisabled(true);
				}
				
				if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOL)){
					nombre_reporte.setValue(CONSOL);
					getPdfButton().setDisabled(true);
					getButton1().setDisabled(false);
				}
			}
		});
		
		FormItem[] array = {nombre_reporte,anho,fecha_ini,fecha_fin,combo}; 
		return array;
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	/**
	 * Gives the base class the start and end date pair.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = {fecha_ini, fecha_fin}; 
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return "ana_est_nom_adic";
	}
	
	@Override
	protected void eventoBoton1() {
		// Does nothing unless the consolidated option is chosen. The record gets only the
		// attributes whose item has a value, so an empty year or date is left out rather than sent
		// as null.
		if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOL)){
			nombre_reporte.setValue(CONSOL);
			Record rec = new Record();
			if (anho.getValue() != null) 
				rec.setAttribute("id_anhos", anho.getValue()); 
			if (fecha_ini.getValueAsDate() != null) 
				rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex()); 
			if (fecha_fin.getValueAsDate() != null) 
				rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
			// Uses the fixed service consol_liquid_nomina_per in XLS format, not the
			// ana_est_nom_adic service used for the PDF path.
			jasperService(ConsultaGenerica.FormatJasper.XLS, "consol_liquid_nomina_per",rec );
		}
	}
	
	private void condicionesItems() {
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Keeps each date's month and day but replaces its year with the new one. Both
				// dates move together, so their order is preserved.
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		
		// Called before the change handler is added below.
		fecha_ini.updateYearFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// A start date typed with another year is pulled back into the selected year
				// before it is compared.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					// The callback ignores which answer is given: on either answer the start date
					// is set equal to the end date and gets focus again.
					SC.confirm(fecha_ini.getTitle(),"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}
					});
				}
			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Mirrors the start-date handler. The year is forced first, and an end date
				// earlier than the start is reset to the start date whatever the user answers.
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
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
