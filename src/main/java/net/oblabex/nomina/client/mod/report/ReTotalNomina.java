/*
 * Builds the filter form for a payroll totals report and its result grid, and exports a detailed
 * spreadsheet from the first button. The year, period type and period items are chained so that
 * period choices depend on the other two. Hidden text items beside the employee, staff class,
 * operations centre and area lists carry the chosen document type or display text. The form items
 * are created in generarFilterItems and only then configured in inicializar, which reads the same
 * fields.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.TotalNominaDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReTotalNomina extends FiltroGeneralTR {

	/**
	 * Also the default of the hidden nombre_reporte item, so the report name travels with the
	 * filter values.
	 */
	private static final String titulo = "Total de Nómina";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcTextItem desc_centro;
	private CcTextItem desc_area;
	
	/**
	 * super gets no data source here; the grid's data source is set in defineAdminGrid instead.
	 */
	public ReTotalNomina() {
		super(null);
		inicializar();
	}

	/**
	 * Every field configured here is assigned only in generarFilterItems, so that method has to
	 * run first; otherwise these calls hit null fields.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		// Only the first of the four inherited buttons stays visible, relabelled as the detailed
		// XLS export handled by eventoBoton1.
		getButton1().show();
		getButton1().setTitle("Informe Detallado");
		getButton1().setWidth(250);
		getButton1().setIcon("./buttons/xls.png");
		getButton2().hide();
		getButton3().hide();
		getButton4().hide();
		// Hidden rather than removed, so its default report title is still part of the form.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);
	}

	/**
	 * Selecting a grid row does nothing in this report.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {;}


	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Starts on the period held in the application properties under "id_periodo".
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// Period choices are filtered by the selected period type and year.
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		// Clearing the period on a year change keeps a period from another year from staying
		// selected.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Mirrors the chosen employee's id_tipo_doc into the hidden funcionario_tipdoc item, or
		// empties it when no record is selected; that item is created below, which works because
		// the handler only runs on later user changes.
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		// Each of the three lists below has a hidden description item that is filled with the
		// list's display text on change and emptied together with the list on click.
		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		clase_planta.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				// Unlike centro and area, this copies the display value without checking for a
				// selected record.
				desc_clase.setValue(clase_planta.getDisplayValue());				
			}
		});
		
		centro = new CcCentroOperacion();
		area = new CcArea();
		desc_centro = new CcTextItem("desc_centro", "Desc Centro");
		desc_centro.setVisible(false);
		desc_area = new CcTextItem("desc_area", "Desc Area");
		desc_area.setVisible(false);		
		centro.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				// Cleared first so a deselection leaves no stale text behind.
				desc_centro.clearValue();
				if(centro.getSelectedRecord() != null){
					desc_centro.setValue(centro.getDisplayValue());
					}
			}
		});
		area.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				desc_area.clearValue();
				if(area.getSelectedRecord() != null){
					desc_area.setValue(area.getDisplayValue());
					}
			}
		});
		// A click wipes the selection and its hidden description together, so the two never
		// disagree.
		clase_planta.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				clase_planta.clearValue();	//funcion del click
				desc_clase.clearValue();
			}
		});
		centro.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				centro.clearValue();	//funcion del click
				desc_centro.clearValue();
			}
		});
		area.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				area.clearValue();	//funcion del click
				desc_area.clearValue();
			}
		});
		// Hidden items are listed too, so their values sit in the form alongside the visible
		// filters.
		FormItem[] array = { nombre_reporte, anho, periodo, tipo_periodo, funcionario, funcionario_tipdoc, clase_planta, desc_clase,
				centro, area, desc_centro, desc_area};
		return array;
	}

	/**
	 * null because this report has no date range filter.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return TotalNominaDS.getInstance().JASPER_NAME;
	}
	
	/**
	 * Grid over TotalNominaDS with row numbers and a summary row, whose values also come from
	 * TotalNominaDS.
	 */
	@Override
	protected ListGridSH defineAdminGrid(){
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios");
		aux.getListGrid().setDataSource(TotalNominaDS.getInstance().getConsultaDS());
		aux.getListGrid().setFields(TotalNominaDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowRowNumbers(true);
		aux.getListGrid().setSummaryRowDataSource(TotalNominaDS.getInstance());
		return aux;
	}
	
	@Override
	protected void eventoBoton1(){
		// Exports the detailed report "no_total_nomina_det" as XLS, separate from the JASPER_NAME
		// report returned by defineServicioJasper.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "no_total_nomina_det", null);
	}
	
}
