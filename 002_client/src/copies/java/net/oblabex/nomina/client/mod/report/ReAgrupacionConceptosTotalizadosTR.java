/*
 * Provides a report screen that filters by period, concept grouping and optionally employee, area
 * and operation centre, lists matching rows grouped by employee document number with an expandable
 * detail level, and exports the same filters as Excel or PDF through a report-service URL.
 * generarFilterItems builds the items and inicializar, called from the constructor, then
 * configures those same fields, so they must exist first. A change handler copies the chosen
 * employee's document type into a hidden item for the exports. Running the filter reveals the
 * results layout that starts hidden.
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
import net.oblabex.nomina.client.ds.report.AgrupacionConceptosTotalizadosDS;
import net.oblabex.nomina.client.ds.report.AgrupacionConceptosTotalizadosDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReAgrupacionConceptosTotalizadosTR extends ConsultaTR {

	/**
	 * Used as the screen title and as the default of the hidden report-name item.
	 */
	private String titulo = "Agrupacion de Conceptos Totalizados";

	/**
	 * Hidden and not among the items returned to the filter form.
	 */
	private CcTextItem nombre_reporte;

	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item that only the funcionario change handler fills, with the chosen employee's
	 * document type.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcArea area;
	private CcCentroOperacion cen_ope;

	public ReAgrupacionConceptosTotalizadosTR() {

		inicializar();

	}

	/**
	 * Touches items that only generarFilterItems assigns, so that method must have run before
	 * this, or a NullPointerException follows.
	 */
	public void inicializar() {

		setTitulo(titulo);

		setDrag(true);
		// The numbered action buttons are unused; exports go through eventoExcel and eventoPDF.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);

		// Period and grouping are required, so both exports stop at validate until they are set.
		periodo.setRequired(true);

		agrup.setRequired(true);

		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);

		// Results remain hidden until a filter has run.
		hideResultadosLayout(null);

	}

	@Override
	public void eventoFiltrarTransaction() {

		super.eventoFiltrarTransaction();

		// Shows the grid once the base filter has run.
		showResultadosLayout(null);

		// Aca puede hacer lo que quiera con el filtro.

	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Preselects the application-wide id_periodo property and offers only records whose
		// periodica attribute is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("periodica", "1");

		agrup = new CcAgrupacionConcepto();

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected record's id_tipo_doc into the hidden item, or clears it when no
		// record is selected. The hidden item is read when the event fires, after its assignment
		// below, so adding the handler first works.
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

		area = new CcArea();
		// Named id_ea, the same key the exports send for the area.
		area.setName("id_ea");

		cen_ope = new CcCentroOperacion();

		// Six items reach the form; area and operation centre are optional.
		FormItem[] items = { periodo, agrup, funcionario, funcionario_tipdoc, area, cen_ope };

		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date-range items for this report.
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		// This name forms the path segment of both export URLs.
		return AgrupacionConceptosTotalizadosDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoExcel() {

		// Nothing opens unless the required filters validate.
		if (getFilterForm().validate()) {

			// format=XLS opens the query so each optional filter appends with '&'. Example: period
			// 7, grouping 3 and area 2 give
			// <base><name>/excel?format=XLS&id_periodo_filtro=7&nombre_periodo=<label>&id_agrup_concepto=3&id_ea=2.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ defineServicioJasper() + "/excel?format=XLS";

			if (periodo.getValue() != null) {

				url = url + "&id_periodo_filtro=" + periodo.getValue();
				url = url + "&nombre_periodo=" + periodo.getDisplayValue();

			}

			if (agrup.getValue() != null) {

				url = url + "&id_agrup_concepto=" + agrup.getValue();

			}

			if (funcionario.getValue() != null) {

				// Document number and type travel together; the type comes from the hidden item.
				url = url + "&num_doc=" + funcionario.getValue();
				url = url + "&id_tipo_doc=" + funcionario_tipdoc.getValue();

			}

			if (area.getValue() != null) {

				url = url + "&id_ea=" + area.getValue();

			}

			if (cen_ope.getValue() != null) {

				url = url + "&id_cen_op=" + cen_ope.getValue();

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

	@Override
	protected void eventoPDF() {

		if (getFilterForm().validate()) {

			// Same parameters as eventoExcel, with /pdf?format=PDF instead.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ defineServicioJasper() + "/pdf?format=PDF";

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

			if (area.getValue() != null) {

				url = url + "&id_ea=" + area.getValue();

			}

			if (cen_ope.getValue() != null) {

				url = url + "&id_cen_op=" + cen_ope.getValue();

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

	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH aux = new ListGridSH();

		aux.setTituloGrilla("Funcionarios y Conceptos");

		// Rows are grouped under each employee's num_doc with every group open; grouping is capped
		// at 2000 records and summaries are off.
		aux.getListGrid().setDataSource(AgrupacionConceptosTotalizadosDS.getInstance());
		aux.getListGrid().setFields(AgrupacionConceptosTotalizadosDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(AgrupacionConceptosTotalizadosDS.Fields.num_doc.toString());
		aux.getListGrid().setGroupByMaxRecords(2000);
		aux.getListGrid().setShowGridSummary(false);
		aux.getListGrid().setShowGroupSummary(false);
		aux.getListGrid().setShowRowNumbers(true);

		return aux;

	}

	@Override
	public Canvas visualizarComponent() {

		// Detail level reads the detail data source's query source under the parent's filter
		// criteria.
		DetailHolder liquiComprobante = new DetailHolder(
				AgrupacionConceptosTotalizadosDetalleDS.getInstance().getConsultaDS(), null,
				AgrupacionConceptosTotalizadosDetalleDS.getInstance().defineListGridFields());
		liquiComprobante.setCriteria(getCriteriaFilter());
		liquiComprobante.setAutoExpand(false);

		// Names passed to setChild: document type, document number and periodo, then every
		// attribute name in the current criteria. Example: criteria with id_periodo_filtro and
		// id_agrup_concepto give five names.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.num_doc.toString());
		moviQueryFields2.add(AgrupacionConceptosTotalizadosDS.Fields.periodo.toString());
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}

		// Parent level lists the main data source and holds the detail level as its child; neither
		// expands automatically.
		final DetailHolder funcionario = new DetailHolder(AgrupacionConceptosTotalizadosDS.getInstance(), null,
				AgrupacionConceptosTotalizadosDS.getInstance().defineListGridFields());

		funcionario.setCriteria(getCriteriaFilter());

		funcionario.setChild(moviQueryFields2, liquiComprobante);
		funcionario.setAutoExpand(false);

		return funcionario;
	}
}
