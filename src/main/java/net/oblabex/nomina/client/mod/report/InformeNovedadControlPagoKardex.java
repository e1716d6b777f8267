/*
 * Builds the filter form and result grid for the kardex payment control novelty report.
 * generarFilterItems creates date, novelty type, employee, plant class and state filters, plus
 * hidden items that carry report parameters. inicializar then hides those items, wires the state
 * picker and hides the results area, and after each filter run eventoFiltrarTransaction shows the
 * results again. Change handlers copy the employee's document type and the plant class's display
 * text into hidden items so both reach the report. defineAdminGrid builds the grid from the report
 * data source.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeNovedadControlPagoKardexDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class InformeNovedadControlPagoKardex extends FiltroGeneralTR {

	/**
	 * State labels offered in the picker; the change handler detects states by searching for these
	 * names in the selected text.
	 */
	protected enum Estados {
		ACTIVO("Activo"), ANULADO("Anulado");

		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	private static final String titulo = "Informe Novedad Control de Pago Kardex";
	// Nombre del reporte como parametro para jasper
	private CcTextItem nombre_reporte;
	private DateItem fecha_ini;
	private DateItem fecha_fin;
	private CcTipoNovedadKardex tipnov;
	private CcFuncionarios funcionario;
	/**
	 * Hidden copy of the chosen employee's id_tipo_doc.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcClasePlanta clase_planta;
	/**
	 * Hidden copy of the plant class display text.
	 */
	private CcTextItem desc_clase;
	
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	/**
	 * Report parameter with default 1, left visible on the form.
	 */
	private CcTextItem control_pago;

	public InformeNovedadControlPagoKardex() {
		super(InformeNovedadControlPagoKardexDS.getInstance());
		inicializar();
	}

	/**
	 * Depends on the items created in generarFilterItems, so it must run after the base
	 * constructor has built them.
	 */
	private void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		this.estado_nombre.setVisible(false);

		this.estadoCompleto.setRedrawOnChange(true);

		// Fails validation while no state is selected.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return InformeNovedadControlPagoKardex.this.estadoCompleto.getValues().length != 0;
			}
		};
		this.estadoCompleto.setValidators(val);
		this.estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = InformeNovedadControlPagoKardex.this.estadoCompleto
						.getValueAsString() == null ? "" : InformeNovedadControlPagoKardex.this.estadoCompleto
						.getValueAsString();
				if (s.contains(Estados.ACTIVO.getNombre())
						&& s.contains(Estados.ANULADO.getNombre())) {
					InformeNovedadControlPagoKardex.this.estado.setValue(Estado.TODOS
							.getEstado());
					InformeNovedadControlPagoKardex.this.estado_nombre.setValue("Todos");
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					InformeNovedadControlPagoKardex.this.estado.setValue(Estado.TRUE.getEstado());
					InformeNovedadControlPagoKardex.this.estado_nombre.setValue("Activos");
				} else if (s.contains(Estados.ANULADO.getNombre())) {
					InformeNovedadControlPagoKardex.this.estado.setValue(Estado.FALSE.getEstado());
					InformeNovedadControlPagoKardex.this.estado_nombre.setValue("Anulados");
				} else {
					// Si no se cumple ninguna condicion
					InformeNovedadControlPagoKardex.this.estado.setValue("");
				}
			}
		});
		this.estadoCompleto.setValues(Estados.ACTIVO.getNombre(),
				Estados.ANULADO.getNombre());
		// Results stay hidden until the first filter run.
		this.hideResultadosLayout(null);
	}

	/**
	 * Runs the base filtering first, then reveals the results area that was hidden at start.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}

	/**
	 * Selecting a grid row triggers nothing here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// Nombre del reporte como parametro para jasper
		this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);

		
		// Nombre del estado como parametro para jasper
		this.estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		this.estado_nombre.setDefaultValue("Todos");
		
		//Control de pago como parametro para jasper
		this.control_pago = new CcTextItem("control_pago", "Control de pago");
		// A numeric default of 1 stored in a text item.
		this.control_pago.setDefaultValue(1);
		this.control_pago.setVisible(true);

		// CONFIGURACION PARA FILTRAR POR ESTADO
		String[] estados = { Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre() };
		this.estadoCompleto = BuilSelectItem
				.buildSelectItemMultiplePickList("estadoLiq", "Estado",
						estados, null);
		// A click empties the picker, so the selection is rebuilt each time.
		this.estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				InformeNovedadControlPagoKardex.this.estadoCompleto.clearValue();
			}
		});
		this.estadoCompleto.setRequired(true);

		// Uses the kardex state field name, so the value is sent under that name.
		this.estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(),
				"Estado");
		this.estado.setDefaultValue(Estado.TODOS.getEstado());
		this.estado.setVisible(false);
		

		this.fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial Incapacidad", true, true);
		this.fecha_fin = new CcDateItem("fecha_fin", "Fecha final Incapacidad", false, true);
		// Both dates are mandatory before the filter runs.
		this.fecha_ini.setRequired(true);
		this.fecha_fin.setRequired(true);

		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when the event fires, so creating that item a
		// few lines below is enough. Clearing the employee also clears the stored type.
		this.funcionario.addChangedHandler(new ChangedHandler() {	
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = InformeNovedadControlPagoKardex.this.funcionario.getSelectedRecord();
				if (rec != null) {
					InformeNovedadControlPagoKardex.this.funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					InformeNovedadControlPagoKardex.this.funcionario_tipdoc.clearValue();
				}
			}
		});
		
		this.funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		this.tipnov = new CcTipoNovedadKardex();
		
		this.clase_planta = new CcClasePlanta();
		this.desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		this.desc_clase.setVisible(false);
		// Copies what the user sees in the plant class picker, not its stored value.
		this.clase_planta.addChangedHandler(new ChangedHandler() {	
			@Override
			public void onChanged(ChangedEvent event) {
				InformeNovedadControlPagoKardex.this.desc_clase.setValue(InformeNovedadControlPagoKardex.this.clase_planta.getDisplayValue());
			}
		});
		
		// Form order; the hidden items are included so that their values go with the filter.
		FormItem[] array = { nombre_reporte, fecha_ini, fecha_fin, tipnov, funcionario_tipdoc, funcionario, estado, estadoCompleto, estado_nombre, clase_planta, desc_clase, control_pago };
		return array;
	}

	/**
	 * Start and end dates are the date filters handed to the base class.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeNovedadControlPagoKardexDS.getInstance().JASPER_NAME;
	}

	/**
	 * Grid titled like the report, bound to the report data source with its labelled fields and
	 * without row numbers.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla(this.titulo);
		aux.getListGrid().setDataSource(
				InformeNovedadControlPagoKardexDS.getInstance());
		aux.getListGrid().setFields(
				InformeNovedadControlPagoKardexDS.getInstance().getFieldsLabel());
		aux.getListGrid().setShowRowNumbers(false);

		return aux;
	}
}
