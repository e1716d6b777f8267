/*
 * Builds the filter panel and result grid for the provisions report, filtered by period, concept
 * grouping, employee and plant class. Hidden companion items carry the employee's document type
 * and the plant class's display text. The results layout stays hidden until a filter runs. A radio
 * choice between the summary and detail layouts picks which report name is returned.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeLiquidaProvisionDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeProvisionesTR extends FiltroGeneralTR {

	private static final String titulo = "Informe de Provisiones";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcAgrupacionConcepto agrup;
	private static final String DETALLADO = "Detallado";
	private static final String RESUMIDO = "Resumido";
	private RadioGroupItem combo;

	public ReInformeProvisionesTR() {
		super(InformeLiquidaProvisionDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();
		nombre_reporte.setVisible(false);
		// The period must be filled in, and generarFilterItems preloads it with the application's
		// current id_periodo.
		periodo.setRequired(true);
		clase_planta.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		// The results area is kept out of view until the first filter, and
		// eventoFiltrarTransaction shows it again.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// The superclass filtering runs first and the results layout is shown only afterwards.
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		periodo = new CcPeriodo();
		// Renamed so the period goes out under id_periodo_filtro instead of the item's own name.
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		agrup = new CcAgrupacionConcepto();
		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		clase_planta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Keeps the plant class's visible text in a hidden item, so the text is sent along
				// with the selected key.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the selected employee's id_tipo_doc into the hidden item, and clears it
				// when the selection is emptied.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(new String[] { RESUMIDO, DETALLADO });
		combo.setDefaultValue("Detallado");
		FormItem[] array = { nombre_reporte, periodo, agrup, funcionario, funcionario_tipdoc, clase_planta, desc_clase, combo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Only a case-insensitive "Resumido" selects "inf_provisiones_res". "Detallado", a null
		// value and any other value all fall through to the data source's JASPER_NAME.
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(RESUMIDO))
			
			return "inf_provisiones_res";

			else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETALLADO))

			return InformeLiquidaProvisionDS.getInstance().JASPER_NAME;
		
			return InformeLiquidaProvisionDS.getInstance().JASPER_NAME;
	}

	/**
	 * define la grilla de resultados con los campos del informe de provisiones
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Periodo - Funcionario");
		aux.getListGrid().setDataSource(InformeLiquidaProvisionDS.getInstance());
		aux.getListGrid().setFields(InformeLiquidaProvisionDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(true);
		// BASIC fetch mode loads the whole result set in one request. Together with
		// showAllRecords, this lets the grid summary total every row.
		aux.getListGrid().setDataFetchMode(FetchMode.BASIC);
		aux.getListGrid().setShowAllRecords(true);        
		aux.getListGrid().setShowGridSummary(true);
		return aux;
	}
	
	
}
