/*
 * Builds the filter form for the totalled cost report: year, plant, a scale component filtered by
 * plant, a plant class with a hidden description, and a radio choice between the plain and the
 * grouped layout. There is no data source and the filter button is hidden. defineServicioJasper
 * picks the template and also sets the report title to match the chosen layout.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCostosTotalizadoDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/*
 * Reporte
 * Informe de costos totalizado
 * */
public class ReInformeCostosTotalizado extends FiltroGeneralTR {
	private static final String COSTO		=		"Inf. Costo Totalizado";
	private static final String AGRUP		=		"Totalizado por Agrupaciones";
	private		RadioGroupItem		combo;
	private 	String 				titulo 			= "Informe Costo Totalizado";
	private		CcTextItem			nombre_reporte;
	private		CcAnhoAntActual		anho;
	private		CcPlanta			planta;
	private		CcComponenteEscala	comp_escala;
	private		CcClasePlanta		clase_planta;
	/**
	 * Hidden text field holding the plant class's display text, kept in step by the change handler
	 * on clase_planta.
	 */
	private		CcTextItem			desc_clase;
	
	public ReInformeCostosTotalizado() {
		super(null);
		inicializar();
	}
	
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		this.getFiltrarButton().setVisible(false);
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
	
	// No filtering here; the report is only generated
	@Override
	public void eventoFiltrarTransaction() {
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte 		= 	new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho				=	new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		planta		=	new CcPlanta();
		comp_escala	=	new CcComponenteEscala();
		comp_escala.addItemFiltro(planta);
		clase_planta		=	new CcClasePlanta();
		desc_clase	=	new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		clase_planta.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Copies the visible text of the chosen class, not its stored value, into
				// desc_clase.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		combo = new RadioGroupItem("tipo","Mostrar reporte PDF/XLS");
		combo.setValueMap(new String[]{COSTO, AGRUP});
		combo.setDefaultValue(COSTO);
		
		final 	FormItem itemFiltros[] ={nombre_reporte,anho,planta,comp_escala,clase_planta,desc_clase,combo};
		return itemFiltros;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		// Resets the title first, so that choosing the plain layout after a grouped run does not
		// keep the " por Agrupaciones" suffix.
		nombre_reporte.setDefaultValue(titulo);
		// With AGRUP selected, the title becomes "Informe Costo Totalizado por Agrupaciones" and
		// the template becomes JASPER_NAME+"_agrup". COSTO or a null value keeps the plain title
		// and the bare name.
		if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(AGRUP)) {
			nombre_reporte.setDefaultValue(titulo + " por Agrupaciones");
			return InformeCostosTotalizadoDS.getInstance().JASPER_NAME.toString() + "_agrup";
		}
		return InformeCostosTotalizadoDS.getInstance().JASPER_NAME.toString();
	}
	

}
