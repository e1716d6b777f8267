/*
 * Builds the filter form for the consolidated CGN cost report: a hidden report name, a required
 * year, and plant and scale-component pickers, with the component lookup filtered by the chosen
 * plant. The results area stays hidden until a filter runs. defineServicioJasper always returns
 * the template name from InformeCostosCGNConsolDS, since the form offers no layout choice.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCostosCGNConsolDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/*
 * Reporte
 * Informe de costos CGN consolidado
 * */
public class ReInformeCostosCGNConsol extends FiltroGeneralTR {
	private static final String 					titulo 			= "Informe Costo - CGN Consolidado";
	private		CcTextItem				nombre_reporte;
	private		CcAnhoAntActual			anho;
	private		CcPlanta				planta;
	private		CcComponenteEscala		comp_escala;
	
	public ReInformeCostosCGNConsol() {
		super(InformeCostosCGNConsolDS.getInstance(),true);
		inicializar();
	}
	
	/**
	 * Uses fields that only generarFilterItems assigns, so it must run after those items are
	 * built; called earlier it would throw NullPointerException.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		
		anho.setRequired(true);
		anho.setColSpan(4);
		planta.setOnClickClear(true);
		comp_escala.setOnClickClear(true);		
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Shows the results area hidden in inicializar, once the base filter has run.
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte 		= 	new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho					=	new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		planta		=	new CcPlanta();
		comp_escala	=	new CcComponenteEscala();
		// Ties the component list to the plant field, so the component options depend on the plant
		// chosen.
		comp_escala.addItemFiltro(planta);
		
		final 	FormItem itemFiltros[] ={nombre_reporte,anho,planta,comp_escala};
		return itemFiltros;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper(){
		return InformeCostosCGNConsolDS.getInstance().JASPER_NAME.toString();
	}
	

}
