/*
 * Builds the filter screen for the consolidated cesantías certificate. A required period drives
 * the request, while the employee, the document type and the consolidado flag travel along as
 * hidden items. The PDF and Excel buttons both send the filter form values, plus the screen title,
 * to the report "no_certif_cesantias_consol". The constructor calls inicializar, which relies on
 * generarFilterItems having already created the items.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.InfConsolidadoAnualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReCertificacionCesantiasConsol extends ConsultaFijaTR{


	private CcPeriodo periodo;

	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem consolidado;

	private String titulo = "Certificación de Cesantías Consolidado";
	private ListGrid grillalist;
	
	public ReCertificacionCesantiasConsol() {
		inicializar();
	}

	private void inicializar(){
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		setTitulo(titulo);
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario.setVisible(false);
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
		// Offers only periods whose periodica attribute is 1, and starts on the id_periodo
		// application property.
		periodo.addAttributeFilter("periodica", "1");
		
		funcionario = new CcFuncionarios();
		// Keeps the hidden id_tipo_doc item in step with the chosen employee: the document type is
		// copied from the selected record, and with no selection the item is cleared.
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec != null ){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		consolidado = new CcTextItem("consolidado", "consolidado");
		// A hidden constant 1, sent as consolidado with every filter request.
		consolidado.setDefaultValue(1);
		
		FormItem[] array = {periodo, funcionario, funcionario_tipdoc, consolidado};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The base class gets InfConsolidadoAnualDS's report name here, while eventoExcel and
		// eventoPDF name "no_certif_cesantias_consol" directly.
		return InfConsolidadoAnualDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoExcel() {
		// Example: with period 5 selected, the record sent carries id_periodo_filtro=5,
		// consolidado=1 and nombre_reporte set to the title. id_tipo_doc stays empty unless an
		// employee was chosen.
		Record r = getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte",titulo);
		jasperService(ConsultaGenerica.FormatJasper.XLS, "no_certif_cesantias_consol", r);
		
	}

	@Override
	protected void eventoPDF() {
		Record r = getFilterForm().getValuesAsRecord();
		r.setAttribute("nombre_reporte",titulo);
		jasperService(ConsultaGenerica.FormatJasper.PDF, "no_certif_cesantias_consol", r);
	}

	@Override
	public ListGrid defineListGrid() {
		grillalist = new ListGrid();
		grillalist.setFields(InfConsolidadoAnualDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(InfConsolidadoAnualDS.getInstance().getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		// Nothing loads until a filter runs. Rows come from getConsultaDS(), while the summary row
		// takes its data from the InfConsolidadoAnualDS instance itself.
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
