/*
 * Builds a screen that searches signed certificates by reception date range, certificate kind,
 * consecutive number and employee, and lets the user download each certificate's attached file.
 * generarFilterItems creates the items and inicializar then configures them, so it relies on them
 * existing. Choosing laborales or retirados in tipo_certificacion re-filters the certificate combo
 * and sets the hidden estado_ret to 1 or 0. Rows are checked for an adjunto value through
 * validarEstadoPDF, and the download button opens a URL built from the current filter form's
 * criteria plus that file name.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.CertificacionFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/** 
 * Clase Consulta Certificaciones por Funcionario
 */

public class ConsultaCertificacionesFuncionarioTR extends FiltroGeneralTR
{
	
	/**
	 * Used both as the screen title and as the default of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Consulta Certificaciones por Funcionario";
	
	private CcTextItem nombre_reporte;	

	/* Fecha inicial del filtro */
	private CcDateItem fecha_ini;
	
	/* Fecha final del filtro */
	private CcDateItem fecha_fin;	
	
	/* Tipo de certificaciones */
	private CcCertificacion tipo_certif;	
	/**
	 * Hidden item holding the id_certificacion of the record chosen in tipo_certif.
	 */
	private CcTextItem id_certificacion;
	private CcTextItem consecutivo;	
	
	/* Funcionario */
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;	
	
	private ListGridSH adminGrid;	
	
	/* Tipo de certificaciones laborales: 1 -> Laboral; 3 -> Retirado */
	FormItem tipo_certificacion;
	/* Estado del funcionario para los certificados: 1 -> Laborando; 0 -> Retirado */
	CcTextItem estado_ret;	
	
	public ConsultaCertificacionesFuncionarioTR()
	{
		super(CertificacionFuncionarioDS.getInstance());
		this.inicializar();
	}

