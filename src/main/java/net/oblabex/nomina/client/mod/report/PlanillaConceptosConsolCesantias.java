/*
 * Builds a query screen for the consolidated concepts sheet. It offers a filter on period, concept
 * grouping and an optional employee, a grid grouped by num_doc, and an employee-to-concept detail
 * view. PDF and Excel exports open a report URL in a new window. inicializar dereferences the
 * items that generarFilterItems creates, so they must exist when the constructor calls it. Results
 * stay hidden until a filter runs, and condicionesItems fills the grouping asynchronously with the
 * configured default. The hidden funcionario_tipdoc mirrors the selected employee's document type,
 * so the exports can send it together with num_doc.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.PlanillaConceptosConsolCesantiasDS;
import net.oblabex.nomina.client.ds.report.PlanillaConceptosConsolCesantiasDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class PlanillaConceptosConsolCesantias extends ConsultaTR{
	
	private String titulo="Planilla Conceptos Consolidado Cesantias";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	
	public PlanillaConceptosConsolCesantias(){
		super();
		inicializar();
	}
	
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
	nombre_reporte.setVisible(false);
	// Period and grouping must be filled for validate to pass, and validate gates both exports.
	periodo.setRequired(true);
	agrup.setRequired(true);
	funcionario.setColSpan(4);
	
	funcionario_tipdoc.setVisible(false);
	// The results area stays hidden until the first filter; eventoFiltrarTransaction reveals it.
	hideResultadosLayout(null);
	// Starts the asynchronous load of the default grouping, so that value arrives after the screen
	// is built.
	condicionesItems();
	}
	
	/**
	 * Runs the inherited filter first, and only then shows the results layout.
	 */
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		// Named id_periodo_filtro, the same key the export URLs use for the period. Its default
		// comes from the application property id_periodo.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));
		periodo.addAttributeFilter("periodica", "1");

		agrup = new CcAgrupacionConcepto();
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document type in step with the chosen employee, and clears it when no
		// record is selected. funcionario_tipdoc is created below, but the handler only runs on a
		// later user change.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {

				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {

					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));

				} else {
					funcionario_tipdoc.clearValue();
				}

			}
		});
		
		funcionario_tipdoc=new CcTextItem("id_tipo_doc","id_tipo_doc");
		
		FormItem[] array = { this.periodo, this.agrup,
				this.funcionario, this.funcionario_tipdoc};
		return array;
	}

	/**
	 * This screen uses no date filter pair.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return PlanillaConceptosConsolCesantiasDS.getInstance().JASPER_NAME;
	}
	
	/**
	 * Builds the URL from serviceHtml_url, then the report name, then "/excel?format=XLS". The
	 * query already starts there, so every filter is appended with "&". For period 12 and grouping
	 * 3 the URL ends "/excel?format=XLS&id_periodo_filtro=12&nombre_periodo=<shown
	 * name>&id_agrup_concepto=3". Nothing opens if validation fails.
	 */
	@Override
	protected void eventoExcel() {
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion(
					"serviceHtml_url").getValue()+defineServicioJasper()+"/excel?format=XLS";

			if (periodo.getValue() != null) {
				url += "&id_periodo_filtro=" + periodo.getValue();
				url += "&nombre_periodo=" + periodo.getDisplayValue();
			}
			if (agrup.getValue() != null) {
				url += "&id_agrup_concepto=" + agrup.getValue();
			}
			// The document number and the document type held in the hidden item are sent together,
			// and only when an employee is chosen.
			if (funcionario.getValue() != null) {
				url += "&num_doc=" + funcionario.getValue();
				url += "&id_tipo_doc=" + funcionario_tipdoc.getValue();
			}
			
			final HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			// Opens the built URL in a new browser window.
			Window.open(url, "", "");
		}
	}
	
	/**
	 * Same URL construction and parameters as eventoExcel, but with "/pdf?format=PDF".
	 */
	@Override
	protected void eventoPDF() {
		if (getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion(
					"serviceHtml_url").getValue()+defineServicioJasper()+"/pdf?format=PDF";

			if (periodo.getValue() != null) {
				url += "&id_periodo_filtro=" + periodo.getValue();
				url += "&nombre_periodo=" + periodo.getDisplayValue();
			}
			if (agrup.getValue() != null) {
				url += "&id_agrup_concepto=" + agrup.getValue();
			}
			if (funcionario.getValue() != null) {
				url += "&num_doc=" + funcionario.getValue();
				url += "&id_tipo_doc=" + funcionario_tipdoc.getValue();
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
	 * Rows are grouped by num_doc with every group open. Grouping applies only while the data
	 * holds at most 2000 records. Row numbers are shown and summaries are off.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios y Conceptos");
		aux.getListGrid().setDataSource(PlanillaConceptosConsolCesantiasDS.getInstance());
		aux.getListGrid().setFields(PlanillaConceptosConsolCesantiasDS.getInstance().getFieldsLabel());
		
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(
				PlanillaConceptosConsolCesantiasDS.Fields.num_doc.toString());
		aux.getListGrid().setGroupByMaxRecords(2000);
		aux.getListGrid().setShowGridSummary(false);
		
		aux.getListGrid().setShowGroupSummary(false);
		aux.getListGrid().setShowRowNumbers(true);
		
		
		return aux;
	}

	/**
	 * Returns a two-level detail: employee rows come from the main data source, and each expands
	 * into concept rows from the detail data source. Both levels start collapsed and use the
	 * current filter criteria.
	 */
	public Canvas visualizarComponent() {

		DetailHolder concepto = new DetailHolder(PlanillaConceptosConsolCesantiasDetalleDS.getInstance().getConsultaDS(),
				null,
				PlanillaConceptosConsolCesantiasDetalleDS.getInstance().defineListGridFields());
		concepto.setCriteria(getCriteriaFilter());
		concepto.setAutoExpand(false);

		// Link fields from a parent row to its child rows are document type, document number and
		// period, plus the name of every attribute in the current criteria. For example, criteria
		// holding id_periodo_filtro and id_agrup_concepto give five names.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.num_doc.toString());
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.id_periodo.toString());
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}
		
		DetailHolder funcionario = new DetailHolder(PlanillaConceptosConsolCesantiasDS.getInstance(),
				null,
				PlanillaConceptosConsolCesantiasDS.getInstance().defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);
		return funcionario;
	}
	
	/**
	 * Metodo que define el valor de los items del filtro
	 */
	private void condicionesItems(){
		// Fetches the concept parameters without criteria and reports any error through
		// WinModalError. On success it sets agrup from id_agrup_plan_consces of the first returned
		// record only.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback(){
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				WinModalError.mostrarMensaje(response, rawData, request);
				// On failure it stops here, so the grouping keeps whatever value it already held.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				Record[] datos= response.getData();	
				
				String id_agrup_plan_consces= datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_plan_consces.toString());
                
				agrup.setValue(id_agrup_plan_consces);
			}});
	}

}
