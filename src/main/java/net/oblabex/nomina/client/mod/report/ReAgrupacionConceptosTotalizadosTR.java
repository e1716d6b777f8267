/*
 * Builds a report screen for concept groupings: a filter form (period, grouping, date range,
 * employee, area, operation center), a result grid grouped by document number, and a two-level
 * detail view. Filtering reveals the results layout that inicializar hides at start. The PDF and
 * Excel actions validate the form first. When the radio choice is the totals report they defer to
 * the inherited export; otherwise they build a report-service URL by hand and open it in a new
 * window. Change handlers keep the date range inside the chosen period and the start date no later
 * than the end date.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.AgrupacionConceptosTotalizadosDS;
import net.oblabex.nomina.client.ds.report.AgrupacionConceptosTotalizadosDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

/**
 * Transaction View para accesar los Reportes de Agrupacion de Conceptos Totalizados
 */
public class ReAgrupacionConceptosTotalizadosTR extends ConsultaTR  {

	/**
	 * These two labels are both the radio options and the values compared in eventoExcel and
	 * eventoPDF, so editing either text changes which export branch runs.
	 */
	private static final String AGRUP = "Agrupacion de Conceptos Totalizados";
	private static final String PLAN = "Planilla de Conceptos por Agrupación";

	/**
	 * Radio item named "tipo" that selects which report the export buttons produce.
	 */
	private RadioGroupItem combo;	
	
	private static final String titulo = "Agrupación de Conceptos Totalizados";
	
	/**
	 * All filter items are created only in generarFilterItems and stay null until it has run.
	 */
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;	
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that carries the selected employee's document type, sent next to num_doc in the
	 * hand-built export URL.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcArea area;
	private CcCentroOperacion cen_ope;
	
	/**
	 * inicializar dereferences the filter items, so generarFilterItems must already have run by
	 * the time this constructor body executes.
	 */
	public ReAgrupacionConceptosTotalizadosTR() {		
		inicializar();
	}		
	
