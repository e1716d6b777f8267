/*
 * Builds the filter screen for employment certificates: the user picks active or retired
 * certificates, a certificate kind, an employee and a cut-off date, filters a grid of employees,
 * and each grid row gets a button that turns that row into a certificate PDF through
 * jasperService. Two hidden multi-select lists, shown according to the "comando" of the chosen
 * certificate kind, turn the user's choices into hidden 0/1 flag items; the change handlers reset
 * these flags to 0 before setting the chosen ones to 1. The flags are filter items too, and their
 * current values are copied into the certificate record when a row button is clicked. inicializar
 * uses items that are only assigned in generarFilterItems, so that method must have run before the
 * constructor reaches inicializar.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Hands CertificadosLaboralesDS to FiltroGeneralTR and overrides its hooks to supply the filter
 * items, the date item, the Jasper service name and the results grid.
 */
public class ReCertificadosLaboralesTR extends FiltroGeneralTR
{
	//Propiedades de una nomina
	private String titulo = "Certificados Laborales";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	/**
	 * Hidden copy of the chosen employee's id_tipo_doc, kept in step by the funcionario changed
	 * handler.
	 */
	private CcTextItem funcionario_tipdoc;
	private CcDateItem fechaCorte;
	/**
	 * Certificate kind; the "comando" attribute of its selected record decides which option list
	 * is shown, and its value selects the report in jasperService.
	 */
	CcCertificacion tipo_certif;
	CcTextItem id_certificacion;
	private CcTextItem tag_firma;
	/**
	 * Shown only for the certif_funciones_sgc kind; its date is copied into every certificate
	 * record as fechaManual.
	 */
	private CcDateItem fechaManual;
	
	private ListGridSH adminGrid;
	
	//Lista de Opciones a Completar
	protected static enum Estados
	{
		SALARIO("Salario"),PRIMATECNICA("Prima Técnica"),RECONOCIMIENTO("Reconocimiento por Coordinación"),
		FUNCIONES("Funciones"),HISTORICO("Historico de Funciones"),MANUALCOOR("Manual de Coordinación"),
		CERTIFSINVINCUL("Certificación sin Vinculación"),LICENCIANOREMUNERADA("Licencia No Remunerada"),
		HORALABORAL("Horario Laboral");
		
		private String nombre;

		private Estados(String nombre)
		{
			this.nombre = nombre;
		}

		public String getNombre()
		{
			return nombre;
		}
	}
	
	//Lista de Opciones a Completar
	protected static enum EstadosPresta
	{
		PERIODOVAC("Periodo de Vacaciones Causadas"),TIPOCONTRATO("Tipo de Contrato"),HORATRABAJO("Horario de Trabajo");
		
		private String nombre;

		private EstadosPresta(String nombre)
		{
			this.nombre = nombre;
		}

		public String getNombre()
		{
			return nombre;
		}
	}
	
	/**
	 * Hidden flags, one per Estados label, holding 1 when that option is selected and 0 otherwise;
	 * they default to 0.
	 */
	CcTextItem estado_sal;
	CcTextItem estado_prim;
	CcTextItem estado_rec;
	CcTextItem estado_fun;
	CcTextItem estado_hist;
	CcTextItem estado_sinvin;
	CcTextItem estado_mancoor;
	CcTextItem estado_licnorem;
	CcTextItem estado_horlab;
	/**
	 * Multi-select of the Estados labels, shown only for the certif_gen_fun_anm and
	 * certif_gen_fun_ret_anm kinds.
	 */
	SelectItem estadoCompleto;
	CcTextItem estado_nombre;
	
	//Estados Para Prestaciones
	CcTextItem estado_pervac;
	CcTextItem estado_tipcont;
	CcTextItem estado_hortra;
	private SelectItem estadoCompleto_presta;
	private CcTextItem estado_nombre_presta;
	
	/**
	 * Choice between active ("1") and retired ("3") certificates; it rewrites the tipo_certif
	 * filter and sets estado_ret.
	 */
	FormItem tipo_certificacion;
	/**
	 * Hidden flag, 1 for active and 0 for retired, matching the tipo_certificacion default of "1".
	 */
	CcTextItem estado_ret;
	
	public ReCertificadosLaboralesTR()
	{
		super(CertificadosLaboralesDS.getInstance());
		inicializar();
	}
	
