/*
 * Builds the filter screen for the monthly withholding-tax declaration report. It offers a form
 * with year, month, an employee picker and a report-type radio group, and a grid of results
 * grouped by period. generarFilterItems creates the form items, inicializar then adjusts them, and
 * defineServicioJasper turns the radio choice into the name of the report to run. Choosing an
 * employee copies that record's id_tipo_doc into a hidden item that sits in the same filter form.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ingreReten.DeclaracionMensualReteFuenteDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;

public class DeclaracionMensualReteFuenteTR extends FiltroGeneralTR {
	private static final String titulo="Declaracion Mensual de Retención en la Fuente";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcMes mes;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private static final String DETALLADO = "Detallado";
	private static final String RESUMIDO = "Resumido";
	private static final String CONTINGENTE = "Contingente";
	private static final String COVID = "Retención Covid-19";
	private static final String DETALLE_LIQUIDACION = "Detalle Liquidación Retefuente";
	private RadioGroupItem combo;

	public DeclaracionMensualReteFuenteTR() {
		super(DeclaracionMensualReteFuenteDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences items that only generarFilterItems assigns, so it must run after that method;
	 * run earlier, each of these fields would still be null. The four inherited buttons are
	 * hidden, leaving only the filter, and year and month become mandatory when the form
	 * validates.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		mes.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		mes = new CcMes();

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// When the picker is cleared, getSelectedRecord yields null and the hidden type
				// item is cleared too, so the previous employee's document type is not kept.
				Record rec =funcionario.getSelectedRecord();					
				if (rec!=null) {

					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else {
					funcionario_tipdoc.clearValue();

				}
			}
		});
		// Created after the handler is registered; this works because the handler only reads the
		// field when a change fires later.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		
		combo = new RadioGroupItem("tipo","Mostrar reporte PDF/XLS");
		// The radio values double as the keys that defineServicioJasper compares against; Resumido
		// is preselected.
		combo.setValueMap(RESUMIDO, DETALLADO, CONTINGENTE, COVID, DETALLE_LIQUIDACION);
		combo.setDefaultValue(RESUMIDO);
		
		FormItem[] array = { nombre_reporte, anho, mes, funcionario, funcionario_tipdoc, combo };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Compares case-insensitively against each option; for example Detallado yields
		// decla_men_rete_deta. A null or unmatched value falls back to the data source's
		// JASPER_NAME, the same report that Resumido picks.
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(RESUMIDO)){
			return DeclaracionMensualReteFuenteDS.getInstance().JASPER_NAME;
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETALLADO)) {
			return "decla_men_rete_deta";
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONTINGENTE)) {
			return "decla_men_rete_con";
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(COVID)) {
			return "decla_men_rete_covid";
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETALLE_LIQUIDACION)) {
			return "inf_detalle_retefuente";
		} else {
			return DeclaracionMensualReteFuenteDS.getInstance().JASPER_NAME;
		}
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Periodo - Funcionario");
		aux.getListGrid().setDataSource(DeclaracionMensualReteFuenteDS.getInstance());
		aux.getListGrid().setFields(DeclaracionMensualReteFuenteDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(false);
		// Basic fetch mode with showAllRecords loads and renders the whole result at once; up to
		// 5000 records are grouped by periodo, with a summary per group and for the whole grid.
		aux.getListGrid().setDataFetchMode(FetchMode.BASIC);
		aux.getListGrid().setShowAllRecords(true);
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(DeclaracionMensualReteFuenteDS.Fields.periodo.toString());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setGroupByMaxRecords(5000);

		return aux;
	}

}
