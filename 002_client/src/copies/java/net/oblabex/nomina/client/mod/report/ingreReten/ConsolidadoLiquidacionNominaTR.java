/*
 * Builds the report filter panel for the payroll-liquidation consolidation. The filter takes a
 * year, a date range kept inside that year, an optional employee and concept type, and a radio
 * choice between the overall report and the per-employee report. The single visible button starts
 * a server-side generation through GenerarCertifIngreRetenInformeDS. At the same time a one-second
 * timer polls MemCacheHandlerDS under the same progress key and drives a modal progress bar.
 * Either the poll reaching 100 or a successful generation response shows a success message and
 * refreshes the result grid, which groups rows by concept type with summaries.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoLiquidacionNominaDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenInformeDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ConsolidadoLiquidacionNominaTR extends FiltroGeneralTR {

	/**
	 * The two radio values. defineServicioJasper compares the current choice against them ignoring
	 * case, so their text also decides which Jasper report is used.
	 */
	private static final String CONSOL = "Consolidado Liquidación de Nómina";
	private static final String PERSONA = "Consolidado Liquidación por Funcionario";

	private RadioGroupItem combo;
	private String titulo="Consolidado Liquidación de Nómina";
	private CcTextItem nombre_reporte; 
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tip_concep; 
	private CcTextItem tipo_concepto;
	/**
	 * Last progress value read by the polling timer, kept as text and parsed as an int on each
	 * read.
	 */
	private String valor = "";
	/**
	 * Polling timer of the latest generation run. eventoBoton1 replaces it on each run, and both
	 * the poll and the generation callback cancel it through this field.
	 */
	private Timer t;
	
	/**
	 * Passes the report data source to the superclass, then applies the layout. inicializar
	 * dereferences the filter items, so generarFilterItems must already have created them or they
	 * are null here.
	 */
	public ConsolidadoLiquidacionNominaTR() {
		super(ConsolidadoLiquidacionNominaDS.getInstance());
		inicializar();
			
	}
	
	

	/**
	 * Shows only the first button, relabelled Generar, which runs eventoBoton1. The report name,
	 * document type and concept type items stay hidden and only hold values set from code.
	 * condicionesItems comes last because it wires handlers onto the items configured above.
	 */
	@Override
	public void inicializar() {		
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tip_concep.setOnClickClear(true);		
		tipo_concepto.setVisible(false);
		condicionesItems();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);	
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		fecha_ini = new CcDateItem("fecha_ini","Fecha Desde",true,true);
		fecha_fin =  new CcDateItem("fecha_fin","Fecha Hasta",false,true);
		// The initial end date is the last day of the current year value, built as year-12-31 and
		// converted with invertFormat.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));		
		funcionario =  new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the chosen employee's id_tipo_doc into the hidden funcionario_tipdoc item and
		// clears it when the selection is cleared, so no stale document type remains. The handler
		// runs only on a change, after funcionario_tipdoc below has been assigned.
		funcionario.addChangedHandler(new ChangedHandler() {
		@Override
		public void onChanged(ChangedEvent event) {
			Record rec = funcionario.getSelectedRecord();
			if (rec != null) 
				funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
			else 
				funcionario_tipdoc.clearValue();
		}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		tip_concep = new CcTipoConcepto();
		tipo_concepto =  new CcTextItem("tipo_concepto","tipo_concepto");
		tipo_concepto.setDefaultValue(true);
		// Selects which report defineServicioJasper returns; it defaults to the consolidated one.
		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		combo.setValueMap(CONSOL,PERSONA);
		combo.setDefaultValue(CONSOL);
		
		FormItem[] array = {nombre_reporte, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, tip_concep, tipo_concepto,combo};
		
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas(){
		FormItem[] array = {fecha_ini,fecha_fin};
		return array;
	}	
	
	
	/**
	 * Picks the Jasper report from the radio value and writes the matching title into the hidden
	 * nombre_reporte item. A null or unmatched value falls back to the data source's report name
	 * and leaves nombre_reporte unchanged.
	 */
	@Override
	protected String defineServicioJasper() {	
		if (combo.getValueAsString()!= null && combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			nombre_reporte.setValue(CONSOL);
			return ConsolidadoLiquidacionNominaDS.getInstance().JASPER_NAME;			
		} else if (combo.getValueAsString()!= null && combo.getValueAsString().equalsIgnoreCase(PERSONA)){
			nombre_reporte.setValue(PERSONA);
		return "consol_liquid_nomina_func";
		}
		return ConsolidadoLiquidacionNominaDS.getInstance().JASPER_NAME;
	}
	
	private void condicionesItems() {
		// Changing the year rewrites both dates with the new year and keeps each date's month and
		// day, so the range follows the chosen year.
		anho.addChangedHandler(new ChangedHandler() {	public void onChanged(ChangedEvent event) {	
			String year = anho.getValueAsString();				
			fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+(DateToolSH.getMonth(fecha_ini.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_ini.getValueAsDate()))));
			fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+(DateToolSH.getMonth(fecha_fin.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_fin.getValueAsDate()))));
		}});				
		fecha_ini.updateYearFirstDay();
		// Any edit of the start date is forced back into the selected year. If the start then
		// falls after the end date, a dialog is shown. Whatever the answer, because the callback
		// ignores its value, the start is set equal to the end and refocused.
		fecha_ini.addChangedHandler(new ChangedHandler() {	public void onChanged(ChangedEvent event) {	
			fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+(DateToolSH.getMonth(fecha_ini.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_ini.getValueAsDate()))));
			 if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0 ){
				SC.confirm(fecha_ini.getTitle(),"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(),new BooleanCallback() {	
					public void execute(Boolean value) {				
						fecha_ini.setValue(fecha_fin.getValueAsDate());
					fecha_ini.focusInItem();
				}});
				}}});
		// Mirrors the start-date rule: the end date is forced into the selected year and, if
		// earlier than the start, is reset to the start date after the dialog.
		fecha_fin.addChangedHandler(new ChangedHandler() {	public void onChanged(ChangedEvent event) {	
			fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+(DateToolSH.getMonth(fecha_fin.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_fin.getValueAsDate()))));
				 if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0 ){
					SC.confirm(fecha_fin.getTitle(),"La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(),new BooleanCallback() {	
						public void execute(Boolean value) {				
							fecha_fin.setValue(fecha_ini.getValueAsDate());
						fecha_fin.focusInItem();
				}});
			}}});		
	}
	
	/**
	 * Result grid grouped by the completo_tipcon field with all groups open and with per-group and
	 * overall summaries. Grouping applies to at most 4000 loaded records.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Conceptos y Funcionarios");
		aux.getListGrid().setDataSource(ConsolidadoLiquidacionNominaDS.getInstance());
		aux.getListGrid().setFields(ConsolidadoLiquidacionNominaDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);	
		aux.getListGrid().setGroupByField(ConsolidadoLiquidacionNominaDS.Fields.completo_tipcon.toString());
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);			
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

	@Override
	protected void eventoBoton1() {	
		 // Nothing starts unless the filter form validates, so the year and both dates marked
		 // required in inicializar must be set. The user must also confirm the possibly long run.
		 if( getFilterForm().validate()){		 
				SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {	@Override
					public void execute(Boolean value) {						
						if (value) {
							// Hidden grid used only to fetch the progress record from the
							// memory-cache data source.
							final ListGrid fantasma = new ListGrid();
							fantasma.setDataSource(MemCacheHandlerDS.getInstance());
							Criteria cri2 = new Criteria();
							cri2.addCriteria("progress_key", "generar_consol_nom");						
							Criteria cri = new Criteria();
							// The generation criteria are the filter form values with the date
							// items mapped by DateToolSH, plus the same progress key the poll
							// uses, so both requests name the same progress entry.
							cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
							cri.addCriteria("progress_key", "generar_consol_nom");
							final WinModalProgressBar progreso = new WinModalProgressBar();
							// The bar is scaled 0 to 100, matching the percentage read from the
							// resultado attribute.
							progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false); 
							int i=0;
							// Polls the generation progress every second until it reaches 100
							t = new Timer() {
							 @Override
							 public void run() {	
							 // The cache is invalidated before each fetch so the grid asks the
							 // server again instead of returning the progress record it already
							 // holds.
							 fantasma.invalidateCache();
							 fantasma.fetchData(cri2,new DSCallback() {	
							 @Override
							 public void execute(DSResponse response,Object rawData, DSRequest request) {									
							 // Only a status-0 response whose first record carries resultado
							 // updates the bar. Empty or error responses are skipped, and the
							 // timer tries again on the next tick. Integer.parseInt throws if
							 // resultado is not an integer string.
							 if(response.getStatus() == 0) {		 	
								ListGridRecord[] arr =	fantasma.getRecords();
								if (arr != null && arr.length > 0 ){
								Record temp = arr[0];	
								 if(temp.getAttribute("resultado")!=null)	{
								valor = temp.getAttributeAsString("resultado");	
							progreso.progressBarIncremento("generar_consol_nom: "
							+ valor,Integer.parseInt(valor));
							  // Example: a resultado of 100 cancels the timer, shows the success
							  // message and refreshes the grid, while 99 only moves the bar.
							  if(Integer.parseInt(valor) >= 100){	
								t.cancel();	
								AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
							 	eventoFiltrarTransaction();		
								 }
								 }		
								 } 
							   }
							 }});
							  }};
							 // Polls every 1000 ms; the timer keeps running until a value of 100
							 // or more is read or the generation fails.
							 t.scheduleRepeating(1000);	
					// Starts the generation itself. Its callback runs when the server answers,
					// independently of the polling timer.
					GenerarCertifIngreRetenInformeDS.getInstance().fetchData(cri,new DSCallback() {	@Override
						public void execute(DSResponse response, Object rawData,DSRequest request) {
						WinModalError.mostrarMensaje(response, rawData, request);
					// On failure nothing is refreshed; on a failure (status below 0) other than a
					// timeout (-100), when the run may still be going on the server, the polling
					// timer is cancelled and the progress window closed here.
					if(response.getStatus() != DSResponse.STATUS_SUCCESS) {
						if(response.getStatus() < 0 && response.getStatus() != -100) {	t.cancel();	progreso.cerrar();	}
						return;
					}
					// On success the grid is refreshed with the new data. The progress window is
					// not closed here.
					AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
				eventoFiltrarTransaction();
				}});
							}
			}});
		}
	}
}
