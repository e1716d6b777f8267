/*
 * Defines a query screen for payroll by assigned concept, filtered by period, concept type,
 * concept, employee and plant class. generarFilterItems builds the form items into fields, and
 * inicializar then hides the four standard buttons and the helper item. visualizarComponent
 * returns a two-level view: an outer DetailHolder on NominaConceptoAsignadoDS with a DetailHolder
 * on NominaConceptoAsignadoDetalleDS as its child. Both levels receive the same current filter
 * criteria.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.nomina.client.ds.report.NominaConceptoAsignadoDS;
import net.oblabex.nomina.client.ds.report.NominaConceptoAsignadoDetalleDS;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ReNominaConceptoAsignado extends ConsultaTR {
	
	private static final String titulo = "Informe Nomina por Concepto Liquidado";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concep;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;


	/**
	 * Passes no data source to super. inicializar still needs the filter items already stored in
	 * fields.
	 */
	public ReNominaConceptoAsignado() {

		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		this.getButton1().hide();
			
		nombre_reporte.setVisible(false);
		
		periodo.setRequired(true);
		periodo.setColSpan(4);
		
		funcionario_tipdoc.setVisible(false);
	}
	
	@Override
	public Canvas visualizarComponent() {

		// Built first because the outer holder takes it in setChild. It gets the detail DS's
		// consulta data source plus the detail DS itself.
		DetailHolder concepto = new DetailHolder(NominaConceptoAsignadoDetalleDS.getInstance()
				.getConsultaDS(), NominaConceptoAsignadoDetalleDS.getInstance(),
				NominaConceptoAsignadoDetalleDS.getInstance().defineListGridFields());
		concepto.setCriteria(getCriteriaFilter());
		concepto.setAutoExpand(false);

		// Collects the three key field names, then every attribute name of the current filter
		// criteria, in that order. Example: criteria holding id_periodo_filtro and id_tipo_doc
		// give five names. Duplicates are kept, since this is a plain ArrayList.
		Collection<String> moviQueryFields2 = new ArrayList<String>();
		moviQueryFields2.add(NominaConceptoAsignadoDS.Fields.id_periodo.toString());
		moviQueryFields2.add(NominaConceptoAsignadoDS.Fields.id_concep_nomina.toString());
		moviQueryFields2.add(NominaConceptoAsignadoDS.Fields.id_tipo_concepto.toString());
		
		// getCriteriaFilter() and getAttributes() are called again on each pass, so the loop
		// assumes the criteria do not change while it runs.
		for(int i=0;i<getCriteriaFilter().getAttributes().length ;i++ ){
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}
		

		// Passes null where the child holder got its own data source.
		DetailHolder funcionario = new DetailHolder(NominaConceptoAsignadoDS.getInstance(),null, NominaConceptoAsignadoDS.getInstance().defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		// Hands over the collected names together with the child holder. Both holders start
		// collapsed.
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);



		return funcionario;
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		tipcon = new CcTipoConcepto();
		tipcon.setOnClickClear(true);
		concep = new CcConceptoNomina();
		// Any click on tipcon, not only a change of value, empties concep. concep is then
		// registered with tipcon through addItemFiltro.
		tipcon.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				concep.clearValue();
				
			}
		});
		concep.addItemFiltro(tipcon);
		concep.setOnClickClear(true);
		

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Mirrors the chosen employee's id_tipo_doc into the hidden funcionario_tipdoc, or clears
		// it when no record is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec =funcionario.getSelectedRecord();
				if(rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));					
				}else{
					funcionario_tipdoc.clearValue();
				}
				
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		// Keeps the hidden desc_clase equal to the chosen plant class's display text.
		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());

			}
		});

		FormItem[] array = { nombre_reporte, periodo, tipcon, concep, funcionario, funcionario_tipdoc, clase_planta, desc_clase };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return NominaConceptoAsignadoDS.getInstance().JASPER_NAME;
	}
}
