/*
 * Requests the contribution settlement files. The filter form holds the period, salud and pension
 * year and month, and the payment date. Choosing a period fills all four year and month items from
 * DateToolSH.getNextDate. Buttons 2 and 3 first validate through ValidarAportesDS, then open the
 * index2388 service in a new window as TXT or XLS. Button 1 calls the index service directly but
 * starts hidden, as does the filter button.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarAportesDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class GeneracionPlanillaAuto extends ConsultaFijaTR {

	private CcPeriodo periodo;
	private CcAnho añoSalud;
	private CcMes mesSalud;
	private CcAnho añoPension;
	private CcMes mesPension;
	private CcDateItem fechaPago;

	/**
	 * Instance field, set after the super constructor returns, so it already holds this text when
	 * inicializar runs.
	 */
	private String titulo = "Autoliquidación de Aportes - Generación de Planilla";

	public GeneracionPlanillaAuto() {
		inicializar();
	}

	/**
	 * Reads periodo and the year and month items, so generarFilterItems must already have created
	 * them.
	 */
	private void inicializar() {
		getButton1().setVisible(false);
		getButton1().setTitle("Generar Archivo");
		getButton1().setIcon("silk/csv.png");
		getButton1().setWidth(150);

		getButton2().setVisible(true);
		getButton2().setTitle("Archivo Res. 2388");
		getButton2().setIcon("silk/csv.png");
		getButton2().setWidth(150);
		getButton3().setVisible(true);
		getButton3().setTitle("Archivo Res.2388 EXCEL");
		getButton3().setIcon("./buttons/xls.png");
		getButton3().setWidth(180);

		getButton4().setVisible(false);
		// With button 1 and the filter button hidden, the visible actions are the two 2388 file
		// buttons.
		getFiltrarButton().setVisible(false);

		setTitulo(titulo);
		periodo.setRequired(true);
		periodo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// poner mes siguiente
				if (periodo.getSelectedRecord() != null) {
					// The selected period's id_anhos and id_meses are parsed as ints. Index 0 of
					// the result goes to both year items and index 1 to both month items.
					// Non-numeric attributes would throw NumberFormatException. Clearing the
					// period leaves the four items unchanged.
					int[] next = DateToolSH.getNextDate(Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_anhos.toString())),Integer.parseInt(periodo.getSelectedRecord().getAttributeAsString(PeriodoDS.Fields.id_meses.toString())));
					añoSalud.setValue(next[0]);
					mesSalud.setValue(next[1]);
					añoPension.setValue(next[0]);
					mesPension.setValue(next[1]);
				}
			}
		});

		añoSalud.setWidth(70);
		mesSalud.setWidth(100);

		añoPension.setWidth(70);
		mesPension.setWidth(100);

		hideResultadosLayout(null);// evento para que no se cargue la grilla
									// automaticamente
	}

	// filtros
	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		// Defaults to the id_periodo application property and lists only periods whose
		// id_tipo_periodo_a is "1".
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");

		añoSalud = new CcAnho();
		añoSalud.setTitle("Aporte Salud (Año)");
		// vig_ini and per_ini carry the salud year and month, and vig_fin and per_fin the pension
		// ones. These names become URL parameter names.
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

		FormItem[] myItem = { periodo, añoSalud, mesSalud, añoPension, mesPension, fechaPago };

		return myItem;
	}

	@Override
	protected FormItem[] filterFechas() {

		// fecha_pago is the only date item, passed with the form to mapDateToCriteria when URLs
		// are built.
		FormItem[] myitem = { fechaPago };
		return myitem;
	}

	// eventos botones
	@Override
	protected String defineServicioJasper() {
		// Returns null: no Jasper service is named for this screen.
		return null;
	}

	@Override
	protected void eventoBoton1() {
		// Unlike buttons 2 and 3, this path opens the URL without server-side validation.
		if (getFilterForm().validate()) {

			// Each criteria attribute is then appended as "&name=value". For example, period 12
			// and salud month 3 add "&id_periodo_filtro=12&per_ini=3".
			String url =  AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_aportes/index" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),filterFechas());
			for(String s:cri.getAttributes()){
				url += "&" + s +"=" + cri.getAttribute(s);
			}

			Window.open(url, "", "");
		}

	}

	@Override
	protected void eventoBoton2() {
		if (getFilterForm().validate()) {
			Criteria crit = getCriteriaFilter();
			// Validation of the contributions runs on the server first; its message is shown
			// before the file window opens, and a failed validation opens none.
			ValidarAportesDS.getInstance().fetchData(crit, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					// Negative statuses mark failure, so zero or positive statuses go on to build
					// the URL.
					if (response.getStatus() < 0) {
						return;
					}
					String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_aportes/index2388" + ServicesPropertiesHandler.getInstance().getAdicionalesSF() ;
					Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),filterFechas());
					for(String s:cri.getAttributes()){
						url += "&" + s +"=" + cri.getAttribute(s);
					}
					// type=TXT asks the service for the plain-text file, while button 3 sends XLS
					// on the same path.
					url += "&type=TXT";
					
					Window.open(url, "", "");
				}
			});
		}

	}

	@Override
	protected void eventoBoton3() {
		if (getFilterForm().validate()) {

			Criteria crit = getCriteriaFilter();
			// Same validation and URL steps as eventoBoton2. Only the final type parameter
			// differs.
			ValidarAportesDS.getInstance().fetchData(crit, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					if (response.getStatus() < 0) {
						return;
					}
					String url =  AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_aportes/index2388"  + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
					Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),filterFechas());
					for(String s:cri.getAttributes()){
						url += "&" + s +"=" + cri.getAttribute(s);
					}
					url += "&type=XLS";
					
					Window.open(url, "", "");
				}
			});
		}

	}

	/**
	 * No se utiliza grilla
	 */
	@Override
	public ListGrid defineListGrid() {
		return null;
	}
}
