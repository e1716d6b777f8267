/*
 * Lists formulas from FormulaDS, filtered by formula type, payroll concept, grouping and a
 * concept-type-value code, with dragging and the admin URL turned on. Filtering, Excel export and
 * PDF export each first validate the filter form. Each then calls FormulaModificacionDS.fetchData
 * with criteria mapped from that form. Only after a successful response does filtering reload the
 * grid, or export call the Jasper service named by FormulaDS.JASPER_NAME. The hidden
 * nombre_reporte item carries the title among the filter values handed to the report.
 */
package net.oblabex.nomina.client.mod.transaction.formula;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.formula.FormulaDS;
import net.oblabex.nomina.client.ds.transaction.FormulaModificacionDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.formula.CcTipoFormula;

public class FormulaTR extends CompoundEditorTR {

	/**
	 * This title is also the default value of nombre_reporte, so the report receives it.
	 */
	private static final String titulo = "Fórmulas";

	private CcTextItem nombre_reporte;
	private CcTipoFormula form;
	private CcConceptoNomina concep;
	private CcAgrupacionConcepto agrup;
	/**
	 * These fields have no initializer; generarFilterItems assigns them, and init already
	 * dereferences nombre_reporte and form.
	 */
	private CcTextItem con_tip_val;

	public FormulaTR() {
		super(FormulaDS.getInstance(), false);
		init();
	}

	private void init() {
		setTitulo(titulo);
		setDrag(true);
		setUrlAdmin(true);
		getButton3().setVisible(true);
		// nombre_reporte is kept out of view; it exists only to carry titulo as a filter value.
		nombre_reporte.setVisible(false);
		form.setColSpan(4);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		form = new CcTipoFormula();
		concep = new CcConceptoNomina();
		concep.setOnClickClear(true);
		agrup = new CcAgrupacionConcepto();
		con_tip_val = new CcTextItem("con_tip_val", "Concepto Tipo Valor");
		con_tip_val.setOnClickClear(true);
		// The tooltip shows the expected code shape, a letter followed by digits.
		con_tip_val.setTooltip("Ejemplo: C1001");

		FormItem[] item = { nombre_reporte, form, concep, agrup, con_tip_val };
		return item;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The report name comes from a data source constant rather than a literal.
		return FormulaDS.getInstance().JASPER_NAME.toString();
	}

	@Override
	protected void eventoExcel() {
		// If the filter form is invalid, nothing is fetched or exported.
		if (getFilterForm().validate()) {
			Criteria crit = new Criteria();

			// The filter values are captured before the asynchronous fetch, so the report uses the
			// values present at click time.
			final Record recordInfo = getFilterForm().getValuesAsRecord();

			// filterFechas returns null, so no date items are passed for special mapping.
			crit = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

			

			// The report is requested only from this callback, after the fetch succeeds.
			FormulaModificacionDS.getInstance().fetchData(crit, new DSCallback() {

				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);

					if (response.getStatus() != DSResponse.STATUS_SUCCESS)
						return;

					// Exports the report as XLS with the captured filter values.
					jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), recordInfo);

				}
			});
		}
	}

	@Override
	protected void eventoPDF() {
		if (getFilterForm().validate()) {
			Criteria crit = new Criteria();

			final Record recordInfo = getFilterForm().getValuesAsRecord();

			crit = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

			

			// This follows the same path as eventoExcel; only the export format differs.
			FormulaModificacionDS.getInstance().fetchData(crit, new DSCallback() {

				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);

					if (response.getStatus() != DSResponse.STATUS_SUCCESS)
						return;

					jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), recordInfo);

				}
			});
		}
	}

	/**
	 * After a successful FormulaModificacionDS fetch, shows the results layout and reloads the
	 * grid. It fetches with getCriteriaFilter when filter items exist, and unfiltered otherwise.
	 */
	public void eventoFiltrarTransaction() {
		if (getFilterForm().validate()) {
			Criteria crit = new Criteria();

			crit = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

			FormulaModificacionDS.getInstance().fetchData(crit, new DSCallback() {

				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);

					if (response.getStatus() != DSResponse.STATUS_SUCCESS)
						return;

					showResultadosLayout(null);
					ListGrid lg = getListGrid();
					// Invalidating the cache makes the grid request rows from the server again
					// instead of reusing cached ones.
					lg.invalidateCache();

					if (isTieneFormItems())
						lg.fetchData(getCriteriaFilter());
					else
						lg.fetchData();

					// Passing null disables the selection-dependent buttons after the reload.
					cambiaSelectedRecord(null);
				}
			});
		}
	}

}
