/*
 * Builds the filter form and result grid for a provisions report read from
 * InformeLiquidaProvisionDS. The filters are a period, a concept grouping, an employee and a plant
 * class, plus a radio choice between summary and detailed output. generarFilterItems creates the
 * form items and stores them in fields. inicializar then hides the helper items, the four standard
 * buttons and the results area, which eventoFiltrarTransaction shows again after each filter run.
 * defineServicioJasper picks the report name from the radio value at the moment it is asked.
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

	private String titulo = "Informe de Provisiones";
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

	/**
	 * Dereferences the items that generarFilterItems stores in fields, so it only works once that
	 * method has run; before then these calls throw NullPointerException.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		this.getButton1().hide();
		nombre_reporte.setVisible(false);

		periodo.setRequired(true);
		clase_planta.setOnClickClear(true);

		funcionario_tipdoc.setVisible(false);

		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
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
		// Starts on the period id held in the application properties under "id_periodo". The list
		// of periods is limited to rows whose id_tipo_periodo is "1".
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo", "1");

		agrup = new CcAgrupacionConcepto();

		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		// Keeps the hidden desc_clase equal to the chosen class's display text, setting it again
		// on every change.
		clase_planta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());

			}
		});

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when a change fires, after the field has been
		// assigned below. Clearing the employee also clears the copied document type.
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();

			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMIDO, DETALLADO);
		combo.setDefaultValue(DETALLADO);

		FormItem[] array = { nombre_reporte, periodo, agrup, funcionario, funcionario_tipdoc, clase_planta, desc_clase,combo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Example: "resumido" in any letter case gives "inf_provisiones_res". "Detallado", a null
		// value or any other text all fall through to JASPER_NAME.
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(RESUMIDO)) {
			return "inf_provisiones_res";
		}

		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETALLADO)) {
			return InformeLiquidaProvisionDS.getInstance().JASPER_NAME;
		}
		return InformeLiquidaProvisionDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Periodo - Funcionario");
		aux.getListGrid().setDataSource(InformeLiquidaProvisionDS.getInstance());
		aux.getListGrid().setFields(InformeLiquidaProvisionDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(true);
		// BASIC fetch mode loads all matching rows in one request. Together with showing all
		// records, this lets the grid summary row total every row rather than one loaded page.
		aux.getListGrid().setDataFetchMode(FetchMode.BASIC);
		aux.getListGrid().setShowAllRecords(true);
		
		aux.getListGrid().setShowGridSummary(true);


		return aux;
	}
}
