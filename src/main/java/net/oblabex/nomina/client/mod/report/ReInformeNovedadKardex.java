/*
 * Builds the filter screen for a kardex-novelty report over one payroll period, on top of
 * FiltroGeneralTR. generarFilterItems creates the form items and keeps them in fields, and
 * inicializar then configures those same fields, so it has to run after the items exist. A
 * multi-select of the labels Activo and Anulado is turned, on each change, into a hidden estado
 * code and a hidden estado_nombre label. inicializar hides the results layout, and
 * eventoFiltrarTransaction shows it after the superclass filter runs; the grid groups rows by
 * completo_tipka.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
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
import net.oblabex.nomina.client.ds.report.InformeNovedadKardexDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class ReInformeNovedadKardex extends FiltroGeneralTR {

	private static final String titulo = "Informe Novedad Kardex";
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcTipoNovedadKardex tipnov;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem estado;
	/**
	 * Multi-select picker whose chosen labels set estado and estado_nombre; it must hold at least
	 * one label.
	 */
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

	/**
	 * These labels are offered by estadoCompleto, and the changed handler matches their exact text
	 * with contains.
	 */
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

	public ReInformeNovedadKardex() {
		super(InformeNovedadKardexDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences fields assigned only in generarFilterItems, so calling it before those items
	 * are built throws NullPointerException.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);

		periodo.setRequired(true);
		// Defaults to the period id held in the application property id_periodo.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

		funcionario_tipdoc.setVisible(false);

		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);

		// Fails when no label is selected, which together with setRequired forces at least one
		// state.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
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

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// visible rediseño mostrando pestana de resultado
		showResultadosLayout(null);
	}

	/**
	 * Creates every filter item and stores it in a field for inicializar; nombre_reporte,
	 * funcionario_tipdoc, estado and estado_nombre are hidden later but stay in the returned
	 * array.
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
				// Each click on the picker empties the selection, so the user picks the states
				// again from nothing.
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);

		estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(), "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);

		// Copies the chosen employee's id_tipo_doc into the hidden funcionario_tipdoc, or clears
		// it when no record is selected; funcionario_tipdoc is assigned a few lines below, before
		// any change can fire.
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

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		tipnov = new CcTipoNovedadKardex();

		FormItem[] array = new FormItem[] { nombre_reporte, periodo, tipnov, funcionario_tipdoc, funcionario, estado, estadoCompleto, estado_nombre };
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
		return InformeNovedadKardexDS.getInstance().JASPER_NAME;
	}

	/**
	 * Left empty, so this class adds no reaction to a record change.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/**
	 * Grid on the report data source, grouping rows by completo_tipka with every group expanded
	 * and no row numbers.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Novedades de Kardex");
		aux.getListGrid().setDataSource(InformeNovedadKardexDS.getInstance());
		aux.getListGrid().setFields(InformeNovedadKardexDS.getInstance().getFieldsLabel());

		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeNovedadKardexDS.Fields.completo_tipka.toString());

		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}
}
