/*
 * Builds the screen that produces employees' income and withholding certificates for a chosen
 * year, then mails them or downloads them as PDF. generarFilterItems creates the filter items.
 * inicializar and condicionesItems then configure them and attach handlers: one keeps both dates
 * inside the selected year, one turns the state multi-select into a hidden value, and one turns
 * the DIAN format choice into six hidden boolean flags. The grid of employees is fetched all at
 * once, and its rows supply the per-person data packed into datos_usuario. Button 1 runs
 * generation through GenerarCertifIngreRetenDS and button 4 does an addData on it. Button 2 and
 * genPDfDocumentos open a report URL, and button 3 hands a yes/no answer to a callback object.
 * Long runs are tracked by a one-second Timer kept in the shared field t, which polls
 * MemCacheHandlerDS for a percentage under a progress key until it reaches 100.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.report.ingreReten.CertificadoIngresosRetencionesDS;
import net.oblabex.nomina.client.ds.transaction.GenerarCertifIngreRetenDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * The overrides below supply the filter items, the employee grid, the Jasper service name and the
 * actions of the four toolbar buttons.
 */
public class CertificadoIngresosRetencionesTR extends FiltroGeneralTR {
	
	/**
	 * Shown as the screen title and also sent as nombre_reporte in the single-row PDF and mail
	 * requests; the bulk URLs send fixed report names instead.
	 */
	private static final String titulo = "Certificado de Ingresos y Retenciones";
	/**
	 * Hidden item whose default is the screen title, so the form's values carry a nombre_reporte
	 * entry.
	 */
	private CcTextItem nombre_reporte;
	CcAnho anho;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	CcDateItem fecha_expe;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcAgrupacionConcepto agrupDev;
	private CcAgrupacionConcepto agrupSalud;
	private CcAgrupacionConcepto agrupFsp;
	private CcAgrupacionConcepto agrupVol;
	private CcAgrupacionConcepto agrupRete;
	private CcAgrupacionConcepto agrupGasrep;
	private CcAgrupacionConcepto agrupCes;
	private CcAgrupacionConcepto agrupOtrIng;
	private CcAgrupacionConcepto id_agrup_aporte_vol;
	private CcAgrupacionConcepto id_agrup_aporte_afc;
	private CcAgrupacionConcepto id_agrup_pagos_prestsoc;
	private CcAgrupacionConcepto agrupViaticos;
	private CcAgrupacionConcepto id_agrup_apoyoedu;
	/**
	 * Sent as PARAM_tag_regenerar by genPDfDocumentos; it starts at 1 and no method of this class
	 * changes it.
	 */
	int tag_regenerar = 1;
	/**
	 * Set by genPDfDocumentos from the user's answer, 0 for one consolidated PDF and 1 for a ZIP
	 * of individual PDFs, and sent as PARAM_tag_individual.
	 */
	int tag_individual = 0;
	/**
	 * Hidden item named retiro that holds the Estado value derived from estadoCompleto;
	 * estado_nombre holds the matching label.
	 */
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	/**
	 * DIAN layout choice with keys 0 to 6; its changed handler sets the hidden dian flags below,
	 * and those flags are what every report request reads.
	 */
	FormItem tipo_valor;
	BooleanItem dian;
	BooleanItem dian_2018;
	BooleanItem dian_2020;
	BooleanItem dian_2022;
	BooleanItem dian_2023;
	BooleanItem dian_2024;
	private BooleanItem aplica_viatico;
	
	/**
	 * Employee grid; eventoBoton2 and genPDfDocumentos read its loaded rows through getAdminGrid
	 * to build datos_usuario.
	 */
	private ListGridSH adminGrid;
	
	/**
	 * Display names for the state multi-select; the handler in inicializar looks for them by
	 * substring in the selected value text.
	 */
	protected enum Estados {
		ACTIVO("Activo"),
		RETIRADO("Retirado");
		
		private String nombre;
		
		private Estados(String nombre) {
			this.nombre = nombre;
		}
		
		public String getNombre() {
			return nombre;
		}
	};
	
	/**
	 * Last progress text read from the cache, shared by the three polling timers and parsed as an
	 * integer percentage.
	 */
	String valor= "";
	/**
	 * Polling timer of the most recently started process; each start assigns a new one here, and
	 * its callback cancels it through this field once progress reaches 100.
	 */
	Timer t ;
	
	public CertificadoIngresosRetencionesTR() {
		// The superclass is bound to the certificate data source; inicializar then configures
		// items that must already exist at this point.
		super(CertificadoIngresosRetencionesDS.getInstance());
		inicializar();
	}
	
