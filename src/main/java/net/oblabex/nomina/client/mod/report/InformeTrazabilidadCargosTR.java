/*
 * Builds the filter form for the position-traceability report and keeps a hidden state code in
 * step with a multi-select of Activo and Inactivo. generarFilterItems creates all the items while
 * the superclass is being constructed. inicializar then hides the four buttons and the helper
 * items, attaches the validator and the change handler, and selects both states. The hidden
 * estado, nombre_reporte and estado_nombre values are sent with the filter, and
 * defineServicioJasper names the report service.
 */
package net.oblabex.nomina.client.mod.report;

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
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeTrazabilidadCargosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

/**
 * Report filter for the traceability of positions (InformeTrazabilidadCargosDS): the employees
 * with their entry and exit dates, position, operational centre, area and education, filtered by
 * employee, centre, area and state.
 */
public class InformeTrazabilidadCargosTR extends FiltroGeneralTR {

	/**
	 * Display names of the two state choices; the change handler matches the selected text against
	 * them.
	 */
	protected enum Estados {

		/**
		 * The match is case-sensitive, so "Inactivo" never matches "Activo", and each name is
		 * found only when it is chosen.
		 */
		ACTIVO ("Activo"),
		ANULADO("Inactivo");
		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	private static final String titulo = "Informe Trazabilidad de Cargos";
	private CcTextItem nombre_reporte;
	private CcTipoDocumento id_tipo_doc;
	private CcFuncionarios funcionario;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcTextItem estado;
	/**
	 * The multi-select the user sees; estado and estado_nombre are derived from it.
	 */
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

	public InformeTrazabilidadCargosTR() {
		super(InformeTrazabilidadCargosDS.getInstance());
		// inicializar uses the items built by generarFilterItems during the superclass
		// constructor.
		inicializar();
	}

	public void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		this.estado_nombre.setVisible(false);

		this.estadoCompleto.setRedrawOnChange(true);

		// Rejects the form when no state is ticked.
		CustomValidator val = new CustomValidator() {

			@Override
			protected boolean condition(Object value) {
				// Fails when the selection is empty, for example after the click handler clears it
				// and nothing is picked again.
				return estadoCompleto.getValues().length != 0;
			}
		};

		this.estadoCompleto.setValidators(val);
		this.estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString() == null ? "" : estadoCompleto.getValueAsString();
				if (s.contains(Estados.ACTIVO.getNombre())
						&& s.contains(Estados.ANULADO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Activos");
				} else if (s.contains(Estados.ANULADO.getNombre())){
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Anulados");
				}else{
					// With nothing selected the code is emptied; estado_nombre keeps whatever it
					// held.
					estado.setValue("");
				}
			}
		});
		this.estadoCompleto
				.setValues(Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre());

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {

		// Nombre del reporte como parametro para jasper
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);

		id_tipo_doc = new CcTipoDocumento();

		funcionario = new CcFuncionarios();
		// The employee combo is narrowed by the chosen document type through addItemFiltro and may
		// be left empty.
		funcionario.setOnClickClear(true);
		funcionario.addItemFiltro(id_tipo_doc);
		funcionario.setRequired(false);

		// The employee list is filtered by id_tipo_doc, so a new document type clears the
		// employee.
		id_tipo_doc.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				funcionario.clearValue();
			}
		});

		centro = new CcCentroOperacion();
		area = new CcArea();

		// Nombre del estado como parametro para jasper
		this.estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		this.estado_nombre.setDefaultValue("Todos");
		String[] estados = { Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre() };
		this.estadoCompleto = BuilSelectItem
				.buildSelectItemMultiplePickList("estadoLiq", "Estado",
						estados, null);
		// Any click on the state selector clears it, so the user picks the states again from
		// scratch.
		this.estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		this.estadoCompleto.setRequired(true);

		// Hidden state code sent with the filter, kept in step by the estadoCompleto handler.
		this.estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(),
				"Estado");
		this.estado.setDefaultValue(Estado.TODOS.getEstado());
		this.estado.setVisible(false);

		// All the items returned here, hidden ones included, are the filter items; the hidden ones
		// carry values without being shown.
		FormItem[] array = { nombre_reporte, id_tipo_doc, funcionario,
				centro, area, estado, estadoCompleto, estado_nombre };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {

		// This report has no date range items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The report service name comes from the shared data source's JASPER_NAME.
		return InformeTrazabilidadCargosDS.getInstance().JASPER_NAME;
	}

}