	/**
	 * Adjusts the items already built by generarFilterItems: hides the four base buttons and the
	 * helper items, wires validation and flag logic to the option lists, and starts with the
	 * results hidden.
	 */
	private void inicializar()
	{
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		this.getButton1().hide();
		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		fechaCorte.setRequired(true);
		
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		// Rejects an empty selection, which would otherwise leave all nine Estados flags at 0.
		CustomValidator val = new CustomValidator() {
			
			@Override
			protected boolean condition(Object value) {
				
				return (estadoCompleto.getValues().length != 0);
			}
		};
		estadoCompleto.setValidators(val);
		
		estadoCompleto.addChangedHandler(new ChangedHandler()
		{
			
			@Override
			public void onChanged(ChangedEvent event)
			{
				// The selected labels arrive as one joined string and most flags are set by a
				// substring test. "Funciones" is found inside "Historico de Funciones", so its flag
				// is set by an exact match against the selected values instead.
				String s = estadoCompleto.getValueAsString();
				
				// Zeroing first means an option removed from the selection drops back to 0.
				// Example: choosing Salario and Historico de Funciones ends with estado_sal=1 and
				// estado_hist=1, every other flag 0.
				estado_sal.setValue(0);
				estado_prim.setValue(0);
				estado_rec.setValue(0);
				estado_fun.setValue(0);
				estado_hist.setValue(0);
				estado_mancoor.setValue(0);
				estado_sinvin.setValue(0);
				estado_licnorem.setValue(0);
				estado_horlab.setValue(0);
				
				
				estado_nombre.setValue("Todos");
				
				if(s.contains(Estados.SALARIO.getNombre()))
				{
					estado_sal.setValue(1);;
				}
				if(s.contains(Estados.PRIMATECNICA.getNombre()))
				{
					estado_prim.setValue(1);
				}
				if(s.contains(Estados.RECONOCIMIENTO.getNombre()))
				{
					estado_rec.setValue(1);
				}
				if(Arrays.asList(estadoCompleto.getValues()).contains(Estados.FUNCIONES.getNombre()))
				{
					estado_fun.setValue(1);
				}
				if(s.contains(Estados.HISTORICO.getNombre()))
				{
					estado_hist.setValue(1);
				}
				if(s.contains(Estados.MANUALCOOR.getNombre()))
				{
					estado_mancoor.setValue(1);
				}
				if(s.contains(Estados.CERTIFSINVINCUL.getNombre()))
				{
					estado_sinvin.setValue(1);
				}
				if(s.contains(Estados.LICENCIANOREMUNERADA.getNombre()))
				{
					estado_licnorem.setValue(1);
				}
				if(s.contains(Estados.HORALABORAL.getNombre()))
				{
					estado_horlab.setValue(1);
				}
			}
		});
		
		// Preselects all nine options; the tipo_certif changed handler clears this selection
		// whenever a certificate kind is chosen.
		estadoCompleto.setValues(Estados.SALARIO.getNombre(),Estados.PRIMATECNICA.getNombre(),Estados.RECONOCIMIENTO.getNombre(),
				Estados.FUNCIONES.getNombre(),Estados.HISTORICO.getNombre(),Estados.MANUALCOOR.getNombre(),Estados.CERTIFSINVINCUL.getNombre(),
				Estados.LICENCIANOREMUNERADA.getNombre(),Estados.HORALABORAL.getNombre());
		
		estadoCompleto.setVisible(false);
		
		//Para Estado de Prestaciones
		estado_nombre_presta.setVisible(false);
		estadoCompleto_presta.setRedrawOnChange(true);
		CustomValidator val2 = new CustomValidator() {
			
			@Override
			protected boolean condition(Object value) {
				
				return (estadoCompleto_presta.getValues().length != 0);
			}
		};
		
		estadoCompleto_presta.addChangedHandler(new ChangedHandler()
		{
			
			@Override
			public void onChanged(ChangedEvent event)
			{
				String s = estadoCompleto_presta.getValueAsString();
				
				// Same reset-then-set pattern as estadoCompleto; no benefits label contains
				// another, so a plain substring test suffices for all three.
				estado_pervac.setValue(0);
				estado_tipcont.setValue(0);
				estado_hortra.setValue(0);
				
				
				estado_nombre_presta.setValue("Todos");
				
				if(s.contains(EstadosPresta.PERIODOVAC.getNombre()))
				{
					estado_pervac.setValue(1);;
				}
				if(s.contains(EstadosPresta.TIPOCONTRATO.getNombre()))
				{
					estado_tipcont.setValue(1);
				}
				if(s.contains(EstadosPresta.HORATRABAJO.getNombre()))
				{
					estado_hortra.setValue(1);
				}
			}
		});
		
		estadoCompleto_presta.setValues(EstadosPresta.PERIODOVAC.getNombre(),EstadosPresta.TIPOCONTRATO.getNombre(),
				EstadosPresta.HORATRABAJO.getNombre());
		
		estadoCompleto_presta.setVisible(false);
		
		
		estado_ret.setVisible(false);
		
		// Integer.parseInt throws NumberFormatException when entidad_cliente is not numeric,
		// stopping the rest of this setup.
		int aplica_emp = 
			Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		// For entidad_cliente 2 the tag is 0 instead of its default 1; it reaches each certificate
		// record as "tag".
		if(aplica_emp == 2)
		{
			tag_firma.setValue(0);
		}
		
		tag_firma.setVisible(false);
		id_certificacion.setVisible(false);
		fechaManual.setVisible(false);
		
		// Results stay hidden until eventoFiltrarTransaction runs a filter.
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction()
	{
		super.eventoFiltrarTransaction();
		// The grid is shown only after the base filtering has run.
		showResultadosLayout(null);
	}

	/**
	 * Selecting a row does nothing; certificates come only from the per-row buttons set up in
	 * defineAdminGrid.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord)
	{
		
	}

	/**
	 * Assigns every item field that inicializar and the handlers use; the returned array holds the
	 * items in form order.
	 */
	@Override
	protected FormItem[] generarFilterItems()
	{
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies id_tipo_doc from the chosen employee's record, or clears it when no record is
		// selected, for example after the clear action.
		funcionario.addChangedHandler(new ChangedHandler()
		{
			
			@Override
			public void onChanged(ChangedEvent event)
			{
				Record rec = funcionario.getSelectedRecord();
				
				if(rec !=null)
				{
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else
				{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		// Created after the handler above refers to it, which works because the handler only runs
		// on a later change.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);
		fechaManual = new CcDateItem("fecha_manual", "Fecha Manual", false);
		
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("1", "Certificado General");
		
		tipo_certif = new CcCertificacion();
		tipo_certif.setRequired(true);
		// Lists only kinds with tipo_certificacion 1 and estado 1; the tipo_certificacion handler
		// swaps the first filter to 3 for retired certificates.
		tipo_certif.addAttributeFilter("tipo_certificacion", "1");
		tipo_certif.addAttributeFilter("estado", "1");
		tipo_certif.addChangedHandler(new ChangedHandler()
		{
			
			@Override
			public void onChanged(ChangedEvent event)
			{
				// Hiding fechaManual first leaves it visible only in the certif_funciones_sgc
				// branch. Both general kinds show estadoCompleto, certif_con_presta and
				// certif_sin_presta show estadoCompleto_presta, and no selection or any unmatched
				// comando hides both.
				fechaManual.hide();
				if(tipo_certif.getSelectedRecord() != null && tipo_certif.getSelectedRecord().getAttributeAsString("comando")
						.equalsIgnoreCase("certif_gen_fun_anm"))
				{
					estadoCompleto.show();
					estadoCompleto_presta.hide();
				}
				else if(tipo_certif.getSelectedRecord() != null && tipo_certif.getSelectedRecord().getAttributeAsString("comando")
						.equalsIgnoreCase("certif_gen_fun_ret_anm"))
				{
					estadoCompleto.show();
					estadoCompleto_presta.hide();
				}
				else if(tipo_certif.getSelectedRecord() != null && (tipo_certif.getSelectedRecord().getAttributeAsString("comando")
						.equalsIgnoreCase("certif_con_presta") || tipo_certif.getSelectedRecord().getAttributeAsString("comando")
							.equalsIgnoreCase("certif_sin_presta")))
				{
					estadoCompleto.hide();
					estadoCompleto_presta.show();
				}
				else if(tipo_certif.getSelectedRecord() != null && tipo_certif.getSelectedRecord().getAttributeAsString("comando")
						.equalsIgnoreCase("certif_funciones_sgc"))
				{
					fechaManual.show();
				}
				else
				{
					estadoCompleto.hide();
					estadoCompleto_presta.hide();
				}
				// For any kind, both selections are cleared and all twelve flags reset to 0, so
				// options picked for a previous kind never reach the report.
				estadoCompleto.clearValue();
				estadoCompleto_presta.clearValue();
				estado_sal.setValue(0);
				estado_prim.setValue(0);
				estado_rec.setValue(0);
				estado_fun.setValue(0);
				estado_hist.setValue(0);
				estado_mancoor.setValue(0);
				estado_sinvin.setValue(0);
				estado_licnorem.setValue(0);
				estado_horlab.setValue(0);
				estado_pervac.setValue(0);
				estado_tipcont.setValue(0);
				estado_hortra.setValue(0);
			}
		});
		
		//Estados
		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		// The same nine labels, in the same order, as the preselection made in inicializar.
		String[] estados = {Estados.SALARIO.getNombre(),Estados.PRIMATECNICA.getNombre(),Estados.RECONOCIMIENTO.getNombre(),
				Estados.FUNCIONES.getNombre(),Estados.HISTORICO.getNombre(),Estados.MANUALCOOR.getNombre(),Estados.CERTIFSINVINCUL.getNombre(),
				Estados.LICENCIANOREMUNERADA.getNombre(),Estados.HORALABORAL.getNombre()};
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("gen_fun","Selección Certif.", estados, null);
		estadoCompleto.addClickHandler(new ReCertificadosLaboralesTRClosure7(this));
		estadoCompleto.setRequired(true);
		estadoCompleto.setWidth(300);
		
		estado_sal = new CcTextItem("estado_sal", "Estado Sal");
		estado_sal.setDefaultValue(0);
		estado_sal.setVisible(false);
		
		estado_prim = new CcTextItem("estado_prim", "Estado Prim");
		estado_prim.setDefaultValue(0);
		estado_prim.setVisible(false);
		
		estado_rec = new CcTextItem("estado_rec", "Estado Rec");
		estado_rec.setDefaultValue(0);
		estado_rec.setVisible(false);
		
		estado_fun = new CcTextItem("estado_fun", "Estado Fun");
		estado_fun.setDefaultValue(0);
		estado_fun.setVisible(false);
		
		estado_hist = new CcTextItem("estado_hist", "Estado Hist");
		estado_hist.setDefaultValue(0);
		estado_hist.setVisible(false);
		
		estado_mancoor = new CcTextItem("estado_mancoor", "Estado ManCoor");
		estado_mancoor.setDefaultValue(0);
		estado_mancoor.setVisible(false);;
		
		estado_sinvin = new CcTextItem("estado_sinvin", "Estado SinVin");
		estado_sinvin.setDefaultValue(0);
		estado_sinvin.setVisible(false);
		
		estado_licnorem = new CcTextItem("estado_licnorem", "Estado LicNoRem");
		estado_licnorem.setDefaultValue(0);
		estado_licnorem.setVisible(false);
		
		// The form field is named estado_holab, while the certificate record built in
		// defineAdminGrid sends this flag as estado_horlab.
		estado_horlab = new CcTextItem("estado_holab", "Estado Horlab");
		estado_horlab.setDefaultValue(0);
		estado_horlab.setVisible(false);
		
		//Para Estado de Prestaciones
		estado_nombre_presta = new CcTextItem("estado_nombre_presta", "estado_nombre_presta");
		estado_nombre_presta.setDefaultValue("Todos");
		
		String[] estados_presta = {EstadosPresta.PERIODOVAC.getNombre(),EstadosPresta.TIPOCONTRATO.getNombre(),
				EstadosPresta.HORATRABAJO.getNombre()};
		estadoCompleto_presta = BuilSelectItem.buildSelectItemMultiplePickList("certif_presta","Selección Certif.", estados_presta, null);
		// Each click on the benefits list clears its selection and its three flags, so options are
		// picked again from none.
		estadoCompleto_presta.addClickHandler(new ClickHandler()
		{
			
			@Override
			public void onClick(ClickEvent event)
			{
				estadoCompleto_presta.clearValue();
				estado_pervac.setValue(0);
				estado_tipcont.setValue(0);
				estado_hortra.setValue(0);
			}
		});
		// Not required, so an empty benefits selection is accepted with all three flags at 0.
		estadoCompleto_presta.setRequired(false);
		estadoCompleto_presta.setWidth(300);
		
		estado_pervac = new CcTextItem("estado_pervac", "Estado PerVac");
		estado_pervac.setDefaultValue(0);
		estado_pervac.setVisible(false);
		
		estado_tipcont = new CcTextItem("estado_tipcont", "Estado Tipcont");
		estado_tipcont.setDefaultValue(0);
		estado_tipcont.setVisible(false);
		
		estado_hortra = new CcTextItem("estado_hortra", "Estado HorTra");
		estado_hortra.setDefaultValue(0);
		estado_hortra.setVisible(false);
		
		
		//Campos Para Generar el Reporte Basado en un Boton Activo o Retirado
		LinkedHashMap<String, String> valueMapRet = new LinkedHashMap<String, String>();
		valueMapRet.put("1", "Certificados Laborales");
		valueMapRet.put("3", "Certificados Retirados");
		
		tipo_certificacion = BuilSelectItem.buildSelectItemMap("tipo_certificacion", 
				"Certif. Estado Funcionario", valueMapRet, "1");
		tipo_certificacion.setRequired(true);
		tipo_certificacion.setColSpan(4);
		tipo_certificacion.addChangedHandler(new ChangedHandler()
		{
			
			@Override
			public void onChanged(ChangedEvent event)
			{
				// Only a selected record with value "1" counts as active; any other case,
				// including no selected record, switches to retired: kind filter 3, estado_ret 0,
				// PDF and Excel buttons disabled. tipo_certif is cleared in both branches because
				// a kind chosen under one filter may not be listed under the other.
				if(tipo_certificacion.getSelectedRecord() != null && tipo_certificacion.getValue().equals("1"))
				{
					tipo_certif.clearValue();
					tipo_certif.addAttributeFilter("tipo_certificacion", "1");
					estado_ret.setValue(1);
					getPdfButton().enable();
					getExcelButton().enable();
				}
				else
				{
					tipo_certif.clearValue();
					tipo_certif.addAttributeFilter("tipo_certificacion", "3");
					estado_ret.setValue(0);
					
					getPdfButton().disable();
					getExcelButton().disable();
				}
			}
		});
		
		estado_ret = new CcTextItem("estado_ret", "estado_ret");
		estado_ret.setDefaultValue(1);
		
		tag_firma = new CcTextItem("tag_firma", "tag_firma");
		tag_firma.setDefaultValue(1);
		
		id_certificacion = new CcTextItem("id_certificacion", "id_certificacion");
		
		// Registers a second changed handler on tipo_certif, from
		// ReCertificadosLaboralesTRClosure10, which receives this screen; the handler above stays
		// registered too.
		tipo_certif.addChangedHandler(new ReCertificadosLaboralesTRClosure10(this));
		
		// The hidden flag and helper items are part of the filter form alongside the visible ones;
		// inicializar hides them after this array is built.
		FormItem[] array = {nombre_reporte,tipo_certificacion,estado_ret,funcionario,funcionario_tipdoc,fechaCorte,tipo_certif
				,estado_sal,estado_prim,estado_rec,estado_fun,estado_hist,estado_mancoor,estado_sinvin,estado_licnorem
				,estado_horlab,estadoCompleto,estado_nombre,estado_pervac,estado_tipcont,estado_hortra,estadoCompleto_presta,
				estado_nombre_presta,tag_firma,id_certificacion,fechaManual};
		return (array);
	}

	@Override
	protected FormItem[] filterFechas()
	{
		// Only fechaCorte is handed to the base filter as a date item.
		FormItem[] array = {fechaCorte};
		return (array);
	}

	@Override
	protected String defineServicioJasper()
	{
		return (CertificadosLaboralesDS.getInstance().JASPER_NAME);
	}

	@Override
	protected ListGridSH defineAdminGrid()
	{
		// Up to 500 rows per data page, Excel export hidden, and a Jasper button column titled
		// Certificado.
		adminGrid = new ReCertificadosLaboralesTRClosure11(this);
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificado");
		adminGrid.setJasperConfiguration(new JasperRecordComponent()
		{
			
			@Override
			public void jasperRecordConfiguration(ImgButton button, final ConsultaGenerica.FormatJasper format, Record record)
			{
				// Keeps the row's record so the click handler can read its values when the button
				// is pressed.
				final Record finalRecord = record;
				
				button.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler()
				{
					
					@Override
					public void onClick(com.smartgwt.client.widgets.events.ClickEvent event)
					{
						// Built fresh on each click from the row plus the current form state, so
						// changing the option lists after filtering changes the next certificate.
						// Some row fields are renamed: id_periodo becomes periodo,
						// periodo_completo becomes nombre_periodo and asignacion_basica becomes
						// valor.
						final Record record = new Record();
						record.setAttribute("periodo",finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
						record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(),
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord.getAttribute(
								CertificadosLaboralesDS.Fields.periodo_completo.toString()));
						record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), 
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
						record.setAttribute("valor",finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
						record.setAttribute("valor_prim",finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
						record.setAttribute("valor_sum_total",finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
						record.setAttribute("fechaManual", fechaManual.getValueAsDate());
						record.setAttribute("estado_sal",estado_sal.getValue());
						record.setAttribute("estado_prim",estado_prim.getValue());
						record.setAttribute("estado_rec",estado_rec.getValue());
						record.setAttribute("estado_fun",estado_fun.getValue());
						record.setAttribute("estado_hist",estado_hist.getValue());
						record.setAttribute("estado_mancoor",estado_mancoor.getValue());
						record.setAttribute("estado_sinvin",estado_sinvin.getValue());
						record.setAttribute("estado_licnorem",estado_licnorem.getValue());
						record.setAttribute("estado_horlab",estado_horlab.getValue());
						record.setAttribute("estado_pervac",estado_pervac.getValue());
						record.setAttribute("estado_tipcont",estado_tipcont.getValue());
						record.setAttribute("estado_hortra",estado_hortra.getValue());
						record.setAttribute("tag",tag_firma.getValue());
						
						// Without a chosen certificate kind the click does nothing; otherwise the
						// kind's display text becomes nombre_reporte.
						if(tipo_certif.getValue() != null)
						{
							record.setAttribute("nombre_reporte",tipo_certif.getDisplayValue());
							
							// A modal asks for the destino text before the report is requested.
							WinModal modal = new WinModal();
							modal.setWinModalAcciones(new WinModalAcciones()
							{
								// Both are assigned only in defineCuerpoWinModal, so eventoAceptar
								// depends on the body having been built before the user accepts.
								private DynamicForm form;
								private CcTextItem destino;
								
								@Override
								public void postDraw()
								{
									
								}
								
								@Override
								public boolean permiteCancelar()
								{
									return true;
								}
								
								@Override
								public void eventoCancelar()
								{}
								
								@Override
								public void eventoAceptar(final WinModal winModal)
								{
									// Goes on only when the destino form validates; the modal is
									// destroyed before the report is requested.
									if(form.validate())
									{
										winModal.winModalDestroy();
										
										// With the Historico de Funciones flag set, a NorhdpmfDS
										// fetch for this employee's num_doc runs first and the
										// report is requested from its callback, after the fetch
										// returns.
										if(estado_hist.getValue().toString().equalsIgnoreCase("1"))
										{
											Criteria criteria = new Criteria();
											criteria.addCriteria("estado_hist", estado_hist.getValue().toString());
											criteria.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(), 
													finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
											
											NorhdpmfDS.getInstance().fetchData(criteria, new DSCallback()
											{
												
												@Override
												public void execute(DSResponse response, Object rawData, DSRequest request)
												{
													// destino is stored under its item name, "destino";
													// here and in the branch below the report is
													// requested as PDF, whatever format the row button
													// was given.
													record.setAttribute(destino.getName(), destino.getValueAsString());
													
													jasperService(ConsultaGenerica.FormatJasper.PDF, 
															tipo_certif.getValue().toString(),record);
												}
											});
										}
										else
										{
											// Without the history flag the destino value is added
											// and the PDF requested at once.
											record.setAttribute(destino.getName(), destino.getValueAsString());
											
											jasperService(ConsultaGenerica.FormatJasper.PDF, 
													tipo_certif.getValue().toString(),record);
										}
									}
								}
								
								@Override
								public String defineTituloWinModal()
								{
									return ("Certificado");
								}
								
								@Override
								public Canvas defineCuerpoWinModal()
								{
									// The body is a one-field form whose "Con destino a" text is
									// copied into the certificate record.
									form = new DynamicForm();
									destino = new CcTextItem("destino", "Con destino a");
									form.setFields(destino);
									
									return (form);
								}
							});
							// A centered 500 by 200 modal.
							modal.setAlign(Alignment.CENTER);
							modal.setWidth(500);
							modal.setHeight(200);
							modal.iniciarWinModal();
						}
					}
				});			
			}
		});
		
		return (adminGrid);
	}
}