	private void inicializar()
	{
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		this.nombre_reporte.setVisible(false);
		
		this.fecha_ini.updateFirstDay();
		this.fecha_ini.setRequired(true);
		
		this.fecha_fin.setRequired(true);
		
		this.funcionario_tipdoc.setVisible(false);
		
		/* Oculta el item de certificaciones */
		this.id_certificacion.setVisible(false);
		// Every click on the combo wipes both the chosen certificate and its hidden id, so the two
		// never disagree when the user picks again.
		this.tipo_certif.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				tipo_certif.clearValue();
				id_certificacion.clearValue();
			}
		});
		
		this.consecutivo.setOnClickClear(true);
		
		/* Item de trabajo para el combo del estado de retiro */
		this.estado_ret.setVisible(false);
		
		// Results stay hidden until a filter is run; eventoFiltrarTransaction shows them.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction()
	{
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}
	
	/**
	 * Selecting a grid row triggers nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord)
	{ }	
	
	@Override
	protected FormItem[] generarFilterItems()
	{
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		this.fecha_ini = new CcDateItem("fecha_ini","Fecha Inicial Recepción", false, true);
		this.fecha_fin = new CcDateItem("fecha_fin","Fecha Final Recepción", false, true);
		
		this.tipo_certif = new CcCertificacion();
		// Starts filtered to certificate kind "1", matching the select's default "1" and
		// estado_ret's default 1.
		this.tipo_certif.addAttributeFilter("tipo_certificacion", "1");
		
		this.id_certificacion = new CcTextItem("id_certificacion","id_certificacion");
		
		this.consecutivo = new CcTextItem("consecutivo","Consecutivo");
		this.consecutivo.setKeyPressFilter("[0-9]");                    
		this.consecutivo.setTextAlign(Alignment.RIGHT);
		this.consecutivo.setWidth(150);
		
		/* Se asigna el código de certificación luego de seleccionar del combo */
		this.tipo_certif.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event)
			{
				// The hidden id follows the combo: it is set from the selected record's
				// id_certificacion and cleared when nothing is selected.
				if (tipo_certif.getSelectedRecord() != null)
				{
					id_certificacion.setValue(tipo_certif.getSelectedRecord().getAttribute("id_certificacion"));
				}else
				{
					id_certificacion.clearValue();
				}
			}
		});
		
		/* Se asignan filtros al cc de funcionario y se oculta el id_tipo_doc del modelo */
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden item, or clears it when the
		// selection is removed.
		this.funcionario.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event)
			{
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) 
				{
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else
				{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		// Named id_tipo_doc like the attribute copied into it; inicializar hides it.
		this.funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");
		
		/* Combo del filtro de certificaciones laborales o de retirados */
		LinkedHashMap<String,String> valueMapRet = new LinkedHashMap<String,String>();
		valueMapRet.put("1","Certificados Laborales");
		valueMapRet.put("3","Certificados Retirados");
		
		this.tipo_certificacion = BuilSelectItem.buildSelectItemMap("tipo_certificacion", 
				"Certif. Estado Funcionario", valueMapRet, "1");
		this.tipo_certificacion.setRequired(true);
		/* Evento de cambio de certificaciones: 1 => Laborales; 3 => Retirados */
		this.tipo_certificacion.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event) {
				if (tipo_certificacion.getSelectedRecord() != null)
				{
					// Si se selecciona la certificación de funcionarios laborando
					if (tipo_certificacion.getValue().equals("1"))
					{
						tipo_certif.clearValue();
						tipo_certif.addAttributeFilter("tipo_certificacion", "1");
						estado_ret.setValue(1);
					}else
					{
						tipo_certif.clearValue();
						tipo_certif.addAttributeFilter("tipo_certificacion", "3");
						estado_ret.setValue(0);						
					}
				}else
				{
					tipo_certif.clearValue();
					tipo_certif.addAttributeFilter("tipo_certificacion", "3");
					estado_ret.setValue(0);						
				}
			}
		});
		
		// Created after the handler above that writes to it; that handler only runs on later user
		// changes.
		this.estado_ret = new CcTextItem("estado_ret","estado_ret");
		this.estado_ret.setDefaultValue(1);		
		
		FormItem[] valueFilterItems = {
				this.nombre_reporte,
				this.fecha_ini,
				this.fecha_fin,
				this.tipo_certificacion,
				this.estado_ret,
				this.tipo_certif,
				this.id_certificacion,
				this.consecutivo,
				this.funcionario,
				this.funcionario_tipdoc				
		};
		return valueFilterItems;
	}
	
	/* Retorna los campos que deben ser tratados como fechas dentro del formulario */
	protected FormItem[] filterFechas()
	{
		// Both dates are returned so mapDateToCriteria can convert them when the download URL is
		// built.
		FormItem[] listaItems = {
				this.fecha_ini,
				this.fecha_fin
		};
		return listaItems;
	}
	
	@Override
	protected String defineServicioJasper()
	{
		return CertificacionFuncionarioDS.getInstance().JASPER_NAME.toString();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() 
    {
		// Reports a record as having a PDF only when its adjunto attribute is non-null.
		this.adminGrid = new ListGridSH(){
			@Override
			public boolean validarEstadoPDF(ListGridRecord listGridRecord)
			{
				if ( listGridRecord.getAttribute("adjunto") != null)
					return true;
				else
					return false;
			}
		};
		
		// Up to 500 rows are requested per page.
		this.adminGrid.getListGrid().setDataPageSize(500);
		this.adminGrid.setTituloGrilla("Certificados Firmados");
		this.adminGrid.setVisibleColJasperButtons(true);
		this.adminGrid.setVisibleEXCEL(false);
		this.adminGrid.setTituloColJasper("Descargar");
		this.adminGrid.setJasperConfiguration(new JasperRecordComponent()
		{
			@Override
			public void jasperRecordConfiguration(ImgButton pdfImgButton, ConsultaGenerica.FormatJasper formatPDF, final Record record)
			{
				pdfImgButton.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler(){
					@Override
					public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
						// The base is service_url plus file/list.json and the extra parameters
						// from getAdicionalesSF; every criteria attribute is then appended as
						// &name=value, so with consecutivo 15 the URL gains &consecutivo=15.
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json"
								+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
						
						// Criteria are read from the filter form at click time, so they reflect
						// its current values, not necessarily those used for the search.
						Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas() );
						/* Se recorren los campos que deben ser mostrados */
						for (String s : cri.getAttributes())
						{
							url += "&" + s + "=" + cri.getAttribute(s);	
						}
						
						// The file name comes from the clicked row's adjunto, reached through the
						// final record parameter.
						url += "&funcionalidad=certificados&file_name=" + record.getAttributeAsString(CertificacionFuncionarioDS.Fields.adjunto.toString());
						
						Window.open(url ,"","");						
					}					
				});
			}
		});		
		return this.adminGrid;
    }	
}