	/**
	 * Inicializacion de condiciones de TR
	 */
	public void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);		
		
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);		
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		// Hidden but still part of the form, so it keeps contributing its default value, the
		// screen title.
		this.nombre_reporte.setVisible(false);
		this.fecha_ini.setRequired(true);
		this.fecha_fin.setRequired(true);
		
		// The period, both dates and the grouping are required, so getFilterForm().validate() in
		// the exports fails until all of them are set.
		this.periodo.setRequired(true);
		this.tipo_periodo.setColSpan(4);
		this.tipo_periodo.setOnClickClear(true);
				
		this.agrup.setRequired(true);
		
		this.funcionario.setColSpan(4);
		
		this.funcionario_tipdoc.setVisible(false);		
		
		// condicionesItems attaches handlers to periodo, fecha_ini and fecha_fin, so it must run
		// after those items exist.
		this.condicionesItems();
		
		// The results area stays hidden until the first filter run, when eventoFiltrarTransaction
		// shows it.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// The layout is shown only after the inherited filtering has run.
		this.showResultadosLayout(null);		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		this.tipo_periodo = new CcTipoPeriodo();
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		// The default period comes from the application property id_periodo.
		this.periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// tipo_periodo is registered as a filter item for periodo.
		this.periodo.addItemFiltro(this.tipo_periodo);	
		
		this.fecha_ini = new CcDateItem("fecha_ini","Fecha Inicial", true, true);
		this.fecha_fin = new CcDateItem("fecha_fin","Fecha Final", false, true);
		
		this.agrup = new CcAgrupacionConcepto();
		
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// The handler refers to funcionario_tipdoc, which is assigned below; this works because it
		// runs only on a later user change. If the selection is cleared, rec is null and the
		// previous document type stays in place.
		this.funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
			}
		});
		
		this.funcionario_tipdoc=new CcTextItem("id_tipo_doc", "id_tipo_doc");
		// The default of 1 is what the exports send when no employee record has set a document
		// type.
		this.funcionario_tipdoc.setDefaultValue(Integer.valueOf(1));
	
		this.area = new CcArea();
		this.area.setName("id_ea");
		
		this.cen_ope = new CcCentroOperacion();
		
		this.combo = new RadioGroupItem("tipo","Mostrar reporte PDF/XLS");
		this.combo.setValueMap(new String[] {AGRUP,PLAN});
		this.combo.setDefaultValue(AGRUP);
		
		// Item order here is the order of fields in the filter form.
		FormItem[] array = new FormItem[] {
				nombre_reporte,
				tipo_periodo,				
				periodo,				
				agrup,				
				fecha_ini,
				fecha_fin,
				funcionario,
				funcionario_tipdoc,
				area,
				cen_ope,
				combo};		
		return array;
	}	

	@Override
	protected FormItem[] filterFechas() {
		// Only the two date items are returned as the date filters.
		FormItem[] array = new FormItem[] {
				fecha_ini,
				fecha_fin};		
		return array;
	}	
	
	@Override
	protected String defineServicioJasper() {
		return AgrupacionConceptosTotalizadosDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoExcel() {
		if (getFilterForm().validate()) {
			
			// Any value other than AGRUP, including null, takes the hand-built URL path for the
			// planilla report.
			if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(AGRUP)){
				
				super.eventoExcel();
				
			} else {
			
				// The URL is the serviceHtml_url property, then the Jasper name, then the Excel
				// path. Optional filters are appended only when they have a value, for example
				// "&id_agrup_concepto=7" when a grouping is chosen.
				String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + defineServicioJasper() + "/excel?format=XLS";
	
				if (this.periodo.getValue() != null) {
					url += "&" + "id_periodo_filtro" + "=" + this.periodo.getValue();
					url += "&" + "nombre_periodo" + "=" + this.periodo.getDisplayValue();
				}				
			
				if (this.agrup.getValue() != null) {
					url += "&" + "id_agrup_concepto" + "=" + this.agrup.getValue();
				}
				
				// num_doc is always paired with the document type taken from the hidden
				// funcionario_tipdoc item.
				if (this.funcionario.getValue() != null) {
					url += "&" + "num_doc" + "=" + this.funcionario.getValue();
					url += "&" + "id_tipo_doc" + "=" + this.funcionario_tipdoc.getValue();
				}
															
				if (this.area.getValue() != null) {
					url += "&" + "id_ea" + "=" + this.area.getValue();
				}	
				
				if (this.cen_ope.getValue() != null) {
					url += "&" + "id_cen_op" + "=" + this.cen_ope.getValue();
				}	

				// The dates are appended without a null check because both are required and the
				// form has already validated.
				url += "&" + "fecha_ini" + "=" + this.fecha_ini.getValueAsStringOblaBex();
				url += "&" + "fecha_fin" + "=" + this.fecha_fin.getValueAsStringOblaBex();

				HTMLPane htmlPane = new HTMLPane();
				htmlPane.setWidth(802);
				htmlPane.setHeight(450);
				htmlPane.setCanDragReposition(true);
				htmlPane.setCanDragResize(true);
				htmlPane.setContentsType(ContentsType.PAGE);
				htmlPane.setContentsURL(url);
				
				// The empty window name makes the browser open the report in a new window or tab.
				com.google.gwt.user.client.Window.open(url, "", "");
			}	
			
		}
	}

	@Override
	protected void eventoPDF() {
		if (getFilterForm().validate()) {
			
			// This method mirrors eventoExcel and differs only in the "/pdf?format=PDF" path of
			// the hand-built URL.
			if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(AGRUP)){
				
				super.eventoPDF();
				
			} else {
			
				String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + defineServicioJasper() + "/pdf?format=PDF";
	
				if (this.periodo.getValue() != null) {
					url += "&" + "id_periodo_filtro" + "=" + this.periodo.getValue();
					url += "&" + "nombre_periodo" + "=" + this.periodo.getDisplayValue();
				}				
			
				if (this.agrup.getValue() != null) {
					url += "&" + "id_agrup_concepto" + "=" + this.agrup.getValue();
				}
				
				if (this.funcionario.getValue() != null) {
					url += "&" + "num_doc" + "=" + this.funcionario.getValue();
					url += "&" + "id_tipo_doc" + "=" + this.funcionario_tipdoc.getValue();
				}
															
				if (this.area.getValue() != null) {
					url += "&" + "id_ea" + "=" + this.area.getValue();
				}	
				
				if (this.cen_ope.getValue() != null) {
					url += "&" + "id_cen_op" + "=" + this.cen_ope.getValue();
				}	

				url += "&" + "fecha_ini" + "=" + this.fecha_ini.getValueAsStringOblaBex();
				url += "&" + "fecha_fin" + "=" + this.fecha_fin.getValueAsStringOblaBex();

				HTMLPane htmlPane = new HTMLPane();
				htmlPane.setWidth(802);
				htmlPane.setHeight(450);
				htmlPane.setCanDragReposition(true);
				htmlPane.setCanDragResize(true);
				htmlPane.setContentsType(ContentsType.PAGE);
				htmlPane.setContentsURL(url);
				
				com.google.gwt.user.client.Window.open(url, "", "");
			}	
			
		}
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios y Conceptos");
		// The grid is fed by the totals data source, and its columns come from that source's
		// labelled fields.
		aux.getListGrid().setDataSource(AgrupacionConceptosTotalizadosDS.getInstance());
		aux.getListGrid().setFields(AgrupacionConceptosTotalizadosDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped per employee document number, and every group starts expanded.
		aux.getListGrid().setGroupByField(AgrupacionConceptosTotalizadosDS.Fields.num_doc.toString());
		// Grouping stays active only while the result has at most 2000 records.
		aux.getListGrid().setGroupByMaxRecords(2000);
		aux.getListGrid().setShowGridSummary(false);
		aux.getListGrid().setShowGroupSummary(false);
		aux.getListGrid().setShowRowNumbers(true);
		return aux;
	}

	@Override
	public Canvas visualizarComponent() {
						
		// The child level lists concept detail rows from the detail data source's query source,
		// filtered by the same criteria as the screen.
		DetailHolder concepto = new DetailHolder(AgrupacionConceptosTotalizadosDetalleDS.getInstance().getConsultaDS(), null, AgrupacionConceptosTotalizadosDetalleDS.getInstance().defineListGridFields());
		concepto.setCriteria(this.getCriteriaFilter());
		concepto.setAutoExpand(false);
		
		// The list handed to setChild holds id_tipo_doc, num_doc and periodo, then every attribute
		// name of the current filter criteria. An ArrayList keeps duplicates, so a criteria
		// attribute with one of those three names appears twice.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.num_doc.toString());
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.periodo.toString());
		for (int i=0;i<this.getCriteriaFilter().getAttributes().length;i++){
			moviQueryFields2.add(this.getCriteriaFilter().getAttributes()[i]);
		}
		DetailHolder funcionario = new DetailHolder(AgrupacionConceptosTotalizadosDS.getInstance(), null, AgrupacionConceptosTotalizadosDS.getInstance().defineListGridFields());
		funcionario.setCriteria(this.getCriteriaFilter());
		// The parent level shows totals per employee and nests the concept holder as its child,
		// and neither level expands automatically.
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);							
		
		return funcionario;		
	}
	
	private void condicionesItems(){
		
		// The initial year and month come from the service properties (vigencia and periodo) and
		// are replaced by the selected period record's id_anhos and id_meses when one is selected.
		String year = String.valueOf(ServicesPropertiesHandler.getInstance().getVigencia());
		String month = String.valueOf(ServicesPropertiesHandler.getInstance().getPeriodo());
		if (this.periodo.getSelectedRecord()!=null){
			year = this.periodo.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString());
			month = this.periodo.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
		}		
		
		this.periodo.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				// When the period changes, the start date keeps its day of month but takes the new
				// period's year and month, and the end date moves to that month's last day. For
				// example, a day of 15 and period 2023/4 give "2023-4-15" before invertFormat.
				if (periodo.getSelectedRecord()!=null){
					String year = periodo.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString());
					String month = periodo.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
					fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + month + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));					
					fecha_fin.updateLastDay(Integer.parseInt(year), Integer.parseInt(month));
				}							
			}
		});
		
		this.fecha_ini.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
						&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					// The callback ignores the Boolean answer, so the start date is reset to the
					// end date on either button. For example, start 20 and end 10 leave both on
					// 10.
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());						
							fecha_ini.focusInItem();
						}
					});
				}
			}
		});
		
		// Both values must be numeric strings, or Integer.parseInt throws NumberFormatException
		// here and in the period handler.
		this.fecha_fin.updateLastDay(Integer.parseInt(year), Integer.parseInt(month));
		this.fecha_fin.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {	
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
						&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					// This is the mirror of the start-date check: an end date before the start
					// date is reset to the start date, whatever the answer.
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
