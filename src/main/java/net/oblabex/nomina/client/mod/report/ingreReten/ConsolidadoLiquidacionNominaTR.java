/*
 * Builds a payroll consolidation report screen on top of FiltroGeneralTR. The filter form holds a
 * year, a date range tied to that year, and selectors for funcionario, concept, centro and area. A
 * radio choice among three layouts decides which Jasper report name defineServicioJasper returns
 * and which title goes into the hidden nombre_reporte item. The Generar button starts a
 * server-side generation and, alongside it, polls MemCacheHandlerDS every second under a shared
 * progress key to drive a progress bar. After a successful generation, eventoFiltrarTransaction
 * shows the results grid, which is grouped by completo_tipcon with group and grid totals.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.report.ingreReten.ConsolidadoLiquidacionNominaDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenInformeDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ConsolidadoLiquidacionNominaTR extends FiltroGeneralTR {
	/**
	 * These three titles are both the radio group's values and the strings that
	 * defineServicioJasper compares against, so renaming one changes which report is chosen.
	 */
	private static final String CONSOL = "Consolidado Liquidaci\u00f3n de N\u00f3mina";
	private static final String PERSONA = "Consolidado Liquidaci\u00f3n por Funcionario";
	private static final String CONCEPTO = "Consolidado Resumido por Concepto";

	//Items Filtro
	private RadioGroupItem combo;
	/**
	 * Initial screen title and the default value of the hidden nombre_reporte item;
	 * defineServicioJasper later overwrites that item to match the chosen layout.
	 */
	private String titulo="Consolidado Liquidaci\u00f3n de N\u00f3mina";

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tip_concep;
	private CcConceptoNomina conceptoNomina;
	private CcTextItem tipo_concepto;
	private CcCentroOperacion centro;
	private CcArea area;
	/**
	 * Last progress value read from the cache, kept as the raw string that the polling callback
	 * parses.
	 */
	private String valor="";
	/**
	 * The polling timer is a field so that both its own callback and the generation callback can
	 * cancel it.
	 */
	private Timer t;

	public ConsolidadoLiquidacionNominaTR(){
		super(ConsolidadoLiquidacionNominaDS.getInstance(), true);
		// inicializar dereferences the items that generarFilterItems creates, so those items must
		// exist before it runs.
		inicializar();
	}

	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// Hidden items still belong to the form; they only carry values set in code.
		nombre_reporte.setVisible(false);

		anho.setRequired(true);
		anho.setColSpan(4);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		funcionario_tipdoc.setVisible(false);

		tip_concep.setOnClickClear(true);

		conceptoNomina.setOnClickClear(true);
		tipo_concepto.setVisible(false);
		
		condicionesItems();

		// The results area stays hidden until a filter or a generation runs, which calls
		// showResultadosLayout.
		hideResultadosLayout(null);
	}

	/* AL OPRIMIR BOTON FILTRAR TRANSACTION SE HACE VISIBLE EL LISTGRID */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Both success paths of the generation call this method, so a finished generation also
		// reveals the grid.
		showResultadosLayout(null);
	}

	/**
	 * Left empty, so selecting a grid row triggers no action on this screen.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	/* ITEMS FILTRO */
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Presets the end date to the last day of December of the year that anho holds when it is
		// built.
		fecha_fin.setValue( DateToolSH.invertFormat(anho.getValueAsString()+"-12-31") );

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		
		// Copies the selected record's id_tipo_doc into the hidden funcionario_tipdoc item, and
		// clears that item when the selection is removed, so the two values never disagree. The
		// handler only runs on a later change, after funcionario_tipdoc has been assigned below.
		funcionario.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {				
				Record rec = funcionario.getSelectedRecord();
				if(rec != null)
				{					
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else{
					funcionario_tipdoc.clearValue();
				}
			}
		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		centro = new CcCentroOperacion();
		area = new CcArea();
		
		tip_concep = new CcTipoConcepto();
		tipo_concepto = new CcTextItem("tipo_concepto", "tipo_concepto");
		// Hidden item whose value defaults to true.
		tipo_concepto.setDefaultValue(true);
		
		conceptoNomina = new CcConceptoNomina();
		conceptoNomina.addItemFiltro(tip_concep);

		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(new String[]{CONSOL,PERSONA,CONCEPTO});
		// Defaults to CONSOL, which matches the fallback branch of defineServicioJasper.
		combo.setDefaultValue(CONSOL);

		FormItem[] array ={nombre_reporte, anho, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc, tip_concep, tipo_concepto, centro, conceptoNomina, area, combo};

		return array;
	}

	// campos de fecha que se mapean al criterio
	protected FormItem[] filterFechas(){
		FormItem[] array ={fecha_ini, fecha_fin};
		return array;
	}

	//se define el nombre del jaspUr segun por la seleccion del radio combo
	protected String defineServicioJasper(){
		// Comparison ignores case. A null value or an unmatched value falls through to the default
		// Jasper name without touching nombre_reporte. For example, choosing PERSONA sets the
		// title "Consolidado Liquidación por Funcionario" and returns "consol_liquid_nomina_func".
		if(combo.getValueAsString() != null &&
				combo.getValueAsString().equalsIgnoreCase(CONSOL)){
			nombre_reporte.setValue("Consolidado Liquidaci\u00f3n de N\u00f3mina");
			return ConsolidadoLiquidacionNominaDS.getInstance().JASPER_NAME;
		}
		else if(combo.getValueAsString() != null &&
				combo.getValueAsString().equalsIgnoreCase(PERSONA)){
			nombre_reporte.setValue("Consolidado Liquidaci\u00f3n por Funcionario");
			return "consol_liquid_nomina_func";
		}
		else if(combo.getValueAsString() != null &&
				combo.getValueAsString().equalsIgnoreCase(CONCEPTO)){
			nombre_reporte.setValue("Consolidado Resumido por Concepto");
			return "consol_liquid_nomina_concep";
		}
		return ConsolidadoLiquidacionNominaDS.getInstance().JASPER_NAME;
	}
	//-------------------------Condiciones de ItemsFiltro-------------------------\\
	private void condicionesItems(){

		// Changing the year moves both dates into the new year and keeps each date's month and
		// day, so the range always stays within the selected vigencia.
		anho.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();

				fecha_ini.setValue( DateToolSH.invertFormat(
						year+"-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())
						));

				fecha_fin.setValue( DateToolSH.invertFormat(
						year+"-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())
						));
			}
		});

		fecha_ini.updateYearFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {

				// Any year the user types into the start date is replaced by anho's year; only the
				// month and day are kept.
				fecha_ini.setValue(  DateToolSH.invertFormat(
						anho.getValueAsString()+"-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())
					));

				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){

					// Whether the user confirms or cancels, the callback ignores the Boolean and
					// sets the start date equal to the end date.
					SC.confirm(
							fecha_ini.getTitle(),
							"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex() ,
							new BooleanCallback() {

								public void execute(Boolean value) {
									fecha_ini.setValue( fecha_fin.getValueAsDate() );
									fecha_ini.focusInItem();
								}
							});
				}
			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {

				// Like the start date, the end date is pinned to anho's year before it is
				// compared.
				fecha_fin.setValue(  DateToolSH.invertFormat(
						anho.getValueAsString()+"-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())
					));

				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0){

					// Either answer resets the end date to the start date, so the range never ends
					// before it starts.
					SC.confirm(
							fecha_fin.getTitle(),
							"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex() ,
							new BooleanCallback() {
								public void execute(Boolean value) {
									fecha_fin.setValue( fecha_ini.getValueAsDate() );
									fecha_fin.focusInItem();
								}
							});
				}
			}
		});
	}
	
	/**	 * LISTGRID */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Conceptos y Funcionarios");
		aux.getListGrid().setDataSource(ConsolidadoLiquidacionNominaDS.getInstance());
		aux.getListGrid().setFields(ConsolidadoLiquidacionNominaDS.getInstance().getFieldsLabel());
		
		// Rows are grouped by completo_tipcon with every group expanded. Grid and group summaries
		// add per-group and overall totals.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
        aux.getListGrid().setGroupByField(ConsolidadoLiquidacionNominaDS.Fields.completo_tipcon.toString());
        // SmartGWT only groups when the data holds no more than 6000 records.
        aux.getListGrid().setGroupByMaxRecords(6000);
        
        aux.getListGrid().setShowGridSummary(true);
        aux.getListGrid().setShowGroupSummary(true);
        aux.getListGrid().setShowRowNumbers(false);
        
		return aux;
	}
	
	/**	EVENTOS */
	@Override
	protected void eventoBoton1() {
		// Nothing runs unless the required year and both dates pass validation. The confirm
		// dialog's callback only acts on a true answer.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.",new BooleanCallback(){
				@Override
				public void execute(Boolean value) {
					if(value){
						// An off-screen grid used only to fetch the progress row from
						// MemCacheHandlerDS.
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						
						Criteria cri2 = new Criteria();
						// The poll criteria carry only the progress key. The generation criteria
						// below carry the same key, so the server records progress under the key
						// the poll reads.
						cri2.addCriteria("progress_key", "generar_consol_nom");
						
						Criteria cri = new Criteria();
						// Builds the generation criteria from the filter form, with the date items
						// from filterFechas mapped in.
						cri = DateToolSH.mapDateToCriteria(getFilterForm(), filterFechas());
						cri.addCriteria("progress_key", "generar_consol_nom");
						
						final WinModalProgressBar progreso = new WinModalProgressBar();
						// The bar's maximum of 100 matches the percentage the poll reads from
						// resultado.
						progreso.progressBarInit("Generaci\u00f3n", "Espere un momento por favor", 100, true, false);
						int i = 0;
						
						t = new Timer() {//configura el tiempo en el que se ejecuta la accion
							@Override
							public void run() {

								// Dropping the cache makes each fetchData go to the server instead
								// of reusing the rows from the previous tick.
								fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {//llamado DS
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if(response.getStatus()==DSResponse.STATUS_SUCCESS){
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr!=null && arr.length > 0){
												// Only the first record is read. A "resultado" of
												// "40" moves the bar to 40 and polling continues;
												// "100" or more stops the timer, shows the success
												// message and refreshes the grid.
												Record temp = arr[0];
												if(temp.getAttribute("resultado")!=null){
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("generar_consol_nom: "+valor, Integer.parseInt(valor));
													if(Integer.parseInt(valor)>=100){
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Generaci\u00f3n exitosa.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
							}
						};
						// Polls once a second, before the generation request is sent; the timer
						// cancels itself when the cached "resultado" reaches 100, and a failed
						// generation cancels it from the generation callback.
						t.scheduleRepeating(1000);//ejecuta el fetch data cada segundo
						
						GenerarCertifIngreRetenInformeDS.getInstance().fetchData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Called for every response, whether it succeeded or failed.
								WinModalError.mostrarMensaje(response, rawData, request);
								if(response.getStatus() != DSResponse.STATUS_SUCCESS){
									// A timeout is no failure: the server goes on and the timer waits.
									if(response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT){
										t.cancel();
										progreso.cerrar();
									}
									return;
								}
								// On success the results are shown immediately, even if the poll
								// has not yet reached 100.
								AlertMessagePanel.getInstance().successfulMessage("Generaci\u00f3n exitosa.");						
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});
		}
	}
	
}
