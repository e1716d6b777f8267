/*
 * Builds the filter screen for the payroll-total report on top of FiltroGeneralTR.
 * generarFilterItems creates the filter items and wires their handlers, then inicializar adjusts
 * the title, buttons and required flags. defineAdminGrid and defineServicioJasper bind the result
 * grid and the report name to TotalNominaDS. Change and click handlers keep hidden text items
 * (document type and the class, centre and area descriptions) in step with the visible pickers.
 * Only the first action button is shown, and it exports a detailed XLS.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.TotalNominaDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReTotalNomina extends FiltroGeneralTR {
	
	private static final String titulo="Total de Nómina";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcClasePlanta clase_planta; 
	private CcTextItem desc_clase;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcTextItem desc_centro;
	private CcTextItem desc_area;
		
	/**
	 * super(null) runs first, then inicializar, which dereferences items that are assigned only in
	 * generarFilterItems; that method must already have run, or every line in inicializar would
	 * throw a NullPointerException.
	 */
	public ReTotalNomina(){
		super(null);
		inicializar();
	}
	
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		
		// Only button1 stays visible, relabelled as the detailed XLS export that eventoBoton1
		// runs.
		getButton1().show();
		getButton1().setTitle("Informe Detallado");
		getButton1().setWidth(250);
		getButton1().setIcon("./buttons/xls.png");
		getButton2().hide();
		getButton3().hide();
		getButton4().hide();
		
		// nombre_reporte and funcionario_tipdoc remain in the form as hidden values, and only year
		// and period are mandatory.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);
	}
	

	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}

	@Override
	protected FormItem[] generarFilterItems() {	
		// nombre_reporte defaults to the screen title, so the hidden item carries it even though
		// the user never sees it.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
	    anho.setTitle("Vigencia");
	    tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// periodo starts at the application-wide id_periodo property, which is read once when the
		// items are built.
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
	    periodo.addItemFiltro(tipo_periodo);
	    periodo.addItemFiltro(anho);
	    // periodo is filtered by tipo_periodo and anho, so changing the year clears the chosen
	    // period instead of keeping one from another year.
	    anho.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event){	
            	periodo.clearValue();
            }
        });
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when the event fires, so assigning that field
		// further down works; when no record is selected, the document type is cleared.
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
		clase_planta = new CcClasePlanta();	
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		// Unlike centro and area, this copies the display value even when nothing is selected.
		clase_planta.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {				
				desc_clase.setValue(clase_planta.getDisplayValue());				
			}
		});
		
		centro = new CcCentroOperacion();
		area = new CcArea();
		desc_centro = new CcTextItem("desc_centro", "Desc Centro");
		desc_centro.setVisible(false);
		desc_area = new CcTextItem("desc_area", "Desc Area");
		desc_area.setVisible(false);
		// Clearing first means a cleared or unmatched selection leaves no stale description
		// behind.
		centro.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				desc_centro.clearValue();
				if (centro.getSelectedRecord()!=null){
					desc_centro.setValue(centro.getDisplayValue());
				}				
			}
		});
		area.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				desc_area.clearValue();
				if (area.getSelectedRecord()!=null){
					desc_area.setValue(area.getDisplayValue());
				}				
			}
		});
		
		// A click on any of these three pickers empties both the picker and its hidden
		// description, so the pair never disagrees.
		clase_planta.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {				
				clase_planta.clearValue();	
				desc_clase.clearValue();
			}
		});		
		centro.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {				
				centro.clearValue();
				desc_centro.clearValue();
			}
		});
		area.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {				
				area.clearValue();
				desc_area.clearValue();
			}
		});	

		// These items are handed to the superclass as the filter form; inicializar later relies on
		// the fields assigned above.
		final FormItem[] array = {
				nombre_reporte,
				anho,
				periodo,
				tipo_periodo,
				funcionario,
				funcionario_tipdoc,
				clase_planta,
				desc_clase,
				centro,
				area,
				desc_centro,
				desc_area
				};
		return array;
	}

	/**
	 * Returning null means this report has no date-range filters.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return TotalNominaDS.getInstance().JASPER_NAME;
	}

	/**
	 * Grid rows come from the consulta data source, while the summary row uses the TotalNominaDS
	 * instance itself.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Funcionarios");
		aux.getListGrid().setDataSource(TotalNominaDS.getInstance().getConsultaDS());
		aux.getListGrid().setFields(TotalNominaDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowRowNumbers(true);
		aux.getListGrid().setSummaryRowDataSource(TotalNominaDS.getInstance());
		return aux;
	}
	
	/**
	 * Exports the "no_total_nomina_det" report as XLS rather than the report named by
	 * defineServicioJasper.
	 */
	protected void eventoBoton1() {
		buttonFormat(
				ConsultaGenerica.FormatJasper.XLS,
				"no_total_nomina_det",
				null);
	}	

}
