/*
 * Builds a bank file generation screen on top of ConsultaFijaTR. generarFilterItems creates the
 * filter items and keeps them in fields, and inicializar then configures those same fields, so it
 * depends on the items already existing. Filtering shows the results area and sends the filter
 * criteria to ValidarLiquidacionDS to validate the period, passing the server's reply to
 * WinModalError. The first button validates the form and opens a browser window on a URL built
 * from the period, account, bank format and employee values. Hidden items carry the bank name and
 * the employee's document type alongside the visible choices.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.sum.GeneracionArchivoBancoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarLiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

/** 
 * Clase Consulta Generacion Archivo Banco
 */

public class GeneracionArchivoBanco extends ConsultaFijaTR
{
	/**
	 * Used both as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Generacion Archivo Banco";
	
	private CcTextItem nombre_reporte;
	
	/* Grilla del filtro */
	private ListGrid grillalist;
	
	private CcPeriodo periodo;
	private CcDateItem fechaCargue;
	private CcTextItem cuenta;
	
	
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	
	private CcBanco banco;
	private CcTipoCuenta tipo_cuenta;
	
	/**
	 * Select of bank formats keyed "1" to "4"; its display text is mirrored into tipo_banco_nom by
	 * a changed handler.
	 */
	private FormItem tipo_banco;
	private CcTextItem tipo_banco_nom;

	public GeneracionArchivoBanco()
	{
		this.inicializar();
	}

