/*
 * Builds the report filter panel for the monthly withholding-at-source declaration. Year and month
 * are required, an employee is optional, and a radio choice selects the summary or the detailed
 * Jasper report. All four buttons are hidden and no button handler is defined here. Choosing an
 * employee copies that employee's document type into a hidden item. Results show in a grid grouped
 * by period with group and grid summaries.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ingreReten.DeclaracionMensualReteFuenteDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;

public class DeclaracionMensualReteFuenteTR extends FiltroGeneralTR {
	private String titulo="Declaracion Mensual de Retencion en la Fuente";

	private CcTextItem nombre_reporte; 
	private CcAnho anho;
	private CcMes mes;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	/**
	 * Radio values compared ignoring case in defineServicioJasper; the summary value is the
	 * default.
	 */
	private static final String DETALLADO = "Detallado";
	private static final String RESUMIDO = "Resumido";
	private RadioGroupItem combo;
	
	public DeclaracionMensualReteFuenteTR() {
		super(DeclaracionMensualReteFuenteDS.getInstance());
		inicializar();
			
	}
	
	

	/**
	 * Hides every button and the helper items. Only year and month are marked required, so an
	 * employee is optional.
	 */
	@Override
	public void inicializar() {		
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		mes.setRequired(true);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue("Declaracion Mensual de Retencion en la Fuente");	
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		mes = new CcMes();		
		funcionario =  new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden id_tipo_doc item in step with the selected employee and clears it when
		// the employee is cleared.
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
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(RESUMIDO, DETALLADO);
		combo.setDefaultValue(RESUMIDO);
			
		FormItem[] array = {nombre_reporte, anho, mes, funcionario, funcionario_tipdoc, combo};
		
		return array;
	}

	/**
	 * Returns null because this filter has no date items to map into criteria.
	 */
	@Override
	protected FormItem[] filterFechas() {return null;}

	/**
	 * Resumido and any null or unmatched value give the data source's report name; only Detallado
	 * selects decla_men_rete_deta. nombre_reporte keeps its default title in every case.
	 */
	@Override
	protected String defineServicioJasper() {
		if (combo.getValueAsString()!= null && combo.getValueAsString().equalsIgnoreCase(RESUMIDO)) {
			return DeclaracionMensualReteFuenteDS.getInstance().JASPER_NAME;			
		} else if (combo.getValueAsString()!= null && combo.getValueAsString().equalsIgnoreCase(DETALLADO)){
			return "decla_men_rete_deta";
		}
		return DeclaracionMensualReteFuenteDS.getInstance().JASPER_NAME;
	}
	
	/**
	 * BASIC fetch mode with showAllRecords loads and draws every row at once instead of paging.
	 * The grouping by periodo and its summaries therefore cover the full result set, up to the
	 * 5000-record grouping limit.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Periodo - Funcionario");
		aux.getListGrid().setDataSource(DeclaracionMensualReteFuenteDS.getInstance());
		aux.getListGrid().setFields(DeclaracionMensualReteFuenteDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(false);
		aux.getListGrid().setDataFetchMode(FetchMode.BASIC);
		aux.getListGrid().setShowAllRecords(true);
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(DeclaracionMensualReteFuenteDS.Fields.periodo.toString());
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setGroupByMaxRecords(5000);
	return aux;
	}
}
