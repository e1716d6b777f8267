/*
 * Builds the filter screen for a historical kardex-novelty report over a range of payroll periods,
 * on top of FiltroGeneralTR. generarFilterItems creates the items into fields, and inicializar
 * configures them afterwards. Besides the start and end period ids, two hidden items hold a
 * year-plus-month key. An asynchronous PeriodoDS fetch for the current period fills both keys
 * first, and they are recomputed when periodo_ini or periodo_fin changes. The Activo/Anulado
 * multi-select is mapped to a hidden estado code and label, and results show in a grid grouped by
 * completo_tipka.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.report.InformeNovedadKardexHistoricoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class ReInformeNovedadKardexHistorico extends FiltroGeneralTR {

	private static final String titulo = "Informe Novedad de Kardex Histórico";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo_ini;
	private CcPeriodo periodo_fin;
	private CcTipoNovedadKardex tipnov;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem anho_mes_ini;
	private CcTextItem anho_mes_fin;
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

	protected enum Estados {
		ACTIVO("Activo"), ANULADO("Anulado");

		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return this.nombre;
		}
	}

	public ReInformeNovedadKardexHistorico() {
		super(InformeNovedadKardexHistoricoDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences fields assigned only in generarFilterItems, so it must run after those items
	 * are built or it throws NullPointerException.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		periodo_ini.setRequired(true);
		// Both ends of the range default to the period id in the application property id_periodo,
		// so the starting range covers a single period.
		periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_fin.setRequired(true);
		periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

		funcionario_tipdoc.setVisible(false);
		anho_mes_ini.setVisible(false);
		anho_mes_fin.setVisible(false);
		// extraer anho_mes de periodo actual para setearlo por defecto en el filtro actual
		Criteria criteria = new Criteria("id_periodo_actual", AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// fetchData is asynchronous: anho_mes_ini and anho_mes_fin get values only when this
		// callback runs, after inicializar has already returned.
		PeriodoDS.getInstance().fetchData(criteria, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Used unchanged when the fetch succeeds with no records; on a failed status the
				// method returns before setting either field.
				String anho = "2014";
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				// Each record overwrites anho, so with several records the last one wins. The
				// month is left-padded to two digits, so the key is the year text followed by two
				// month digits: month 7 becomes 07, and month 11 stays 11.
				for (Record record : response.getData()) {
					String mes = record.getAttributeAsString(PeriodoDS.Fields.id_meses.toString());
					if (mes.length() < 2)
						mes = "0" + mes;
					anho = record.getAttributeAsString(PeriodoDS.Fields.id_anhos.toString()) + mes;
				}
				// Both ends get the same key, in line with periodo_ini and periodo_fin defaulting
				// to the same period.
				anho_mes_ini.setValue(anho);
				anho_mes_fin.setValue(anho);
			}
		});
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);

		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				// Fails when no label is selected, which together with setRequired forces at least
				// one state.
				return estadoCompleto.getValues().length != 0;
			}
		};

		estadoCompleto.setValidators(val);

		estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString();
				if (s == null) {
					s = "";
				}
				if (s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.ANULADO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Activos");
				} else if (s.contains(Estados.ANULADO.getNombre())) {
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Anulados");
				} else {
					estado.setValue("");
				}
			}
		});
		estadoCompleto.setValues(Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre());
		// ocultar solo a la vista FiltroGeneral
		hideResultadosLayout(null);
	}

	/**
	 * Runs the superclass filter first, then shows the results layout that inicializar hid.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// visible rediseño mostrando pestana de resultado
		showResultadosLayout(null);
	}

	/**
	 * Left empty, so this class adds no reaction to a record change.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/**
	 * Builds the items into fields. The handlers on funcionario, periodo_ini and periodo_fin use
	 * items created later in this method, which works because they run only on a later change.
	 */
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");

		String[] estados = { Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre() };

		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);

		estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(), "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);

		periodo_ini = new CcPeriodo();
		periodo_ini.setTitle("Período Desde");
		// Distinct names id_periodo_ini and id_periodo_fin keep the two CcPeriodo items apart in
		// the form.
		periodo_ini.setName("id_periodo_ini");
		periodo_fin = new CcPeriodo();
		periodo_fin.setTitle("Período Hasta");
		periodo_fin.setName("id_periodo_fin");
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);

		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}

		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		anho_mes_ini = new CcTextItem("anho_mes_ini", "anho_mes_ini");
		anho_mes_fin = new CcTextItem("anho_mes_fin", "anho_mes_fin");
		tipnov = new CcTipoNovedadKardex();

		// Recomputes anho_mes_ini from the chosen period with the same year-plus-padded-month rule
		// as the fetch callback; nothing is set while no record is selected.
		periodo_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (periodo_ini.getSelectedRecord() != null) {
					String mes = periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
					if (mes.length() < 2)
						mes = "0" + mes;
					anho_mes_ini.setValue(periodo_ini.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString()) + mes);
				}
			}
		});
		// Same rule as for periodo_ini, applied to the end of the range and anho_mes_fin.
		periodo_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (periodo_fin.getSelectedRecord() != null) {
					String mes = periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_meses.toString());
					if (mes.length() < 2)
						mes = "0" + mes;
					anho_mes_fin.setValue(periodo_fin.getSelectedRecord().getAttribute(PeriodoDS.Fields.id_anhos.toString()) + mes);
				}
			}
		});
		// The hidden items nombre_reporte, funcionario_tipdoc, estado, estado_nombre and both
		// anho_mes keys are still part of the returned items, next to the visible ones.
		FormItem[] array = new FormItem[] { nombre_reporte, periodo_ini, periodo_fin, tipnov, funcionario_tipdoc, funcionario, estado, estadoCompleto, estado_nombre, anho_mes_ini,
				anho_mes_fin };
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	/**
	 * The report name comes from the same data source that the constructor passes to the
	 * superclass.
	 */
	protected String defineServicioJasper() {
		return InformeNovedadKardexHistoricoDS.getInstance().JASPER_NAME;
	}

	/**
	 * Grid on the historical data source, grouping rows by completo_tipka with every group
	 * expanded and no row numbers.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Novedades de Kardex");
		aux.getListGrid().setDataSource(InformeNovedadKardexHistoricoDS.getInstance());
		aux.getListGrid().setFields(InformeNovedadKardexHistoricoDS.getInstance().getFieldsLabel());

		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeNovedadKardexHistoricoDS.Fields.completo_tipka.toString());

		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}
}
