/*
 * Builds a payroll and compensation report screen filtered by a required year and month and an
 * optional employee; its only export is an Excel download. The filter and Excel buttons stay
 * visible while the PDF and numbered buttons are hidden. eventoExcel validates the form and opens
 * a browser window on a URL made from the service base, the name returned by defineServicioJasper
 * and the chosen filter values.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.liquidacion.FormatoNominaCompensacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;

/** Consulta del formato de Nomina y Compensacion */

public class FormatoNominaCompensacion extends FiltroGeneralTR
{
	
	private static final String titulo = "Formato de Nómina y Compensación";
	
	private CcTextItem nombre_reporte;
			
	/* Campos del filtro */
	private CcAnho id_anhos;
	private CcMes id_meses;
	
	/* Funcionario */
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	
	public FormatoNominaCompensacion()
	{
		super(FormatoNominaCompensacionDS.getInstance());
	    this.inicializar();
	}

	/**
	 * Touches only the inherited buttons and filter form, not the items built in
	 * generarFilterItems.
	 */
	public void inicializar()
	{
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getFiltrarButton().setVisible(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		this.getFilterForm().setVisible(true);
		this.getPdfButton().setVisible(false);
		this.getExcelButton().setVisible(true);
		
	}

	@Override
	public void eventoFiltrarTransaction()
	{
		super.eventoFiltrarTransaction();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord)
	{}
	
	@Override
	protected FormItem[] generarFilterItems()
	{
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		this.nombre_reporte.setVisible(false);
		
		/* Tipo de documento del funcionario */
		this.funcionario_tipdoc = new CcTextItem("id_tipo_doc","Tipo Documento");
		this.funcionario_tipdoc.setVisible(false);
		
		/* Se asignan filtros al cc de funcionario y se oculta el id_tipo_doc del modelo */
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// The employee is optional; year and month are the required filters.
		this.funcionario.setRequired(false);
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
		
		this.id_anhos = new CcAnho();
		this.id_anhos.setRequired(true);
		
		this.id_meses = new CcMes();
		this.id_meses.setRequired(true);
		
		FormItem[] valueFilterItems = {
			this.nombre_reporte,
			this.id_anhos,
			this.id_meses,
			this.funcionario,
			this.funcionario_tipdoc
		};
		return valueFilterItems;		
	}
	
	/* Retorna los campos que deben ser tratados como fechas dentro del formulario */
	protected FormItem[] filterFechas()
	{
		return null;
	}	
	
	@Override
	protected String defineServicioJasper()
	{
		// Also used as the path segment of the Excel URL in eventoExcel.
		return "format_nomina_compensa";
	}
	
	@Override
	protected void eventoExcel()
	{
		if(this.getFilterForm().validate())
		{
			// Servicio REST JS alterno para invocar directametne desde el navegador
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ defineServicioJasper() + "/excel?format=XLS";
			
			if (id_anhos.getValue() != null)
				url += "&id_anhos=" + id_anhos.getValue();
			
			if (id_meses.getValue() != null)
				url += "&id_meses=" + id_meses.getValue();
			
			// num_doc and id_tipo_doc are sent together whenever an employee is chosen, since the
			// handler sets the type from that selection.
			if(funcionario.getValue() != null)
			{
				url += "&num_doc=" + funcionario.getValue();
				url += "&id_tipo_doc=" + funcionario_tipdoc.getValue();	
			}
			
			HTMLPane htmlPane=new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			
			// The spreadsheet is obtained by opening the URL in a new browser window.
			Window.open(url ,"","");		
		}		
	}
}
