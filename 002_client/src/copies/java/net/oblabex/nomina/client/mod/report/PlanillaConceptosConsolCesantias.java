/*
 * Provides a report screen that filters by period, concept grouping and optionally one employee,
 * shows matching rows in a grid grouped by employee document number with an expandable detail
 * level, and exports the same filters as Excel or PDF through a report-service URL.
 * generarFilterItems creates the filter items, and inicializar, called from the constructor, then
 * configures those same fields, so the items must already exist by then. A change handler copies
 * the selected employee's document type into a hidden item, so exports can send both parts of the
 * employee key. Filtering reveals the results layout that inicializar hides.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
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
import net.oblabex.nomina.client.ds.report.PlanillaConceptosConsolCesantiasDS;
import net.oblabex.nomina.client.ds.report.PlanillaConceptosConsolCesantiasDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class PlanillaConceptosConsolCesantias extends ConsultaTR {

	/**
	 * Used both as the screen title and as the default of the hidden report-name item.
	 */
	private String titulo = "Planilla Conceptos Consolidado Cesantias";
	
	
	/**
	 * Created with the title as its default but kept hidden, and left out of the items returned to
	 * the filter form.
	 */
	private CcTextItem nombre_reporte;
	
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item holding the chosen employee's document type; only the funcionario change handler
	 * fills it, never the user.
	 */
	private CcTextItem funcionario_tipdoc;
	
	public PlanillaConceptosConsolCesantias(){
		
		inicializar();	
	
	}
	
	/**
	 * Dereferences items that only generarFilterItems assigns, so that method must have run before
	 * the constructor calls this, or the first setter throws a NullPointerException.
	 */
	public void inicializar() {
		setTitulo(titulo);
		
		setDrag(true);
		// The four numbered action buttons are not used on this screen; exports go through
		// eventoExcel and eventoPDF.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		
		// Period and grouping are mandatory, so getFilterForm().validate() in both exports fails
		// until both are chosen.
		periodo.setRequired(true);
		
		agrup.setRequired(true);
		
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		
		// Results stay hidden until the first filter run.
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Shows the grid only after the base filter has run, undoing the hide from inicializar.
		showResultadosLayout(null);
		
		//Aca puede hacer lo que quiera con el filtro.
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Preselects the application-wide id_periodo property and limits choices to records whose
		// periodica attribute is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("periodica", "1");
		
		agrup = new CcAgrupacionConcepto();
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document-type item in step with the employee choice: a selected record
		// supplies its id_tipo_doc, and no record clears it so an old type is not sent.
		// funcionario_tipdoc is read at event time, after its assignment below, so registering the
		// handler first works.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
					
				} else {
					
					funcionario_tipdoc.clearValue();
					
				}
				
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		// nombre_reporte is not in this array, so only these four items reach the form.
		FormItem[] items = {periodo, agrup, funcionario, funcionario_tipdoc};
		
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This report adds no date-range items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		
		// The name becomes the path segment of both export URLs.
		return PlanillaConceptosConsolCesantiasDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoExcel() {
		
		// Nothing is opened unless the required filters validate.
		if (getFilterForm().validate()) {
			
			// The query opens with format=XLS so every optional filter can be appended with '&'.
			// Example: period 7 and grouping 3 give
			// <base><name>/excel?format=XLS&id_periodo_filtro=7&nombre_periodo=<label>&id_agrup_concepto=3.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()  + defineServicioJasper() + "/excel?format=XLS";

			if (periodo.getValue() != null) {
				
				url = url + "&id_periodo_filtro=" + periodo.getValue();
				url = url + "&nombre_periodo=" + periodo.getDisplayValue();
				
			}

			if (agrup.getValue() != null) {
				
				url = url + "&id_agrup_concepto=" + agrup.getValue();
				
			}

			if (funcionario.getValue() != null) {
				
				// Document number and type are sent together; the type comes from the hidden item
				// the change handler fills.
				url = url + "&num_doc=" + funcionario.getValue();
				url = url + "&id_tipo_doc=" + funcionario_tipdoc.getValue();
				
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
	
	@Override
	protected void eventoPDF() {
		
		if (getFilterForm().validate()) {
			
			// Same URL scheme as eventoExcel, with /pdf?format=PDF as the path and format.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()  + defineServicioJasper() + "/pdf?format=PDF";

			if (periodo.getValue() != null) {
				
				url = url + "&id_periodo_filtro=" + periodo.getValue();
				url = url + "&nombre_periodo=" + periodo.getDisplayValue();
				
			}

			if (agrup.getValue() != null) {
				
				url = url + "&id_agrup_concepto=" + agrup.getValue();
				
			}

			if (funcionario.getValue() != null) {
				
				url = url + "&num_doc=" + funcionario.getValue();
				url = url + "&id_tipo_doc=" + funcionario_tipdoc.getValue();
				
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
	
	@Override
	protected ListGridSH defineAdminGrid() {
		
		ListGridSH aux = new ListGridSH();
		
		aux.setTituloGrilla("Funcionarios y Conceptos");
		
		// Rows come from the main data source, grouped under each employee's num_doc with every
		// group open; grouping is capped at 2000 records and summaries are off.
		aux.getListGrid().setDataSource(PlanillaConceptosConsolCesantiasDS.getInstance());
		aux.getListGrid().setFields(PlanillaConceptosConsolCesantiasDS.getInstance().getFieldsLabel());  
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField( PlanillaConceptosConsolCesantiasDS.Fields.num_doc.toString() );
		aux.getListGrid().setGroupByMaxRecords(2000);
		aux.getListGrid().setShowGridSummary(false);  
		aux.getListGrid().setShowGroupSummary(false);
		aux.getListGrid().setShowRowNumbers(true);

		return aux;
		
	}

	@Override
	public Canvas visualizarComponent() {

		// Child level reads the detail data source under the same filter criteria as the parent.
		DetailHolder liquiComprobante = new DetailHolder(PlanillaConceptosConsolCesantiasDetalleDS.getInstance().getConsultaDS(), null, PlanillaConceptosConsolCesantiasDetalleDS.getInstance().defineListGridFields());
		liquiComprobante.setCriteria(getCriteriaFilter());
		liquiComprobante.setAutoExpand(false);
		
		// Names handed to setChild with the child holder: document type, document number and
		// id_periodo, then every attribute name of the current filter criteria. Example: criteria
		// holding id_periodo_filtro and id_agrup_concepto give five names.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.num_doc.toString());
		moviQueryFields2.add(PlanillaConceptosConsolCesantiasDS.Fields.id_periodo.toString());
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}
		
		// Parent level lists the main data source and carries the detail holder as its child;
		// neither level expands on its own.
		final DetailHolder funcionario = new DetailHolder(PlanillaConceptosConsolCesantiasDS.getInstance(), null, PlanillaConceptosConsolCesantiasDS.getInstance().defineListGridFields());
		
		funcionario.setCriteria(getCriteriaFilter());
		
		funcionario.setChild(moviQueryFields2, liquiComprobante);
		funcionario.setAutoExpand(false);
		
		return funcionario;
	}
}
