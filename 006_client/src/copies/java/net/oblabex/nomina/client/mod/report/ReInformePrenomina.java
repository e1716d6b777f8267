/*
 * Shows the pre-payroll report as a two-level grid: one row per employee, and each row expands
 * into that employee's concept details. generarFilterItems builds the filter items and their
 * handlers, and inicializar then configures them, so the items must exist first.
 * visualizarComponent builds both grids from the current filter criteria. Changing the year or the
 * period type clears the period. Picking an employee fills a hidden document type item alongside
 * the other filters.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.nomina.client.ds.report.InformePrenominaDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReInformePrenomina extends ConsultaTR {
	private String titulo = "Informe Prenomina";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcCentroOperacion centro;

	public ReInformePrenomina() {
		inicializar();
	}

	/**
	 * Every button is hidden. Reading these fields requires generarFilterItems to have run first;
	 * otherwise they are null.
	 */
	private void inicializar() {
		super.setTitulo(titulo);
		super.setDrag(true);

		super.getButton3().hide();
		super.getButton4().hide();
		super.getButton2().hide();
		super.getButton1().hide();

		// The report name and document type items are kept out of view but remain in the form with
		// their values.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);

		tipo_periodo.setOnClickClear(true);

	}

	@Override
	public Canvas visualizarComponent() {
		// Child grid of concept rows, which uses the detail data source for its query and its
		// ListGrid fields and receives the same filter criteria as the parent.
		DetailHolder concepto = new DetailHolder(InformePrenominaDetalleDS
				.getInstance().getConsultaDS(), InformePrenominaDetalleDS
				.getInstance(), InformePrenominaDetalleDS.getInstance()
				.defineListGridFields());
		concepto.setCriteria(this.getCriteriaFilter());
		concepto.setAutoExpand(false);
		
		// Fields linking each employee row to its concept detail
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		// The employee's document type, document number and period are the fields that tie concept
		// rows to an employee row.
		moviQueryFields2.add(InformePrenominaDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.num_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.id_periodo.toString());
		// Every attribute name in the filter criteria is appended as well; for example, criteria
		// holding anho and id_periodo_filtro give five link fields in all.
		for (int i = 0; i < this.getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(this.getCriteriaFilter().getAttributes()[i]);
		}

		// Parent grid of employee rows; unlike the concept grid, it passes null as its second data
		// source argument.
		DetailHolder funcionario = new DetailHolder(InformePrenominaDS
				.getInstance(), null, InformePrenominaDS.getInstance()
				.defineListGridFields());
		funcionario.setCriteria(this.getCriteriaFilter());
		// Attaches the concept grid as the child, joined through the link fields gathered above.
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);

		// The returned canvas is the employee grid, which holds the concept grid as its child.
		return funcionario;

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue("Informe Prenomina");
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		// The period gets a fixed item name and a default value from the application properties,
		// and it is filtered by the period type and year items added just below.
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));

		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);

		// A period picked under one year does not belong to another, so a year change empties it.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);

		// Keeps the hidden document type in sync with the selected employee
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				Record rec = funcionario.getSelectedRecord();
				// When the selection is cleared, the record is null, so the hidden value is
				// emptied rather than left from a previous employee.
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		// Created after the handler is registered; the handler only reads it later, when a change
		// event fires.
		funcionario_tipdoc = new CcTextItem(
				"id_tipo_doc",
				"id_tipo_doc");

		// Adds an operation centre filter beyond the period and employee items.
		centro = new CcCentroOperacion();
		
		FormItem[] array = { nombre_reporte, anho, periodo, tipo_periodo,
				funcionario, funcionario_tipdoc, centro };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		// No date items are defined for this report.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The Jasper report name comes from the employee-level data source.
		return InformePrenominaDS.getInstance().JASPER_NAME;
	}

}
