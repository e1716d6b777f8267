/*
 * Filter and result screen for the accrued-and-deducted summary report over ResumenDevenDeducDS.
 * generarFilterItems builds the filter items and wires their dependencies: year to period, plant
 * class to a hidden description, payment methods to a hidden state code, and the withholding flag
 * to a hidden 0/1 tag. The constructor then configures buttons and validation on those same items.
 * Filtering runs the superclass filter and then a fetch on ValidarLiquidacionDS with the same
 * criteria. defineServicioJasper and the extra button handlers choose which Jasper report is
 * produced, and defineAdminGrid shows the results grouped by concept type.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.types.MultipleAppearance;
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
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.ClasePlantaDS;
import net.oblabex.nomina.client.ds.report.ResumenDevenDeducDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarLiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupRec;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public class ReResumenDevenDedu extends FiltroGeneralTR {

	/**
	 * Labels of the report-type radio choice; defineServicioJasper matches the selected value
	 * against them.
	 */
	private static final String TIPO_CONCEPTO = "Tipo Concepto";
	private static final String NATURALEZA = "Naturaleza";
	private static final String CONSOLIDADO = "Consolidado";
	private static final String CONCEPTO = "Concepto Agrupado";
	private static final String SIIF = "Concepto SIIF";

	private RadioGroupItem combo;

	private String titulo = "Resumen Devengados y Deducidos";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcPeriodo periodo;
	private SelectItem clase_planta;
	private CcTextItem desc_clase;
	private CcCentroOperacion centro;
	private CcPlanta planta;

	/**
	 * estado is the hidden code sent with the filter, estadoCompleto is the visible multi-select
	 * it is derived from, and estado_nombre is the hidden readable name of the same choice.
	 */
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

	private CcTextItem salto_linea;
	private CcAgrupRec id_agrup_rec;

	private BooleanItem retefuente;
	private CcTextItem tag_rete;

	public ReResumenDevenDedu() {
		super(ResumenDevenDeducDS.getInstance());
		inicializar();

	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		Criteria cri = getCriteriaFilter();
		ValidarLiquidacionDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}

			}
		});
	}

	/**
	 * Uses the items created in generarFilterItems, so it must run after them. Shows PDF and Excel
	 * output plus three extra buttons handled by eventoBoton2 to eventoBoton4, and hides the
	 * Jasper button and button 1.
	 */
	private void inicializar() {

		setTitulo(titulo);
		setDrag(true);
		getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		getButton2().show();
		getButton2().setTitle("Informe de Acreedores");
		getButton2().setWidth(180);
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
		// Fails when no payment method is selected, which blocks an empty selection from
		// validating.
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

				if (s.contains(Estados.CHEQUE.getNombre()) && s.contains(Estados.TRANSFER.getNombre())) {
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

		// Marca todos los items por defecto
		estadoCompleto.setValues(new String[] { Estados.CHEQUE.getNombre(), Estados.TRANSFER.getNombre() });

	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// periodo is filtered by anho, so changing the year clears the period rather than keep one
		// from another year; the period starts at the application's current id_periodo property.
		periodo.addItemFiltro(anho);

		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();

			}
		});

		// Multi-select pick list of plant classes loaded from ClasePlantaDS; it submits ids, shows
		// descriptions and sorts by description. Clicking it clears the current selection.
		clase_planta = new SelectItem(ClasePlantaDS.Fields.id_clase_planta.toString(), "Clase planta");
		clase_planta.setMultiple(true);
		clase_planta.setMultipleAppearance(MultipleAppearance.PICKLIST);
		ListGridField car = new ListGridField(ClasePlantaDS.Fields.descripcion.toString());
		clase_planta.setPickListFields(car);
		clase_planta.setOptionDataSource(ClasePlantaDS.getInstance().getConsultaDS());
		clase_planta.setWidth(300);
		clase_planta.setPickListWidth(350);
		clase_planta.setValueField(ClasePlantaDS.Fields.id_clase_planta.toString());
		clase_planta.setDisplayField(ClasePlantaDS.Fields.descripcion.toString());
		clase_planta.setSortField(ClasePlantaDS.Fields.descripcion.toString());
		clase_planta.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clase_planta.clearValue();
			}
		});

		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		// Copies the display text of the selection into the hidden desc_clase, so the readable
		// names go along with the ids.
		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());

			}
		});

		estado_nombre = new CcTextItem("pago_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");

		// The option labels come from Estados, the same names the changed handler in inicializar
		// searches for.
		String[] estados = { Estados.CHEQUE.getNombre(), Estados.TRANSFER.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("pago_comp", "Forma de Pago", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});

		estadoCompleto.setRequired(true);

		estado = new CcTextItem("pago", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);

		combo = new RadioGroupItem("tipo", "Presentación reporte PDF/EXCEL");
		combo.setValueMap(TIPO_CONCEPTO, NATURALEZA, CONSOLIDADO, SIIF);
		combo.setDefaultValue(TIPO_CONCEPTO);

		retefuente = new BooleanItem("retefuente", "Func. con Retefuente");
		retefuente.setDefaultValue(false);

		tag_rete = new CcTextItem("tag_rete", "tag_rete");
		tag_rete.setDefaultValue(0);
		tag_rete.setVisible(false);

		// Keeps the hidden tag_rete at 1 while the withholding box is checked and at 0 otherwise;
		// it starts at 0 to match the unchecked default.
		retefuente.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				if (retefuente.getValueAsBoolean()) {
					tag_rete.setValue(1);

				} else {
					tag_rete.setValue(0);
				}

			}
		});

		centro = new CcCentroOperacion();
		planta = new CcPlanta();

		// Number of blank lines used to lay out the PDF/XLS output; the key filter admits only
		// digits, and it defaults to 0.
		salto_linea = new CcTextItem("salto_linea", "Cant. lineas PDF/XLS");
		salto_linea.setTooltip("Cantidad de lineas de salto para acomodar el reporte");
		salto_linea.setDefaultValue(0);
		salto_linea.setKeyPressFilter("[0-9]");
		salto_linea.setTextAlign(Alignment.CENTER);
		salto_linea.setWidth(100);

		id_agrup_rec = new CcAgrupRec();

		FormItem[] array = { nombre_reporte, anho, planta, periodo, clase_planta, desc_clase, estado, estadoCompleto, estado_nombre, centro, retefuente, tag_rete, id_agrup_rec,
				combo, salto_linea };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		return null;

	}

	@Override
	protected String defineServicioJasper() {

		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(TIPO_CONCEPTO)) {
			String titulo_text = titulo;
			nombre_reporte.setDefaultValue(titulo_text);
			return ResumenDevenDeducDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(NATURALEZA)) {
			String titulo_text = titulo + " NATURALEZA";
			nombre_reporte.setDefaultValue(titulo_text);
			return "no_planilla_nom_nat";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOLIDADO)) {
			String titulo_text = titulo + " CONSOLIDADO";
			nombre_reporte.setDefaultValue(titulo_text);
			return "no_planilla_nom_consolidado_mes";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONCEPTO)) {
			String titulo_text = titulo + " AGRUPADO";
			nombre_reporte.setDefaultValue(titulo_text);
			return "no_planilla_nom_concep_agrup";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(SIIF)) {
			String titulo_text = titulo + " SIIF";
			nombre_reporte.setDefaultValue(titulo_text);
			return "no_planilla_nom_siif";
		}

		return ResumenDevenDeducDS.getInstance().JASPER_NAME;

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/**
	 * Display names of the payment methods. They are both the option labels of estadoCompleto and
	 * the substrings its changed handler looks for, so renaming one affects both.
	 */
	protected enum Estados {
		CHEQUE("Cheque"), TRANSFER("Transferencias");

		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}

	}

	@Override
	protected void eventoBoton2() {

		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "no_inf_acreedores", null);

	}

	@Override
	protected void eventoBoton3() {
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
		aux.getListGrid().setFields(ResumenDevenDeducDS.getInstance().getFieldsLabel());
		aux.setTituloGrilla("Conceptos");
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(ResumenDevenDeducDS.Fields.completo_tipo.toString());
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

}
