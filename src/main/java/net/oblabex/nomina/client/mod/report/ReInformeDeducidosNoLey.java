/*
 * Builds the filter form and the grouped result grid for the non-statutory deductions report.
 * generarFilterItems creates the period, employee, concept type and concept items, plus two hidden
 * ones, during superclass construction. inicializar then hides the buttons, marks the period
 * required and fixes the concept type. defineAdminGrid binds the grid to the same data source and
 * groups its rows by concept description.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeDeducidosNoLeyDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

/**
 * Report of the non-statutory deductions (InformeDeducidosNoLeyDS): each deduction with its
 * employee, concept, instalments, balance and beneficiary, grouped by concept with the group
 * totals.
 */
public class ReInformeDeducidosNoLey extends FiltroGeneralTR {

	private static final String titulo="Informe Deducidos de No Ley";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private ListGridSH adminGrid;

	public ReInformeDeducidosNoLey(){
		super(InformeDeducidosNoLeyDS.getInstance());
		// The items touched by inicializar are only assigned in generarFilterItems, so that method
		// must already have run.
		inicializar();
	}

	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);

		periodo.setRequired(true);

		funcionario_tipdoc.setVisible(false);

		tipcon.setOnClickClear(true);
		// Type 3 is fixed and the selector disabled, as in the other non-statutory deduction
		// reports.
		tipcon.setDefaultValue(3);
		tipcon.setDisabled(true);
		concepto.setOnClickClear(true);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		periodo = new CcPeriodo();
		// Renamed so the period is sent as id_periodo_filtro; its default is the id_periodo
		// application property.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

		tipcon = new CcTipoConcepto();
		concepto = new CcConceptoNomina();
		// A click on the concept type empties the concept, whose choices addItemFiltro narrows to
		// that type.
		tipcon.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				concepto.clearValue();
			}
		});
		concepto.addItemFiltro(tipcon);

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler(){

			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the selected employee's id_tipo_doc into the hidden item, so the filter
				// carries both the employee and the document type; with no selection, the hidden
				// value is cleared.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});

		// The handler above reads this field only when the employee changes, which happens after
		// this assignment.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		// The hidden nombre_reporte and funcionario_tipdoc are returned too, so their values go
		// with the filter.
		FormItem[] array = {
			nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipcon, concepto
		};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This report has no date range items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeDeducidosNoLeyDS.getInstance().JASPER_NAME;
	}

	/**
	 * Selecting a result row does nothing here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();

		adminGrid.setTituloGrilla("Conceptos y Funcionarios");
		// The columns come from the data source's defineListGridFields.
		adminGrid.getListGrid().setDataSource(InformeDeducidosNoLeyDS.getInstance());
		adminGrid.getListGrid().setFields(
			InformeDeducidosNoLeyDS.getInstance().defineListGridFields()
		);

		// Grouped by concept with a summary row per group (employee count, balance total);
		// past 4000 records the grid does not group.
		adminGrid.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped under descripcion_concepto, and every group starts expanded.
		adminGrid.getListGrid().setGroupByField(InformeDeducidosNoLeyDS.Fields.descripcion_concepto.toString());
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowGroupSummary(true);

		adminGrid.getListGrid().setShowRowNumbers(false);

		return adminGrid;
	}

}
