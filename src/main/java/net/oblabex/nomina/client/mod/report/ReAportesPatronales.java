/*
 * Builds a report screen for employer contributions over AportesPatronalesDS. The filter form
 * offers a type-1 period, staffing class, fund class and fund, plus a radio that picks one of
 * three report variants. defineServicioJasper maps the radio choice to a report name and writes
 * the chosen label into the hidden nombre_reporte item. Fund and class selectors clear their
 * dependent values when clicked, and the result grid is grouped by fund class with group
 * summaries.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.AportesPatronalesDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

/**
 * Transaction View Reportes de Aportes Patronales
 */
public class ReAportesPatronales extends FiltroGeneralTR {
	
	/**
	 * These labels are both the radio options and the keys defineServicioJasper matches against.
	 */
	private static final String APORTES = "Aportes Patronales";
	private static final String PRESUPUESTAL = "Autoliquidación Presupuestal";
	private static final String APORTESPILA = "Aportes Patronales PILA";
	
	private RadioGroupItem combo;
	
	/**
	 * Also the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Aportes Patronales";
	
	private CcTextItem nombre_reporte;	
	private CcPeriodo periodo;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcClasePlanta clase_planta;	
	/**
	 * Hidden item that carries the display text of the chosen staffing class.
	 */
	private CcTextItem desc_clase;
	
	public ReAportesPatronales() {
		super(AportesPatronalesDS.getInstance());		
		inicializar();
	}		
	
	/**
	 * Uses items created in generarFilterItems, so that method must have run before this one.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);		
		
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);		
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		this.nombre_reporte.setVisible(false);		
		this.periodo.setRequired(true);	
		this.claFondo.setOnClickClear(true);
		this.clase_planta.setOnClickClear(true);
		this.maefondos.setOnClickClear(true);
	}

	/**
	 * Left empty so that selecting a grid row triggers nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);
		
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		this.periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		this.periodo.addAttributeFilter("id_tipo_periodo_a", "1");//Solo periodos del tipo 1
		
		this.claFondo = new CcClaseFondo();		
		this.maefondos = new CcMaestroFondos();
		// Clicking the fund class clears the chosen fund, and maefondos is filtered by claFondo,
		// so a fund from another class cannot stay selected.
		this.claFondo.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
			}
		});
		this.maefondos.addItemFiltro(this.claFondo);
	
		this.combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		this.combo.setValueMap(new String[] {APORTES,PRESUPUESTAL,APORTESPILA});		
		this.combo.setDefaultValue(APORTES);		
		
		this.clase_planta = new CcClasePlanta();			
		this.desc_clase = new CcTextItem("desc_clase","Desc Clase");
		this.desc_clase.setVisible(false);
		
		// Copies the visible name of the chosen class into desc_clase, and a click on the selector
		// clears it again.
		this.clase_planta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		
		this.clase_planta.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				desc_clase.clearValue();
			}
		});		
			
		FormItem[] array = new FormItem[] {
				nombre_reporte,				
				periodo,				
				clase_planta,
				desc_clase,
				claFondo,
				maefondos,
				combo};		
		return array;
	}	

	@Override
	protected FormItem[] filterFechas() {
		// Null means this screen has no date filter items.
		return null;
	}
				
	@Override
	protected String defineServicioJasper() {
		// Each match also overwrites nombre_reporte with the matched label. For example,
		// APORTESPILA sets it to "Aportes Patronales PILA" and returns JASPER_NAME followed by
		// "_pila". A null or unknown choice returns JASPER_NAME and leaves nombre_reporte
		// unchanged.
		if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(APORTES)){
			nombre_reporte.setValue(APORTES);
			return AportesPatronalesDS.getInstance().JASPER_NAME;
		} else{
			if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(PRESUPUESTAL)){
				nombre_reporte.setValue(PRESUPUESTAL);
				return "resumen_auto_presup";
			} else{
				if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(APORTESPILA)){
					nombre_reporte.setValue(APORTESPILA);
					return AportesPatronalesDS.getInstance().JASPER_NAME.toString()+"_pila";		
				}
				else
					return AportesPatronalesDS.getInstance().JASPER_NAME;
			}
		}			
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Clases y Fondos");
		aux.getListGrid().setDataSource(AportesPatronalesDS.getInstance());
		aux.getListGrid().setFields(AportesPatronalesDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped by fund class with per-group summaries. Grouping applies only up to
		// 4000 records, and row numbers are off.
		aux.getListGrid().setGroupByField(AportesPatronalesDS.Fields.completo_clafon.toString());
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

}
