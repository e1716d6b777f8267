/*
 * Builds the statutory earnings-and-deductions report form and grid on the
 * InformeDevengadosDeducidosDS singleton, grouped by employee. generarFilterItems creates the
 * items, then inicializar hides, validates and wires them, so that order is required. A change
 * handler translates the visible multi-select of person states into the hidden estado and
 * estado_nombre items, which hold a single state code and its label. After each filter run, the
 * results layout is shown.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeDevengadosDeducidosDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

/**
 * Genera el informe de devengados y deducidos de ley,
 * agrupado por funcionario.
 */
public class ReInformeDevengadosDeducidos extends FiltroGeneralTR {
	
	private static final String titulo="Informe Devengados y Deducidos de Ley";
	private CcTextItem nombre_reporte;		
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	private BooleanItem estado_concep;
	
	private ListGridSH adminGrid;
	
	
	/**
	 * Display names for the two options of the person-state select; the change handler matches
	 * them as substrings of the select's value string.
	 */
	protected enum Estados {
		ACTIVO ("Activo"),
		RETIRADO("Retirado");
		private String nombre;
		private Estados(String nombre){
			this.nombre = nombre;
		}
		public String getNombre() {
			return nombre;
		}	
	}
	
	/**
	 * inicializar uses fields that only generarFilterItems assigns, so the superclass constructor
	 * has to call that method first.
	 */
	public ReInformeDevengadosDeducidos(){
		super(InformeDevengadosDeducidosDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		// The period is required but hidden, so it always keeps its default, the id_periodo
		// application property.
		periodo.setVisible(false);
		
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		
		tipcon.setOnClickClear(true);		
		concepto.setOnClickClear(true);
		
		estado_nombre.setVisible(false);			
		estadoCompleto.setRedrawOnChange(true);
		// The validator fails when no state is selected, so at least one of Activo or Retirado
		// must be chosen; together with setRequired, it blocks an empty selection.
		CustomValidator val = new CustomValidator(){

			@Override
			protected boolean condition(Object value) {
				
				return estadoCompleto.getValues().length != 0;				
			}				
		};
		estadoCompleto.setValidators(new Validator[]{val});
		estadoCompleto.addChangedHandler(new ChangedHandler(){

			@Override
			public void onChanged(ChangedEvent event) {
				// A null value becomes an empty string so the contains checks below can run.
				String s = estadoCompleto.getValueAsString();
				if (s == null) {
					s = "";
				}
				
				if (s.contains(Estados.ACTIVO.getNombre()) 
					&& s.contains(Estados.RETIRADO.getNombre())){
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				}				
				else if (s.contains(Estados.ACTIVO.getNombre())){
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Activo");
				}				
				else if (s.contains(Estados.RETIRADO.getNombre())){
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Retiro");
				}
				else 
					estado.setValue(""); 
			}				
		});
		estadoCompleto.setValues(new String[]{Estados.ACTIVO.getNombre(), Estados.RETIRADO.getNombre()});					
	}
		
	
	@Override
	public void eventoFiltrarTransaction() {	
		// After the inherited filtering, the results layout is shown with a null argument.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler(){

			@Override
			public void onChanged(ChangedEvent event) {				
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}			
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		tipcon = new CcTipoConcepto();
		concepto = new CcConceptoNomina();
		
		tipcon.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				concepto.clearValue();				
			}			
		});		
		concepto.addItemFiltro(tipcon);
		
		estado_nombre = new CcTextItem("retiro_nombre","estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		String[] estados = {Estados.ACTIVO.getNombre(),Estados.RETIRADO.getNombre()};
		
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
					"retiro_comp", 
					"Estado de la Persona", 
					estados, null);
		// Clicking the select wipes its whole selection, and the validator then rejects submitting
		// it empty.
		estadoCompleto.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();								
			}												
		});
		estadoCompleto.setRequired(true);
		estado = new CcTextItem("retiro", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		
		
		// Separate from the person state, this boolean item named estado applies to the concept.
		estado_concep = new BooleanItem("estado", "Estado del Concepto");
		estado_concep.setTooltip("Todos los activos"); 
		
		FormItem[] array = { 
			nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipcon, concepto,
			estado, estadoCompleto, estado_nombre, estado_concep
		};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeDevengadosDeducidosDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		
		adminGrid.setTituloGrilla("Funcionarios y conceptos");		
		adminGrid.getListGrid().setDataSource(InformeDevengadosDeducidosDS.getInstance());			
		adminGrid.getListGrid().setFields(
			InformeDevengadosDeducidosDS.getInstance().getFieldsLabel()
		);
		adminGrid.getListGrid().setGroupByField(InformeDevengadosDeducidosDS.Fields.nombre_completo.toString());
		// Grouping by nombre_completo is allowed up to 10000 records. Unlike the deductions
		// reports, no group summary is enabled, and row numbers are shown.
		adminGrid.getListGrid().setGroupByMaxRecords(10000);
		
		adminGrid.getListGrid().setShowRowNumbers(true);
		
		return adminGrid;
	}

}
