/*
 * Sets up the filter screen for the payroll pre-run comparison report, which compares two payroll
 * periods. Both periods are required and default to the app's current id_periodo, and the results
 * grid lists rows from the same data source with row numbers. Choosing an employee copies their
 * document type into a hidden item, and concept choices are filtered by the selected concept type,
 * which clears the concept whenever it is clicked. inicializar configures items that
 * generarFilterItems must already have created.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeComparativoPrenominaDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class InformeComparativoPrenominaTR extends FiltroGeneralTR {
	private static final String titulo = "Informe Comparativo de Prenomina";
	private CcTextItem nombre_reporte; 
	private CcPeriodo periodo_ini;
	private CcPeriodo periodo_fin; 
	private CcFuncionarios 	funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	public InformeComparativoPrenominaTR() {
		super(InformeComparativoPrenominaDS.getInstance());
		
		inicializar();
	}
	
	/**
	 * Uses the fields set by generarFilterItems, so it would fail with a null pointer if those
	 * items did not exist yet.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);		
		
		// All four action buttons are hidden on this screen.
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();
		
		nombre_reporte.setVisible(false);
		periodo_ini.setRequired(true);
		periodo_fin.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		tipcon.setOnClickClear(true);
		concepto.setOnClickClear(true);


	}
	
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		periodo_ini = new CcPeriodo();		
		periodo_ini.setTitle("Periodo");
		periodo_ini.setName("id_periodo_ini");
		// Both periods start at the same id_periodo, so at least one must be changed to get a real
		// comparison.
		periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		periodo_fin = new CcPeriodo();
		periodo_fin.setTitle("Periodo a Comparar");
		periodo_fin.setName("id_periodo_fin");		
		periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(
					com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
				
						// Keeps the hidden document type in step with the chosen employee and
						// clears it when the employee is cleared.
						Record rec = funcionario.getSelectedRecord();
						
						if(rec != null)
							funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
						else
							funcionario_tipdoc.clearValue();
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		tipcon = new CcTipoConcepto();
		concepto = new CcConceptoNomina();
		
		
		tipcon.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(
					com.smartgwt.client.widgets.form.fields.events.ClickEvent event) {
				// Clearing the concept when the type is clicked keeps a concept of the old type
				// from staying selected.
				concepto.clearValue();				
			}
		});
		
		// Limits the concept choices to the selected concept type.
		concepto.addItemFiltro(tipcon);
		
		FormItem[] array = { nombre_reporte, periodo_ini, periodo_fin, funcionario, funcionario_tipdoc, tipcon, concepto };
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		
		// This report has no date items to map.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InformeComparativoPrenominaDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		// The grid is bound to the report data source and shows its labelled fields with row
		// numbers.
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios y Conceptos");
		aux.getListGrid().setDataSource(InformeComparativoPrenominaDS.getInstance());
		aux.getListGrid().setFields(InformeComparativoPrenominaDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(true);
		return aux;
	}
}
