/*
 * Builds the monthly certificates report screen on top of ConsultaFijaTR. generarFilterItems
 * creates the filter fields, then inicializar hides the unused buttons and the carrier fields, and
 * defineListGrid supplies a results grid bound to InformeCertificadosMensualDS. The period is
 * required and defaults to the application's id_periodo property. The hidden nombre_reporte and
 * id_tipo_doc items travel with the other filter values, and defineServicioJasper names the Jasper
 * report behind the PDF and Excel buttons.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.report.InformeCertificadosMensualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeCertificadosMensual extends ConsultaFijaTR {
	
	private CcPeriodo				periodo;
	private CcFuncionarios			funcionario;
	private CcTextItem				funcionario_tipdoc;
	private static final String		titulo = "Informe de Certificados Mensual";
	private CcTextItem 				nombre_reporte;
	private ListGrid				grillalist;

	public ReInformeCertificadosMensual(){
		super();
		inicializar();
	}
	
	/**
	 * Every field used here is assigned only in generarFilterItems, so that method must already
	 * have run or these calls fail on a null field.
	 */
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
		// Hidden, but it keeps its default value, so the report title is still sent with the
		// filter values.
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		hideResultadosLayout(null);

	}
	
	public ListGrid defineListGrid(){
		// The summary row reads from the same data source instance whose consulta data source
		// fills the rows; auto fetch is off, so the grid loads nothing until a query is run.
		grillalist = new ListGrid();
		grillalist.setFields(InformeCertificadosMensualDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(InformeCertificadosMensualDS.getInstance().getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);		
		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(InformeCertificadosMensualDS.getInstance());
		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);
		return grillalist;
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo = new CcPeriodo();
		periodo.setColSpan(4);
		periodo.setName("id_periodo_filtro");
		periodo.setTitle("Periodo Hasta");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		funcionario = new CcFuncionarios();
		// Keeps the hidden document type in sync with the selected employee
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// funcionario_tipdoc is read when the event fires, not when the handler is
				// attached, so creating it a few lines below is fine; clearing the employee leaves
				// no selected record, so the document type is cleared rather than left stale.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		
		return new FormItem[] {nombre_reporte,periodo,funcionario,funcionario_tipdoc};
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}	

	@Override
	protected String defineServicioJasper() {
		return InformeCertificadosMensualDS.getInstance().JASPER_NAME;
	}

}
