/*
 * Builds a report screen on the shared filter-and-grid base class for income and withholdings by
 * job position. The filter form has a year, a date range tied to that year, an employee, a scale
 * component, an area and two concept groupings, plus hidden items that still hold values. Results
 * are shown in a grid grouped by position code, with group and grid totals. The Generate button
 * starts a server-side generation while a one-second timer polls a progress record, and it
 * refreshes the grid when generation ends.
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
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ingreReten.IngresosRetencionesCargoDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenInformeDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class IngresosRetencionesCargoTR extends FiltroGeneralTR {

	/**
	 * Used both as the window title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Ingresos y Retenciones por Cargo";
	/* Campos del formulario
	 * ==============================================================================
	 */
	private CcTextItem			       nombre_reporte;
	/**
	 * Created in generarFilterItems, not here; inicializar dereferences them, so
	 * generarFilterItems must already have run when it is called.
	 */
	private CcAnho 					   anho;
	private CcDateItem 				   fecha_ini;
 	private CcDateItem 				   fecha_fin;
	private CcFuncionarios			   funcionario;
	private CcTextItem			       funcionario_tipdoc;
	private CcComponenteEscala         comp_escala;
	private CcArea                     area;
	private CcTextItem                 clase_fondo;
	private CcAgrupacionConcepto       agrupDev;
	private CcAgrupacionConcepto       agrupCes;
 	/*==============================================================================*/
	
	private String valor = "";   
	/**
	 * Held in a field so the timer's own fetch callback can cancel it once progress reaches 100.
	 */
	private Timer t;
 	
	public IngresosRetencionesCargoTR(){
		super(IngresosRetencionesCargoDS.getInstance());
		inicializar();
	}

	/**
	 * Only the first button stays visible, as Generar. The year and both dates become required,
	 * which makes validate() in eventoBoton1 block generation until they are filled.
	 * condicionesItems runs last because its handlers use every item configured here.
	 */
	public void inicializar(){
	    setTitulo(titulo);
	    setDrag(true);
	    
	    getButton1().setVisible(true);
	    getButton1().setTitle("Generar");
	    getButton1().setWidth(150);
	    getButton1().setIcon("./icon/start.png".toString());
	    getButton2().setVisible(false);
	    getButton3().setVisible(false);
	    getButton4().setVisible(false);
	    
	    // Hidden items are still part of the form, so their values still go out with the filter.
	    nombre_reporte.setVisible(false);
	    anho.setRequired(true);
	    anho.setColSpan(4);
 	    fecha_ini.setRequired(true);
 	    fecha_fin.setRequired(true);
	    funcionario.setColSpan(4);
        funcionario_tipdoc.setVisible(false);
	    clase_fondo.setVisible(false);
	    agrupDev.setOnClickClear(true);
	    agrupCes.setOnClickClear(true);
	    
	    condicionesItems();
    }
		
	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}

 	@Override
	protected FormItem[] generarFilterItems() {
   		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
  		fecha_ini = new CcDateItem("fecha_ini","Fecha Desde",true, true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Hasta", false, true);
		// Defaults the end date to December 31 of whatever year the year item holds at creation,
		// built as a "year-12-31" string before format conversion.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));
		
   		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
 		// Copies the selected employee's id_tipo_doc into the hidden item and clears it when
 		// nothing is selected. The handler reads funcionario_tipdoc only when it fires, so
 		// creating that item a few lines below is fine.
 		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
 		funcionario_tipdoc      = new CcTextItem("id_tipo_doc","d_tipo_doc");
  		comp_escala = new CcComponenteEscala();
  		area = new CcArea();
   		
   		agrupDev = new CcAgrupacionConcepto();
   		agrupDev.setTitle("Devengados");
   		agrupDev.setName("agrup_dev");

   		agrupCes = new CcAgrupacionConcepto();
   		agrupCes.setTitle("Cesantías");
   		agrupCes.setName("agrup_ces_men");

   		clase_fondo  = new CcTextItem("clase_fondo","clase_fondo");
   		// Hidden and fixed to "1", so every request carries this fund class.
   		clase_fondo.setDefaultValue("1");

   		
		// The array order is the order in which the items are handed to the base form, including
		// the hidden ones.
		FormItem[] array = {nombre_reporte, clase_fondo, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, comp_escala, area, agrupDev, agrupCes};
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
   		// Tells the base class which items are dates. eventoBoton1 also passes them to
   		// mapDateToCriteria when it builds the generation criteria.
   		FormItem[] array = {fecha_ini, fecha_fin};
		return array;		
	}
   
	@Override
	protected String defineServicioJasper() {
		return IngresosRetencionesCargoDS.getInstance().JASPER_NAME;
	}

	/**
	 * Binds both dates to the chosen year and presets the accrual grouping from the concept
	 * parameters.
	 */
	private void condicionesItems(){
 		anho.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				// Changing the year keeps each date's month and day and replaces only its year.
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		fecha_ini.updateYearFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Whatever year the user picks in the calendar, the start date is forced back into
				// the selected year.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// If start is after end, the callback ignores the answer, so either button resets
				// start to the end date and refocuses it.
				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
					SC.confirm(fecha_ini.getTitle(), 
						"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), 
						new BooleanCallback() {
					        public void execute(Boolean value) {	
								fecha_ini.setValue(fecha_fin.getValueAsDate());	
								fecha_ini.focusInItem();
					        }
				        });					
				}
			}	
		});	
		fecha_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
				// Mirror rule: an end date before the start date is reset to the start date on
				// either answer.
				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){
					SC.confirm(fecha_fin.getTitle(),
						"La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(),
						new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());	
							fecha_fin.focusInItem();	
						}
					});									
				}
			}
		});		

		// Fetches the concept parameters with no criteria and reads only the first returned
		// record. After a failed status, the error is shown and nothing is preset.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
 			public void execute(DSResponse response, Object rawData,DSRequest request) {
 				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != 0)
					return;
				
				Record[] datos = response.getData();
				String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven.toString());
				String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
				String id_agrup_fsp   = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
				String id_agrup_vol   = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
				String id_agrup_rete  = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
				String id_agrup_gasrep = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());
 				
				// Of the groupings read, only the accrual one is applied to a form item.
				agrupDev.setValue(id_agrup_deven);
 			} });
   	}
	
	/**
	 * Groups rows by position code with all groups open. setGroupByMaxRecords(10000) raises the
	 * row limit for grouping, and both per-group and grid-wide summaries are shown.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {		
		ListGridSH aux = new ListGridSH();	
		aux.setTituloGrilla("Cargos y Agrupaciones");

		aux.getListGrid().setDataSource(IngresosRetencionesCargoDS.getInstance());
		aux.getListGrid().setFields(IngresosRetencionesCargoDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(IngresosRetencionesCargoDS.Fields.codigo_cargo.toString());
		aux.getListGrid().setGroupByMaxRecords(10000);
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		
		return aux;
	}

	@Override
	protected void eventoBoton1() {
		// Nothing runs unless the required year and dates pass validation and the user answers yes
		// to the delay warning.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
		        public void execute(Boolean value) {
					if (value){
						// This grid is never shown; it only exists to fetch the progress record
						// from the memory-cache data source.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());						
	  					final Criteria cri2 = new Criteria();
						// Both criteria carry the same progress_key, which ties the polled record
						// to this generation run.
						cri2.addCriteria("progress_key","generar_consol");
						
		    			Criteria cri = new Criteria();
		    			// Replaces the empty criteria with the form values plus the date items,
		    			// then adds the progress key.
		    			cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
		  				cri.addCriteria("progress_key","generar_consol");
		  				
		  				final WinModalProgressBar progreso = new WinModalProgressBar();
		  			    progreso.progressBarInit("Generación", "Espere un momento por favor", 100, true, false);
		    				  		  				
 		  		        int i = 0; 
 		  		        // Each tick first invalidates the hidden grid's cache so that fetchData
 		  		        // asks the server again instead of returning the rows it already holds.
 		  		        t =  new Timer() {
				    		 public void run() {
							  	fantasma.invalidateCache();
							  	fantasma.fetchData(cri2, new DSCallback(){
				    				 public void execute(DSResponse response, Object rawData,DSRequest request) {		
							 		  		if (response.getStatus()==0)
						 		  				if (fantasma.getRecords()!=null && fantasma.getRecords().length>0){
									 		  		Record temp = fantasma.getRecords()[0];
									 				// Progress is taken from "resultado" on the first
									 				// record. For example "45" moves the bar to 45 and
									 				// polling continues, while "100" or more cancels the
									 				// timer, shows success and refreshes the grid.
									 				if(temp.getAttribute("resultado")!=null){
														valor = temp.getAttributeAsString("resultado");
														progreso.progressBarIncremento("generar_consol: "+valor, Integer.parseInt(valor));
														if(Integer.parseInt(valor)>=100){
															t.cancel();
															AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
															eventoFiltrarTransaction();
														}
											    	}						 		  			
						 		  				}
				    				 } }); 
						          }
				    			};
				  		// Polling starts before the generation request, so progress can show while
				  		// that request is still running.
				  		t.scheduleRepeating(1000);

	    			// The generation request runs alongside the timer. On status 0 it also reports
	    			// success and refreshes the grid, so a run can refresh twice, once from each
	    			// path.
	    			GenerarCertifIngreRetenInformeDS.getInstance().fetchData(cri, new DSCallback() {
	    				public void execute(DSResponse response, Object rawData,DSRequest request) {
	    					WinModalError.mostrarMensaje(response, rawData, request);
	    					if (response.getStatus() != 0)
	    						return;
	    					AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
	    					eventoFiltrarTransaction();
	    				} });
				} } });
		}
	}
	
 }
