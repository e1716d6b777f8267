/*
 * Builds a payroll report screen on top of ConsultaTR. generarFilterItems creates the filter form
 * items and wires their change handlers. The constructor's inicializar then sets visibility,
 * required items and buttons, and fetches the default period to fill in the year and report title.
 * Filtering also runs a liquidation validation with the same criteria. visualizarComponent shows
 * employees as master rows with expandable concept rows, and defineServicioJasper and eventoBoton1
 * choose the Jasper report to export. The fields titulo, nombre_reporte, ordenBy and
 * funcionario_tipdoc hold values derived by handlers and travel as form items.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDetalleDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarLiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReInformePrenomina extends ConsultaTR {

	private static final String PRENOMINA = "Informe de Prenomina";
	private static final String NOPAGO = "Informe de Prenomina Conceptos No Pagos";
	private static final String NOVEDAD = "Informe de Prenomina con Novedades";
	/**
	 * Report variant chosen by the user; defineServicioJasper maps its value to a Jasper service
	 * name.
	 */
	private RadioGroupItem combo;

	private static final String ALFABETICO = "Alfabético";
	private static final String NUMERICO = "Número Documento";
	private RadioGroupItem comboOrden;

	/**
	 * Hidden item holding the sort column that matches comboOrden, so the chosen order reaches the
	 * report as a filter value.
	 */
	private CcTextItem ordenBy;

	/**
	 * Shared by the period callbacks: becomes "Informe Nomina" when the period is definitivo and
	 * "Informe Prenomina" otherwise, and is the prefix of nombre_reporte.
	 */
	private String titulo="Informe Prenomina";
	private CcTextItem nombre_reporte;	
	
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcCentroOperacion centro;
	private CcPlanta planta;
	private CcArea area;
	private CcComponenteEscala comp_escala;
	
	public ReInformePrenomina() {
		inicializar();
	}

	/**
	 * Dereferences items built in generarFilterItems, so those items must already exist when the
	 * constructor reaches this call, or it fails with a null pointer.
	 */
	private void inicializar(){		
		this.setTitulo(titulo);
		setDrag(true);
		
		// Only button 1 stays visible, repurposed as the detailed XLS export handled in
		// eventoBoton1.
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		
		getButton1().show();
		getButton1().setTitle("Informe Detallado");
		getButton1().setWidth(250);
		getButton1().setIcon("./buttons/xls.png");
		
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		periodo.setRequired(true);
		
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);
		
		comboOrden.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				// Any value other than ALFABETICO, including NUMERICO or no value, sorts by
				// num_doc.
				if(comboOrden.getValueAsString()!=null && comboOrden.getValueAsString().equalsIgnoreCase(ALFABETICO))
				{
					ordenBy.setDefaultValue("nombre_apellido");
				}else{
					ordenBy.setDefaultValue("num_doc");
				}
			}
		});
		
		/**
		 * Cambia el nombre del reporte por nomina o prenomina segun el caso
		 */
		Criteria cri=new Criteria();
		// The period value here is the default set from the id_periodo application property, so
		// the lookup describes the starting period.
		cri.setAttribute("id_periodo_actual", periodo.getValueAsString());
		PeriodoDS.getInstance().fetchData(cri, new DSCallback() {
			
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				final Record datos[] = response.getData();
				// An empty result leaves the year and title at their defaults; with definitivo
				// true the report name becomes "Informe Nomina" plus a space and the period text.
				if(datos.length!=0){
					anho.setValue(datos[0].getAttributeAsString("id_anhos"));
					if(datos[0].getAttributeAsBoolean("definitivo")){
						titulo="Informe Nomina";
					}else{
						titulo="Informe Prenomina";
					}
					nombre_reporte.setDefaultValue(titulo+" "+datos[0].getAttributeAsString("periodo"));
				}
			}
		});
	}

	@Override
	public Canvas visualizarComponent() {

		DetailHolder concepto = new DetailHolder(
				InformePrenominaDetalleDS.getInstance().getConsultaDS(),
				InformePrenominaDetalleDS.getInstance(),
				InformePrenominaDetalleDS.getInstance().defineListGridFields());
		// Master and detail use the same filter criteria, so both show the same period and subset.
		concepto.setCriteria(getCriteriaFilter());
		concepto.setAutoExpand(false);

		// Link fields for the child query: document type, document number and period, plus every
		// filter attribute name, so each child fetch is narrowed like the master.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2
				.add(InformePrenominaDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.num_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.id_periodo.toString());
		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}

		DetailHolder funcionario = new DetailHolder(
				InformePrenominaDS.getInstance(), null, InformePrenominaDS
						.getInstance().defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);

		return funcionario;
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		area=new CcArea();
		planta=new CcPlanta();
		comp_escala=new CcComponenteEscala();
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho=new CcAnho();
		anho.setTitle("Vigencia");
		
		tipo_periodo=new CcTipoPeriodo();
		
		periodo=new CcPeriodo();
		// Renamed so its value is sent under id_periodo_filtro instead of the item's default name.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.setOnClickClear(true);
		
		// Registers type and year as filter items of the period lookup.
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Clearing the period on a year change stops a period from another year staying
				// selected.
				periodo.clearValue();
			}
		});
		
		periodo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
                // With a selected period, the year and title follow that period's record; when the
                // period is cleared, the name falls back to the last titulo without period text.
                if(periodo.getSelectedRecord()!=null){
                	anho.setValue(periodo.getSelectedRecord().getAttribute("id_anhos"));
                    if(periodo.getSelectedRecord().getAttributeAsBoolean(PeriodoDS.Fields.definitivo.toString())){
                    	titulo="Informe Nomina";
                    }else{
                    	titulo="Informe Prenomina";
                    }
					nombre_reporte.setDefaultValue(titulo+" "+periodo.getDisplayValue());
                }else{
					nombre_reporte.setDefaultValue(titulo);
                }	
			}
		});
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				
				Record rec=funcionario.getSelectedRecord();
				
				if(rec!=null) {
					
					// Copies the employee's document type into the hidden item, so criteria carry
					// both the type and the employee value.
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
					
				}else{
					
					funcionario_tipdoc.clearValue();
				}
				
				
			}
		});
		// Created after the handler above is registered, which is fine because the handler reads
		// it only when fired.
		funcionario_tipdoc=new CcTextItem("id_tipo_doc","id_tipo_doc");
		centro=new CcCentroOperacion();
		
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(PRENOMINA, NOPAGO, NOVEDAD);
		combo.setDefaultValue(PRENOMINA);
		
		comboOrden = new RadioGroupItem("comboOrden", "Orden de presentación");
		comboOrden.setValueMap(ALFABETICO,NUMERICO);
		comboOrden.setDefaultValue(ALFABETICO);
		
		ordenBy=new CcTextItem("ordenBy","ordenBy");
		ordenBy.setVisible(false);
		ordenBy.setDefaultValue("nombre_apellido");
		
		// Array order sets the order of the filter items on the form.
		final FormItem array[] = {nombre_reporte,anho, planta, periodo, tipo_periodo, funcionario,
				funcionario_tipdoc, centro, area,comp_escala,combo,comboOrden,ordenBy};

		return array;
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

		Criteria cri = getCriteriaFilter();

		// Validates the liquidation for the same criteria; messages from the response are shown
		// before the status is checked, and a non-success status ends the callback.
		ValidarLiquidacionDS.getInstance().fetchData(cri, new DSCallback() {

			public void execute(DSResponse response, Object rawData,
					DSRequest request) {

				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}

			}
		});
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so this screen supplies no date filter items.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {

		// A null or unrecognised choice falls back to the same Jasper name as PRENOMINA.
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(PRENOMINA)) {
			return InformePrenominaDS.getInstance().JASPER_NAME;
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(NOPAGO)) {
			return "inf_prenomina_no_pago";
		} else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(NOVEDAD)) {
			return "inf_prenomina_novedades";
		}else{
			return InformePrenominaDS.getInstance().JASPER_NAME;
		}
		
	}
	
	
	@Override
	protected void eventoBoton1() {
		// Always exports the detailed report as XLS, whatever report variant is selected in combo.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS,
				"inf_prenomina_detallado", null);
	}
	
}
