/*
 * Builds the filter panel that generates SIIF PILA contribution files and opens the generated
 * output in a browser window. generarFilterItems creates the filter fields and inicializar then
 * configures them, so the fields must exist before inicializar runs. The period and fund selectors
 * are chained: changing the year or the period type clears the period, and clicking the fund class
 * clears the fund. The button handlers validate the form, flatten its criteria into a query string
 * on a configured service URL and open it. defineServicioJasper picks a report name from the radio
 * selection and the payroll type.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.INFGenArchivosSIIFNacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoAtributoContab;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class INFGenArchivosSIIFNacionTR extends FiltroGeneralTR {

	/**
	 * Labels of the report radio options; defineServicioJasper compares the radio's value with
	 * them case-insensitively to choose the report.
	 */
	private static final String GENERAL = "Informe Datos Generales";
	private static final String CONCEPTOS = "Informe Conceptos";
	private static final String DEDUCCIONES = "Informe Deducciones";
	
	private RadioGroupItem combo;

	
	private String titulo = "Generación de Archivos SIIF Aportes PILA"; 
  	private CcTextItem nombre_reporte;
  	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcTextItem funcionario_tipdoc;
	private BooleanItem siif;
	private CcTextItem desc_clase;
	private CcTipoAtributoContab tipo_atributo_contab;
	
	private SelectItem tipo_planilla;
	
	/**
	 * Passes the report data source to the parent, then configures the fields; inicializar
	 * dereferences fields that are only assigned in generarFilterItems, so that method must
	 * already have run by this point.
	 */
	public INFGenArchivosSIIFNacionTR() {
		super(INFGenArchivosSIIFNacionDS.getInstance());
		inicializar();
	}
	
	public void inicializar(){		
		setTitulo(titulo);
		setDrag(true);	
		// Only the second (XML) button is shown; button 1 gets a title and icon but stays hidden.
		getButton1().setVisible(false);
		getButton1().setTitle("Generar Arch. SIIF");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/text.png".toString());
		getButton2().setVisible(true);
		getButton2().setTitle("XML");
		getButton2().setWidth(120);
		getButton2().setIcon("silk/csv.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	
		// These fields are hidden but still hold values: nombre_reporte carries the report title
		// and the combo keeps its default GENERAL selection.
		nombre_reporte.setVisible(false);
		
		
		anho.setRequired(true);
		anho.setColSpan(4);		
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);		
		claFondo.setOnClickClear(true);
		maefondos.setOnClickClear(true);
		combo.setVisible(false);
		tipo_atributo_contab.setVisible(false);
		
		// Starts on the monthly payroll type A.
		tipo_planilla.setValue("A");
		
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord rec) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		// The criterion is sent as id_periodo_filtro, and its initial value comes from the
		// id_periodo application property.
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// The period lookup is filtered by period type and year, so changing either of them clears
		// the period below; otherwise a period from another year or type would stay selected.
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc"); 
		
		tipo_periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});
		
		
				combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS"); 
				combo.setValueMap(GENERAL, CONCEPTOS, DEDUCCIONES);
				combo.setDefaultValue(GENERAL);
				combo.setVertical(false);	
				
				// Set to true and disabled, so the user cannot turn off SIIF output.
				siif = new BooleanItem("formato_siif", "Salida en Formato SIIF");
				siif.setValue(true);
				siif.setRequired(false);
				siif.setDisabled(true);
				
				
				
				
				desc_clase = new CcTextItem("desc_clase", "Desc Clase");
				desc_clase.setVisible(false);
				
				
				tipo_atributo_contab = new CcTipoAtributoContab();
				
				
				
				claFondo = new CcClaseFondo();
				maefondos = new CcMaestroFondos();
				// The fund list is filtered by fund class, so any click on the class clears the
				// chosen fund.
				claFondo.addClickHandler(new ClickHandler() {
					
					@Override
					public void onClick(ClickEvent event) {
						maefondos.clearValue();						
					}
				});
				maefondos.addItemFiltro(claFondo);
				
				
		    	
				
				tipo_planilla= new SelectItem();
				tipo_planilla.setTitle("Tipo Planilla");
				tipo_planilla.setName("tipo_planilla");
				tipo_planilla.setAllowEmptyValue(false);
				tipo_planilla.setEmptyDisplayValue("Todos");
				tipo_planilla.setWidth(200);			
				LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
				valueMap.put("A", "Registro mensual (A) "); 
				valueMap.put("C", "Registro de corrección (C)");
				tipo_planilla.setValueMap(valueMap);
				
		    	
		    	
		    	
		    	
		
		
		FormItem[] items = { nombre_reporte,anho,periodo,tipo_periodo,claFondo,maefondos,funcionario_tipdoc,desc_clase,siif,tipo_atributo_contab,tipo_planilla,combo};
		return items;
	}
	
	/**
	 * Returns no date fields, so both button handlers pass null as the date list to
	 * mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		
	
		String formato_siif="vx";
		if (siif.getValueAsBoolean()) {
			formato_siif="";
		}
		
		String formato_planta="";
		String titulo="Generacion de Archivos SIIF Aportes PILA ";
		// The period's display text is appended to the title. For type C, ' Corrección' is added
		// and the report name gets the suffix _correc; for example, with period text 'P1', type C
		// and GENERAL, the title ends 'PILA P1 Corrección' and the report is
		// inf_gen_archivos_siif_nacion_correc.
		formato_planta=periodo.getDisplayValue();
		String titulo_tag="";
		if(tipo_planilla.getValue()!=null){
			if(tipo_planilla.getValueAsString().equalsIgnoreCase("A")){
				titulo_tag="";
			}
			if(tipo_planilla.getValueAsString().equalsIgnoreCase("C")){
				formato_planta=formato_planta+" Corrección";
				titulo_tag="_correc";
			}
			
		}
		nombre_reporte.setValue(titulo+formato_planta);
		// Only the general report takes the correction suffix; concepts and deductions keep the
		// payroll type only in the title. A null or unmatched radio value falls back to the
		// general report with no suffix and leaves the title set above.
		if (combo.getValueAsString() != null && combo .getValueAsString() .equalsIgnoreCase(GENERAL)) {
			nombre_reporte.setValue(titulo+formato_planta);
			return "inf_gen_archivos_siif_nacion"+titulo_tag;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONCEPTOS)) {
			nombre_reporte.setValue(titulo+" Conceptos"+formato_planta);
			return "inf_gen_archivos_siif_nacion_concepto";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DEDUCCIONES)) {
			nombre_reporte.setValue(titulo+" Deducciones"+formato_planta);
			return "inf_gen_archivos_siif_nacion_deducciones";
		} else {
			return "inf_gen_archivos_siif_nacion";
		}
		
	
	}
	
	@Override
	protected void eventoBoton1() {
	
		if (getFilterForm().validate()) {
			 
			 // The base URL is the configured serviceHtml_url followed by the service path and the
			 // extra parameters from ServicesPropertiesHandler.
			 final String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
						+ "gen_archivos_siif_aportes/list"
						+ ServicesPropertiesHandler.getInstance()
								.getAdicionalesSF();
			 Criteria cri = ServicesPropertiesHandler.getInstance()
						.mapDateToCriteria(getFilterForm(), this.filterFechas());
			
			 // Each criterion is appended as &name=value with its value as returned, in the order
			 // getAttributes gives.
			 String comp = url;
				for (String s : cri.getAttributes()) {
					comp += "&" + s + "=" + cri.getAttribute(s);
				}
			
				// Opens the built URL in a new browser window.
				Window.open(comp, "", "");
			
		}
	
			
	}
	

	@Override
	protected void eventoBoton2() {
	
	// Sends the same request as eventoBoton1, but first writes the report title into
	// nombre_reporte, adding the correction marker for type C, before the criteria are read from
	// the filter form.
	if (getFilterForm().validate()) {
			String formato_siif="xm";
			if (siif.getValueAsBoolean()) {
				formato_siif="";
			}
			
			String formato_planta="";
			String titulo="Generacion de Archivos SIIF Aportes PILA ";
			formato_planta=periodo.getDisplayValue();
			String titulo_tag="";
			if(tipo_planilla.getValue()!=null){
				if(tipo_planilla.getValueAsString().equalsIgnoreCase("A")){
					titulo_tag="";
				}
				if(tipo_planilla.getValueAsString().equalsIgnoreCase("C")){
					formato_planta=formato_planta+" Corrección";
					titulo_tag="_correc";
				}
				
			}
			nombre_reporte.setValue(titulo+formato_planta);
		 final String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "gen_archivos_siif_aportes/list"
					+ ServicesPropertiesHandler.getInstance()
							.getAdicionalesSF();
		 		 
		 Criteria cri = ServicesPropertiesHandler.getInstance()
					.mapDateToCriteria(getFilterForm(), this.filterFechas());
		
		 String comp = url;
			for (String s : cri.getAttributes()) {
				comp += "&" + s + "=" + cri.getAttribute(s);
			}
		
			Window.open(comp, "", "");
		    
		}
	
	}
	
	
}
