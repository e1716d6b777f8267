/*
 * Builds the additional-earnings novelty report screen. A required date range, plus an optional
 * period limited to one period type, a novelty type and an employee, filter the data, and results
 * are grouped by novelty. generarFilterItems creates and links the items, inicializar then sets
 * visibility and required flags on them, and defineAdminGrid supplies the grouped result grid.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeNovedadesDeducAdicDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadAdicional;

public class ReInformeNovedadesDeducAdic extends FiltroGeneralTR{
	
	private static final String titulo = "Informe Novedades Devengados Adicionales";
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcPeriodo periodo;
	private CcTipoNovedadAdicional novedad;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	
	public ReInformeNovedadesDeducAdic() {
		super(InformeNovedadesDeducAdicDS.getInstance());
		inicializar();
	}
	/**
	 * Assumes generarFilterItems has already created every item it touches. Novelty and period are
	 * set to clear on click, and neither is required.
	 */
	public void inicializar(){
		
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		
		novedad.setOnClickClear(true);
		periodo.setOnClickClear(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte=new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		fecha_ini=new CcDateItem("fecha_ini","Fecha Desde",true, true);
		fecha_fin=new CcDateItem("fecha_fin","Fecha Hasta",false, true);
		// Ties the two date items together for the range check. filterFechas returns the same pair
		// as this report's date items.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		periodo=new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Offers only periods whose id_tipo_periodo_a attribute matches 1.
		periodo.addAttributeFilter("id_tipo_periodo_a","1");
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the chosen employee's id_tipo_doc into the hidden item, or clears it when no
		// record is selected.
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
		
		novedad=new CcTipoNovedadAdicional();

		FormItem[] items={nombre_reporte,fecha_ini,fecha_fin,periodo,
				novedad,funcionario,funcionario_tipdoc};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] fechas={fecha_ini,fecha_fin};
		return fechas;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeNovedadesDeducAdicDS.getInstance().JASPER_NAME;
	}
	/**
	 * Groups rows by completo_tipnov with all groups open. Grouping is allowed for up to 4000
	 * records, and row numbers are shown.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux=new ListGridSH();
		aux.setTituloGrilla("Novedades y Funcionarios");
		aux.getListGrid().setDataSource(InformeNovedadesDeducAdicDS.getInstance());
		aux.getListGrid().setFields(InformeNovedadesDeducAdicDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeNovedadesDeducAdicDS.Fields.completo_tipnov.toString());
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowRowNumbers(true);
		return aux;
	}
	
}
