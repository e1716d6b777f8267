/*
 * Offers a report screen without a result grid: the filter button is hidden and two buttons,
 * relabelled PDF and Excel, open a fixed report-service endpoint built from the period and
 * concept-grouping filters. generarFilterItems creates both items and init, run from the
 * constructor, then marks them required, so the items must exist before init runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class PlanillaConceptosPrima extends ConsultaTR {
	
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
		
	public PlanillaConceptosPrima(){
		init();
	}
	
	private void init(){
		setTitulo("Planilla Conceptos Prima Navidad");
		
		// Both filters are required, so once validate passes the export handlers can count on a
		// period value.
		periodo.setRequired(true);
		agrup.setRequired(true);
		
		//Oculta el boton de filtrar.
		getFiltrarButton().setVisible(false);
		
		//Muestra el boton PDF
		getButton1().setVisible(true);
		getButton1().setTitle("PDF");
		getButton1().setWidth(100);
		getButton1().setDisabled(false);
		getButton1().setIcon("./buttons/pdf.png");
		
		//Muestra el boton Excel
		getButton2().setVisible(true);
		getButton2().setTitle("Excel");
		getButton2().setWidth(100);
		getButton2().setDisabled(false);
		getButton2().setIcon("./buttons/xls.png");
	}
	
	@Override
	public Canvas visualizarComponent() {
		// This screen has no detail component.
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		
		agrup = new CcAgrupacionConcepto();
		
		FormItem[] items = {periodo, agrup};
		
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Returns null; both exports name the service inf_liqui_prima directly instead.
		return null;
	}

	//PDF
	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			// No format parameter comes first here, so the validated period opens the query with
			// '?' and the grouping follows with '&'. Example: period 7 and grouping 3 give
			// <base>inf_liqui_prima/pdf?id_periodo_filtro=7&id_agrup_concepto=3.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "inf_liqui_prima" + "/pdf";
			
			if (periodo.getValue() != null) {
				url = url + "?id_periodo_filtro=" + periodo.getValue();
			}
			
			if (agrup.getValue() != null) {
				url = url + "&id_agrup_concepto=" + agrup.getValue();
			}
			
			final HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);  
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);  
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);  

			// Opens the built URL in a new browser window.
			Window.open(url,"","");
		}
	}
	
	//Excel
	@Override
	protected void eventoBoton2() {
		if (getFilterForm().validate()) {
			// Same query layout as the PDF handler, with /excel as the path.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "inf_liqui_prima" + "/excel";
			
			if (periodo.getValue() != null) {
				url = url + "?id_periodo_filtro=" + periodo.getValue();
			}
			
			if (agrup.getValue() != null) {
				url = url + "&id_agrup_concepto=" + agrup.getValue();
			}
			
			final HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);  
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);  
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);  

			Window.open(url,"","");
		}
	}
}
