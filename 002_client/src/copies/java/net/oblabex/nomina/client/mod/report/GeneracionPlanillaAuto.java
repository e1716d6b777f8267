/*
 * Builds a screen that opens the contribution self-settlement file generator in a new browser
 * window, passing the filter form's values as query parameters. generarFilterItems creates the
 * period field, the health and pension year/month fields and the payment-date field; inicializar
 * then configures them, so those objects must already exist. Choosing a period fills both
 * contribution year/month pairs. The filter button is hidden and no grid or Jasper report is
 * defined, so button 1 is the only way to use the screen.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class GeneracionPlanillaAuto  extends ConsultaFijaTR{
	private CcPeriodo periodo ;
	private CcAnho añoSalud;
	private CcMes mesSalud;
	
	private CcAnho añoPension;
	private CcMes mesPension;
	private CcDateItem fechaPago;
	
	private String titulo = "Autoliquidación de Aportes - Generación de Planilla";
	
	public GeneracionPlanillaAuto(){
		inicializar();
	}
	
	private void inicializar(){
		getButton1().setVisible(true);
		getButton1().setTitle("Generar Archivo");
		getButton1().setIcon("silk/csv.png");
		getButton1().setWidth(150);
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The filter button is hidden as well; this screen defines no grid to show results in.
		getFiltrarButton().setVisible(false);
		
		this.setTitulo(titulo);
		
		periodo.setRequired(true);
		
		// Fill the contribution year/month with the month following the selected period
		periodo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// fecha[0] is used as the year and fecha[1] as the month. The period's id_anhos
				// and id_meses are parsed with Integer.parseInt, so a non-numeric value throws.
				// With no selected record, the four fields keep their current values.
				int[] fecha = null;
				if(periodo.getSelectedRecord() != null){
					fecha = DateToolSH.getNextDate(Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_anhos.toString())), 
						Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_meses.toString())));
					
					añoSalud.setValue(fecha[0]);
					mesSalud.setValue(fecha[1]);
					
					añoPension.setValue(fecha[0]);
					mesPension.setValue(fecha[1]);
				}
			}
		});
		
		añoSalud.setWidth(70);
		mesSalud.setWidth(100);
		añoPension.setWidth(100);
		mesPension.setWidth(70);
		
		hideResultadosLayout(null);
	}
	
	protected FormItem[] generarFilterItems() {
		periodo =  new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		// Defaults to the application's id_periodo property and lists only periods whose
		// id_tipo_periodo_a is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		
		añoSalud = new CcAnho();
		añoSalud.setTitle("Aporte Salud (Año)");
		// These names, not the titles, key the form values that eventoBoton1 turns into URL
		// parameters: vig_ini/per_ini for health and vig_fin/per_fin for pension.
		añoSalud.setName("vig_ini");
		
		mesSalud = new CcMes();
		mesSalud.setTitle("Aporte Salud (Mes)");
		mesSalud.setName("per_ini");
		
		añoPension = new CcAnho();
		añoPension.setTitle("Aporte Pensión (Año)");
		añoPension.setName("vig_fin");
		
		mesPension = new CcMes();
		mesPension.setTitle("Aporte Pensión (Mes)");
		mesPension.setName("per_fin");
		
		fechaPago = new CcDateItem("fecha_pago", "Fecha Pago", false);
		
		FormItem[] array = { 
				periodo, 
				añoSalud,
				mesSalud,
				añoPension,
				mesPension,
				fechaPago,
		};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { 
				fechaPago,
		};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	protected void eventoBoton1() {
		if(getFilterForm().validate()){
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"generar_aportes/index"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			// Each criterion is appended as &name=value after the base URL and getAdicionalesSF.
			// For example, id_periodo_filtro 7 and per_ini 3 add &id_periodo_filtro=7&per_ini=3.
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
			for(String s : cri.getAttributes()){
				url += "&"+s+"="+cri.getAttribute(s);
			}
			Window.open(url, "", "");
		}
	}

	@Override
	public ListGrid defineListGrid() {
		return null;
	}
}