	/**
	 * Assumes generarFilterItems has already run: every item touched here is created there, so
	 * calling this first would dereference null fields.
	 */
	private void inicializar()
	{
		this.setTitulo(titulo);
		this.setDrag(true);
		// Button 1 is the only action button left visible, and it is relabelled for file
		// generation.
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Generar Archivo");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/text.png".toString());   
		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		
		this.periodo.setRequired(true);
		this.fechaCargue.setRequired(true);
		this.cuenta.setRequired(true);
		this.cuenta.setColSpan(4);
		this.funcionario.setColSpan(4);
		this.funcionario_tipdoc.setVisible(false);
		// Results stay hidden until a filter is run; eventoFiltrarTransaction shows them.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction()
	{
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
		
		// Criteria are taken from the filter form after the superclass has handled the filter
		// event.
		Criteria cri = this.getCriteriaFilter();
		
		/* Invoca el proceso de validación del periodo */
		ValidarLiquidacionDS.getInstance().fetchData(cri, new DSCallback(){
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request)
			{
				// Each response is passed to WinModalError.mostrarMensaje whatever its status.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
			}	
		});
	}		
	
	@Override
	protected FormItem[] generarFilterItems()
	{
		// Keys are the values sent as tipo_banco; the names are what the user sees and what is
		// copied into tipo_banco_nom.
		LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("1","BANCO DE BOGOTA");
		valueMap2.put("2","BANCO DAVIVIENDA");
		valueMap2.put("3","BANCO BBVA");
		valueMap2.put("4","BANCO POPULAR");

		
		//Llena el select con los formatos de banco
		this.tipo_banco = BuilSelectItem.buildSelectItemMap("tipo_banco", "Formato Banco", valueMap2, null);
		this.tipo_banco.setRequired(true);
		/* Definición de eventos del combo de banco */
		this.tipo_banco.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copia el nombre del banco seleccionado al item de texto oculto
				tipo_banco_nom.setValue(tipo_banco.getDisplayValue());
			}
		});
		
		this.tipo_banco_nom = new CcTextItem("tipo_banco_nom","tipo_banco_nom");
		// Defaults to the display text of key "1", so the hidden name has a value before the user
		// changes the select.
		this.tipo_banco_nom.setDefaultValue("BANCO DE BOGOTA");
		this.tipo_banco_nom.setVisible(false);
		
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		

		this.fechaCargue = new CcDateItem("fecha_cargue","Fecha Cargue", false);
		this.cuenta = new CcTextItem("cuenta","No de Cuenta");
		// Only digit keystrokes are accepted for the account number.
		this.cuenta.setKeyPressFilter("[0-9]");                    
		this.cuenta.setTextAlign(Alignment.RIGHT);
		this.cuenta.setWidth(150);
		
		//Filtros CC
		
		this.banco = new CcBanco();
		
		this.tipo_cuenta = new CcTipoCuenta();
		tipo_cuenta.setName("tipo_cuenta");
		
		/* Se asignan filtros al cc de funcionario y se oculta el id_tipo_doc del modelo */
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// Keeps the hidden id_tipo_doc in step with the chosen employee: it is set from the
		// selected record's id_tipo_doc and cleared when the selection is cleared.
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
		
		this.funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");
		
		// The hidden items nombre_reporte, tipo_banco_nom and id_tipo_doc are part of this array
		// too; inicializar and the handlers hide or fill them rather than leaving them out.
		FormItem[] valueFilterItems = {
				nombre_reporte,
				periodo,
				fechaCargue,
				tipo_banco,
				cuenta,
				tipo_banco_nom,
				banco,
				tipo_cuenta,
				funcionario,
				funcionario_tipdoc
		};
		return valueFilterItems;
	}
	
	/* Retorna los campos que se van a ser tratados como fechas dentro del formulario */
	protected FormItem[] filterFechas()
	{ 
		return null;	
	}

	@Override
	protected String defineServicioJasper()
	{
		return GeneracionArchivoBancoDS.getInstance().JASPER_NAME;
	}
	
	/* Genera el archivo plano del banco y lo abre en una ventana nueva */
	@Override
	protected void eventoBoton1()
	{
		// Nothing happens unless the form validates; because periodo is required, a valid form
		// always has a period, so its parameter is the one that opens the query string with "?".
		if( this.getFilterForm().validate() )
		{
			// Servicio REST JS alterno para invocar directametne desde el navegador
			String url = 
					AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "generar_bogota"
					+ "/generarArchivoBogota";
			
			// For period 12, account 4455 and format 2 the URL ends in
			// generar_bogota/generarArchivoBogota?id_periodo_filtro=12&cuenta=4455&tipo_banco=2,
			// followed by &id_tipo_doc and &num_doc only when an employee is chosen.
			if (periodo.getValue() != null)
				url += "?id_periodo_filtro=" + periodo.getValue();
			
			if (cuenta.getValue() != null)
				url += "&cuenta=" + cuenta.getValue();
			
			if (tipo_banco.getValue() != null)
				url += "&tipo_banco=" + tipo_banco.getValue();
			
			if (funcionario_tipdoc.getValue() != null)
				url += "&id_tipo_doc=" + funcionario_tipdoc.getValue();
			
			if (funcionario.getValue() != null)
				url += "&num_doc=" + funcionario.getValue();
			
			HTMLPane htmlPane=new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			
			// The file is obtained by opening the URL in a new browser window.
			Window.open(url ,"","");
			
		}				
	}

	public ListGrid defineListGrid()
	{
		this.grillalist = new ListGrid();
		this.grillalist.setFields(GeneracionArchivoBancoDS.getInstance().getFieldsLabel());
		this.grillalist.setDataSource(GeneracionArchivoBancoDS.getInstance().getConsultaDS());  
		this.grillalist.setHeight("300");
		this.grillalist.setWidth("800");
		
		// Nothing is fetched on creation; rows load only when a fetch is requested.
		this.grillalist.setAutoFetchData(false);
		
	    this.grillalist.setShowRecordComponents(true);          
	    this.grillalist.setShowRecordComponentsByCell(true); 
		
	    /* Configuración de resumen */
	    this.grillalist.setShowAllRecords(false);
	    this.grillalist.setShowRowNumbers(true);	// Números de fila
		this.grillalist.setShowGridSummary(true);
		// Summary row values come from the GeneracionArchivoBancoDS instance itself rather than
		// from the consultation data source used for the rows.
		this.grillalist.setSummaryRowDataSource(GeneracionArchivoBancoDS.getInstance());
		this.grillalist.setCanHover(true);
		this.grillalist.setShowHover(true);
		this.grillalist.setShowHoverComponents(true);
				
	    return this.grillalist;
	}
	
}
