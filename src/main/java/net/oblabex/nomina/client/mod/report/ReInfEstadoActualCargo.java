/*
 * Builds a filter form for a current position-state report and picks which Jasper report to run
 * from a radio choice. The constructor hands the report data source to the parent and then calls
 * inicializar. inicializar configures the fields that generarFilterItems creates, so those items
 * must already exist when it runs. Each time a Jasper service name is requested,
 * defineServicioJasper also writes the matching title into the hidden report-name field.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeEstadoCargosDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcProfesion;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReInfEstadoActualCargo extends FiltroGeneralTR {

	/**
	 * Labels shown in the radio group; defineServicioJasper compares the chosen value against them
	 * ignoring case.
	 */
	private static final String CARGO = "Estado actual de Cargos";
	private static final String PROFE = "Estado actual con Profesiones";
	private static final String HIST= "Estado actual Cargos Histórico";
	private RadioGroupItem combo;

	private String titulo = "Informe Estado Actual de Cargos";

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcComponenteEscala comp_escala;
	private CcNaturalezaEmpleo nat;
	private CcProfesion profesion;

	public ReInfEstadoActualCargo() {
		super(InformeEstadoCargosDS.getInstance());
		// inicializar dereferences fields built in generarFilterItems, so a NullPointerException
		// follows if they have not been created yet.
		inicializar();

	}

	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		// Stays in the form while hidden so the title that defineServicioJasper writes into it
		// goes along with the other filter values.
		this.nombre_reporte.setVisible(false);
		this.anho.setRequired(true);
		// Hidden field that the funcionario change handler fills and clears.
		this.funcionario_tipdoc.setVisible(false);
		this.profesion.setVisible(true);
		this.periodo.setRequired(true);
		this.tipo_periodo.setOnClickClear(true);
		this.tipo_periodo.setVisible(false);
		
	}

	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		tipo_periodo = new CcTipoPeriodo();

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies id_tipo_doc from the selected employee record, or clears the field when
				// nothing is selected so an earlier document type does not linger.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}

		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		profesion = new CcProfesion();
	
		periodo = new CcPeriodo();
		// The period is sent under id_periodo_filtro and starts with the id_periodo application
		// property.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));

		// Fixed attribute filters on the two period-type attributes restrict which periods can be
		// chosen.
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		periodo.addAttributeFilter("id_tipo_periodo_b", "5");

		// The period list is further filtered by the current values of tipo_periodo and anho.
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);

		comp_escala = new CcComponenteEscala();
		nat = new CcNaturalezaEmpleo();
		centro = new CcCentroOperacion();
		area = new CcArea();

		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Clears the period when the year changes, because the chosen period may not
				// belong to the new year.
				periodo.clearValue();
			}

		});

		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(CARGO, PROFE,HIST);
		combo.setDefaultValue(CARGO);
		

		// The array order is the order in which the items reach the parent form.
		FormItem items[] = { nombre_reporte, anho, periodo, tipo_periodo,comp_escala, nat, centro, area,
				 funcionario, funcionario_tipdoc,profesion,combo };

		return items;
	}

	@Override
	protected FormItem[] filterFechas() {

		// Returning null adds no date filter items.
		return null;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected String defineServicioJasper() {

		// For example, choosing PROFE sets the name to "Informe Estado Actual de Cargos -
		// Profesion" and returns inf_est_act_cargo_prof. A null value or CARGO falls through to
		// the data source's default JASPER_NAME.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(PROFE)) {
			nombre_reporte.setValue(titulo+" - Profesion");

			return "inf_est_act_cargo_prof";
		}else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(HIST)) {
			nombre_reporte.setValue(titulo+" - Historico");

			return "inf_est_act_cargo_hist";
		 }else {
			nombre_reporte.setValue(titulo);

			return InformeEstadoCargosDS.getInstance().JASPER_NAME;
		}
		
	}

}
