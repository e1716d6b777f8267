/*
 * Filter screen for the report named by titulo, bound to ConsolidadoAportesCesantiasDS and its
 * Jasper service. generarFilterItems builds the filter fields and wires two change handlers that
 * keep hidden companion fields in step: the employee's document type and the selected plant-class
 * description. inicializar then hides the four standard buttons and the results area.
 * eventoFiltrarTransaction shows the results area after each filter run.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoAportesCesantiasDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Reporte de informaci\u00f3n de Funcionarios.
 *
 */

public class ConsolidadoAportesCesantiasTR extends FiltroGeneralTR {

	private static final String						titulo	= "Consolidado Aportes de Cesant\u00edas";
	private CcTextItem					nombre_reporte;
	private CcAnho						anho;
	private CcFuncionarios				funcionario;
	private CcTextItem					funcionario_tipdoc;
	private CcClasePlanta				clase_planta;
	private CcTextItem					desc_clase;

	public ConsolidadoAportesCesantiasTR() {
		super(ConsolidadoAportesCesantiasDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences nombre_reporte, anho and funcionario_tipdoc, so generarFilterItems must have
	 * run before this method, or these calls throw NullPointerException.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);

		anho.setRequired(true);
		anho.setColSpan(4);

		funcionario_tipdoc.setVisible(false);

		// The results area starts hidden and is shown again only by eventoFiltrarTransaction.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Shown after the base filter call, so the grid appears only once a filter has been run.
		showResultadosLayout(null);
	}

	protected void cambiaSelectedRecord(ListGridRecord record) {

	}

	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// This hidden field defaults to the title and is kept among the filter items, so the
		// report name goes out with the other filter values.
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		funcionario = new CcFuncionarios();

		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The handler reads funcionario_tipdoc when the event fires, so it can be
				// registered before that field is assigned below. Clearing the employee also
				// clears the type.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		// Tipo de documento del funcionario; se asigna en la func OnChanged de arriba.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		clase_planta = new CcClasePlanta();

		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);

		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the shown text, not the stored value, so the hidden desc_clase holds what
				// the user saw.
				desc_clase.setValue(clase_planta.getDisplayValue());

			}
		});

		FormItem[] array = { nombre_reporte, anho, funcionario, funcionario_tipdoc, clase_planta, desc_clase };
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return ConsolidadoAportesCesantiasDS.getInstance().JASPER_NAME.toString();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios");
		aux.getListGrid().setDataSource(ConsolidadoAportesCesantiasDS.getInstance());
		aux.getListGrid().setFields(ConsolidadoAportesCesantiasDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}
}
