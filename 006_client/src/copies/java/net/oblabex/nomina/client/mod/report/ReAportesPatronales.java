/*
 * Builds the filter screen for the Aportes Patronales report: a required period, a staff class, a
 * fund class with its fund, and a radio choice between two report layouts. The chosen layout
 * decides, in defineServicioJasper, which report name is used and which title goes into the hidden
 * nombre_reporte item. The results grid shows AportesPatronalesDS rows grouped by completo_clafon,
 * with a summary for each group. The constructor calls inicializar after the base constructor, and
 * inicializar dereferences items created in generarFilterItems, so those items must already exist
 * by then.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.types.GroupStartOpen;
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
import net.oblabex.nomina.client.ds.report.AportesPatronalesDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReAportesPatronales extends FiltroGeneralTR {

	/**
	 * These radio option texts are also the titles written into nombre_reporte, and they are
	 * compared case-insensitively to pick the report.
	 */
	private static final String APORTES = "Aportes Patronales";
	private static final String PRESUPUESTAL = "Autoliquidación Presupuestal";
	private RadioGroupItem combo;

	private String titulo = "Aportes Patronales";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;

	public ReAportesPatronales() {
		super(AportesPatronalesDS.getInstance());

		inicializar();

	}
	
	
	
	/**
	 * Hides the four generic buttons and the report title item, and makes the period mandatory
	 * before a filter can run.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		claFondo.setOnClickClear(true);
		clase_planta.setOnClickClear(true);
		maefondos.setOnClickClear(true);


	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Starts on the period stored under id_periodo in the application properties, offering
		// only periods whose id_tipo_periodo_a is 1.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");

		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();
		// Clicking the fund class drops the selected fund, so a fund picked under an earlier class
		// is not sent with a new class.
		claFondo.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
				
			}
		});
		maefondos.addItemFiltro(claFondo);
		
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(new String[]{APORTES, PRESUPUESTAL});
		combo.setDefaultValue(APORTES);
		
		clase_planta = new CcClasePlanta();
		// This hidden item carries the staff class's display text next to its id. The changed
		// handler fills it, and clicking the class clears it, so old text is not kept when the
		// class is picked again.
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		clase_planta.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
				
			}
		});
		clase_planta.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				desc_clase.clearValue();
				
			}
		});
		FormItem[] array = {nombre_reporte, periodo, clase_planta, desc_clase, 
				claFondo, maefondos, combo};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Example: with "Autoliquidación Presupuestal" selected, the title becomes that text and
		// "resumen_auto_presup" is returned. With no selection or any other value, the data
		// source's report name is returned and nombre_reporte keeps its earlier value.
		if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(APORTES)){
			nombre_reporte.setValue(APORTES);
			return AportesPatronalesDS.getInstance().JASPER_NAME;
		}else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(PRESUPUESTAL)){
			nombre_reporte.setValue(PRESUPUESTAL);
			return "resumen_auto_presup";
		}
		return AportesPatronalesDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();

		aux.setTituloGrilla("Clases y Fondos");

		aux.getListGrid().setDataSource(AportesPatronalesDS.getInstance());
		
		aux.getListGrid().setFields(AportesPatronalesDS.getInstance().getFieldsLabel());
		// Groups are shown open, grouping applies to result sets of up to 4000 records, and each
		// group shows its own summary row.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(AportesPatronalesDS.Fields.completo_clafon.toString());
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		
		return aux;
	}

}
