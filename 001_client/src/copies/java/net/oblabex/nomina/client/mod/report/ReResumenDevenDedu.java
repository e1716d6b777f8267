/*
 * Drives a filter screen for the summary of accrued and deducted payroll items. generarFilterItems
 * builds the form, and inicializar configures the buttons and wires the payment-method validation.
 * Change handlers fill hidden items from visible ones: the payment-method picker sets estado and
 * estado_nombre, the plant class sets desc_clase, and the withholding checkbox sets tag_rete. Each
 * filter also sends the same criteria to the liquidation-validation data source and shows its
 * message. The overridden button events and defineServicioJasper decide which Jasper report each
 * button produces, and in which format.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.report.ResumenDevenDeducDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarLiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public class ReResumenDevenDedu extends FiltroGeneralTR {

	private static final String TIPO_CONCEPTO = "Tipo Concepto";
	private static final String NATURALEZA = "Naturaleza";
	private static final String CONSOLIDADO = "Consolidado";
	private static final String CONCEPTO = "Concepto Agrupado";

	private RadioGroupItem combo;
	private String titulo = "Resumen Devengados y Deducidos";

	private CcTextItem nombre_reporte;

	private CcAnho anho;
	private CcPeriodo periodo;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	private CcCentroOperacion centro;
	private CcPlanta planta;
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	private BooleanItem retefuente;
	private CcTextItem tag_rete;

	/**
	 * These labels are the options of the payment-method picker, and the change handler matches on
	 * the same strings. Changing one label alters which estado code is derived.
	 */
	protected enum Estados {
		CHEQUE("Cheque"), TRANSFER("Transferencias");

		private String nombre;

		private Estados(String item) {
			this.nombre = item;
		}

		public String getNombre() {
			return nombre;
		}
	};

	public ReResumenDevenDedu() {
		super(ResumenDevenDeducDS.getInstance());
		inicializar();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// After the normal filter, the same criteria go to ValidarLiquidacionDS, and WinModalError
		// shows whatever that response reports.
		super.eventoFiltrarTransaction();
		Criteria cri = getCriteriaFilter();
		ValidarLiquidacionDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;

			}
		});

	}

	private void inicializar() {
		setTitulo(titulo);

		setDrag(true);

		// Plain PDF and Excel export stay available, and three extra buttons are added; button1
		// and the generic Jasper button are hidden.
		getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		getButton2().show();
		getButton2().setTitle("Informe de Acreedores");
		getButton2().setWidth(250);
		getButton2().setIcon("./buttons/xls.png");
		getButton3().show();
		getButton3().setTitle("Inf. Presupuestal");
		getButton3().setWidth(150);
		getButton3().setIcon("./buttons/pdf.png");

		getButton4().show();
		getButton4().setTitle("Inf. Presupuestal");
		getButton4().setWidth(150);
		getButton4().setIcon("./buttons/xls.png");

		getButton1().hide();
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		periodo.setRequired(true);
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		// The selection is rejected when nothing is picked, which adds a validator on top of
		// setRequired.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length != 0;
			}
		};
		estadoCompleto.setValidators(new Validator[] { val });
		estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString();

				if (s.contains(Estados.CHEQUE.getNombre())
						&& s.contains(Estados.TRANSFER.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");

				} else if (s.contains(Estados.CHEQUE.getNombre())) {
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Cheque");
				} else if (s.contains(Estados.TRANSFER.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Transferencia");
				} else {
					estado.setValue("");
				}
			}
		});
		estadoCompleto.setValues(new String[] { Estados.CHEQUE.getNombre(),
				Estados.TRANSFER.getNombre() });
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));

		// The period list is filtered by the chosen year, so changing the year clears any period
		// that may belong to another year.
		periodo.addItemFiltro(anho);
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();

			}
		});

		clase_planta = new CcClasePlanta();

		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);

		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});

		// The label is submitted under the key pago_nombre and hidden in inicializar; it gives a
		// readable name for the chosen payment method.
		estado_nombre = new CcTextItem("pago_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");

		String[] estados = new String[] { Estados.CHEQUE.getNombre(),
				Estados.TRANSFER.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
				"pago_comp", "Forma de Pago", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the picker empties the selection, and the validator then blocks
				// submission until at least one method is chosen again.
				estadoCompleto.clearValue();

			}
		});
		estadoCompleto.setRequired(true);
		// The hidden code derived from estadoCompleto is submitted under the key pago.
		estado = new CcTextItem("pago", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(TIPO_CONCEPTO, NATURALEZA, CONSOLIDADO);
		combo.setDefaultValue(TIPO_CONCEPTO);
		retefuente = new BooleanItem("retefuente", "Func. con Retefuente");
		retefuente.setDefaultValue(false);
		tag_rete = new CcTextItem("tag_rete", "tag_rete");
		// tag_rete mirrors retefuente as 1 when checked and 0 otherwise. It defaults to 0,
		// matching the unchecked box.
		tag_rete.setDefaultValue(0);
		tag_rete.setVisible(false);

		retefuente.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				if (retefuente.getValueAsBoolean())
					tag_rete.setValue(1);
				else
					tag_rete.setValue(0);

			}
		});
		centro = new CcCentroOperacion();
		planta = new CcPlanta();
		FormItem[] array = { nombre_reporte, anho, planta, periodo,
				clase_planta, desc_clase, estado, estadoCompleto,
				estado_nombre, centro, combo, retefuente, tag_rete };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		// "Tipo Concepto" uses the data source's default report, while "Naturaleza" and
		// "Consolidado" map to fixed report names. A null or unmatched value falls back to the
		// default report.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(TIPO_CONCEPTO)) {
			return ResumenDevenDeducDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(NATURALEZA)) {
			return "no_planilla_nom_nat";
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CONSOLIDADO)) {
			return "no_planilla_nom_consolidado_mes";
		} else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CONCEPTO)) {
			return "no_planilla_nom_concep_agrup";
		} else
			return ResumenDevenDeducDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected void eventoBoton2() {
		// Button 2 exports the creditors report as a spreadsheet.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "no_inf_acreedores", null);

	}

	@Override
	protected void eventoBoton3() {
		// Buttons 3 and 4 produce the same budget report, one as PDF and one as XLS.
		buttonFormat(ConsultaGenerica.FormatJasper.PDF, "no_inf_presupuestal", null);

	}

	@Override
	protected void eventoBoton4() {
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "no_inf_presupuestal", null);

	}

	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH aux = new ListGridSH();
		aux.getListGrid().setDataSource(ResumenDevenDeducDS.getInstance());
		aux.getListGrid().setFields(
				ResumenDevenDeducDS.getInstance().getFieldsLabel());
		aux.setTituloGrilla("Conceptos");
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped by completo_tipo with every group expanded, and each group shows its
		// own totals.
		aux.getListGrid().setGroupByField(
				ResumenDevenDeducDS.Fields.completo_tipo.toString());
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

}
