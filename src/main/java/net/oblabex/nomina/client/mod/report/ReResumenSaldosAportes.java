/*
 * Builds the filter screen for the aportes balance summary on top of FiltroGeneralTR.
 * generarFilterItems creates the period, fund, concept and employee pickers plus a radio group,
 * and inicializar hides all four action buttons and sets required flags. defineServicioJasper
 * picks which Jasper report to run from the radio choice. Fund and concept pickers are chained to
 * their class and type pickers, which clear the dependent value on click. The result grid and its
 * summary row come from ResumenSaldosAportesDS.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ResumenSaldosAportesDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ReResumenSaldosAportes extends FiltroGeneralTR{

	/**
	 * These labels serve as the radio options and also as the values written into nombre_reporte
	 * when a report is chosen.
	 */
	private static final String CONSOLIDADO = "Resúmen Consolidado por Fondo";
	private static final String DETALLADO = "Informe Detallado con Saldos";
	private static final String SALDOSAPORTES = "Informe Detallado Total";
	private RadioGroupItem combo;
	private String titulo="Resúmen de Saldos de Aportes";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concep;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
		
	/**
	 * inicializar dereferences items that are assigned only in generarFilterItems, so it must run
	 * after that method.
	 */
	public ReResumenSaldosAportes(){
		super(null);
		inicializar();
	}
	
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
				
		// All four buttons are hidden, and the report is chosen through the radio group instead.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		periodo.setColSpan(4);
		claFondo.setOnClickClear(true);
		maefondos.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
	}

	/**
	 * Row selection does nothing here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The period defaults to the application-wide id_periodo, and its list is restricted by
		// the attribute id_tipo_periodo_a.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().
				getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();      
		// Clicking the fund class clears the fund, because maefondos is filtered by claFondo and
		// the previously chosen fund could belong to another class.
		claFondo.addClickHandler(new ClickHandler() {
          public void onClick(ClickEvent event) {
        	  maefondos.clearValue();
          }
        });
        maefondos.addItemFiltro(claFondo);
		tipcon = new CcTipoConcepto();
		tipcon.setOnClickClear(true);
		concep = new CcConceptoNomina();
		// The same pairing applies to concepts: clicking the concept type clears the concept that
		// is filtered by it.
		tipcon.addClickHandler(new ClickHandler() {
          public void onClick(ClickEvent event) {
        	  concep.clearValue();
          }
        });
		concep.addItemFiltro(tipcon);
		concep.setOnClickClear(true);
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden item, or clears it when no
		// record is selected; the field is assigned below but is read only when the event fires.
		funcionario.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event){
	            Record rec = funcionario.getSelectedRecord();
	            if (rec != null) {
	            	funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
	            }else{
	            	funcionario_tipdoc.clearValue();	            	
	            }
            }
		});		
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		// Its value decides the report in defineServicioJasper, and CONSOLIDADO is preselected.
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");  	  
		combo.setValueMap(CONSOLIDADO, DETALLADO, SALDOSAPORTES);
		combo.setDefaultValue(CONSOLIDADO);
		
		final FormItem[] array = {
				nombre_reporte,
				periodo,
				claFondo,
				tipcon,
				maefondos,
				concep,
				funcionario,
				funcionario_tipdoc, 
				combo
				};
		return array;
	}

	/**
	 * Returning null means this report has no date filters.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Each branch writes the chosen label into the hidden nombre_reporte before returning the
		// report name, and matching ignores case. For example, choosing DETALLADO returns
		// "res_saldos_aportes_det" and sets nombre_reporte to "Informe Detallado con Saldos".
		if(combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(CONSOLIDADO)){
			nombre_reporte.setValue(CONSOLIDADO);
			return ResumenSaldosAportesDS.getInstance().JASPER_NAME;	
		}else if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(DETALLADO)){
			nombre_reporte.setValue(DETALLADO);
			return "res_saldos_aportes_det";	
		}else if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(SALDOSAPORTES)){
			nombre_reporte.setValue(SALDOSAPORTES);
			return "res_saldos_nomina_aportes";	
		}else{
			// A null or unmatched value falls back to the consolidated report but leaves
			// nombre_reporte unchanged, so it keeps its last value or the title default.
			return ResumenSaldosAportesDS.getInstance().JASPER_NAME;			
		}
	}

	/**
	 * Rows come from the consulta data source, while the summary row uses the
	 * ResumenSaldosAportesDS instance itself.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Fondos y Funcionarios");
		aux.getListGrid().setDataSource(ResumenSaldosAportesDS.getInstance().getConsultaDS());
		aux.getListGrid().setFields(ResumenSaldosAportesDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowRowNumbers(true);
		aux.getListGrid().setSummaryRowDataSource(ResumenSaldosAportesDS.getInstance());
		return aux;
	}

}
