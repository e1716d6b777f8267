/*
 * Collects a payroll period, salud and pension contribution year and month, and a payment date,
 * then opens a server URL that generates the contratistas' contribution file. Choosing a period
 * fills all four year and month items from DateToolSH.getNextDate. The one action button validates
 * the form, turns the form values into criteria and appends them to the service URL. The URL is
 * opened in a browser window. No result grid is defined.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class GeneracionPlanillaAutoContratistas extends ConsultaFijaTR {
	private static final String titulo = "Autoliquidación de Aportes - Generación de Planilla Contratistas";
	private CcTextItem nombre_reporte;
	/**
	 * Required period combo; its selected record supplies the year and month that seed the
	 * contribution items.
	 */
	private CcPeriodo periodo;
	private CcAnho añoSalud;
	private CcMes mesSalud;
	private CcAnho añoPension;
	private CcMes mesPension;
	private CcDateItem fechaPago;

	public GeneracionPlanillaAutoContratistas() {
		super();
		this.inicializar();
	}
	private void inicializar(){
		getButton1().setVisible(true);
		getButton1().setTitle("Generar Archivo");
		getButton1().setIcon("silk/csv.png");
		getButton1().setWidth(150);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(false);
		this.setTitulo(titulo);
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);

		// Salud and pension contributions default to the month after the selected period
		periodo.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {			
				if(periodo.getSelectedRecord()!=null){
					// Slot 0 of the result feeds both year items and slot 1 both month items;
					// parseInt throws if either attribute is missing or not numeric.
					int[] fech = DateToolSH.getNextDate(
							Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_anhos.toString())), 
							Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_meses.toString()))
							);
					añoSalud.setValue(fech[0]);
					mesSalud.setValue(fech[1]);
					añoPension.setValue(fech[0]);
					mesPension.setValue(fech[1]);
				}
			}
		});
		añoSalud.setWidth(70);
		mesSalud.setWidth(70);
		añoPension.setWidth(70);
		mesPension.setWidth(70);
		hideResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		this.periodo = new CcPeriodo();
		periodo.setColSpan(4);
		// Renamed so the form keeps the period under id_periodo_filtro; its default is the
		// application's current id_periodo.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

		// Salud and pension each get a year and a month item; the names set here are the keys
		// under which the form holds their values.
		añoSalud = new CcAnho();
		añoSalud.setTitle("Aporte Salud (Año)");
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
		FormItem[] items = { this.nombre_reporte, 
				this.periodo,
				this.añoSalud,
				this.mesSalud,
				this.añoPension,
				this.mesPension,
				this.fechaPago
		};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected void eventoBoton1() {
		// An invalid form, for example with no period chosen, stops here and opens nothing.
		if (this.getFilterForm().validate()) {
			String serlvet = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"generar_aportes_cont/index"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(this.getFilterForm(), filterFechas());

			// Each criteria attribute is appended as &key=value (a key k with value 5 adds &k=5),
			// so the base URL plus getAdicionalesSF must already open the query string.
			for (String k : cri.getAttributes()) {
				serlvet += "&" + k + "=" + cri.getAttribute(k);
			}
			Window.open(serlvet, "", "");
		}
	}
	@Override
	public ListGrid defineListGrid() {
		// Null: this screen has no result grid; its output is the opened URL.
		return null;
	}
}
