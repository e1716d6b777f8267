/*
 * Builds a fixed query screen for a severance (cesantías) settlement report. generarFilterItems
 * creates the period, employee and hidden helper items, and inicializar then configures the
 * buttons and hides the results area. The PDF and Excel handlers send the form values plus the
 * report title to the inf_liquidacion_cesantia Jasper service. The first button opens a CSV
 * listing URL built from the same filter. The list grid reads from InfLiquidacionCesantiasDS's
 * query data source and does not fetch on its own.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.InfLiquidacionCesantiasDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeLiquidacionCesantias extends ConsultaFijaTR {
	
	//items en el filtro
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem consolidado;
	
	private String titulo = "Informe Liquidación de Cesantías";
	
	private ListGrid grillalist;
	
	/**
	 * No data source is handed to the superclass here. inicializar still depends on
	 * generarFilterItems having run during construction.
	 */
	public ReInformeLiquidacionCesantias() {
		inicializar();
	}

	private void inicializar() {
		//botones
		getButton1().setVisible(true);
		// Turns the first generic button into the CSV export, which is handled in eventoBoton1.
		getButton1().setTitle("CSV FNA");
		getButton1().setIcon("silk/csv.png");
		getButton2().setVisible(false);	
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		setTitulo(titulo);
		//colócamos campos requeridos
		periodo.setRequired(true);
		//ocultamos campos que no deberían verse
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		consolidado.setVisible(false);
		
		// The results area starts hidden.
		hideResultadosLayout(null);
	}
	
		
	@Override
	protected FormItem[] generarFilterItems() {	
		periodo = new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// Restricts the period choices to records whose periodica attribute is "1".
		periodo.addAttributeFilter("periodica", "1");
		
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		// A hidden item with value 0, so every export and the CSV URL include consolidado=0.
		consolidado = new CcTextItem("consolidado", "consolidado");
		consolidado.setDefaultValue(0);
		FormItem[] array = {periodo, funcionario, funcionario_tipdoc, consolidado};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_liquidacion_cesantia";
	}
	
	@Override
	protected void eventoExcel() {					
		// There is no nombre_reporte item on this form, so the title is added to the record before
		// the XLS request. eventoPDF does the same for PDF.
		Record r = getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), r);
	}
	
	@Override
	protected void eventoPDF() {		
		Record r = getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), r);
	}
	
	@Override
	protected void eventoBoton1() {
		// Runs only when the form validates, which requires a period.
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url")
					.getValue()
					+ "cesantia_mensual/list"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),
					filterFechas());
			// Adds each criteria attribute as a query pair. For example, criteria with
			// id_periodo_filtro=12 and consolidado=0 append "&id_periodo_filtro=12&consolidado=0"
			// to the base URL.
			for (String s : cri.getAttributes()) {
				url = url + "&" +s+"="+cri.getAttribute(s);
			}
			
			// Opens the URL in a new browser window; the download is served by that URL, not by a
			// Jasper call.
			Window.open(url, "", "");
		}
	}
	
	

	@Override
	public ListGrid defineListGrid() {
		grillalist = new ListGrid();
		grillalist.setFields(InfLiquidacionCesantiasDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(InfLiquidacionCesantiasDS.getInstance().getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		// Auto-fetch is off, so the grid stays empty until a query is run. The summary row takes
		// its data from InfLiquidacionCesantiasDS.
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
	    grillalist.setShowAllRecords(false);
	    grillalist.setShowRowNumbers(true);
	    grillalist.setShowGridSummary(true);	    
	    grillalist.setSummaryRowDataSource(InfLiquidacionCesantiasDS.getInstance());
	    grillalist.setCanHover(true);
	    grillalist.setShowHover(true);  
	    grillalist.setShowHoverComponents(true);  
		return grillalist;
	}
	
}
