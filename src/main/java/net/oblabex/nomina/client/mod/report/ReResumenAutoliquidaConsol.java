/*
 * Builds a fixed-query report screen for the consolidated self-assessment summary.
 * generarFilterItems creates the filter items, the constructor then configures them, and
 * defineServicioJasper turns the radio choice into a Jasper report name. The fund-class and
 * plant-class items clear their dependent items on click, so a fund or description from an earlier
 * class is not sent with a new one. defineListGrid supplies an on-screen grid bound to the same
 * data source, with a summary row.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.ResumenAutoliquidaConsolDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReResumenAutoliquidaConsol extends ConsultaFijaTR {
	private static final String RESUMEN = "Resúmen de Autoliquidación Consolidado";
	private static final String SALDOS = "Informe de Saldos de Aportes Funcionarios";
	private static final String SIIF = "Resúmen de Autoliquidación SIIF";

	/**
	 * Radio choice read by defineServicioJasper; its three values are the label constants above,
	 * so changing a label also changes which report is matched.
	 */
	private RadioGroupItem combo;

	private String titulo = "Resumen de Autoliquidación Consolidado";
	private CcTextItem nombre_reporte;
	private ListGrid grillalist;
	private CcPeriodo periodo;

	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;

	public ReResumenAutoliquidaConsol() {

		inicializar();

	}

	/**
	 * Dereferences the items built in generarFilterItems, so those must exist before this runs or
	 * it throws NullPointerException. nombre_reporte stays hidden; defineServicioJasper writes the
	 * chosen label into it.
	 */
	private void inicializar() {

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
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);		
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		
		claFondo = new CcClaseFondo();
		
		maefondos = new CcMaestroFondos();
		// maefondos is filtered by claFondo (see addItemFiltro below), so clicking the class
		// clears the fund rather than keep one that belongs to another class.
		claFondo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();

			}
		});
		maefondos.addItemFiltro(claFondo);
		
		clase_planta = new CcClasePlanta();
		// Hidden item that receives the display text of the chosen plant class on change and is
		// emptied when the class item is clicked.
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
		
		combo = new RadioGroupItem("tipo", "Presentación reporte PDF/EXCEL");
		combo.setValueMap(RESUMEN, SALDOS, SIIF);
		combo.setDefaultValue(RESUMEN);

		FormItem[] array = { nombre_reporte, periodo, clase_planta, desc_clase, claFondo, maefondos,
				combo };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(RESUMEN)) {
			nombre_reporte.setValue(RESUMEN);
			return ResumenAutoliquidaConsolDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(SALDOS)) {
			nombre_reporte.setValue(SALDOS);
			return "inf_saldos_aporte_func";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(SIIF)) {
			nombre_reporte.setValue(SIIF);
			return "res_autoliquida_consol_siif";
		}

		return ResumenAutoliquidaConsolDS.getInstance().JASPER_NAME;

	}

	/**
	 * The grid starts empty because autoFetchData is false, and it fetches through the consulta
	 * data source. Its grid summary row is computed from the data source instance itself.
	 */
	public ListGrid defineListGrid() {

		grillalist = new ListGrid();
		grillalist.setFields(ResumenAutoliquidaConsolDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(ResumenAutoliquidaConsolDS.getInstance().getConsultaDS());

		grillalist.setHeight("300");
		grillalist.setWidth("800");
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);
		grillalist.setShowRowNumbers(true);

		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(ResumenAutoliquidaConsolDS.getInstance());
		grillalist.setCanHover(true);
		grillalist.setShowHover(true);
		grillalist.setShowHoverComponents(true);

		return grillalist;
	}

}
