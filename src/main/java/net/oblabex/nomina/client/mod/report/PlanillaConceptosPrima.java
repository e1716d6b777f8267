/*
 * Builds a filter-only screen for the "Planilla Conceptos Prima Navidad" sheet, with a required
 * period and concept grouping. The standard filter button is hidden, and the first two buttons
 * become PDF and Excel exports that open an inf_liqui_prima URL in a new window. init dereferences
 * the items that generarFilterItems creates, so they must exist when the constructor calls it. The
 * screen has no result view, date filter or report-service name, because the export path is fixed
 * inside each URL.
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

public class PlanillaConceptosPrima extends ConsultaTR{
	
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	
	public PlanillaConceptosPrima(){
		super();
		init();
	}
	
	private void init(){
		setTitulo("Planilla Conceptos Prima Navidad");
		periodo.setRequired(true);
		agrup.setRequired(true);
		
		// Filtering is not offered, so results come only through the two export buttons.
		getFiltrarButton().setVisible(false);
		
		getButton1().setVisible(true);
		getButton1().setTitle("PDF");
		getButton1().setWidth(100);
		getButton1().setDisabled(false);
		getButton1().setIcon("./buttons/pdf.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Excel");
		getButton2().setWidth(100);
		getButton2().setDisabled(false);
		getButton2().setIcon("./buttons/xls.png");
	}
	
	@Override
	public Canvas visualizarComponent() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
        periodo = new CcPeriodo();
        periodo.setName("id_periodo_filtro");
		
		agrup = new CcAgrupacionConcepto();
		
		FormItem[] array = { this.periodo, this.agrup };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	/**
	 * Returns null because the export URLs below name their path directly.
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	/**
	 * Runs only after validation. The period is required, so after validation it has a value and
	 * opens the query with "?", and the grouping follows with "&". For period 7 and grouping 2 the
	 * URL ends "inf_liqui_prima/pdf?id_periodo_filtro=7&id_agrup_concepto=2".
	 */
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion(
					"serviceHtml_url").getValue()+"inf_liqui_prima/pdf";

			if (periodo.getValue() != null) {
				url += "?id_periodo_filtro=" + periodo.getValue();
			}
			if (agrup.getValue() != null) {
				url += "&id_agrup_concepto=" + agrup.getValue();
			}
			
			final HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			Window.open(url, "", "");
		}
	}
	
	/**
	 * Same as eventoBoton1, but it targets "inf_liqui_prima/excel".
	 */
	protected void eventoBoton2() {
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion(
					"serviceHtml_url").getValue()+"inf_liqui_prima/excel";

			if (periodo.getValue() != null) {
				url += "?id_periodo_filtro=" + periodo.getValue();
			}
			if (agrup.getValue() != null) {
				url += "&id_agrup_concepto=" + agrup.getValue();
			}
			
			final HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			Window.open(url, "", "");
		}
	}

}