	/**
	 * Every item used here is built in generarFilterItems, so that method must already have run,
	 * or these calls dereference null. Sets button titles, widths and icons, required fields and
	 * hidden helper items. It then adds the state multi-select's validator and handler, and
	 * finally installs the year, date and format handlers through condicionesItems.
	 */
	public void inicializar() {
		this.setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Generar");
		getButton1().setWidth(130);
		getButton1().setIcon("./icon/start.png".toString());
		
		getButton2().setVisible(true);
		getButton2().setTitle("Envío de Certificados");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/email.png".toString());
		
		getButton3().setVisible(true);
		getButton3().setTitle("PDF Certificados");
		getButton3().setWidth(170);
		getButton3().setIcon("./buttons/pdf.png".toString());
		
		getButton4().setVisible(true);
		getButton4().setTitle("Generar No. Formulario");
		getButton4().setWidth(180);
		getButton4().setIcon("./icon/run.png".toString());
		
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		// The pattern [] matches no character, so no typed key is accepted and the year can only
		// be picked from the list.
		anho.setKeyPressFilter("[]");
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		fecha_expe.setRequired(true);
		// Kept hidden: it only carries the document type of the chosen employee, filled by the
		// funcionario handler.
		funcionario_tipdoc.setVisible(false);
		
		agrupDev.setOnClickClear(true);
		agrupSalud.setOnClickClear(true);
		agrupFsp.setOnClickClear(true);
		agrupVol.setOnClickClear(true);
		agrupRete.setOnClickClear(true);
		agrupGasrep.setOnClickClear(true);
		agrupCes.setOnClickClear(true);
		agrupOtrIng.setOnClickClear(true);
		agrupViaticos.setOnClickClear(true);
		// Viáticos starts disabled; only checking aplica_viatico enables it, and the default false
		// of that box matches this.
		agrupViaticos.disable();
		
		estado_nombre.setVisible(false);
		
		estadoCompleto.setRedrawOnChange(true);
		// Fails when nothing is selected, so an empty state list makes validate() fail in the
		// button handlers.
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
				
				if (s.contains(Estados.ACTIVO.getNombre()) 
				 && s.contains(Estados.RETIRADO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Activo");
					
				} else if (s.contains(Estados.RETIRADO.getNombre())) {
					
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Retiro");
					
				} else {
					// In this branch estado_nombre keeps whatever label it had before.
					estado.setValue("");
				}
				
			}
		});
		
		String [] estados = {Estados.ACTIVO.getNombre(), Estados.RETIRADO.getNombre()};
		
		estadoCompleto.setValues(estados);
		
		// Runs last because it adds handlers to the items configured above and hides the dian
		// flags.
		condicionesItems();
	}
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	
	}
	
	
	
	/**
	 * Selecting a grid row has no effect on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
	}
	
	/**
	 * Creates every filter item and returns them in the order the form lists them. Hidden helper
	 * items such as estado, estado_nombre and funcionario_tipdoc are in the array too, so their
	 * values travel with the form's values, as eventoBoton4 reads them through getValuesAsRecord.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		// Defaults the end date to year-12-31 of the year anho holds at creation, passed through
		// DateToolSH.invertFormat; the year handler later moves it along with the selection.
		fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-12-31"));
		
		fecha_expe = new CcDateItem("fecha_expe", "Fecha de Expedición", false, true);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden funcionario_tipdoc item, or
		// clears it when no record is selected. funcionario_tipdoc is assigned further down, which
		// works because the handler only runs after this method has finished.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		agrupDev = new CcAgrupacionConcepto();
		agrupDev.setTitle("Devengados");
		agrupDev.setName("agrup_dev");
		
		agrupSalud = new CcAgrupacionConcepto();
		agrupSalud.setTitle("Aportes Obligatorio Salud");
		agrupSalud.setName("agrup_salud");
		
		agrupFsp = new CcAgrupacionConcepto();
		agrupFsp.setTitle("Aportes Obligatorio Pensión - FSP");
		agrupFsp.setName("agrup_fsp");
		
		agrupVol = new CcAgrupacionConcepto();
		agrupVol.setTitle("Aportes Voluntarios Pensión - AFC");
		agrupVol.setName("agrup_vol");
		// Hidden, but still filled from the parameters fetched in condicionesItems and kept among
		// the form's values.
		agrupVol.setVisible(false);
		
		agrupRete = new CcAgrupacionConcepto();
		agrupRete.setTitle("Retefuente");
		agrupRete.setName("agrup_rete");
		
		agrupCes = new CcAgrupacionConcepto();
		agrupCes.setTitle("Cesantías Pagadas");
		agrupCes.setName("agrup_ces");
		
		agrupGasrep = new CcAgrupacionConcepto();
		agrupGasrep.setTitle("Gastos de Representación");
		agrupGasrep.setName("agrup_gasrep");
		
		agrupOtrIng = new CcAgrupacionConcepto();
		agrupOtrIng.setTitle("Otros Ingresos");
		agrupOtrIng.setName("agrup_otring");
		
		agrupViaticos = new CcAgrupacionConcepto();
		agrupViaticos.setTitle("Viáticos");
		agrupViaticos.setName("agrup_viaticos");
		
		// The six flags are hidden by condicionesItems and set only through tipo_valor; dian_2024
		// starts true to match the default key 0 of tipo_valor.
		dian = new BooleanItem("formato_dian", "Salida en Formato DIAN");
		dian.setValue(false);
		
		dian_2018 = new BooleanItem("formato_dian_2018", "Salida en Formato DIAN 2018");
		dian_2018.setValue(false);
		
		dian_2020 = new BooleanItem("formato_dian_2020", "Salida en Formato DIAN 2020");
		dian_2020.setValue(false);
		
		dian_2022 = new BooleanItem("formato_dian_2022", "Salida en Formato DIAN 2022");
		dian_2022.setValue(false);
		
		dian_2023 = new BooleanItem("formato_dian_2023", "Salida en Formato DIAN 2023");
		dian_2023.setValue(false);
		
		dian_2024 = new BooleanItem("formato_dian_2024", "Salida en Formato DIAN 2024");
		dian_2024.setValue(true);
		
		// Hidden label of the state choice, named retiro_nombre and kept in step with estado by
		// the estadoCompleto handler.
		estado_nombre = new CcTextItem("retiro_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		String[] estados = { Estados.ACTIVO.getNombre(),
				 Estados.RETIRADO.getNombre() };
		
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("retiro_comp", "Estado de la Persona", estados, null);
		// Clicking the picker clears the current selection, so the states are picked afresh each
		// time and the changed handler recomputes estado.
		estadoCompleto.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		
		estado = new CcTextItem("retiro", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		
		aplica_viatico = new BooleanItem("aplica_viatico","Aplica Viáticos DIAN");
		aplica_viatico.setDefaultValue(false);
		
		//Formato DIAN
		   LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		      	// Insertion order fixes the list order. Keys 0 to 5 each select one dian flag in
		      	// the handler in condicionesItems, and key 6 leaves all six false.
		      	valueMap2.put("0","Salida en Formato DIAN 2024");
		      	valueMap2.put("1","Salida en Formato DIAN 2023");
				valueMap2.put("2","Salida en Formato DIAN 2022");
				valueMap2.put("3","Salida en Formato DIAN 2020");
				valueMap2.put("4","Salida en Formato DIAN 2018");
				valueMap2.put("5","Salida en Formato DIAN 2014");
				valueMap2.put("6","Salida en Formato DIAN");
				
				// Default key 0 selects the first entry, matching dian_2024 starting true.
				tipo_valor = BuilSelectItem.buildSelectItemMap("tipo_valor", "Formato DIAN", valueMap2, "0");
				tipo_valor.setRequired(true);
				tipo_valor.setWidth(200);
		
		// This and the next three groupings are cleared on click and preloaded from
		// ParametrosConceptosDS, like the groupings above.
		id_agrup_aporte_vol = new CcAgrupacionConcepto();
		id_agrup_aporte_vol.setTitle("Aportes Voluntarios");
		id_agrup_aporte_vol.setOnClickClear(true);
		id_agrup_aporte_vol.setName("id_agrup_aporte_vol");
		
		id_agrup_aporte_afc = new CcAgrupacionConcepto();
		id_agrup_aporte_afc.setTitle("Aportes a cuentas AFC");
		id_agrup_aporte_afc.setOnClickClear(true);
		id_agrup_aporte_afc.setName("id_agrup_aporte_afc");
		
		id_agrup_pagos_prestsoc = new CcAgrupacionConcepto();
		id_agrup_pagos_prestsoc.setTitle("Prestaciones Sociales");
		id_agrup_pagos_prestsoc.setOnClickClear(true);
		id_agrup_pagos_prestsoc.setName("id_agrup_pagos_prestsoc");
		
		id_agrup_apoyoedu = new CcAgrupacionConcepto();
		id_agrup_apoyoedu.setTitle("Apoyos Educativos");
		id_agrup_apoyoedu.setOnClickClear(true);
		id_agrup_apoyoedu.setName("id_agrup_apoyoedu");
		id_agrup_apoyoedu.setColSpan(4);
		
		// Any change clears the chosen viáticos grouping, then enables the item only while the box
		// is checked.
		aplica_viatico.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				agrupViaticos.clearValue();
				
				if (aplica_viatico.getValueAsBoolean()) {
					agrupViaticos.setDisabled(false);
				} else {
					agrupViaticos.setDisabled(true);
				}
			}
		});
		
		FormItem[] array = {nombre_reporte, anho, fecha_ini, fecha_fin, fecha_expe,funcionario, funcionario_tipdoc, agrupDev,agrupSalud, agrupCes,agrupFsp,id_agrup_pagos_prestsoc,
				agrupVol, id_agrup_aporte_vol,agrupGasrep, id_agrup_aporte_afc,agrupOtrIng,agrupRete,id_agrup_apoyoedu,aplica_viatico,agrupViaticos,estado, estadoCompleto, estado_nombre,
				tipo_valor,dian,dian_2018,dian_2020,dian_2022,dian_2023,dian_2024};
		return array;
	}
	
	
	/**
	 * The date items that eventoBoton1 passes, together with the filter form, to
	 * DateToolSH.mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin, fecha_expe };
		return array;
	}
	
	/**
	 * Gives the superclass the Jasper service name for this screen.
	 */
	@Override
	protected String defineServicioJasper() {
		return "certif_ingre_reten_res";
	}
	
	/**
	 * Links the items together. The year moves both dates and gates buttons 1 and 4, and each date
	 * handler keeps its date inside the year and in order with the other. The grouping items are
	 * preloaded from the parameter table, and tipo_valor drives the hidden format flags.
	 */
	private void condicionesItems() {
		
		anho.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				
				// Both dates keep their own month and day and take the new year, so a range from
				// 01-01 to 12-31 stays the whole of the newly chosen year.
				String year = anho.getValueAsString();
				
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
				
				// year_act is the current vigencia V minus 2. A year of V-2 or earlier disables
				// Generar and Generar No. Formulario, V-1 stays enabled only while the current
				// periodo is 4 or less, and V or later stays enabled. A non-numeric year makes
				// parseInt throw after the dates are moved but before the buttons change.
				int year_int = Integer.parseInt(year);
				int year_act = ServicesPropertiesHandler.getInstance().getVigencia()-2;
				int per_act = ServicesPropertiesHandler.getInstance().getPeriodo();
				
				// Both buttons are enabled first so that a year passing both checks below undoes a
				// disable left by an earlier year.
				getButton1().setDisabled(false);
				getButton4().setDisabled(false);
				
				//Bloquea la generación para vigencias anteriores a la inmediatamente previa
				if(year_int <= year_act) {
					getButton1().setDisabled(true);
					getButton4().setDisabled(true);
				}
				
				//La vigencia anterior solo se puede generar hasta el periodo 4 de la vigencia actual
				if ((year_int == (year_act+1)) && (per_act > 4)) {
					getButton1().setDisabled(true);
					getButton4().setDisabled(true);
				}
				
			}
		});
		
		
		fecha_ini.updateYearFirstDay();
		
		//Mantiene la fecha de inicio dentro de la vigencia seleccionada
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Forces the chosen date into the selected year. If it then falls after fecha_fin,
				// a dialog is shown and, whatever the answer, the start is reset to the end date
				// and focused.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}
					});
				}
			}
		});
		
		//Mantiene la fecha final dentro de la vigencia seleccionada
		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Same rule mirrored: a date that falls before fecha_ini is replaced by fecha_ini
				// after the dialog, whatever the answer.
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),"La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
				
				
			}
		});
		
		
		//Listado de parametrización de agrupaciones
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Shows any error the response carries before the status decides whether to fill
				// the items.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}else {
					Record[] datos = response.getData();
					String id_agrup_deven = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_deven_iyr.toString());
					String id_agrup_salud = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_salud.toString());
					String id_agrup_fsp = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_fsp.toString());
					String id_agrup_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_vol.toString());
					String id_agrup_rete = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_rete.toString());
					String id_agrup_gasrep = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_gasrep.toString());
					String idagrup_aporte_vol = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_aporte_vol.toString());
					String idagrup_aporte_afc = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_aporte_afc.toString());
					String idagrup_pagos_prestsoc = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_pagos_prestsoc.toString());
					String idagrup_apoyoedu = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_apoyoedu.toString());
					String id_agrup_cespag = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cespag.toString());
					String id_agrup_otros_ingre = datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_otros_ingre.toString());
					agrupDev.setValue(id_agrup_deven);
					agrupSalud.setValue(id_agrup_salud);
					agrupFsp.setValue(id_agrup_fsp);
					agrupVol.setValue(id_agrup_vol);
					agrupRete.setValue(id_agrup_rete);
					agrupGasrep.setValue(id_agrup_gasrep);
					id_agrup_aporte_vol.setValue(idagrup_aporte_vol);
					id_agrup_aporte_afc.setValue(idagrup_aporte_afc);
					id_agrup_pagos_prestsoc.setValue(idagrup_pagos_prestsoc);
					id_agrup_apoyoedu.setValue(idagrup_apoyoedu);
					agrupCes.setValue(id_agrup_cespag);
					agrupOtrIng.setValue(id_agrup_otros_ingre);
				}
			}
		});
		
		// Keys 0 to 4 set the 2024, 2023, 2022, 2020 and 2018 flag in turn, and key 5 sets the
		// plain dian flag. Any other value, including 6, clears all six; each branch sets exactly
		// one flag or none.
		tipo_valor.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
			
				if(tipo_valor.getValue()=="0") {
					dian_2024.setValue(true);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);
				}else if(tipo_valor.getValue()=="1") {
					dian_2024.setValue(false);
					dian_2023.setValue(true);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);
				}else if(tipo_valor.getValue()=="2") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);	
					dian_2022.setValue(true);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);
				}else if(tipo_valor.getValue()=="3") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(true);
					dian_2018.setValue(false);
					dian.setValue(false);
				}else if(tipo_valor.getValue()=="4") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(true);
					dian.setValue(false);
				}else if(tipo_valor.getValue()=="5") {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(true);
				}
				else {
					dian_2024.setValue(false);
					dian_2023.setValue(false);
					dian_2022.setValue(false);
					dian_2020.setValue(false);
					dian_2018.setValue(false);
					dian.setValue(false);
					
				}
			}
		});
		
		// Hidden because tipo_valor replaces them as the user's control, but they stay in the form
		// and their values are read by every report request.
		dian_2024.setVisible(false);
		dian_2023.setVisible(false);
		dian_2022.setVisible(false);
		dian_2020.setVisible(false);
		dian_2018.setVisible(false);
		dian.setVisible(false);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};
		// All the employees of the filter are fetched at once (basic fetch mode). The bulk e-mail
		// and PDF actions use only the rows loaded in the grid.
		adminGrid.getListGrid().setDataPageSize(500);//Cantidad de registros que trae la grilla por página
		adminGrid.getListGrid().setDataFetchMode(FetchMode.BASIC);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificados");
		// Each row's Jasper button opens a PDF for that employee alone. A fresh record takes
		// num_doc, id_tipo_doc and id_anhos from the row, and the dates and format flags from the
		// filter.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			
			@Override
			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format,
					Record record) {
				
				Record finalRecord = record;
				
				button.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
					
					@Override
					public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
						// Filter values are read at click time, so changing the filter after the
						// grid loads changes the PDF's dates and layout but not the row's year.
						Record record = new Record();
						record.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
						record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
						record.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString(), finalRecord.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_anhos.toString()));
						record.setAttribute("nombre_reporte", titulo);
						record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
						record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
						record.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
						record.setAttribute("formato_dian", dian.getValueAsBoolean());
						record.setAttribute("formato_dian_2018", dian_2018.getValueAsBoolean());
						record.setAttribute("formato_dian_2020", dian_2020.getValueAsBoolean());
						record.setAttribute("formato_dian_2022", dian_2022.getValueAsBoolean());
						record.setAttribute("formato_dian_2023", dian_2023.getValueAsBoolean());
						record.setAttribute("formato_dian_2024", dian_2024.getValueAsBoolean());
						jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, record);
					}
				});
			}
		});
		
		// Only the envio column gets a component, a mail button; for any other field null is
		// returned and the cell stays plain.
		adminGrid.setRecordComponent(new RecordComponent() {
			
			@Override
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
				
				// One record per envio cell, filled when the mail dialog is accepted; repeated
				// sends from the same button overwrite its attributes.
				Record finalRecord = new Record();
				
				if (fieldName.equalsIgnoreCase(CertificadoIngresosRetencionesDS.Fields.envio.toString())) {
					ImgButton envio = new ImgButton();
					envio.setShowDown(false);
					envio.setShowRollOver(false);
					envio.setLayoutAlign(Alignment.CENTER);
					envio.setSrc("./icon/email.png".toString());
					envio.setPrompt("Envío");
					envio.setHeight(16);
					envio.setWidth(16);
					envio.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
						
						@Override
						public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
							WinModal win = new WinModal();
							// The dialog asks for the message text. On accept, the row data, the
							// filter values and the mail server settings go into finalRecord, the
							// PDF report is requested with envio_correo 1, and the window is
							// destroyed.
							WinModalAcciones acc = new WinModalAcciones() {
								DynamicForm dyn;
								FormItem mensaje;
								
								@Override
								public void postDraw() {
									
								}
								
								@Override
								public boolean permiteCancelar() {
									return true;
								}
								
								@Override
								public void eventoCancelar() {
									win.getWindow().destroy();
								}
								
								@Override
								public void eventoAceptar(WinModal winModal) {
									finalRecord.setAttribute("id_anhos", anho.getValueAsString());
									finalRecord.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
									finalRecord.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
									finalRecord.setAttribute("formato_dian", dian.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2018", dian_2018.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2020", dian_2020.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2022", dian_2022.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2023", dian_2023.getValueAsBoolean());
									finalRecord.setAttribute("formato_dian_2024", dian_2024.getValueAsBoolean());
									finalRecord.setAttribute("nombre_reporte", titulo);
									finalRecord.setAttribute("envio_correo", "1");
									finalRecord.setAttribute("ipServidorCorreo", AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue());
									finalRecord.setAttribute("email_envio", AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue());
									finalRecord.setAttribute("mensaje", mensaje.getValue());
									
									
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString()));
									finalRecord.setAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString(), record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString()));
									// Same num_doc;id_tipo_doc;email;nombre_completo layout as the
									// bulk send, but holding only this row.
									String datosUsuario = record.getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())+";"+
										   				  record.getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())+";"+
										   				  record.getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())+";"+
										   				  record.getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
									
									
									finalRecord.setAttribute("datos_usuario",datosUsuario);
									
									jasperService(ConsultaGenerica.FormatJasper.PDF, CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME, finalRecord);
									win.getWindow().destroy();
								}
								
								@Override
								public String defineTituloWinModal() {
									return "Mensaje Correo";
								}
								
								@Override
								public Canvas defineCuerpoWinModal() {

									// Required message field; its value becomes the mensaje
									// attribute of the request.
									mensaje = new CcTextItem("mensaje", "Mensaje del Correo");
									mensaje.setRequired(true);
									mensaje.setHeight(100);
									
									dyn = new DynamicForm();
									dyn.setNumCols(4);
									dyn.setFields(mensaje);
									return dyn;
								}
							};
							win.setWinModalAcciones(acc);
							win.setWidth(400);
							win.setHeight(200);
							win.setEspacioTop("5%");
							win.iniciarWinModal();
						}
					});
					
					return envio;
				}
				
				return null;
			}
		});
		
		return adminGrid;
	}
	
	@Override
	protected void eventoBoton1() {
		if (this.getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				
				@Override
				public void execute(Boolean value) {
					if (value) {
						// An undrawn grid used only to fetch from MemCacheHandlerDS;
						// invalidateCache before each fetch makes every tick ask the server again
						// instead of reusing cached rows.
						ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Criteria cri2 = new Criteria();
						// cri2 is the poll criteria. cri carries the filter values, with dates
						// mapped by DateToolSH.mapDateToCriteria, plus the same progress key, so
						// the run reports under the key being polled.
						cri2.addCriteria("progress_key","generar_certif");
						Criteria cri = new Criteria();
						cri = DateToolSH.mapDateToCriteria(CertificadoIngresosRetencionesTR.this.getFilterForm(), CertificadoIngresosRetencionesTR.this.filterFechas());
						cri.addCriteria("progress_key","generar_certif");
						//Se genera la barra de progreso
						WinModalProgressBar progreso = new WinModalProgressBar();
						// Bar scale 0 to 100, the same range as the resultado percentage.
						progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);
						int i = 0;
						t = new Timer() {
						    public void run() {
						    	fantasma.invalidateCache();
								fantasma.fetchData(cri2, new DSCallback() {
									
									@SuppressWarnings("deprecation")
									@Override
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if(response.getStatus()==DSResponse.STATUS_SUCCESS) {
											ListGridRecord[] arr = fantasma.getRecords();
											if(arr != null)
											if(arr.length > 0) {
												// The first cached row's resultado is a percentage
												// text: 40 moves the bar to 40, while 100 or more
												// cancels the timer, shows success and reloads the
												// grid. Non-numeric text makes parseInt throw inside
												// the callback.
												Record temp = arr[0];
												if( temp.getAttribute("resultado")!=null) {
													valor = temp.getAttributeAsString("resultado");
													progreso.progressBarIncremento("generar_certif: "+valor, Integer.parseInt(valor));
													if (Integer.parseInt(valor) >= 100){
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
														CertificadoIngresosRetencionesTR.this.eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
						    }
						};

						// Polling starts before the request goes out, so progress shows while the
						// fetch below is still pending.
						t.scheduleRepeating(1000);
						GenerarCertifIngreRetenDS.getInstance().fetchData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);
								if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
									// A failed run (not a timeout, after which the server goes on)
									// stops the polling and closes the progress window.
									if (response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
										t.cancel();
										progreso.cerrar();
									}
									return;
								} else {
									
									// A successful response also reloads the grid, whether or not
									// the timer has already reached 100.
									AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
									CertificadoIngresosRetencionesTR.this.eventoFiltrarTransaction();
								}
							}
						});
						
					}
				}
			});
		}
	}
	
	
	@Override
	protected void eventoBoton2() {
		
		if (this.getFilterForm().validate()) {
			WinModal win = new WinModal();
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				FormItem mensaje;
				
				@Override
				public void postDraw() {
					
				}
				
				@Override
				public boolean permiteCancelar() {
					return true;
				}
				
				@Override
				public void eventoCancelar() {
					win.getWindow().destroy();
				}
				
				@Override
				public void eventoAceptar(WinModal winModal) {
					ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key","generar_certif");
					// Unlike eventoBoton1, the poll criteria also hold the username, the same
					// value sent as PARAM_username in the URL.
					cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
					//Se genera la barra de progreso
					WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);
					
					t = new Timer() {
					    public void run() {
					    	fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								
								@SuppressWarnings("deprecation")
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if(response.getStatus()==DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										if(arr != null)
										if(arr.length > 0) {
											Record temp = arr[0];
											if( temp.getAttribute("resultado")!=null) {
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("Certificado: "+valor, Integer.parseInt(valor));
												if (Integer.parseInt(valor) >= 100){
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
													CertificadoIngresosRetencionesTR.this.eventoFiltrarTransaction();
												}
											}
										}
									}
								}
							});
					    }
					};

					t.scheduleRepeating(1000);
						
						Record finalRecord = new Record();
						RecordList record = CertificadoIngresosRetencionesTR.this.getAdminGrid().getListGrid().getRecordList();
						String datosUsuario = "";
						
						
						String datos = "";
						// These are the query parameters for the report URL. Values other than
						// the message are concatenated as they are, without URL encoding. The
						// progress key matches the one polled above.
						datos += "&PARAM_id_anhos="+ anho.getValueAsString();
						datos += "&PARAM_fecha_ini="+fecha_ini.getValueAsStringOblaBex();
						datos += "&PARAM_fecha_fin="+fecha_fin.getValueAsStringOblaBex();
						datos += "&PARAM_fecha_expe="+fecha_expe.getValueAsStringOblaBex();
						datos += "&PARAM_formato_dian="+dian.getValueAsBoolean();
						datos += "&PARAM_formato_dian_2018="+dian_2018.getValueAsBoolean();
						datos += "&PARAM_formato_dian_2020="+dian_2020.getValueAsBoolean();
						datos += "&PARAM_formato_dian_2022="+dian_2022.getValueAsBoolean();
						datos += "&PARAM_formato_dian_2023="+dian_2023.getValueAsBoolean();
						datos += "&PARAM_formato_dian_2024="+dian_2024.getValueAsBoolean();
						datos += "&PARAM_nombre_reporte=Certificado";
						datos += "&PARAM_envio_correo=1";
						datos += "&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
						datos += "&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
						// The message is URL-encoded here; String.valueOf turns a null value into
						// the text null.
						datos += "&PARAM_mensaje="+URL.encodeQueryString(String.valueOf(mensaje.getValue()));
						datos += "&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
						datos += "&format=PDF&PARAM_progress_key=generar_certif";
			
						
						Boolean separador = false;
						int i = 0;
						int j = 1;
						int cont = 1;
						while (i < record.getLength()) {
							if(separador) {
								datosUsuario += "/";
							}
							// Each row becomes "num_doc;id_tipo_doc;email;nombre_completo", and
							// rows are joined with "/". For example, two rows give
							// "1;CC;a@x;Ana/2;CC;b@x;Luis". A null attribute is written as the
							// text "null". The grid holds every row of the filter.
							datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())+
									";"+
									record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())+
									";"+
									record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())+
									";"+
									record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
							separador = true;
							i++;
							j++;
						}
						
						finalRecord.setAttribute("datos_usuario",datosUsuario);
							
						// genWindow adds datosUsuario as PARAM_datos_usuario and opens the report
						// URL in a new window; the dialog is destroyed right after, while the
						// timer keeps polling.
						genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url()+CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos,0);
						
						win.getWindow().destroy();
				}
				
				@Override
				public String defineTituloWinModal() {
					return "Mensaje Correo";
				}
				
				@Override
				public Canvas defineCuerpoWinModal() {

					mensaje = new CcTextItem("mensaje", "Mensaje de Correo");
					mensaje.setRequired(true);
					mensaje.setHeight(100);
					
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(mensaje);
					return dyn;
				}
			};
			win.setWinModalAcciones(acc);
			win.setWidth(400);
			win.setHeight(200);
			win.setEspacioTop("5%");
			win.iniciarWinModal();
		
		}
	}
	
	@Override
	protected void eventoBoton3() {
		
		if (this.getFilterForm().validate()) {
			// The answer is handled by CertificadoIngresosRetencionesRegenerarCallback, which receives
			// this screen.
			SC.ask("Regenerar PDF de certificados guardados; opcion SI, borrar y procesa nuevamente el reporte?",
					new CertificadoIngresosRetencionesRegenerarCallback(this));
		}
	}
	
	@Override
	protected void eventoBoton4() {
		Record rec = new Record();
		rec = this.getFilterForm().getValuesAsRecord();
		rec.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
		rec.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
		rec.setAttribute("fecha_expe", fecha_expe.getValueAsStringOblaBex());
		GenerarCertifIngreRetenDS.getInstance().addData(rec, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				} else {
					AlertMessagePanel.getInstance().successfulMessage("Generación exitosa de consecutivos.");
					CertificadoIngresosRetencionesTR.this.eventoFiltrarTransaction();
				}
			}
		});
	}
	
	
	/**
	 * Opens the bulk PDF report for every grid row, either as one consolidated file or as a ZIP of
	 * individual PDFs, with progress polled under its own key.
	 */
	protected void genPDfDocumentos() {
		SC.ask("Generar PDF consolidado; opcion SI, de lo contrario descarga un archivo .ZIP con los PDF individuales?", 
				new BooleanCallback() {
			
			@Override
			public void execute(Boolean value) {
				// A yes answer sets tag_individual to 0 (consolidated PDF); a no answer leaves it
				// at 1 (ZIP of individual PDFs).
				CertificadoIngresosRetencionesTR.this.tag_individual = 1;
				if (value) {
					CertificadoIngresosRetencionesTR.this.tag_individual = 0;
				}
				
				ListGrid fantasma = new ListGrid();
				fantasma.setDataSource(MemCacheHandlerDS.getInstance());
				Criteria cri2 = new Criteria();
				// A key of its own, generar_certif_pdf, so this run's progress is read apart from
				// the generation and mail runs, which share generar_certif.
				cri2.addCriteria("progress_key","generar_certif_pdf");
				cri2.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));
				//Se genera la barra de progreso
				WinModalProgressBar progreso = new WinModalProgressBar();
				progreso.progressBarInit("Generación de Certificados", "Espere un momento por favor", 100, true, false);
				
				t = new Timer() {
				    public void run() {
				    	fantasma.invalidateCache();
						fantasma.fetchData(cri2, new DSCallback() {
							
							@SuppressWarnings("deprecation")
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								if(response.getStatus()==DSResponse.STATUS_SUCCESS) {
									ListGridRecord[] arr = fantasma.getRecords();
									if(arr != null)
									if(arr.length > 0) {
										Record temp = arr[0];
										if( temp.getAttribute("resultado")!=null) {
											valor = temp.getAttributeAsString("resultado");
											progreso.progressBarIncremento("Certificado: "+valor, Integer.parseInt(valor));
											if (Integer.parseInt(valor) >= 100){
												t.cancel();
												AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
												CertificadoIngresosRetencionesTR.this.eventoFiltrarTransaction();
											}
										}
									}
								}
							}
						});
				    }
				};

				t.scheduleRepeating(1000);
					

					RecordList record = CertificadoIngresosRetencionesTR.this.getAdminGrid().getListGrid().getRecordList();
					String datosUsuario = "";
					
					
					String datos = "";
					datos += "&PARAM_id_anhos="+ anho.getValueAsString();
					datos += "&PARAM_fecha_ini="+fecha_ini.getValueAsStringOblaBex();
					datos += "&PARAM_fecha_fin="+fecha_fin.getValueAsStringOblaBex();
					datos += "&PARAM_fecha_expe="+fecha_expe.getValueAsStringOblaBex();
					datos += "&PARAM_formato_dian="+dian.getValueAsBoolean();
					datos += "&PARAM_formato_dian_2018="+dian_2018.getValueAsBoolean();
					datos += "&PARAM_formato_dian_2020="+dian_2020.getValueAsBoolean();
					datos += "&PARAM_formato_dian_2022="+dian_2022.getValueAsBoolean();
					datos += "&PARAM_formato_dian_2023="+dian_2023.getValueAsBoolean();
					datos += "&PARAM_formato_dian_2024="+dian_2024.getValueAsBoolean();
					datos += "&PARAM_nombre_reporte=Certificado_Ingresos_y_Retenciones";
					datos += "&PARAM_tag_regenerar=" + tag_regenerar;
					datos += "&PARAM_tag_individual=" + tag_individual;
					// envio_correo is 0 here, where both mail flows send 1, while the mail server
					// settings still go along.
					datos += "&PARAM_envio_correo=0";
					datos += "&PARAM_ipServidorCorreo="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("ipServidorCorreo").getValue();
					datos += "&PARAM_email_envio="+AppPropertiesHolder.getInstance().getPropiedadAplicacion("correoEnvio").getValue();
					datos += "&PARAM_username="+AppPropertiesHolder.getInstance().getProperty("username");
					datos += "&format=PDF&PARAM_progress_key=generar_certif_pdf";	
					
					Boolean separador = false;
					
					// Builds datosUsuario exactly as eventoBoton2 does: one
					// num_doc;id_tipo_doc;email;nombre_completo entry per loaded row, joined with
					// /.
					for (int i = 0; i < record.getLength(); i++) {
						if(separador) {
							datosUsuario += "/";
						}
						datosUsuario += record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.num_doc.toString())+
								";"+
								record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.id_tipo_doc.toString())+
								";"+
								record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.email.toString())+
								";"+
								record.get(i).getAttribute(CertificadoIngresosRetencionesDS.Fields.nombre_completo.toString());
						separador = true;
						
					}
					
					// Opens the report in a new window; the timer started above follows its
					// progress under generar_certif_pdf.
					genWindow(datosUsuario, ServicesPropertiesHandler.getInstance().getJasper_url()+CertificadoIngresosRetencionesDS.getInstance().JASPER_NAME + datos,0);
	
					
			}
		});
	}
	
	/**
	 * JSNI method that opens url in a new browser window or tab with datos_usuario appended last.
	 * It is encoded with encodeURIComponent because the entries hold ; and / separators and e-mail
	 * characters.
	 */
	public static native void genWindow(String datosUsuario, String url, int modo) /*-{
		$wnd.open(url + "&PARAM_datos_usuario=" + encodeURIComponent(datosUsuario), '_blank');
	}-*/;
	
}
