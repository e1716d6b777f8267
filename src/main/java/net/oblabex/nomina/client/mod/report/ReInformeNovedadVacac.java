/*
 * Builds the vacation-novelty report screen from start and end periods, novelty type and employee,
 * with results grouped by vacation type. Each chosen period is turned into a year plus two-digit
 * month text held in a hidden item, so the criteria carry both the period ids and their year-month
 * forms. inicializar seeds both periods from the session's current period and fetches that period
 * to fill the year-month items asynchronously. The results area stays hidden until the first
 * filter run.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.InformeNovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class ReInformeNovedadVacac extends FiltroGeneralTR{
	private String titulo = "Informe de Novedad de Vacaciones";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo_ini;
	private CcPeriodo periodo_fin;
	private CcTipoNovedadVacaciones tipnov;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem anho_mes_ini;
	private CcTextItem anho_mes_fin;
	
	
	public ReInformeNovedadVacac() {
		super(InformeNovedadVacacionesDS.getInstance());
		inicializar();
	}
	/**
	 * Relies on the items built in generarFilterItems already existing. The report title is set as
	 * both the default and the current value of the hidden name item.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		nombre_reporte.setValue(titulo);
		periodo_ini.setRequired(true);
		periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_fin.setRequired(true);
		periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		funcionario_tipdoc.setVisible(false);
		anho_mes_ini.setVisible(false);
		anho_mes_fin.setVisible(false);
		
		// Looks up the current period to derive its year-month. The callback runs later, so
		// anho_mes_ini and anho_mes_fin stay empty until the reply arrives, and they stay empty if
		// the status is not success.
		Criteria criteria=new Criteria("id_periodo_actual", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		PeriodoDS.getInstance().fetchData(criteria,new DSCallback() {
			public void execute(DSResponse response, Object rawData,DSRequest request) {
				// This starting text is kept when the response carries no records; with several
				// records, the last one wins. Example: year Y with month 7 gives Y07, and month 11
				// gives Y11.
				String anho_mes="2014";
				if(response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
				for (Record record:response.getData()) {
					String zero=record.getAttributeAsString(PeriodoDS.Fields.id_meses.toString());
					if(zero.length()<2) zero="0"+zero;
					anho_mes=record.getAttributeAsString(PeriodoDS.Fields.id_anhos.toString())+zero;
				}
				anho_mes_ini.setValue(anho_mes);
				anho_mes_fin.setValue(anho_mes);
			}
		});
	
		// Results stay hidden until the user filters; eventoFiltrarTransaction reveals them.
		hideResultadosLayout(null);
	}
	/**
	 * Runs the inherited filter first, then shows the results area hidden at start-up.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte=new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo_ini=new CcPeriodo();
		periodo_ini.setName("id_periodo_ini");
		periodo_fin=new CcPeriodo();
		periodo_fin.setName("id_periodo_fin");
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the chosen employee's id_tipo_doc into the hidden item, or clears it when no
		// employee record is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec=funcionario.getSelectedRecord();
				if (rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else funcionario_tipdoc.clearValue();
				
			}
		});
		funcionario_tipdoc= new CcTextItem("id_tipo_doc","Id_tipo_doc");
		anho_mes_ini=new CcTextItem("anho_mes_ini","anho_mes_ini");
		anho_mes_fin=new CcTextItem("anho_mes_fin","anho_mes_fin");
		tipnov=new CcTipoNovedadVacaciones();
		
		// Recomputes anho_mes_ini from the selected period record, padding the month to two digits
		// as the start-up fetch does. With no selection, the previous value is left in place.
		periodo_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if(periodo_ini.getSelectedRecord()!=null){
					String zero=periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
					if(zero.length()<2) zero="0"+zero;
					anho_mes_ini.setValue(periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString())+zero);
				}
				
			}
		});
		
		// Same derivation for the end period, written into anho_mes_fin.
		periodo_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if(periodo_fin.getSelectedRecord()!=null){
					String zero=periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
					if(zero.length()<2) zero="0"+zero;
					anho_mes_fin.setValue(periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString())+zero);
				}
				
			}
		});
		
		// Both year-month items and the document type are hidden, yet they are returned here with
		// the visible filters.
		FormItem[] items={nombre_reporte,periodo_ini,periodo_fin,tipnov,funcionario_tipdoc,funcionario,anho_mes_ini,anho_mes_fin};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeNovedadVacacionesDS.getInstance().JASPER_NAME;
	}

	/**
	 * Selecting a result row does nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
	}
	/**
	 * The result grid is bound to the report data source and grouped by completo_tipvac, with
	 * every group open and no row numbers.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux=new ListGridSH();
		aux.setTituloGrilla("Novedades de Vacaciones");
		aux.getListGrid().setDataSource(InformeNovedadVacacionesDS.getInstance());
		aux.getListGrid().setFields(InformeNovedadVacacionesDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeNovedadVacacionesDS.Fields.completo_tipvac.toString());
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}
}
