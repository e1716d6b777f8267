/*
 * Builds a filter form for a job-position status report whose output comes from the Jasper service
 * named by InformeEstadoCargosDS. generarFilterItems creates the items and inicializar then
 * adjusts them, so inicializar must run after the items exist. The hidden title and document-type
 * items are sent along with the visible filters.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeEstadoCargosDS;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInfEstadoActualCargo extends FiltroGeneralTR {

	private String titulo = "Informe Estado Actual de Cargos";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcPeriodo periodo;
	private CcComponenteEscala comp_escala;
	private CcNaturalezaEmpleo nat;

	public ReInfEstadoActualCargo() {
		super(InformeEstadoCargosDS.getInstance());
		inicializar();
	}

	/**
	 * Hides all four toolbar buttons and the two helper items, and makes the period mandatory. It
	 * dereferences fields assigned in generarFilterItems, so calling it before they are assigned
	 * throws a NullPointerException.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		periodo.setRequired(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document-type item in step with the chosen employee: a selection copies
		// its id_tipo_doc, and clearing the employee clears it too.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The period defaults to the application property id_periodo, and the selector lists only
		// records matching both attribute filters.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		periodo.addAttributeFilter("id_tipo_periodo_b", "5");
		comp_escala = new CcComponenteEscala();
		nat = new CcNaturalezaEmpleo();
		FormItem[] array = { nombre_reporte, funcionario, funcionario_tipdoc, periodo, comp_escala, nat };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeEstadoCargosDS.getInstance().JASPER_NAME;
	}

}
