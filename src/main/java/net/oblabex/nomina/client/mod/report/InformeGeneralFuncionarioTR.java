/*
 * Builds the filter form for the general employee report and chooses which Jasper report service
 * it runs. The base class is built with the report data source. generarFilterItems creates the
 * items, and inicializar then configures them, so inicializar needs those fields to exist already.
 * The hidden items estado, estado_nombre and nombre_reporte carry values for the report alongside
 * the visible filters, and the estadoCompleto change handler keeps estado and estado_nombre in
 * step with the picked states. The radio item combo_func decides whether an employee is required
 * and which service defineServicioJasper returns.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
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
import net.oblabex.nomina.client.ds.report.InformeGeneralFuncionarioDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

public class InformeGeneralFuncionarioTR extends FiltroGeneralTR {
	/**
	 * Radio choice between the two report titles below; it is read when it changes and again when
	 * the service is chosen.
	 */
	private RadioGroupItem combo_func;
	/**
	 * The radio value is compared case-insensitively against these two titles.
	 */
	private static final String CONFUNCIONARIO = "Informe historial de situaciones administrativas";
	private static final String SINFUNCIONARIO = "Informe general de funcionarios";
	
	/**
	 * Labels shown in the state picker; the change handler matches the picked text against these
	 * names, so renaming one changes which state is detected.
	 */
	protected enum Estados {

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
	
	/**
	 * Instance field initializer, so it is assigned only after the base constructor returns.
	 */
	private String titulo = "Informe General de Funcionario";
	private CcTextItem nombre_reporte;
	private CcTipoDocumento id_tipo_doc;
	private CcFuncionarios funcionario;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcTextItem estado;
	/**
	 * Multi-select of state labels that drives estado and estado_nombre.
	 */
	private SelectItem estadoCompleto;
	/**
	 * Hidden, readable state name passed to the report.
	 */
	private CcTextItem estado_nombre;

	public InformeGeneralFuncionarioTR() {
		super(InformeGeneralFuncionarioDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences every item field built in generarFilterItems, so it must run after those items
	 * exist; earlier they would be null.
	 */
	public void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		// Sets the title again because, if generarFilterItems ran inside the base constructor,
		// titulo was still null then, since field initializers run after super returns.
		this.nombre_reporte.setDefaultValue(titulo);
		this.nombre_reporte.setValue(titulo);
		this.estado_nombre.setVisible(false);		
		
		this.estadoCompleto.setRedrawOnChange(true);
		
		// Rejects the form while no state is selected, so the report gets at least one state.
		CustomValidator val = new CustomValidator() {
			
			@Override
			protected boolean condition(Object value) {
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
					//Si no se cumple ninguna condicion
					estado.setValue("");
				}
			}
		});
		this.estadoCompleto
				.setValues(Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre());

	}

	/**
	 * Selecting a grid row needs no reaction for this report.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	/**
	 * Builds the filter items; the order of the returned array is the order of the form fields.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		
		// Nombre del reporte como parametro para jasper
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// Reads titulo, which may still be null at this point; inicializar sets it again.
		nombre_reporte.setDefaultValue(this.titulo);
		
		id_tipo_doc = new CcTipoDocumento();
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The employee lookup is filtered by the chosen document type, and any change of type
		// clears the employee, so an employee of the old type is not kept.
		funcionario.addItemFiltro(id_tipo_doc);
		funcionario.setRequired(false);
		
		id_tipo_doc.addChangedHandler(new ChangedHandler() {				
			@Override
			public void onChanged(ChangedEvent event) {
				funcionario.clearValue();
			}
		});
		
		centro = new CcCentroOperacion();
		area = new CcArea();
		
		// CONFIGURACION PARA FILTRAR POR ESTADO
		// Nombre del estado como parametro para jasper
		this.estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		this.estado_nombre.setDefaultValue("Todos");
		String[] estados = { Estados.ACTIVO.getNombre(), Estados.ANULADO.getNombre() };
		this.estadoCompleto = BuilSelectItem
				.buildSelectItemMultiplePickList("estadoLiq", "Estado",
						estados, null);
		// Clicking the picker clears the current selection, so the states are picked again from
		// scratch each time.
		this.estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		this.estadoCompleto.setRequired(true);

		// Named after the kardex state field so the value is sent under that name.
		this.estado = new CcTextItem(NovedadKardexDS.Fields.estado.toString(),
				"Estado");
		this.estado.setDefaultValue(Estado.TODOS.getEstado());
		this.estado.setVisible(false);
		
		
		// Report type choice; the default is the general report, where the employee is optional.
		combo_func = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo_func.setValueMap(CONFUNCIONARIO, SINFUNCIONARIO);
		combo_func.setDefaultValue(SINFUNCIONARIO);
		// The history report needs one employee and hides the Excel button. The general report
		// makes the employee optional and shows the button again. Any other value leaves both as
		// they were.
		combo_func.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(combo_func.getValueAsString() != null&&combo_func.getValueAsString().equalsIgnoreCase(CONFUNCIONARIO)){
					funcionario.setRequired(true);
					getExcelButton().setVisible(false);
				}
				if(combo_func.getValueAsString() != null &&combo_func.getValueAsString().equalsIgnoreCase(SINFUNCIONARIO)){
					funcionario.setRequired(false);
					getExcelButton().setVisible(true);
				}
			}
		});
		
		FormItem[] array = { nombre_reporte, id_tipo_doc, funcionario,
				centro, area, estado, estadoCompleto, estado_nombre, combo_func };

		return array;
	}

	/**
	 * This report has no date filters.
	 */
	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	/**
	 * Maps the radio choice to a report service. The history choice gives "inf_hist_situ_admi";
	 * the general choice, null or any other value falls back to the data source's JASPER_NAME.
	 */
	@Override
	protected String defineServicioJasper() {
		if(combo_func.getValueAsString() != null&& combo_func.getValueAsString().equalsIgnoreCase(CONFUNCIONARIO)){
			return "inf_hist_situ_admi";
		}
		if(combo_func.getValueAsString() !=null && combo_func.getValueAsString().equalsIgnoreCase(SINFUNCIONARIO)){
			return InformeGeneralFuncionarioDS.getInstance().JASPER_NAME;
		}
		return InformeGeneralFuncionarioDS.getInstance().JASPER_NAME;
	}

}
