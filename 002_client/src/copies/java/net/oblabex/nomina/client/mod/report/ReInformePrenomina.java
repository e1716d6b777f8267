/*
 * Builds the pre-payroll report screen. A filter form holds year, period type, period, employee
 * and operation center, and the result has two levels: each employee row carries its own detail
 * lines. generarFilterItems creates the items and wires the links between them, inicializar then
 * sets visibility and required flags, and visualizarComponent builds the nested holders from the
 * current filter criteria. The selected employee's document type is copied into a hidden item so
 * that it travels with the criteria.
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

public class ReInformePrenomina extends ConsultaTR{
	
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
	 * Works on the items created in generarFilterItems, so that method must have run before the
	 * constructor body; otherwise every field touched here is still null. All four generic buttons
	 * are hidden, and the report name and document-type items stay hidden while still holding
	 * values.
	 */
	private void inicializar(){
		
		setTitulo(titulo);
		setDrag(true);
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();
		
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);
	}
	
	@Override
	public Canvas visualizarComponent() {
		// Detail level: the consulta data source and the instance itself are both passed in, and
		// it is filtered with the same criteria as the parent level.
		DetailHolder concepto=new DetailHolder(InformePrenominaDetalleDS.getInstance()
				.getConsultaDS(),InformePrenominaDetalleDS.getInstance(),InformePrenominaDetalleDS.getInstance().defineListGridFields());
		concepto.setCriteria(getCriteriaFilter());
		concepto.setAutoExpand(false);
		
		// These field names are handed to setChild with the detail holder: the employee's document
		// type, document number and period, plus the name of every attribute in the current
		// criteria. A filter holding id_periodo_filtro and anho therefore yields five names.
		Collection<String> moviQueryFields2=new ArrayList<String>();
		moviQueryFields2.add(InformePrenominaDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.num_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.id_periodo.toString());
		
		
		for(int i=0;i<getCriteriaFilter().getAttributes().length;i++){
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}
		// Parent level over InformePrenominaDS, given the same criteria so both levels are
		// filtered alike.
		DetailHolder funcionario=new DetailHolder(InformePrenominaDS.getInstance(),
				null,InformePrenominaDS.getInstance()
				.defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		funcionario.setChild(moviQueryFields2, concepto);
		funcionario.setAutoExpand(false);

		return funcionario;
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte=new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho=new CcAnho();
		anho.setTitle("Vigencia");
		
		tipo_periodo=new CcTipoPeriodo();
		
		periodo=new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		
		// Preselects the session's current period from the application properties. addItemFiltro
		// narrows the period list by the chosen period type and year.
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		
		// A year change empties the period, since the earlier choice may not belong to the new
		// year; a period-type change has no such handler.
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
				
			}
		});
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document-type item in step with the chosen employee: the employee's
		// id_tipo_doc is copied in, and clearing the employee clears it. funcionario_tipdoc is
		// only created below, which works because the handler runs on a later user change.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec=funcionario.getSelectedRecord();
				if (rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc= new CcTextItem("id_tipo_doc","d_tipo_doc");
		centro=new CcCentroOperacion();
		FormItem[] items={nombre_reporte,anho,periodo,tipo_periodo,funcionario,funcionario_tipdoc,centro};
		return items;
	}
	

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformePrenominaDS.getInstance().JASPER_NAME;
	}


}
