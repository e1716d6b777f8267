/*
 * Builds the filter form for the self-assessed contributions consolidation report, along with a
 * result grid grouped by class and fund. The radio item combo chooses between the contributions
 * variant and the corrections variant, and defineServicioJasper turns that choice into both the
 * Jasper report name and the hidden title value. Handlers clear the fund when its class is clicked
 * and copy the chosen plant class text into a hidden item. inicializar configures items that
 * generarFilterItems created, so those items must exist when it runs.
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
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ConsolAportesAutoliquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;

/**
 * Consolidado de aportes de autoliquidacion
 * @package net.oblabex.nomina.client.mod.report
 */
public class ReConsolAportesAutoliquidacion extends FiltroGeneralTR {
	
	// <codigo>
	private static final String APORTES = "Consolidado Aportes Autoliquidación";
	/**
	 * This also serves as a radio value, and defineServicioJasper compares against it, ignoring
	 * case, to choose the "_correc" report.
	 */
	private static final String CORREC = "Consolidado Autoliquidación Corrección";
	private RadioGroupItem combo;
	private String titulo = APORTES;
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	
	/**
	 * Default Constructor
	 */
	public ReConsolAportesAutoliquidacion() {
		super(ConsolAportesAutoliquidacionDS.getInstance());
		inicializar();
	}

	// </codigo>

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		claFondo = new CcClaseFondo();
		maefondos =new CcMaestroFondos();
		// maefondos is linked to claFondo, so clicking the class clears the fund, and a fund
		// picked under another class is not kept.
		claFondo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
			}
		});
		maefondos.addItemFiltro(claFondo);
		
		
		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		// The two title strings double as the radio values, so editing either constant changes
		// both what is shown and what defineServicioJasper matches.
		combo.setValueMap(APORTES,CORREC);
		combo.setDefaultValue(APORTES);
		
		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase","Desc Clase");
		desc_clase.setVisible(false);
		
		//Guarda la descripcion de la clase seleccionada
		clase_planta.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Stores the displayed text, not the stored value, so the hidden desc_clase holds
				// the readable class description.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		
		clase_planta.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// A click clears the description before any new choice, so it cannot outlive a
				// cleared class.
				desc_clase.clearValue();
			}
		});
		
		
		FormItem[] aux = { 
				nombre_reporte,
				anho,
				clase_planta,
				desc_clase,
				claFondo,
				maefondos,
				combo,
				};
		return aux;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Example: with CORREC selected, the first test fails and the second matches, so the title
		// becomes the correction text and the name becomes JASPER_NAME + "_correc". A null or
		// unknown value falls through to the plain name and leaves nombre_reporte unchanged.
		if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(APORTES)){
			nombre_reporte.setValue("Consolidado Aportes Autoliquidación");
			return ConsolAportesAutoliquidacionDS.getInstance().JASPER_NAME;
		}else if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(CORREC)){
			nombre_reporte.setValue("Consolidado Autoliquidación Corrección");
			return ConsolAportesAutoliquidacionDS.getInstance().JASPER_NAME+"_correc";
		}
		return ConsolAportesAutoliquidacionDS.getInstance().JASPER_NAME;
	}

	/***************************************************************************
	 *                         Constructor
	 **************************************************************************/

	private void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// The year is the only item marked required here.
		anho.setRequired(true);
		clase_planta.setVisible(true);
		claFondo.setOnClickClear(true);
		clase_planta.setOnClickClear(true);
		maefondos.setOnClickClear(true);
	}

	/**
	 * Grilla de resultados agrupada por clase y fondo
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Clases y Fondos");
		aux.getListGrid().setDataSource(ConsolAportesAutoliquidacionDS.getInstance());
		aux.getListGrid().setFields(ConsolAportesAutoliquidacionDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped by the combined class-and-fund field, and every group starts expanded.
		aux.getListGrid().setGroupByField(ConsolAportesAutoliquidacionDS.Fields.completo_clafon.toString());
		// The grid applies grouping only while the data holds at most 4000 records.
		aux.getListGrid().setGroupByMaxRecords(4000);
		// Each class-and-fund group gets its own summary row.
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

}
