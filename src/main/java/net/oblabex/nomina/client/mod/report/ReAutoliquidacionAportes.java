/*
 * Builds the filter screen for the contribution self-settlement sheet on top of FiltroGeneralTR,
 * using the AutoliquidacionAportesDS data source and grid. generarFilterItems creates the form
 * items and wires change handlers that copy readable text into hidden companion items: the period
 * name, the class description and the employee's document type. Every export path (Excel, PDF and
 * the two Excel buttons) refreshes the period name before it delegates, so each report gets the
 * period's display text. defineAdminGrid sets up a results grid grouped by full name.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.AutoliquidacionAportesDS;
import net.oblabex.nomina.client.ds.report.LiquidaAporteDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReAutoliquidacionAportes extends FiltroGeneralTR {

	
	 //Variables  globales
	 
	 private static final String titulo="Planilla de Autoliquidación";
	 
	 	  
	 private CcTextItem nombre_reporte;
	 
	 private CcPeriodo periodo;
	 private CcClasePlanta clase_planta;
	 private CcTextItem desc_clase;
	 private CcTextItem nombre_periodo;
	 private CcFuncionarios funcionario;
	 private CcTextItem funcionario_tipdoc;	 
	 private CcClaseFondo claFondo;
	 private CcMaestroFondos maefondos;
	private SelectItem tipo_planilla;
	


	/**
	 * inicializar dereferences items that only generarFilterItems creates, so those items must
	 * already exist when it runs.
	 */
	public ReAutoliquidacionAportes() {
		super(AutoliquidacionAportesDS.getInstance());
		inicializar();		
		
	}

	/**
	 * Buttons 1 and 2 become the two Excel exports, and buttons 3 and 4 are hidden. Hidden items
	 * stay in the form's item list and hold values that handlers set, without being shown.
	 */
	public void inicializar() {
				
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(true);
		getButton1().setTitle("Excel Trabajo");	
		getButton1().setWidth(150);
		getButton1().setIcon("./buttons/xls.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Excel Detallado");		
		getButton2().setWidth(150);
		getButton2().setIcon("./buttons/xls.png");
		getButton2().setTooltip("Planilla de Autoliquidación");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		// The period is the only filter this screen marks as required.
		periodo.setRequired(true);
		nombre_periodo.setVisible(false);
		funcionario_tipdoc.setVisible(false);
	}
	
	

	@Override
	public void eventoFiltrarTransaction() {
		 super.eventoFiltrarTransaction();
		 // Shows the results layout once the base filtering has run.
		 showResultadosLayout(null);
     }

	/**
	 * Left empty: selecting a grid row does nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte= new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
        periodo= new CcPeriodo();
        periodo.setName("id_periodo_filtro");       
        // Defaults to the application-wide id_periodo property, and only periods whose periodica
        // attribute is 1 are offered.
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        periodo.addAttributeFilter("periodica", "1");
        // Keeps the hidden nombre_periodo in step with the period text the user sees.
        periodo.addChangedHandler(new ChangedHandler() {				
   			public void onChanged(ChangedEvent event) {
   				nombre_periodo.setValue(periodo.getDisplayValue());
   			}
        });
        
        nombre_periodo= new CcTextItem("nombre_periodo","nombre_periodo");
      
        
        
        clase_planta= new CcClasePlanta();
        desc_clase= new CcTextItem("desc_clase","Desc Clase");
        desc_clase.setVisible(false);
        
        // desc_clase mirrors the display text of the chosen class.
        clase_planta.addChangedHandler(new ChangedHandler() {				
   			public void onChanged(ChangedEvent event) {
   				desc_clase.setValue(clase_planta.getDisplayValue());
   			}
        });
        
        
        funcionario= new CcFuncionarios();
        funcionario.addChangedHandler(new ChangedHandler() {				
   			public void onChanged(ChangedEvent event) {
   				// When the selection is cleared, rec is null and the document type is cleared too,
   				// so a stale id_tipo_doc never stays behind.
   				Record rec=funcionario.getSelectedRecord(); 

   				if (rec != null) {
   				    	funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
   				}else
   					funcionario_tipdoc.clearValue();
   			}
        });
        
        
        funcionario_tipdoc=new CcTextItem("id_tipo_doc","id_tipo_doc");
        
        
        claFondo=new CcClaseFondo();
		maefondos=new CcMaestroFondos();

		// maefondos is filtered by claFondo (see addItemFiltro below), so clicking the class
		// clears any fund chosen under the previous class.
		claFondo.addClickHandler(new ClickHandler() {			
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
			}
		});
		
		maefondos.addItemFiltro(claFondo);
		
		tipo_planilla = new SelectItem();
		tipo_planilla.setTitle("Tipo Planilla");
		tipo_planilla.setName("tipo_planilla");
		tipo_planilla.setAllowEmptyValue(true);
		tipo_planilla.setEmptyDisplayValue("Todos");
		tipo_planilla.setWidth(200);

		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
        valueMap.put("A","Registro mensual (A) ");
        valueMap.put("C","Registro de corrección (C)");
        tipo_planilla.setValueMap(valueMap);
        

		// The array order is the order in which the items are handed to the base form.
		FormItem[] items = new FormItem[] {	nombre_reporte,nombre_periodo,periodo, clase_planta,desc_clase,funcionario,funcionario_tipdoc,claFondo,maefondos,tipo_planilla};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null because this screen offers no date-range filters.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The Jasper service name comes from LiquidaAporteDS, not from this screen's own data
		// source.
		return LiquidaAporteDS.getInstance().JASPER_NAME;
		
	}
	
	
	@Override
	protected void eventoExcel() {
		 // The change handler fires only on a user change, so a period left at its default would
		 // leave nombre_periodo empty; setting it here covers that case.
		 nombre_periodo.setValue(periodo.getDisplayValue());
		 super.eventoExcel();		
		
	}
	
	
	@Override
	protected void eventoPDF() {
		 nombre_periodo.setValue(periodo.getDisplayValue());
		super.eventoPDF();
		
	}
	
	
	@Override
	protected void eventoBoton1() {
		
			 nombre_periodo.setValue(periodo.getDisplayValue());
			 // Exports the working sheet as XLS under the report name
			 // autoliquidacion_aportes_trabajo.
			 buttonFormat(ConsultaGenerica.FormatJasper.XLS,"autoliquidacion_aportes_trabajo",null);
			
	}
	
	@Override
	protected void eventoBoton2() {
		
			 nombre_periodo.setValue(periodo.getDisplayValue());
			 // Exports the detailed sheet under the report name planilla_autoliquidacion.
			 buttonFormat(ConsultaGenerica.FormatJasper.XLS,"planilla_autoliquidacion",null);
			
	}
	
	
	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios y Fondos");
		aux.getListGrid().setDataSource(AutoliquidacionAportesDS.getInstance());
		aux.getListGrid().setFields(AutoliquidacionAportesDS.getInstance().getFieldsLabel());
	
		// Rows are grouped by nombre_completo, and grouping is allowed for up to 10000 loaded
		// records.
		aux.getListGrid().setGroupByField(AutoliquidacionAportesDS.Fields.nombre_completo.toString());
		aux.getListGrid().setGroupByMaxRecords(10000);
		aux.getListGrid().setShowRowNumbers(true);

		return aux;
	}

}
