/*
 * Builds the filter form for the staff-plant analysis report with no data source: a year, a hidden
 * period-type item and a required period. The period lookup is filtered by the period type, the
 * year and a fixed attribute, and any change of year clears the chosen period. The filter button
 * is disabled, and defineServicioJasper always returns the same template name.
 */
package net.oblabex.nomina.client.mod.report.estadisticas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

/*
 * Reporte
 * an\u00e1lisis de planta de personal
 * */
public class ReAnalisisPlantaPersonal extends FiltroGeneralTR {
	private static final String 					titulo 			= "An\u00e1lisis Planta de Personal";
	private		CcTextItem				nombre_reporte;
	private		CcAnho					anho;
	private		CcTipoPeriodo			tipo_periodo;
	private 	CcPeriodo				periodo;
	
	public ReAnalisisPlantaPersonal() {
		super(null);
		inicializar();
	}
	
	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		this.getFiltrarButton().setDisabled(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// Hidden, but still returned among the filter items because periodo uses it as one of its
		// filters.
		tipo_periodo.setVisible(false);
		anho.setColSpan(4);
		periodo.setRequired(true);
		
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
		nombre_reporte 		= 	new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho					=	new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo		=	new CcTipoPeriodo();
		periodo				=	new 	CcPeriodo();
		// Gives the period item the name id_periodo_filtro, which is the key its value carries
		// among the form's values.
		periodo.setName("id_periodo_filtro");
		// Preselects the period held in the application property id_periodo.
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		// Clears the period whenever the year changes, so a period picked under the old year is
		// not kept alongside the new one.
		anho.addChangedHandler(new ChangedHandler() {
				public void onChanged(ChangedEvent event) {
					periodo.clearValue();
				}
			});
		
		
		final 	FormItem itemFiltros[] ={nombre_reporte,anho,periodo,tipo_periodo};
		return itemFiltros;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper(){
		return "no_ana_planta_personal";
	}

}
