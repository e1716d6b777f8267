/*
 * Builds the filter screen for the CGN cost report. generarFilterItems creates the year, plant and
 * scale-component pickers and a radio group for the report layout, and inicializar then configures
 * those same items. Filtering runs the base search and reveals the results area. When a report is
 * requested, defineServicioJasper turns the selected layout into a report name by adding a suffix
 * to the data source's JASPER_NAME.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCostosCGNDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public  class ReInformeCostosCGN extends FiltroGeneralTR {

	private String titulo = "Informe Costo - CGN";
	private CcTextItem nombre_reporte;
	private CcAnhoAntActual anho;
	private CcPlanta  planta;
	private CcComponenteEscala comp_escala;
		
	private final static String RESUMIDO = "Resumido";
	private final static String DETALLADO = "Detallado";
	private final static String DET_ANUAL = "Detallado Anual";
	private final static String DET_CARGO = "Detallado Cargo";
	private final static String CON_CARGO = "Consolidado Cargo";
	private RadioGroupItem combo;
	
	public ReInformeCostosCGN() {
		super(InformeCostosCGNDS.getInstance(), true);
		inicializar();
	}
	
	/**
	 * Dereferences nombre_reporte, anho, planta and comp_escala, so those fields must already be
	 * assigned by generarFilterItems; the constructor calls this method only after super(...) has
	 * run.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);		
		getButton3().setVisible(false);
		getButton4().setVisible(false);		
		// The item stays in the form with the title as its default value but is not shown to the
		// user.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		planta.setOnClickClear(true);
		comp_escala.setOnClickClear(true);
		// The results area starts hidden; eventoFiltrarTransaction shows it after the first
		// filter.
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
	
	 @Override
	protected FormItem[] generarFilterItems() {
	   
	    nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
	    nombre_reporte.setDefaultValue(titulo);
	    
	    anho = new CcAnhoAntActual();
	    anho.setTitle("Vigencia");
	    
	    planta = new CcPlanta();	    
	    comp_escala = new CcComponenteEscala();
	      
		// The value of this group, named "tipo", is read by defineServicioJasper to choose the
		// report variant.
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMIDO,DETALLADO,DET_ANUAL,DET_CARGO,CON_CARGO);
		combo.setDefaultValue(RESUMIDO);
		combo.setVertical(false);
		
		FormItem[] fields = new FormItem[] { nombre_reporte, anho,planta, comp_escala,combo};
		return fields;
	}
	 
	 @Override
	protected FormItem[] filterFechas() {
		return null;
	}
		 
		@Override
		protected String defineServicioJasper() {
			
			// Each branch compares the radio value case-insensitively against one layout constant.
			// A null value, RESUMIDO or any other value falls through to the unsuffixed name; for
			// example, "Detallado Anual" yields JASPER_NAME plus "_det_anual".
			if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETALLADO)){
				return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det";
			}else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DET_ANUAL)){
				return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det_anual";
			}else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DET_CARGO)){
				return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det_cargo";
			}else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CON_CARGO)){
				return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_cargo";
			}else{
				return InformeCostosCGNDS.getInstance().JASPER_NAME.toString();
			}
			
		}
		
	
	 

	 
	
}
