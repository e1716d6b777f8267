/*
 * Runs the annual consolidated report. The filter form holds a required period limited by the
 * attribute periodica = 1, an optional employee, and two hidden items: the employee's document
 * type and consolidado, fixed at 1. The PDF and Excel exports copy the form values into a record,
 * add the report title as nombre_reporte, and pass them to jasperService under
 * InfConsolidadoAnualDS's Jasper name. Button 1 becomes a CSV export that opens a service URL
 * built from the same filter values in a new window.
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
import net.oblabex.nomina.client.ds.sum.InfConsolidadoAnualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeConsolidadoAnual extends ConsultaFijaTR {
	
	private CcPeriodo				periodo;
	private CcFuncionarios			funcionario;
	private CcTextItem				funcionario_tipdoc;
	private CcTextItem				consolidado;
	/**
	 * Instance field, so it is set only after super() returns; it is read only in inicializar and
	 * the export handlers, which run later.
	 */
	private String					titulo = "Informe Consolidado Anual";
	private ListGrid				grillalist;

	public ReInformeConsolidadoAnual(){
		super();
		inicializar();
	}
	
	private void inicializar(){
		// Button 1 is relabelled as the CSV export handled by eventoBoton1, while the other three
		// stay hidden.
		getButton1().setVisible(true);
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
		// periodo, funcionario and the hidden items are assigned only in generarFilterItems, which
		// must have run before these calls.
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		consolidado.setVisible(false);
		hideResultadosLayout(null);

	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		periodo = new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("periodica", "1");
		funcionario = new CcFuncionarios();
		// Keeps the hidden document type in sync with the selected employee
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		consolidado = new CcTextItem("consolidado","consolidado");
		// Hidden constant that goes out as consolidado=1 with every query and export.
		consolidado.setDefaultValue(1);
		
		return new FormItem[] {periodo,funcionario,funcionario_tipdoc,consolidado};
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}	

	@Override
	protected String defineServicioJasper() {
		return InfConsolidadoAnualDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoExcel() {
		// This form has no nombre_reporte item, so the title is added to the record here before
		// the XLS report is requested.
		Record r = this.getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), r);
	}
	
	@Override
	protected void eventoPDF() {
		// Same steps as eventoExcel, but requests the PDF format.
		Record r = this.getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte", titulo);
		jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), r);
	}
	
	// Opens the CSV export in a new browser window, passing the filter values as query parameters
	@Override
	protected void eventoBoton1() {
		// The period is required, so validation stops the export while it is empty.
		if(getFilterForm().validate()){
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"consolidado_anual/list"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		
			// Each criteria attribute is appended as &name=value; for example, period 7 and
			// consolidado 1 produce a URL ending in consolidado_anual/list, then the extra
			// parameters, then &id_periodo_filtro=7&consolidado=1.
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), this.filterFechas());
			for (String s : cri.getAttributes()) {
				url += "&"+s+"="+cri.getAttribute(s);
			}
			Window.open(url, "", "");
		}
		
	}

	public ListGrid defineListGrid(){
		grillalist = new ListGrid();
		grillalist.setFields(InfConsolidadoAnualDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(InfConsolidadoAnualDS.getInstance().getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);		
		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(InfConsolidadoAnualDS.getInstance());
		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);
		return grillalist;
	}

}
